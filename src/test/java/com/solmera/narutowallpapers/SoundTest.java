/*
 * Checks the sound setting by reading the private sound pool through reflection. The controller is
 * a static field of WallpaperActivity, read with a null receiver, and the pool is an instance
 * field of the controller. With sound on, the selection made at start plays nothing, but a later
 * selection plays one of two item sounds and Share plays the confirm sound.
 */
package com.solmera.narutowallpapers;

import static com.solmera.narutowallpapers.MainScreenTest.gallery;
import static com.solmera.narutowallpapers.MainScreenTest.savePreference;
import static com.solmera.narutowallpapers.MainScreenTest.select;
import static com.solmera.narutowallpapers.MainScreenTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/** The SoundPool of the controller that the main screen made, or null when none was. */
	private static SoundPool soundPool() throws Exception {
		Field controller = WallpaperActivity.class.getDeclaredField("mSoundController");
		// Both fields are private, so access must be opened before they can be read.
		controller.setAccessible(true);
		Field pool = SoundController.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(controller.get(null));
	}

	private static boolean itemSelectedPlayed(ShadowSoundPool pool) {
		// Either of the two item sounds counts, since the test does not fix which one a selection
		// plays.
		return pool.wasResourcePlayed(R.raw.on_item_selected_1) || pool.wasResourcePlayed(R.raw.on_item_selected_2);
	}

	@Test
	public void soundOnPlaysOnButtonsAndLaterSelections() throws Exception {
		savePreference("sound_enabled", true);
		WallpaperActivity activity = start();
		ShadowSoundPool pool = shadowOf(soundPool());
		assertFalse(itemSelectedPlayed(pool));

		select(gallery(activity), 3);
		assertTrue(itemSelectedPlayed(pool));
		activity.findViewById(R.id.share).performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.on_confirm));
	}

	@Test
	public void soundOffLoadsAndPlaysNothing() throws Exception {
		WallpaperActivity activity = start();
		select(gallery(activity), 3);
		activity.findViewById(R.id.share).performClick();
		assertNull(soundPool());
	}
}
