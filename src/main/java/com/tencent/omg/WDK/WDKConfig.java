package com.tencent.omg.WDK;

/**
 * Switches of WDKService. The guid client reports only once initGuidService has set it up.
 */
public class WDKConfig {
	private static volatile boolean guidInUse = false;

	static void setGuidInUse(boolean inUse) {
		guidInUse = inUse;
	}

	public static boolean isGuidInUse() {
		return guidInUse;
	}
}
