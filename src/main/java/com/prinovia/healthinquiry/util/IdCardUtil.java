/*
 * Checks an ID number in a fixed order: length, then characters, then birth date, then, for 18
 * characters only, the weighted check character. It returns the code of the first rule broken. The
 * constructor trims the input, upper-cases it so a lowercase x passes, and turns null into an
 * empty string, which fails on length.
 */
package com.prinovia.healthinquiry.util;

import java.util.Calendar;

/**
 * 身份证号校验：18位（末位为 ISO 7064 MOD 11-2 校验码，可为X）或旧的15位。
 * isCorrect() 为0时合法，其余各值说明错在哪里。
 */
public class IdCardUtil {
	/** 合法 */
	private static final int CORRECT = 0;
	/** 长度不是15或18位 */
	private static final int WRONG_LENGTH = 1;
	/** 含有不允许的字符 */
	private static final int WRONG_CHARACTER = 2;
	/** 出生日期不存在或在今天之后 */
	private static final int WRONG_BIRTHDAY = 3;
	/** 校验码不符 */
	private static final int WRONG_CHECK_DIGIT = 4;

	// 前17位的加权因子，和对应余数0..10的校验码
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/**
	 * The index is the weighted sum mod 11, so remainder 0 needs '1' and remainder 2 needs 'X'.
	 */
	private static final char[] CHECK_DIGITS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	private final String idcard;

	public IdCardUtil(String idcard) {
		this.idcard = idcard == null ? "" : idcard.trim().toUpperCase();
	}

	public int isCorrect() {
		String birth;
		if (idcard.length() == 18) {
			if (!idcard.matches("\\d{17}[\\dX]")) {
				return WRONG_CHARACTER;
			}
			// Characters 7 to 14 hold the birth date as yyyyMMdd. The regex above has already made
			// them digits, so the parsing below cannot fail.
			birth = idcard.substring(6, 14);
		} else if (idcard.length() == 15) {
			if (!idcard.matches("\\d{15}")) {
				return WRONG_CHARACTER;
			}
			// 15位号码的出生年份只有两位，都是19xx年
			birth = "19" + idcard.substring(6, 12);
		} else {
			return WRONG_LENGTH;
		}
		if (!isBirthday(birth)) {
			return WRONG_BIRTHDAY;
		}
		if (idcard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each of the first 17 digits is multiplied by its weight and added. The remainder
				// of the sum mod 11 picks the expected last character from CHECK_DIGITS.
				sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_DIGITS[sum % 11] != idcard.charAt(17)) {
				return WRONG_CHECK_DIGIT;
			}
		}
		return CORRECT;
	}

	/** yyyyMMdd 是否为1900年以后、今天以前的真实日期 */
	private static boolean isBirthday(String yyyyMMdd) {
		int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		Calendar date = Calendar.getInstance();
		// With lenient mode off and all fields cleared, a date such as month 02, day 30 makes
		// getTimeInMillis throw instead of rolling over into March.
		date.setLenient(false);
		date.clear();
		date.set(year, month - 1, day);
		try {
			date.getTimeInMillis();
		} catch (IllegalArgumentException e) {
			return false;
		}
		// Years before 1900 and dates after now fail. A 15-digit number always gives a 19xx year,
		// so only the future check can reject it.
		return year >= 1900 && !date.after(Calendar.getInstance());
	}
}
