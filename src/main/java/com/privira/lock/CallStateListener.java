/*
 * Keeps the most recent telephony call state in a static field that any code can read; creating a
 * listener resets it to idle.
 */
package com.privira.lock;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener{
	public static int callState;
	public CallStateListener(){
		callState = TelephonyManager.CALL_STATE_IDLE;
	}
	
	@Override
	public void onCallStateChanged(int state, String number) {
		callState = state;
		super.onCallStateChanged(state, number);
	}
	
}
