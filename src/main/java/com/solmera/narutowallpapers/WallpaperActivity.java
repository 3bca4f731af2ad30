/*
 * Main screen of a wallpaper browser that shows 74 bundled images in a horizontal gallery, with
 * Share and Set as Wallpaper buttons, an options menu and an ad banner. onCreate reads the
 * preferences, shows a welcome dialog on first launch, then builds the sound controller, gallery,
 * buttons and ads, in that order. The gallery's selection listener stores the zero-based index in
 * mImagePosition, which both buttons read. Share copies that image's raw resource to external
 * storage and sends the file through a chooser. Set as Wallpaper and a long-press start other
 * activities, each passing the image's one-based number.
 */
package com.solmera.narutowallpapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperActivity extends BetterDefaultActivity {
	
	/*
	 *
	 * Customize the app by changing the values below.
	 * Also be sure to change file paths and titles specified in R.strings.
	 * 
	 */
	
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID",
								COMPANY_NAME = "Example Studio";

	private static final boolean	AD_TEST_ENABLED = false,
									IS_3D_MODE_ENABLED_BY_DEFAULT = true,
									IS_SOUND_ENABLED_BY_DEFAULT = false;
	
	
	
	/*
	 *
	 * YOU DO NOT NEED TO CHANGE ANYTHING BELOW THIS LINE.
	 *
	 */
	
	private static final int DIALOG_FIRST_TIME = 0,
							 DIALOG_HOW_TO = 1;
	
	private Context mContext;
	private Dialog mDialog;
	private Resources mResources;
	private OnClickListener mDialogOnClickListener;
	private OnClickListener mShareOnClickListener;
	/**
	 * Starts at 1 to match the gallery's initial setSelection(1, false), so the second image is
	 * current before any selection callback arrives.
	 */
	private int mImagePosition = 1;
	private static SoundController mSoundController;
	private static Vibrator mVibrator;
	private ThumbnailAdapter thumbnailAdapter;
	private WallpaperGallery gallery;
	
	private float scale;
	
	private static String APP_NAME = null;
	private static String KEYWORDS = "wallpaper, theme";
	private static String CHANNEL_ID = null;
	
	private SharedPreferences prefs;
	
    private boolean	isSoundEnabled,
    				is3DModeEnabled,
    				isFirstTimeOpened;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		// Set up dialog buttons.
		mDialogOnClickListener = new OnClickListener() {
			public void onClick(View v) {
				mDialog.cancel();
			}
		};
		// This listener reads mContext and mSoundController only when clicked, after onCreate has
		// assigned both.
		mShareOnClickListener = new OnClickListener() {
			public void onClick(View v) {
				mSoundController.playConfirm();
				
				// Save to sd card and start chooser intent.
				String path = saveCurrentImageToSDCard();				
				if (path == null) {
					return;
				}
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
				mContext.startActivity(Intent.createChooser(shareIntent, "Share Wallpaper"));
			}
		};
		
		mContext = this;
		mResources = this.getResources();
		scale = mResources.getDisplayMetrics().density;
		
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Initialize vibrator.
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

		// Initialize preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	    // These flags are read only here, so a changed setting takes effect the next time the
	    // activity is created.
	    isSoundEnabled = prefs.getBoolean("sound_enabled", IS_SOUND_ENABLED_BY_DEFAULT);
	    is3DModeEnabled = prefs.getBoolean("3d_mode", IS_3D_MODE_ENABLED_BY_DEFAULT);
	    isFirstTimeOpened = prefs.getBoolean("first_time", true);
		
	    // Show the first time dialog box if this is the first opening after installation.
	    // The isFirstTimeOpened flag will then be turned off.
		if (isFirstTimeOpened) {
			// The flag is committed before the dialog is shown, so the welcome appears only once
			// even if the user leaves without dismissing it.
			prefs.edit().putBoolean("first_time", false).commit();
			showDialog(DIALOG_FIRST_TIME);
		}
		
		// Initialize sounds.
		mSoundController = new SoundController();
		mSoundController.initSounds(mContext, isSoundEnabled);
		
		// Initialize the wallpaper thumbnails gallery.
		initializeGallery();
		
		// Initialize buttons.
		initializeButtons();
		
		// Initialize ads.
		APP_NAME = getString(R.string.app_name);
		KEYWORDS = getString(R.string.keywords);
		CHANNEL_ID = getString(R.string.channel);
		initializeAds();		
	}
	
	/*
	 * Creates the application activity's dialog boxes.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case stores the new dialog in mDialog, which the shared confirm listener cancels.
		switch(id) {
			case DIALOG_FIRST_TIME:
				mDialog = new Dialog(mContext);
				mDialog.setContentView(R.layout.first_time);
				mDialog.setTitle("Welcome");
				TextView text = (TextView) mDialog.findViewById(R.id.text);
				
				String html =  "Thanks for choosing this app!<br><br>"
								+ "Here are some things you can do:<br><br>"
								+ "<b>One Finger Zoom</b><br>"
								+ "Long-press on any image to enter One Finger Zoom mode. "
								+ "Then long-press again anywhere on the image to zoom in.<br><br>"
								+ "<b>Settings</b><br>"
								+ "Hit the menu key to open settings where you can "
								+ "configure the app.<br><br>Enjoy!";
				text.setText(Html.fromHtml(html));
				Button confirmButton = (Button) mDialog.findViewById(R.id.confirm);
				confirmButton.setOnClickListener(mDialogOnClickListener);
				break;
			case DIALOG_HOW_TO:
				mDialog = new Dialog(mContext);
				mDialog.setContentView(R.layout.how_to);
				mDialog.setTitle("How To Use");
				TextView textView = (TextView) mDialog.findViewById(R.id.text);

				String htmlHowTo =  "<b>One Finger Zoom</b><br>"
										+ "Long-press on any image to enter One Finger Zoom mode. "
										+ "Then long-press again anywhere on the image to zoom in.<br><br>"
										+ "<b>Settings</b><br>"
										+ "Hit the menu key to open settings where you can "
										+ "configure the app.";
				textView.setText(Html.fromHtml(htmlHowTo));
				Button confirmHowTo = (Button) mDialog.findViewById(R.id.confirm);
				confirmHowTo.setOnClickListener(mDialogOnClickListener);
				break;
			default:
				mDialog = null;
				break;
		}
		return mDialog;
	}
	
	/*
	 * Takes an original string and returns only alphanumerical characters
	 */
	private String sanitize(String originalName){
		// Joins every alphanumeric run and drops everything between them, so "My App!" becomes
		// "MyApp". Input with no letters or digits gives an empty string.
		String str = "";
		
		Pattern p = Pattern.compile("[A-Za-z0-9]+");		
		Matcher m = p.matcher(originalName);
		
		while (m.find()){
			str += m.group();
		}
				
		return str;
			
	}
	
	/*
	 * Shows a Toast, using the long length for texts over 30 characters.
	 */
	private void makeToast(CharSequence text) {
		// Exactly 30 characters still gets the short length.
		int toastLength = Toast.LENGTH_SHORT;
		if (text.length() > 30) {
			toastLength = Toast.LENGTH_LONG;
		}
		Toast.makeText(mContext, text, toastLength).show();			
	}	
				
	
	/*
	 * Initialize the Share button and the Set as Wallpaper button.
	 */
	private void initializeButtons() {
		Button setAsWallpaperButton = (Button) findViewById(R.id.set_as_wallpaper);
		setAsWallpaperButton.setOnClickListener( new Button.OnClickListener() {
			 public void onClick(View v) {
				 mSoundController.playConfirm();
				 
				 // Confirm with user that he means to set the wallpaper.
				 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				 // Not cancelable, so the back key can't dismiss it and the user must answer Yes
				 // or No.
				 builder.setMessage(getString(R.string.wallpaper_dialog_message))
				   	     .setCancelable(false)
				   	     .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				   	    	 public void onClick(DialogInterface dialog, int id) {
				   	    		// The success sound plays as soon as the activity is started, not
				   	    		// after the wallpaper is applied.
				   	    		setCurrentImageAsWallpaper();
				   	    		mSoundController.playSuccess();
				   	    	 }
				   	     })
				   	     .setNegativeButton("No", new DialogInterface.OnClickListener() {
				   	    	 public void onClick(DialogInterface dialog, int id) {
				   	    		 dialog.cancel();
				   	    		 mSoundController.playCancel();
								 makeToast(getString(R.string.toast_cancel));
				   	    	 }
				   	     });
				   AlertDialog alert = builder.create();
				   alert.setTitle(getString(R.string.wallpaper_dialog_title));
				   alert.show();
			 }
		});
		
		Button shareButton = (Button) findViewById(R.id.share);
		shareButton.setOnClickListener(mShareOnClickListener);
	}
		

	/*
	 * Startup ads. 
	 */
	private void initializeAds() {
		GoogleAdView googleAdView = (GoogleAdView) findViewById(R.id.adview);
		// Built from the constants above and the strings loaded in onCreate, and requests text ads
		// only.
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
		.setCompanyName(COMPANY_NAME)
		.setAppName(APP_NAME)
		.setKeywords(KEYWORDS)
		.setChannel(CHANNEL_ID)
		.setAdTestEnabled(AD_TEST_ENABLED)
		.setAdType(AdSenseSpec.AdType.TEXT);
		googleAdView.showAds(adSenseSpec);
	}
	
	/*
	 * Start an activity to set the selected wallpaper
	 * We are taking a slightly different approach
	 * below Android 2.0 vs Android 2.0+, hence the check.
	 *  
	 */
	private void setCurrentImageAsWallpaper() {		
		// ECLAIR is API level 5. Both branches pass the one-based number, so gallery index 0 is
		// sent as 1.
		if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.ECLAIR){
			// >= 2.0 
			// Start activity that sets wallpaper.
			Intent intent = new Intent(this, SetWallpaperActivity.class);
			intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, mImagePosition + 1);
			mVibrator.vibrate(50);
			mContext.startActivity(intent);	
			makeToast(getString(R.string.toast_success));
		}else{
			// Below 2.0
			// Start activity that sets wallpaper.
			Intent intent = new Intent(this, SetWallpaperActivityLegacy.class);
			intent.putExtra(SetWallpaperActivityLegacy.KEY_IMAGE_TO_SET, mImagePosition + 1);
			mVibrator.vibrate(50);
			mContext.startActivity(intent);	
			makeToast(getString(R.string.toast_success));
		
		}	
	}
	
	/*
	 * This is for initializing the Gallery.
	 * Images are added manually.
	 */
	public ArrayList<Integer> imageIds = new ArrayList<Integer>();	
	/**
	 * The list order is the gallery order, so index i holds main_(i+1). This is why callers add
	 * one to a position.
	 */
	private void initializeGallery() {
		imageIds.add(R.drawable.main_1);
		imageIds.add(R.drawable.main_2);
		imageIds.add(R.drawable.main_3);
		imageIds.add(R.drawable.main_4);
		imageIds.add(R.drawable.main_5);
		imageIds.add(R.drawable.main_6);
		imageIds.add(R.drawable.main_7);
		imageIds.add(R.drawable.main_8);
		imageIds.add(R.drawable.main_9);
		imageIds.add(R.drawable.main_10);
		imageIds.add(R.drawable.main_11);
		imageIds.add(R.drawable.main_12);
		imageIds.add(R.drawable.main_13);
		imageIds.add(R.drawable.main_14);
		imageIds.add(R.drawable.main_15);
		imageIds.add(R.drawable.main_16);
		imageIds.add(R.drawable.main_17);
		imageIds.add(R.drawable.main_18);
		imageIds.add(R.drawable.main_19);
		imageIds.add(R.drawable.main_20);
		imageIds.add(R.drawable.main_21);
		imageIds.add(R.drawable.main_22);
		imageIds.add(R.drawable.main_23);
		imageIds.add(R.drawable.main_24);
		imageIds.add(R.drawable.main_25);
		imageIds.add(R.drawable.main_26);
		imageIds.add(R.drawable.main_27);
		imageIds.add(R.drawable.main_28);
		imageIds.add(R.drawable.main_29);
		imageIds.add(R.drawable.main_30);
		imageIds.add(R.drawable.main_31);
		imageIds.add(R.drawable.main_32);
		imageIds.add(R.drawable.main_33);
		imageIds.add(R.drawable.main_34);
		imageIds.add(R.drawable.main_35);
		imageIds.add(R.drawable.main_36);
		imageIds.add(R.drawable.main_37);
		imageIds.add(R.drawable.main_38);
		imageIds.add(R.drawable.main_39);
		imageIds.add(R.drawable.main_40);
		imageIds.add(R.drawable.main_41);
		imageIds.add(R.drawable.main_42);
		imageIds.add(R.drawable.main_43);
		imageIds.add(R.drawable.main_44);
		imageIds.add(R.drawable.main_45);
		imageIds.add(R.drawable.main_46);
		imageIds.add(R.drawable.main_47);
		imageIds.add(R.drawable.main_48);
		imageIds.add(R.drawable.main_49);
		imageIds.add(R.drawable.main_50);
		imageIds.add(R.drawable.main_51);
		imageIds.add(R.drawable.main_52);
		imageIds.add(R.drawable.main_53);
		imageIds.add(R.drawable.main_54);
		imageIds.add(R.drawable.main_55);
		imageIds.add(R.drawable.main_56);
		imageIds.add(R.drawable.main_57);
		imageIds.add(R.drawable.main_58);
		imageIds.add(R.drawable.main_59);
		imageIds.add(R.drawable.main_60);
		imageIds.add(R.drawable.main_61);
		imageIds.add(R.drawable.main_62);
		imageIds.add(R.drawable.main_63);
		imageIds.add(R.drawable.main_64);
		imageIds.add(R.drawable.main_65);
		imageIds.add(R.drawable.main_66);
		imageIds.add(R.drawable.main_67);
		imageIds.add(R.drawable.main_68);
		imageIds.add(R.drawable.main_69);
		imageIds.add(R.drawable.main_70);
		imageIds.add(R.drawable.main_71);
		imageIds.add(R.drawable.main_72);
		imageIds.add(R.drawable.main_73);
		imageIds.add(R.drawable.main_74);
		
		thumbnailAdapter = new ThumbnailAdapter(mContext, this, imageIds);
		LinearLayout thumbnailsWrapper = (LinearLayout) findViewById(R.id.thumbnails_wrapper);
		
		gallery = new WallpaperGallery(mContext, is3DModeEnabled);
		gallery.setLayoutParams(new Gallery.LayoutParams(
            Gallery.LayoutParams.FILL_PARENT,
            Gallery.LayoutParams.FILL_PARENT));
		gallery.setAdapter(thumbnailAdapter);
        gallery.setAnimationDuration(500);
        // Converts dp to pixels by rounding with +0.5 and truncating. At density 1.5, 15 dp gives
        // (int)(22.5 + 0.5) = 23, and -36 dp gives (int)(-53.5) = -53, because truncation goes
        // toward zero. The negative spacing makes items overlap in 3D mode.
        if (is3DModeEnabled) {
        	gallery.setSpacing((int)(-36 * scale + 0.5f));
        } else {
        	gallery.setSpacing((int)(15 * scale + 0.5f));
        }
		// Starts on the second image without animation, matching the initial mImagePosition.
		gallery.setSelection(1, false);
        // Selection is reported only when a fling settles, so mImagePosition and the selection
        // sound update once per fling, not for every item passed.
        gallery.setCallbackDuringFling(false);
		gallery.setOnItemLongClickListener(new WallpaperOnItemLongClickListener());
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				mImagePosition = position;
				mSoundController.playOnItemSelected();
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		thumbnailsWrapper.addView(gallery);
	}
	
	public String saveCurrentImageToSDCard() {
		// The name carries the one-based number, so index 4 gives "wallpaper5.jpg". sanitize
		// leaves it unchanged. Returns null, after an error toast, when the file can't be written.
		String imageName = "wallpaper" + (mImagePosition + 1);		
		imageName = sanitize(imageName) + ".jpg";
				
		// Any state other than mounted, including read-only, ends the save here.
		if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
			makeToast(getString(R.string.error_accessing_sd_card));
			return null;
		}
		File externalDirectory = Environment.getExternalStorageDirectory();
		// The path is external storage/wallpapers/<company>/<app>/. Sanitizing the two resource
		// strings keeps spaces and punctuation out of the directory names.
		String path = externalDirectory.getAbsolutePath() + File.separator +
					  "wallpapers" + File.separator +
					   sanitize(getString(R.string.company_name)) + File.separator +
					   sanitize(getString(R.string.app_name)) + File.separator;
		
		// The drawable id is opened as a raw resource, so the file gets the packaged bytes
		// unchanged.
		InputStream in = mResources.openRawResource(imageIds.get(mImagePosition));
		File dirs = new File(path);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		File imageFile = new File(path + imageName);
		if (!imageFile.exists()) {
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				makeToast(getString(R.string.error_writing_to_sd_card));
			}
		}
		OutputStream out = null;
		try {
	        // FileOutputStream truncates an existing file, so sharing the same image again
	        // replaces the earlier copy.
	        out = new FileOutputStream(imageFile);
	        byte[] buf = new byte[1024];
	        int len;
	        // Copies in 1024-byte chunks and stops when read returns -1 at end of stream.
	        while((len=in.read(buf))>0){
	        	out.write(buf,0,len);
	        }
	        out.close();
	        in.close();
    	} catch (IOException e) {
    		makeToast(getString(R.string.error_writing_to_sd_card));
    		try {
    			if (out != null) {
    				out.close();
    			}
    			in.close();
    		} catch (IOException closeError) {
    		}
    		return null;
    	}
		return imageFile.getAbsolutePath();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items come from R.menu.menu and are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.menuHowTo:
	    	showDialog(DIALOG_HOW_TO);
	        return true;
	    case R.id.menuPrefs: 
	        Intent settingsActivity = new Intent(getBaseContext(), Prefs.class); 
	        startActivity(settingsActivity); 
	        return true;
	    }
	    // True is returned for every item, including ids not handled above.
	    return true;
	}
	
	/**
	 * A long-press opens the pressed image full screen.
	 */
	private final class WallpaperOnItemLongClickListener implements AdapterView.OnItemLongClickListener {
		
		/**
		 * Uses the position from the event, not mImagePosition, so a long-press on an unselected
		 * image opens that image.
		 */
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Launch intent to open the image in fullscreen.     
				Intent intent;
				// DONUT is API level 4; below it, which is Android 1.5, the legacy activity is
				// used.
				if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.DONUT){
					intent = new Intent(WallpaperActivity.this, FullscreenImageActivity.class);
				} else {
					// For Android version 1.5, use the Legacy mode.
					intent = new Intent(WallpaperActivity.this, FullscreenImageActivityLegacyMode.class);
				}
				// Both intents use the legacy class's key constant for the image number.
				intent.putExtra(FullscreenImageActivityLegacyMode.KEY_IMAGE_TO_SHOW, position + 1);
				mVibrator.vibrate(50);
				mContext.startActivity(intent);
			} catch (Exception e) {
				Log.e("MyTag", "Failure to get drawable id.", e);
			}
			// Returning false reports the long click as not consumed.
			return false;
		}
		
	}
}
