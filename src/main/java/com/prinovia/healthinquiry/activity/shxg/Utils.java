package com.prinovia.healthinquiry.activity.shxg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	//两转成克,克转成两
	public static String unitTransfer(String str){
		// An amount it cannot convert, such as "1.5两" or one with no digits, comes back as given.
		String num = "";
		String unit = "";
		String returnNum = str;
		// Takes the first run of digits and whatever non-digits follow it. For example, "3两" gives
		// num "3" and unit "两", while "1.5两" gives num "1" and unit ".".
		String regEx="(\\d+)(\\D*)";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matchr = pattern.matcher(str);
		if (matchr.find()) {
			num = matchr.group(1);
			unit = matchr.group(2);
			
			// A bare number is treated as grams. For example, "120" returns "120g".
			if ("".equals(unit)) {
				returnNum = num+"g";
			}
		} 
		if(unit.equals("两")){
			int temp = Integer.parseInt(num);
			// One 两 is 50 g. For example, "3两" returns "150g".
			returnNum = temp*50+"g";
		}
	
		if(unit.equals("g")){
			int temp = Integer.parseInt(num);
			// Integer division truncates. For example, "120g" returns "2两" and "40g" returns "0两".
			returnNum = temp/50+"两";
		}
		return returnNum;
	}

}
