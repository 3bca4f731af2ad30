/*
 * Robolectric tests for the main screen's actions. Set as wallpaper asks in a dialog that cannot
 * be cancelled and, on yes, starts SetWallpaperActivity with the selected image. Share copies the
 * selected drawable to external storage and offers it through a chooser. The tests also start both
 * set-wallpaper activities directly and check the wallpaper each one sets.
 */
package com.solmera.narutowallpapers;

import static com.solmera.narutowallpapers.MainScreenTest.gallery;
import static com.solmera.narutowallpapers.MainScreenTest.select;
import static com.solmera.narutowallpapers.MainScreenTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import com.google.ads.GoogleAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {
	private static AlertDialog askToSetWallpaper(WallpaperActivity activity) {
		activity.findViewById(R.id.set_as_wallpaper).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.wallpaper_dialog_title), shadowOf(dialog).getTitle().toString());
		// Because the dialog is not cancelable, back and touches outside cannot dismiss it, so
		// only yes or no end it.
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Dialog buttons deliver their clicks through the main looper, so the looper is idled
		// before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesStartsSetWallpaperWithTheSelectedImage() {
		WallpaperActivity activity = start();
		select(gallery(activity), 4);
		click(askToSetWallpaper(activity), AlertDialog.BUTTON_POSITIVE);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
		// Position 4 is sent as image 5, because the number is one above the gallery position.
		assertEquals(5, started.getIntExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 0));
		assertEquals(activity.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
		// A confirmed set also vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void noCancelsWithoutStartingAnything() {
		WallpaperActivity activity = start();
		AlertDialog dialog = askToSetWallpaper(activity);
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.toast_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperActivitiesSetTheGivenImage() {
		WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		Intent three = new Intent().putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 3);
		SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, three).setup().get();
		assertTrue(manager.hasResourceWallpaper(R.drawable.main_3));
		// Only the requested drawable is set; main_4 is checked as a neighbour that must not be.
		assertFalse(manager.hasResourceWallpaper(R.drawable.main_4));
		assertNotNull(((GoogleAdView) activity.findViewById(R.id.adview)).getAdSenseSpec());

		// Without the extra, the activity falls back to image 1.
		Robolectric.buildActivity(SetWallpaperActivity.class).setup();
		assertTrue(manager.hasResourceWallpaper(R.drawable.main_1));

		Robolectric.buildActivity(SetWallpaperActivityLegacy.class, three).setup();
		// The legacy activity sets a bitmap, not a resource id, so the test checks only that a
		// system bitmap is present.
		assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void shareCopiesTheImageAndOpensAChooser() throws Exception {
		// Storage must read as mounted before the click. The last test shows that otherwise Share
		// shows the SD card error toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WallpaperActivity activity = start();
		activity.findViewById(R.id.share).performClick();

		File file = new File(Environment.getExternalStorageDirectory(),
				"wallpapers/ExampleStudio/Wallpapers/wallpaper2.jpg");
		try (InputStream drawable = activity.getResources().openRawResource(R.drawable.main_2)) {
			// The copy must match the packaged drawable byte for byte.
			assertArrayEquals(drawable.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Wallpaper", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared stream is a file URI pointing to the copy just written.
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutStorageShowsAnError() {
		WallpaperActivity activity = start();
		activity.findViewById(R.id.share).performClick();
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.error_accessing_sd_card)));
	}
}
