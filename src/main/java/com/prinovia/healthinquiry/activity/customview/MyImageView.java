/*
 * Downloads a bitmap on a new thread for each call and posts it to the view's UI thread. A
 * download that returns after a newer call is dropped by the path check, and a null bitmap leaves
 * the current image in place.
 */
package com.prinovia.healthinquiry.activity.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prinovia.healthinquiry.util.Utils;

/**
 * 能显示网络图片的ImageView：setImageURL在子线程下载，再回到主线程显示。
 */
public class MyImageView extends ImageView {
	// 最近一次要显示的地址；先发出、后返回的旧图不再显示
	private volatile String url;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(final String path) {
		url = path;
		new Thread() {
			public void run() {
				final Bitmap bitmap = Utils.getHttpBitmap(path);
				if (bitmap != null) {
					post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		}.start();
	}
}
