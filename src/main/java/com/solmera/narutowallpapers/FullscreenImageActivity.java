/*
 * Shows one wallpaper drawable full screen and zooms it on each long press. onCreate hides the
 * title and status bar, picks the drawable from the image number in the intent, and routes the
 * image's touches to a GestureDetector. The detector's long-press callback builds on the current
 * image matrix, so zooms add up.
 */
package com.solmera.narutowallpapers;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows main_N full screen with One Finger Zoom: each long press zooms in at the pressed point.
 */
public class FullscreenImageActivity extends Activity {
	/**
	 * Zooms multiply with no upper bound: three long presses give 2 × 2 × 2 = 8 times the starting
	 * size.
	 */
	private static final float ZOOM_FACTOR = 2f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullscreen_image);
		final ImageView zoomView = (ImageView) findViewById(R.id.zoomview);

		int imagePosition = getIntent().getIntExtra(
				FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW,
				FullscreenImageActivityLegacyMode.IMAGE_TO_SHOW);
		zoomView.setImageResource(getResources().getIdentifier(
				"main_" + imagePosition, "drawable", "com.solmera.narutowallpapers"));

		final GestureDetector detector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true claims the down event, so the rest of the gesture reaches the
				// detector, including the up that cancels a pending long press on a short tap.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// Starts from the matrix the image is drawn with, so the pressed point stays put.
				Matrix matrix = new Matrix(zoomView.getImageMatrix());
				// Scaling about the finger keeps that point fixed: a point at x goes to 2(x − px)
				// + px, so x = px stays where it is.
				matrix.postScale(ZOOM_FACTOR, ZOOM_FACTOR, e.getX(), e.getY());
				zoomView.setScaleType(ImageView.ScaleType.MATRIX);
				zoomView.setImageMatrix(matrix);
			}
		});
		zoomView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
	}
}
