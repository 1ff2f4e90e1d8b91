/*
 * Picks the camera or the album by the "type" extra, waits for that result, writes the returned
 * bitmap as a PNG to UnityStorePath and then finishes in every case, so the screen never stays
 * open.
 */
package com.raldario.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The photo screen: by the extra "type" ("1" the camera, any other the photo album) it asks for a
 * picture, stores the picture it gets back at UnityStorePath as a PNG, and closes.
 */
public class WebViewActivity extends Activity {
	private static final String TAG = "WebViewActivity";
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	public static String UnityStorePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("1".equals(getIntent().getStringExtra("type"))) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			try {
				// The camera answers with a small bitmap in the "data" extra; the album answers
				// with a content URI whose stream is decoded.
				Bitmap picture = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data")
						: BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				File file = new File(UnityStorePath);
				// Creates missing parent folders; FileOutputStream then replaces any earlier file
				// at the path.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality 100 has no effect.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				Log.e(TAG, "store picture " + e);
			}
		}
		// Runs on cancel and on error too.
		finish();
	}
}
