/*
 * Loads the Configuration row and every subject's status into public fields once, at creation. The
 * activities then read and change these values in memory. The service listens for call state, and
 * if the lock is enabled at start it disables the keyguard. On each screen-off broadcast, while
 * the lock is enabled and no call is active, it sends 44 to its handler to zero wrongCount and
 * launches LockerActivity in a new task.
 */
package com.privira.lock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Holds the saved setup and, while the lock is enabled, opens the lock screen each time the screen
 * goes off, unless a call is going on.
 */
public class LockerService extends Service {

	/**
	 * Set in onCreate and not cleared in onDestroy.
	 */
	public static LockerService instance;
	public TelephonyManager telephonyManager;
	public KeyguardManager.KeyguardLock keyguardLock;
	public boolean lockEnabled;
	/**
	 * Mirrors of the Configuration columns, except wrongCount, which exists only in memory.
	 */
	public int wrongTimes, wrongCount, correctStyle, correctColor, correctPosition, otherColor;
	// Slots 1 to 20 hold each subject's status in Major.
	public int[] majorStatus = new int[21];
	private LockerServiceHandler handler;

	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// callState is static and is kept up to date by the listener registered in onCreate.
			if (lockEnabled && CallStateListener.callState == TelephonyManager.CALL_STATE_IDLE) {
				handler.sendEmptyMessage(44);
				// NEW_TASK is required because a service has no task of its own to start an
				// activity in.
				startActivity(new Intent(LockerService.this, LockerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SQLiteDatabase database = new LockerDatabase(this).getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"SELECT CorrectStyle, CorrectPosition, CorrectColor, OtherColor, WrongTimes, IsEnabled FROM Configuration", null);
		// Expects the single row that LockerDatabase inserts when it creates the table.
		cursor.moveToFirst();
		correctStyle = cursor.getInt(0);
		correctPosition = cursor.getInt(1);
		correctColor = cursor.getInt(2);
		otherColor = cursor.getInt(3);
		wrongTimes = cursor.getInt(4);
		lockEnabled = cursor.getInt(5) == 1;
		cursor.close();
		cursor = database.rawQuery("SELECT ID, Status FROM Major", null);
		while (cursor.moveToNext()) {
			// Each ID is used directly as the array index, so IDs must lie between 0 and 20.
			majorStatus[cursor.getInt(0)] = cursor.getInt(1);
		}
		cursor.close();
		database.close();
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		handler = new LockerServiceHandler(this);
		// The keyguard lock is always created but only disabled here if the lock is already
		// enabled. Turning the lock on later must disable it through this field, which the setup
		// test checks.
		keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("LockerService");
		if (lockEnabled) {
			keyguardLock.disableKeyguard();
		}
		// ACTION_SCREEN_OFF is delivered only to receivers registered in code, so it is registered
		// here and removed in onDestroy.
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
