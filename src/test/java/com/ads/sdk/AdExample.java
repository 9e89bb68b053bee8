package com.ads.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the ad stand-in (not a test): shows an ad popup with a callback, dismisses it and
 * prints what was reported.
 * Run: mvn -q test -Dtest=AdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

	@Test
	public void showAndDismiss() {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdConfig.appKey = "demo-key";
		AdConfig.channel = "store";
		AdSession.slotId = "slot-1";
		AdSession.adId = "ad-42";
		AdPopup.dismissCallback = () -> System.out.println("callback: onDismissed");
		new AdPopup(activity, true).show(activity.getWindow().getDecorView(), "<html><body>An ad</body></html>");
		System.out.println("showing: " + AdSession.showing);
		shadowOf(app).getLatestPopupWindow().dismiss();
		System.out.println("showing: " + AdSession.showing);
		for (java.util.Map.Entry<String, ?> pair : app.getSharedPreferences("ad_stats", 0).getAll().entrySet()) {
			System.out.println("reported: " + pair.getKey() + " -> " + pair.getValue());
		}
	}
}
