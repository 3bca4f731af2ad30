// Stand-in for droid-fu's BetterDefaultActivity (the library is served by no registry): the
// activity base class of the app's screens, which call only members of Activity.
package com.github.droidfu.activities;

import android.app.Activity;

public class BetterDefaultActivity extends Activity {
}
