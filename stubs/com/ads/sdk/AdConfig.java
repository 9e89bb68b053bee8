// Stand-in for the ad SDK's configuration, not the SDK itself: the app's key and channel.
package com.ads.sdk;

public class AdConfig {
	public static String appKey;
	public static String channel;
}
