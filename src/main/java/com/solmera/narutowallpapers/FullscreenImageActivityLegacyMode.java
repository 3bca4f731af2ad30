/*
 * Shows one bundled drawable filling the screen: the intent's integer extra picks a number n, the
 * drawable named main_n is looked up by name, and a plain ImageView holding it becomes the whole
 * content view.
 */
package com.solmera.narutowallpapers;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

public class FullscreenImageActivityLegacyMode extends Activity {
	protected static final String KEY_IMAGE_TO_SHOW = "com.solmera.narutowallpapers.image_to_show";
	protected static final int IMAGE_TO_SHOW = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(getApplicationContext());
		
		int imagePosition = getIntent().getIntExtra(
				KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);
		
		Resources r = getResources();
		// With no extra the default 1 gives main_1; an extra of 7 gives main_7.
		String drawableName = "main_" + imagePosition;
		int imageResource = r.getIdentifier(drawableName, "drawable", 
				"com.solmera.narutowallpapers");
		
		imageView.setImageResource(imageResource);
        setContentView(imageView);
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
