/*
 * Robolectric tests for the main screen, plus helpers that the other test classes share. start
 * launches the app from its launch intent, gallery finds the gallery view, select changes the
 * selection and lets posted work run, and savePreference writes a setting before start so the new
 * activity reads it. Preferences written during a test carry over to a second start in the same
 * test.
 */
package com.solmera.narutowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.GoogleAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** Starts the package's launcher activity, as Android does. */
	static WallpaperActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry is some other activity.
		assertEquals(WallpaperActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(WallpaperActivity.class, launch).setup().get();
	}

	static WallpaperGallery gallery(WallpaperActivity activity) {
		// The gallery is looked up as child 0 of the wrapper, so adding a view before it there
		// breaks every test that uses this helper.
		return (WallpaperGallery) ((LinearLayout) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
	}

	static void select(WallpaperGallery gallery, int position) {
		gallery.setSelection(position);
		// Idling the main looper runs the messages posted by the selection change before the
		// caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void savePreference(String key, boolean value) {
		// commit writes synchronously, so the value is in place when the next activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean(key, value).commit();
	}

	@Test
	public void startShowsTheGalleryButtonsAndAd() {
		WallpaperActivity activity = start();
		assertTrue(activity.getApplication() instanceof WallpaperApplication);
		WallpaperGallery gallery = gallery(activity);
		assertEquals(74, gallery.getCount());
		// The screen opens on position 1, the second image, not the first.
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("Set as wallpaper", ((Button) activity.findViewById(R.id.set_as_wallpaper)).getText().toString());
		assertEquals("Share", ((Button) activity.findViewById(R.id.share)).getText().toString());
		GoogleAdView adView = (GoogleAdView) activity.findViewById(R.id.adview);
		assertEquals(activity.getString(R.string.app_name), adView.getAdSenseSpec().getAppName());
	}

	@Test
	public void welcomeDialogShowsOnTheFirstStartOnly() {
		start();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertEquals("Welcome", shadowOf(welcome).getTitle().toString());
		assertTrue(((TextView) welcome.findViewById(R.id.text)).getText().toString().startsWith("Thanks for choosing this app!"));
		welcome.findViewById(R.id.confirm).performClick();
		assertFalse(welcome.isShowing());

		// Clearing the record of dialogs means a null latest dialog shows that the second start
		// opened none.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** The transformation of the gallery's first child, left of the centred second image. */
	private static Transformation offCentre(WallpaperGallery gallery) {
		Transformation t = new Transformation();
		gallery.getChildStaticTransformation(gallery.getChildAt(0), t);
		return t;
	}

	@Test
	public void galleryTurnsImagesIn3DModeAndSpacesThemWhenFlat() {
		WallpaperGallery gallery = gallery(start());
		assertFalse(offCentre(gallery).getMatrix().isIdentity());
		Transformation centre = new Transformation();
		gallery.getChildStaticTransformation(gallery.getSelectedView(), centre);
		// At the centre the offset is 0. The turn then has cos 0 = 1 and sin 0 = 0, and the two
		// translations cancel, which leaves the identity.
		assertTrue(centre.getMatrix().isIdentity());
		// In 3D mode neighbouring images overlap, so the second starts before the first ends. Flat
		// mode leaves a gap instead.
		assertTrue(gallery.getChildAt(1).getLeft() < gallery.getChildAt(0).getRight());

		savePreference("3d_mode", false);
		gallery = gallery(start());
		assertTrue(offCentre(gallery).getMatrix().isIdentity());
		assertTrue(gallery.getChildAt(1).getLeft() > gallery.getChildAt(0).getRight());
	}

	@Test
	public void menuOpensHowToAndSettings() {
		WallpaperActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("How To", menu.findItem(R.id.menuHowTo).getTitle().toString());
		activity.onOptionsItemSelected(menu.findItem(R.id.menuHowTo));
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertEquals("How To Use", shadowOf(howTo).getTitle().toString());
		assertTrue(((TextView) howTo.findViewById(R.id.text)).getText().toString().startsWith("One Finger Zoom"));
		howTo.findViewById(R.id.confirm).performClick();
		assertFalse(howTo.isShowing());

		// Settings open as a separate activity, so the test checks the intent that was started
		// rather than a dialog.
		activity.onOptionsItemSelected(menu.findItem(R.id.menuPrefs));
		assertEquals(Prefs.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void prefsShowsSoundOffAnd3DOnByDefault() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		assertFalse(((CheckBoxPreference) prefs.findPreference("sound_enabled")).isChecked());
		// With nothing saved, the checkboxes show their defaults: sound off and 3D on.
		assertTrue(((CheckBoxPreference) prefs.findPreference("3d_mode")).isChecked());
	}
}
