package com.solmera.narutowallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android does, from the launch intent of the package, and
 * prints what its screen shows. Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		WallpaperActivity activity = MainScreenTest.start();
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Started: " + activity.getClass().getName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": "
					+ ((TextView) dialog.findViewById(R.id.text)).getText());
		}
		System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.set_as_wallpaper)).getText()
				+ ", " + ((Button) activity.findViewById(R.id.share)).getText());
		System.out.println("Gallery images: " + MainScreenTest.gallery(activity).getCount());
	}
}
