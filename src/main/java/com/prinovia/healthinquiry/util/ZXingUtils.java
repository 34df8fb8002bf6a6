/*
 * Encodes text as a black-and-white QR code in an ARGB bitmap. Each matrix cell becomes one pixel:
 * black where the cell is set, white elsewhere.
 */
package com.prinovia.healthinquiry.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片。
 */
public class ZXingUtils {
	// 视图还没量出尺寸（宽高为0）时用的边长
	private static final int DEFAULT_SIZE = 300;

	/**
	 * 把内容画成黑白二维码；宽或高不大于0时用默认边长，内容为空或无法编码时为null。
	 */
	public static Bitmap createQRImage(String content, int width, int height) {
		if (content == null || content.length() == 0) {
			return null;
		}
		// If either side is 0 or less, both become 300, which gives a square even when the other
		// side was positive.
		if (width <= 0 || height <= 0) {
			width = DEFAULT_SIZE;
			height = DEFAULT_SIZE;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII text such as Chinese be encoded.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// This leaves a quiet zone one module wide around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row, so (x, y) sits at y * width + x, and a 300x300
				// code fills 90,000 ints.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals the width because the rows are packed with no padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
