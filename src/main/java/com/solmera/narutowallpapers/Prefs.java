package com.solmera.narutowallpapers;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: sound_enabled and 3d_mode, read by WallpaperActivity when it starts.
 */
public class Prefs extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
