/*
 * Application subclass that stores itself in a static field when constructed and parses
 * Build.VERSION.SDK into SDK_VERSION, which activities read through getInstance().
 */
package com.solmera.narutowallpapers;

import android.os.Build;

import com.github.droidfu.DroidFuApplication;

public class WallpaperApplication extends DroidFuApplication {

	static WallpaperApplication singleton;
	public int SDK_VERSION;
	
	public WallpaperApplication(){
		super();
		singleton = this;
		// Build.VERSION.SDK is a string, so it is parsed once here for integer comparisons against
		// Build.VERSION_CODES.
		SDK_VERSION = Integer.parseInt(
		        Build.VERSION.SDK);
	}
	
	public static WallpaperApplication getInstance(){
		return singleton;
	}
		
}
