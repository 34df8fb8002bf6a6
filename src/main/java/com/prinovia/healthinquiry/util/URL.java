package com.prinovia.healthinquiry.util;

/**
 * Endpoint strings for the server; every address is built on BaseUrl at class load time.
 */
public class URL {

	/**
	 * Package-private and not final, yet the public constants below copy its value once, so
	 * changing it later does not change them. The system property healthinquiry.api, when set,
	 * points the app at another server, such as the stand-in in stubs/server.
	 */
	static String BaseUrl=System.getProperty("healthinquiry.api", "https://api.example");
	public static String LOGIN=BaseUrl+"/api/user/logind";		//用户登录
	/**
	 * Constants ending in "access_token=" expect the token to be appended directly, with no
	 * encoding done here.
	 */
	public static String PATIENTLIST=BaseUrl+"/api/patient/List?access_token=";		//获取所有用户列表
	public static String MEDICIENSLIST=BaseUrl+"/api/mediciens/get?access_token=";		//获取所有药品目录
	public static String ADDPATIENT=BaseUrl+"/api/patient/add?access_token=";		//添加用户
	public static String CHECKSINGLEID=BaseUrl+"/api/user/checkSingleId?singleId=";		//检查身份证号码是否存在
	public static String YZPHONE=BaseUrl+"/api/user/exist?telephone=";		//验证手机号码是否存在
	public static String SAVEPATIENTINFO=BaseUrl+"/api/user/update";		//修改用户基本信息
	public static String SAVEPATIENTJWBS=BaseUrl+"/api/risk/update?access_token=";		//修改用户既往病史
	public static String SAVEPATIENTJZS=BaseUrl+"/api/familyHistory/update?access_token=";		//修改用户家族史
	public static String SAVEPATIENTSHXG=BaseUrl+"/api/lifeHistory/update?access_token=";		//修改用户生活习惯
	public static String SAVEPATIENTLCBX=BaseUrl+"/api/infinquiry/update?access_token=";		//修改用户临床表现——表现部分
	public static String HEALTHREPORT=BaseUrl+"/api/html5HealthReport?userid=";		//自我评估报告地址
	
	
	
	/**
	 * Builds the address with both values joined unescaped; a token or userid with '&' or '='
	 * would change the query.
	 */
	public static String SAVEPATIENTYWS(String accesstoken,String userid){
		return BaseUrl+"/api/doctorMedicine/update?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTINFO(String accesstoken,String userid){
		return BaseUrl+"/api/patient/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTJZS(String accesstoken,String userid){
		return BaseUrl+"/api/familyHistory/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTJWBS(String accesstoken,String userid){
		return BaseUrl+"/api/risk/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTSHXG(String accesstoken,String userid){
		return BaseUrl+"/api/lifeHistory/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTYWS(String accesstoken,String userid){
		return BaseUrl+"/api/doctorMedicine/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	public static String PATIENTLCBX(String accesstoken,String userid){
		return BaseUrl+"/api/infinquiry/get?access_token="+accesstoken+"&userid="+userid;
	}
	
	/**
	 * 拍照时上传图片
	 */
	public static  String SUBMITTX_URL=BaseUrl+"/api/User/uploadImage/";
	
	
	
}
