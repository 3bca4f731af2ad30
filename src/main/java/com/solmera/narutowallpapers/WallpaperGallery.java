package com.solmera.narutowallpapers;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The wallpaper gallery. In 3D mode each image is turned around its vertical axis by its distance
 * from the centre; in flat mode the images are drawn plainly.
 */
public class WallpaperGallery extends Gallery {
	private static final float MAX_ROTATION_ANGLE = 60f;
	/** The viewer's distance from the screen, that of android.graphics.Camera: 8 inches at 72 dpi. */
	private static final float CAMERA_DISTANCE = 576f;
	private boolean is3DMode;

	public WallpaperGallery(Context context, boolean is3DMode) {
		super(context);
		this.is3DMode = is3DMode;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		if (!is3DMode) {
			return super.getChildStaticTransformation(child, t);
		}
		int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		int childWidth = child.getWidth();
		// -1 at one image width left of the centre or further, 1 at one width right of it.
		float offset = (child.getLeft() + childWidth / 2 - center) / (float) childWidth;
		offset = Math.max(-1f, Math.min(1f, offset));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// The perspective of a turn around the y axis, as Camera.rotateY gives it; built here
		// because Camera does nothing under Robolectric.
		double angle = Math.toRadians(-offset * MAX_ROTATION_ANGLE);
		Matrix matrix = t.getMatrix();
		matrix.setValues(new float[] {
				(float) Math.cos(angle), 0, 0,
				0, 1, 0,
				(float) (-Math.sin(angle) / CAMERA_DISTANCE), 0, 1 });
		// Turn around the image's own vertical centre line.
		matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
		return true;
	}
}
