// Stand-in for the ad SDK's reporter, not the SDK itself: no server, each reported pair is kept in
// the app's SharedPreferences "ad_stats", where a caller can read it back.
package com.ads.sdk;

import android.content.Context;

public class StatsReporter {

	public static void report(String key, String value, Context context) {
		context.getSharedPreferences("ad_stats", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
