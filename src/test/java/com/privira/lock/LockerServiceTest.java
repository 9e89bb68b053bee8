/*
 * Robolectric tests drive LockerService through broadcasts on the main looper. A boot broadcast
 * starts the service, and screen-off broadcasts decide whether it opens LockerActivity. Each
 * broadcast is followed by idling the main looper so that queued receivers run before the
 * assertions.
 */
package com.privira.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void restartedServiceLoadsTheSetupAndEachScreenOffOpensTheLockScreen() {
		ConfigActivity activity = AppStart.launch();
		activity.updateConfig("Configuration", "CorrectStyle", "2");
		activity.updateConfig("Configuration", "IsEnabled", "1");
		activity.updateConfig("Major", "ID", "4", "Status", "2");
		// The boot broadcast should make the app start LockerService, which is read back as the
		// next started service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), start.getComponent().getClassName());
		// Destroying the running instance and building a new service from the same intent acts as
		// a restart, so the new service must load its setup from the saved config.
		LockerService.instance.onDestroy();
		LockerService service = Robolectric.buildService(LockerService.class, start).create().get();
		assertTrue(service.lockEnabled);
		assertEquals(2, service.correctStyle);
		assertEquals(3, service.wrongTimes);
		assertEquals(2, service.majorStatus[4]);
		assertFalse(((ShadowKeyguardLock) Shadow.extract(service.keyguardLock)).isEnabled());
		// A nonzero count lets the check below show that screen-off resets it to 0.
		service.wrongCount = 2;
		screenOff();
		assertEquals(0, service.wrongCount);
		Intent lockScreen = shadowOf(app).getNextStartedActivity();
		assertEquals(LockerActivity.class.getName(), lockScreen.getComponent().getClassName());
		// The activity is started from a service rather than an activity, so Android requires
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lockScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void screenOffOpensNothingWhenNotEnabledOrDuringACall() {
		AppStart.launch();
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
		// With locking now enabled, only the ringing call state is left to stop the lock screen in
		// the second check.
		LockerService.instance.lockEnabled = true;
		shadowOf(LockerService.instance.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
