// Stand-in for the AdMixer ad SDK's ad settings.
package com.admixer;

public class AdInfo {
	public final String appId;
	public boolean testMode;

	public AdInfo(String appId) {
		this.appId = appId;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
}
