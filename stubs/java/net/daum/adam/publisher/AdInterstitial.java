// Stand-in for the Daum AdAM ad SDK's interstitial; it loads and shows no ad.
package net.daum.adam.publisher;

import android.app.Activity;

public class AdInterstitial {
	public boolean loaded;

	public AdInterstitial(Activity activity) {
	}

	public void loadAd() {
		loaded = true;
	}
}
