// Stand-in for the Adlib ad SDK's manager: only the version-check callback type.
package com.mocoplex.adlib;

public class AdlibManager {
	public interface AdlibVersionCheckingListener {
		void gotCurrentVersion(String ver);
	}
}
