/*
 * Does the same job as the WallpaperManager version but goes through Context.setWallpaper with a
 * decoded Bitmap. onCreate inflates the shared layout, loads the ad fields from string resources
 * and shows a 300x250 image ad. It then maps the intent extra n to the drawable main_n and sets it
 * as the wallpaper, showing a toast on IOException.
 */
package com.solmera.narutowallpapers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.IOException;

public class SetWallpaperActivityLegacy extends BetterDefaultActivity {
	/**
	 * Static ad settings replaced from string resources on each onCreate, before initializeAds
	 * reads them.
	 */
	private static String APP_NAME = null;
	private static String KEYWORDS = "wallpaper, theme";
	private static String CHANNEL_ID = null;
	private static final String CLIENT_ID = "ca-mb-app-pub-0000000000000000";
	private static final String COMPANY_NAME = "Example Studio";
	private static final boolean AD_TEST_ENABLED = false;

	protected static final String KEY_IMAGE_TO_SET = "com.solmera.narutowallpapers.image_to_set";
	protected static final int IMAGE_TO_SET = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_wallpaper_activity);
		APP_NAME = getString(R.string.app_name);
		KEYWORDS = getString(R.string.keywords);
		CHANNEL_ID = getString(R.string.channel);
		// Needs the layout set above, because the ad view is looked up in it.
		initializeAds();
		
		// Set wallpaper.
		int imagePosition = getIntent().getIntExtra(
				KEY_IMAGE_TO_SET, IMAGE_TO_SET);
		Resources r = getResources();
		// Extra 5 gives main_5; a missing extra falls back to 1, giving main_1.
		String drawableName = "main_" + imagePosition;
		int imageResource = r.getIdentifier(drawableName, "drawable", 
				"com.solmera.narutowallpapers");

		// The drawable is decoded to a full bitmap and handed to Context.setWallpaper. An
		// IOException is printed and toasted.
		try {
			getApplicationContext().setWallpaper(BitmapFactory.decodeResource(
					getResources(), imageResource));
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Could not set the wallpaper.", Toast.LENGTH_LONG).show();
		}
	}
	
	private void initializeAds() {
		// Combines the fixed client, company and test flag with the resource strings into one
		// image ad request.
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID).
	    setCompanyName(COMPANY_NAME).
	    setAppName(APP_NAME).
	    setKeywords(KEYWORDS).
	    setChannel(CHANNEL_ID).
	    setAdTestEnabled(AD_TEST_ENABLED).
	    setAdFormat(AdSenseSpec.AdFormat.FORMAT_300x250).
	    setAdType(AdSenseSpec.AdType.IMAGE);

		// Load the ad with the request. 
		 GoogleAdView googleAdView = (GoogleAdView) findViewById(R.id.adview);
		 googleAdView.showAds(adSenseSpec);
	}
}
