/*
 * Checks AdPopup dismissal in a single Robolectric test. Showing a popup with reporting on sets
 * AdSession.showing. Dismissing it loads an empty page into the WebView, clears its history and
 * view, calls the static callback once, clears showing and writes two entries to the ad_stats
 * preferences. A second popup with reporting off, dismissed after the stats are wiped, leaves both
 * the callback count and the preferences unchanged.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdPopupTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void dismissClearsTheAdCallsBackOnceAndReportsOnlyWhenAsked() {
		AdConfig.appKey = "key";
		AdConfig.channel = "market";
		AdSession.slotId = "slot";
		AdSession.adId = "ad";
		// An array, so the lambda can increment a captured counter.
		int[] calls = {0};
		AdPopup.dismissCallback = () -> calls[0]++;
		AdPopup popup = show(true);
		assertTrue(AdSession.showing);
		// Moves the start time back 1.5 s, so the reported duration must be at least 1500 ms.
		AdSession.startTime -= 1500;
		shadowOf(app).getLatestPopupWindow().dismiss();
		ShadowWebView webView = shadowOf(popup.webView);
		assertEquals("<html><body></body></html>", webView.getLastLoadData().data);
		assertTrue(webView.wasClearHistoryCalled() && webView.wasClearViewCalled());
		assertEquals(1, calls[0]);
		assertFalse(AdSession.showing);
		SharedPreferences stats = app.getSharedPreferences("ad_stats", 0);
		// The key slot=ad holds the elapsed milliseconds as a string. The ad ID key holds key,
		// channel and slot joined by '='.
		long elapsed = Long.parseLong(stats.getString("slot=ad", null));
		assertTrue(elapsed >= 1500 && elapsed < 60000);
		assertEquals("key=market=slot", stats.getString("ad", null));
		stats.edit().clear().commit();
		show(false);
		shadowOf(app).getLatestPopupWindow().dismiss();
		// Still 1, because the popup without reporting does not call the callback.
		assertEquals(1, calls[0]);
		assertTrue(stats.getAll().isEmpty());
	}

	private AdPopup show(boolean reportStats) {
		AdPopup popup = new AdPopup(activity, reportStats);
		popup.show(activity.getWindow().getDecorView(), "<p>An ad</p>");
		return popup;
	}
}
