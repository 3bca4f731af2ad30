/*
 * Robolectric tests for the full-screen image. A long press on a gallery image opens it, a long
 * press in the full-screen view zooms at the pressed point, and legacy mode shows the image it is
 * given. longPress drives a real GestureDetector by moving the main looper's clock past the
 * long-press timeout between the down and up events.
 */
package com.solmera.narutowallpapers;

import static com.solmera.narutowallpapers.MainScreenTest.gallery;
import static com.solmera.narutowallpapers.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageTest {
	/** Presses at (x, y) in the view's own coordinates for longer than the long press timeout. */
	private static void longPress(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The detector fires a long press from a delayed message, so time must pass before the up.
		// The extra 100 ms keeps clear of the timeout edge.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static int shownDrawable(ImageView view) {
		// Compares views by the resource id that the drawable was built from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void longPressOnAGalleryImageOpensItFullScreen() {
		WallpaperActivity activity = start();
		WallpaperGallery gallery = gallery(activity);
		// getChildAt counts only visible children, so the first visible position is subtracted to
		// reach adapter position 2.
		View third = gallery.getChildAt(2 - gallery.getFirstVisiblePosition());
		longPress(gallery, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullscreenImageActivity.class.getName(), started.getComponent().getClassName());
		// Adapter position 2 opens image 3, because the number in the intent is one higher than
		// the position.
		assertEquals(3, started.getIntExtra(FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW, 0));
	}

	@Test
	public void longPressZoomsInAtThePressedPoint() {
		Intent five = new Intent().putExtra(FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW, 5);
		FullscreenImageActivity activity = Robolectric.buildActivity(FullscreenImageActivity.class, five).setup().get();
		ImageView zoomView = (ImageView) activity.findViewById(R.id.zoomview);
		assertEquals(R.drawable.main_5, shownDrawable(zoomView));

		Matrix before = new Matrix(zoomView.getImageMatrix());
		longPress(zoomView, 100, 150);
		Matrix after = zoomView.getImageMatrix();
		float[] scale = new float[9], zoomed = new float[9];
		before.getValues(scale);
		after.getValues(zoomed);
		assertEquals(2 * scale[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 1e-4);

		// The image point under the finger before the zoom is still under it after.
		Matrix inverse = new Matrix();
		assertTrue(before.invert(inverse));
		float[] point = { 100, 150 };
		// Mapping through the inverse of the old matrix gives the image point under the finger,
		// and the new matrix maps it back to the screen. A zoom about (100, 150) must return
		// exactly (100, 150).
		inverse.mapPoints(point);
		after.mapPoints(point);
		assertEquals(100, point[0], 1e-3);
		assertEquals(150, point[1], 1e-3);
	}

	@Test
	public void legacyModeShowsTheGivenImage() {
		Intent four = new Intent().putExtra(FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW, 4);
		FullscreenImageActivityLegacyMode activity =
				Robolectric.buildActivity(FullscreenImageActivityLegacyMode.class, four).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals(R.drawable.main_4, shownDrawable((ImageView) content.getChildAt(0)));
	}
}
