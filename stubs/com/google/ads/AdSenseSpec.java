// Stand-in for the AdSense ad SDK's request spec (an ad service, not rebuilt): it only keeps
// the values that the app's screens set on it.
package com.google.ads;

public class AdSenseSpec {
	public enum AdFormat { FORMAT_300x250 }

	public enum AdType { TEXT, IMAGE }

	private final String clientId;
	private String companyName, appName, keywords, channel;
	private boolean adTestEnabled;
	private AdFormat adFormat;
	private AdType adType;

	public AdSenseSpec(String clientId) {
		this.clientId = clientId;
	}

	public AdSenseSpec setCompanyName(String companyName) {
		this.companyName = companyName;
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		this.keywords = keywords;
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
		this.adTestEnabled = adTestEnabled;
		return this;
	}

	public AdSenseSpec setAdFormat(AdFormat adFormat) {
		this.adFormat = adFormat;
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		this.adType = adType;
		return this;
	}

	public String getAppName() {
		return appName;
	}
}
