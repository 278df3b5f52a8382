// Stand-in for the Adlib ad SDK's settings; it keeps the platforms and key it is given.
package com.mocoplex.adlib;

import java.util.HashMap;
import java.util.Map;

public class AdlibConfig {
	private static final AdlibConfig INSTANCE = new AdlibConfig();

	public final Map<String, String> platforms = new HashMap<String, String>();
	public String adlibKey;

	public static AdlibConfig getInstance() {
		return INSTANCE;
	}

	public void bindPlatform(String name, String className) {
		platforms.put(name, className);
	}

	public void setAdlibKey(String key) {
		adlibKey = key;
	}
}
