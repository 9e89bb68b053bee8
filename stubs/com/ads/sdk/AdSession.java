// Stand-in for the ad SDK's session, not the SDK itself: the ad shown now, set by its caller.
package com.ads.sdk;

public class AdSession {
	public static boolean showing;
	public static String slotId;
	public static String adId;
	public static long startTime;
}
