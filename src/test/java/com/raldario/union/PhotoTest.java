/*
 * TakePhoto opens WebViewActivity, which asks the camera (type "1") or the album (type "2") for a
 * picture. It writes the picture to the path given by SetImageStorePath and finishes, also on
 * cancel. photoScreen drives one such round and returns the finished screen.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The photo screen asks the camera or the album and stores the picture at Unity's path. */
public class PhotoTest extends GameTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The path is set before TakePhoto. The started intent is captured, the screen is built from
	 * it, the screen's request is answered with the given result, and the screen must then be
	 * finishing.
	 */
	private Activity photoScreen(String type, String path, String asked, int result, Intent answer) {
		activity.SetImageStorePath(path);
		activity.TakePhoto(type);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric only records started intents, so the screen is created here from the
		// captured intent.
		Activity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(asked, ask.intent.getAction());
		shadowOf(screen).receiveResult(ask.intent, result, answer);
		assertTrue(screen.isFinishing());
		return screen;
	}

	@Test
	public void cameraOrAlbumPictureIsStoredAtThePathAndCancelStoresNothing() throws Exception {
		String shot = new File(app.getFilesDir(), "photos/shot.png").getPath();
		photoScreen("1", shot, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
		assertEquals(4, BitmapFactory.decodeFile(shot).getWidth());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The album answer is a content Uri. A real 5x2 PNG is registered for it, so the screen
		// must read the bytes through the content resolver.
		ImageIO.write(new BufferedImage(5, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		String fromAlbum = new File(app.getFilesDir(), "album.png").getPath();
		photoScreen("2", fromAlbum, Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(5, BitmapFactory.decodeFile(fromAlbum).getWidth());

		String cancelled = new File(app.getFilesDir(), "none.png").getPath();
		// A cancelled capture with null data must leave no file at the path.
		photoScreen("1", cancelled, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED, null);
		assertFalse(new File(cancelled).exists());
	}
}
