// Stand-in for the Adlib ad SDK's activity base class; it shows no ads and checks no version.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {

	/** The bound ad container, as setAdsContainer found it. */
	public AdlibAdViewContainer adsContainer;

	/** Kept so that a test can report a version; nothing here reports one by itself. */
	public AdlibManager.AdlibVersionCheckingListener versionCheckingListener;

	public void setAdsContainer(int id) {
		adsContainer = (AdlibAdViewContainer) findViewById(id);
	}

	public void setVersionCheckingListner(AdlibManager.AdlibVersionCheckingListener listener) {
		versionCheckingListener = listener;
	}
}
