/*
 * Plays short UI sounds from a SoundPool keyed by the small integers 1 to 5. initSounds must run
 * first. When sound is enabled it builds the pool, reads the music stream volume once and loads
 * each raw resource. When sound is disabled it only stores the flag, and the named play methods
 * then return without touching the pool.
 */
package com.solmera.narutowallpapers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Random;

public class SoundController {
    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;
    /**
     * Maps each local index to the sample id that SoundPool.load returns.
     */
    private HashMap<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
    private Random randomGenerator = new Random();
    private int mStreamVolume;
    /**
     * Makes the first playOnItemSelected call silent; only later calls play a sound.
     */
    private boolean hasCalledItemSelected = false;
    private boolean isSoundEnabled;

    public void initSounds(Context context, boolean isSoundEnabled) {
    	this.isSoundEnabled = isSoundEnabled;
    	if (isSoundEnabled) {
    		mContext = context;
	    	mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC , 0);
	        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        addSound(1, R.raw.on_item_selected_1);
	    	addSound(2, R.raw.on_item_selected_2);
	    	addSound(3, R.raw.on_cancel);
	    	addSound(4, R.raw.on_confirm);
	    	addSound(5, R.raw.on_success);
    	}
    }

    public void addSound(int index,int soundID) {
        mSoundPoolMap.put(index, mSoundPool.load(mContext, soundID, 1));
    }

    public void playSound(int index) {
        mSoundPool.play(mSoundPoolMap.get(index), mStreamVolume, mStreamVolume, 1, 0, 1f);
    }
    
    public void playOnItemSelected() {
    	if(isSoundEnabled) {
	    	if (hasCalledItemSelected) {
		    	// Gives roughly a 90% chance for the hover sound to be short.
		    	int soundToPlay = randomGenerator.nextInt(100) <= 90 ? 1 : 2;
				playSound(soundToPlay);
	    	}
	    	hasCalledItemSelected = true;
    	}
    }
    
    public void playCancel() {
    	if(isSoundEnabled) {
    		playSound(3);
    	}
    }
    
    public void playConfirm() {
    	if(isSoundEnabled) {
    		playSound(4);
    	}
    }
    
    public void playSuccess() {
    	if(isSoundEnabled) {
    		playSound(5);
    	}
    }
}
