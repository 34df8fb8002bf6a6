/*
 * Static helpers that check phone and ID numbers, download a bitmap over HTTP, write a bitmap to a
 * JPEG file, and turn a file or bitmap into Base64 text. The methods share no state and can be
 * called in any order. Caught I/O failures are printed rather than thrown: the downloader and the
 * encoders then return null, while saveBitmapFile still returns its File.
 */
package com.prinovia.healthinquiry.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class Utils {

	/**
	 * 判断字符串是否是手机号：1开头，第二位为3、4、5、7、8，共11位数字
	 */
	public static boolean isMobileNO(String mobileNums) {
			// matches() must cover the whole string, so the number needs exactly 11 digits: 1,
			// then one of 3, 4, 5, 7 or 8, then nine more. For example 13912345678 passes, and
			// 16912345678 fails on the 6.
			if (TextUtils.isEmpty(mobileNums)) return false;
			else return mobileNums.matches("[1][34578]\\d{9}");
		}
	
	
	/**
	 * 判断字符串是否是正确的手机号---更新版，使用于手机验证码部分：1开头，共11位数字
	 */
	public static boolean isMobileNO1(String mobileNums) {
			// The second-digit class lists every digit, so any 11-digit string starting with 1
			// passes, including 16912345678.
			if (TextUtils.isEmpty(mobileNums)) return false;
			else return mobileNums.matches("[1][1234567890]\\d{9}");
		}

	 	/**
	 	 * 方法描述：判断身份证号是否合法
	 	 * @param sourceStr 身份证号
	 	 * @return boolean
	 	 */
	 	public static boolean isRealIDCard(String sourceStr) {
	 		// Null is rejected before IdCardUtil is built. Only a result of 0 from isCorrect()
	 		// counts as valid, and any other code gives false.
	 		if (sourceStr == null) {
	 			return false;
	 		}
	 		IdCardUtil idCard = new IdCardUtil(sourceStr);
	 		if (idCard.isCorrect() == 0) {
	 			return true;
	 		}else{
	 			return false;
	 		}
	 	}
	 	
	 	
	
	/**
	 * 方法描述：从网络获取bitmap
     * @param logoUrl 图片地址
     * @return 获取失败时为null
	 */
	public static Bitmap getHttpBitmap(String logoUrl) {
	    Bitmap bm = null;
	    HttpURLConnection conn = null;
	    try {
	        java.net.URL url = new java.net.URL(logoUrl);
	        conn = (HttpURLConnection) url.openConnection();
	        // Only the connect phase is limited, to 6000 ms, and no read timeout is set. Android
	        // rejects network calls on the main thread, so call this from a background thread.
	        conn.setConnectTimeout(6000);
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        InputStream is = conn.getInputStream();
	        // decodeStream returns null for data it cannot decode, so a null result covers both a
	        // failed request and a response that is not an image.
	        bm = BitmapFactory.decodeStream(is);
	        is.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        // Disconnecting also closes a stream left open by an exception.
	        if (conn != null) {
	            conn.disconnect();
	        }
	    }
	    return bm;
	}
	
	/**
	 * 方法描述：保存bitmap为图片
     * @param bitmap 要保存的bitmap
	 * @return 保存的文件
	 */
	public static File saveBitmapFile(Bitmap bitmap, String newFilePath) {
		File file = new File(newFilePath);// 将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// At quality 100 JPEG keeps the most detail, but it has no alpha channel, so
			// transparent areas are lost. If writing fails the File is still returned, so callers
			// should check that it exists.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * 方法描述：将文件转换成base64
	 */
	 public static String fileToBase64(File file) {
	  String base64 = null;
	  InputStream in = null;
	  try {
	   in = new FileInputStream(file);
	   // The buffer is sized from available(), and length passes the count actually read, so only
	   // filled bytes are encoded.
	   byte[] bytes = new byte[in.available()];
	   int length = in.read(bytes);
	   // DEFAULT inserts line breaks into the output, so the text spans several lines.
	   base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
	  } catch (FileNotFoundException e) {
	   e.printStackTrace();
	  } catch (IOException e) {
	   e.printStackTrace();
	  } finally {
	   if (in != null) {
	    try {
	     in.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }
	  }
	  return base64;
	 }
	 
	 /**
	     * @param bitmapOg 传入的bitmap对象
	     * @return bitmap转为base64
	     */
	    public static String bitmapToBase64(Bitmap bitmapOg) {
	        String result = null;
	        ByteArrayOutputStream baos = null;
	        if (bitmapOg != null) {
	            try {
	                baos = new ByteArrayOutputStream();

	                // Quality 30 gives a much smaller payload than saveBitmapFile's 100. A null
	                // bitmap skips all of this and returns null.
	                bitmapOg.compress(Bitmap.CompressFormat.JPEG, 30, baos);
	                baos.flush();
	                baos.close();

	                byte[] bitmapBytes = baos.toByteArray();
	                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                try {
	                    if (baos != null) {
	                        baos.close();
	                    }
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return result;
	    }
	
	
}
