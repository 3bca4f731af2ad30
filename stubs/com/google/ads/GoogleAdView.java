// Stand-in for the AdSense ad SDK's banner view (an ad service, not rebuilt): a plain empty view
// that keeps the spec it is given and requests nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {
	private AdSenseSpec adSenseSpec;

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showAds(AdSenseSpec adSenseSpec) {
		this.adSenseSpec = adSenseSpec;
	}

	public AdSenseSpec getAdSenseSpec() {
		return adSenseSpec;
	}
}
