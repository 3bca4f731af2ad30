package com.solmera.narutowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static WallpaperActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WallpaperActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(WallpaperActivity.class, launch).setup().get();
	}

	static WallpaperGallery gallery(WallpaperActivity activity) {
		return (WallpaperGallery) ((LinearLayout) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
	}

	@Test
	public void startShowsTheGalleryWithTheSecondImageSelected() {
		WallpaperActivity activity = start();
		assertTrue(activity.getApplication() instanceof WallpaperApplication);
		WallpaperGallery gallery = gallery(activity);
		assertEquals(74, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		System.out.println(gallery.getChildCount() + " " + gallery.getWidth());
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View c = gallery.getChildAt(i);
			Transformation t = new Transformation();
			System.out.println(c.getLeft() + " " + c.getRight() + " " + gallery.getChildStaticTransformation(c, t) + " " + t.getMatrix());
		}
	}
}
