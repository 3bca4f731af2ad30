// Stand-in for droid-fu's DroidFuApplication (the library is served by no registry): the
// application base class that WallpaperApplication extends, with nothing of its own.
package com.github.droidfu;

import android.app.Application;

public class DroidFuApplication extends Application {
}
