package com.prinovia.healthinquiry.activity.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 能显示网络图片的ImageView：setImageURL在子线程下载，再回到主线程显示。
 */
public class MyImageView extends ImageView {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// 最近一次要显示的地址；先发出、后返回的旧图不再显示
	private volatile String url;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(final String path) {
		url = path;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
					conn.setConnectTimeout(6000);
					conn.setReadTimeout(15000);
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					if (bitmap != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (path.equals(url)) {
									setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
