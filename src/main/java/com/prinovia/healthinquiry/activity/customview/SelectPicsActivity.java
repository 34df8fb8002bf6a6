/*
 * Opens a two-item dialog that launches either the camera or the gallery picker with
 * startActivityForResult on the caller's activity, which must then handle the two request codes
 * itself. For a photo, doTakePhoto creates the target file first and keeps it in a static field,
 * so the caller reads it back with getmCurrentPhotoFile after CAMERA_WITH_DATA; a later capture
 * replaces that field. For a gallery pick, getNoCropPath turns the returned Uri into a file path:
 * it tries the path itself, then the media store's DATA column, and finally a copy in the cache
 * directory.
 */
package com.prinovia.healthinquiry.activity.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像：拍照或从相册选择。只用到下面的静态方法，结果回到调用的Activity的onActivityResult：
 * 拍照为0xa8（文件见getmCurrentPhotoFile），相册为0xa9（路径见getNoCropPath）。
 */
public class SelectPicsActivity {
	public static final int CAMERA_WITH_DATA = 0xa8;
	public static final int PHOTO_PICKED_WITH_DATA = 0xa9;
	// 拍照时照片写入的文件
	private static File mCurrentPhotoFile;

	/** 弹出"拍照 / 从相册选择"对话框 */
	public static void doPickPhotoDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("设置头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							if (which == 0) {
								doTakePhoto(activity);
							} else {
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
							}
						} catch (ActivityNotFoundException e) {
							Toast.makeText(activity, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
						}
					}
				}).show();
	}

	// 启动相机，照片存到应用的图片目录
	private static void doTakePhoto(Activity activity) {
		// getExternalFilesDir returns null when shared storage is unavailable, so internal files
		// storage is the fallback.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		// A millisecond timestamp names each photo, so successive captures go to separate files,
		// but the static field remembers only the last one.
		mCurrentPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
		activity.startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/** 最近一次拍照的文件 */
	public static File getmCurrentPhotoFile() {
		return mCurrentPhotoFile;
	}

	/**
	 * 相册返回的图片的文件路径：file:的路径，或媒体库的DATA列；都没有时把图片复制到缓存目录。
	 */
	public static String getNoCropPath(Context context, Intent data) {
		Uri uri = data.getData();
		if (uri == null) {
			// An empty string, not null, signals a result with no data Uri, so callers must check
			// for it.
			return "";
		}
		// A Uri with no scheme, or with the file scheme, already carries the path.
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				// moveToFirst is false for an empty cursor, and the DATA column may itself be
				// null; either case falls through to the copy.
				String path = cursor.moveToFirst() ? cursor.getString(0) : null;
				cursor.close();
				if (path != null) {
					return path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 没有DATA列（新的系统或其他应用提供的图片）时复制一份
		File copy = new File(context.getCacheDir(), "picked.jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream; the > 0 test also stops the loop on 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If opening or copying throws, this path is still returned, and the file may then be
		// empty, partial or left over from an earlier pick.
		return copy.getAbsolutePath();
	}
}
