package com.solmera.narutowallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android does and prints what its screen shows. Not part of
 * the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Started: " + activity.getClass().getName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": "
					+ ((TextView) dialog.findViewById(R.id.text)).getText());
		}
		System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.set_as_wallpaper)).getText()
				+ ", " + ((Button) activity.findViewById(R.id.share)).getText());
		System.out.println("Gallery images: " + MainScreenTest.gallery((WallpaperActivity) activity).getCount());
	}
}
