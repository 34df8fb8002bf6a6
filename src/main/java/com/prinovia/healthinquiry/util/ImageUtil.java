/*
 * Reports a file's byte size and decodes an image at a power-of-two sample size. Its long side
 * ends up no more than 800 pixels and its short side no more than 480, up to the decoder's
 * rounding.
 */
package com.prinovia.healthinquiry.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片工具：文件大小，按尺寸缩小图片。
 */
public class ImageUtil {
	// 缩小后的长边和短边上限
	private static final float MAX_LONG = 800f;
	private static final float MAX_SHORT = 480f;

	/** 文件的字节数；文件不存在时抛出FileNotFoundException */
	public static long getFileSizes(File f) throws IOException {
		// A missing file throws, where File.length alone would return 0.
		if (!f.exists()) {
			throw new FileNotFoundException(f.getAbsolutePath());
		}
		return f.length();
	}

	/**
	 * 按比例缩小路径上的图片，使其不大于约480x800；不是图片时为null。
	 */
	public Bitmap getimage(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先只读尺寸，不分配像素
		options.inJustDecodeBounds = true;
		// This first decode only fills outWidth and outHeight, which the loop below uses to pick
		// the sample size.
		BitmapFactory.decodeFile(srcPath, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		int shortSide = Math.min(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// 取2的幂，解码更快
		while (longSide / sampleSize > MAX_LONG || shortSide / sampleSize > MAX_SHORT) {
			sampleSize *= 2;
		}
		// Bounds-only mode must be switched off, or the second decode would return no pixels
		// either.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(srcPath, options);
	}
}
