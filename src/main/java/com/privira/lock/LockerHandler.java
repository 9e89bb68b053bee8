/*
 * Dispatches messages onto the activity. Code 44 flips the subtitle image's visibility on each
 * tick and refreshes the clock every 20 ticks, code 45 finishes the activity, and code 46 shows a
 * question.
 */
package com.privira.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LockerHandler extends Handler {
	
	final LockerActivity activity;

	LockerHandler(LockerActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			activity.blinkState++;
			// blinkState cycles 0, 1, 0, so the image is hidden on every other tick.
			if(activity.blinkState >= 2) {
				activity.blinkState = 0;
			}
			if(activity.blinkState == 1) {
				activity.subtitleImage.setVisibility(View.INVISIBLE);
			} else {
				activity.subtitleImage.setVisibility(View.VISIBLE);
			}
			activity.tickCount++;
			if (activity.tickCount >= 20) {
				activity.tickCount = 0;
				activity.updateClock();
			}
			break;
		case 45:
			activity.finish();
			break;
		case 46:
			activity.showQuestion();
			break;
		default:
			break;
		}
	}
}
