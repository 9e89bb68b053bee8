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
		// Message 44 is a periodic tick, 45 closes the lock screen, and 46 shows the next
		// question.
		switch (msg.what) {
		case 44:
			// Switches between 0 and 1, hiding the subtitle image on 1.
			activity.answerStatus++;
			if(activity.answerStatus >= 2) {
				activity.answerStatus = 0;
			}
			if(activity.answerStatus == 1) {
				activity.subtitleImage.setVisibility(View.INVISIBLE);
			} else {
				activity.subtitleImage.setVisibility(View.VISIBLE);
			}
			activity.pageCount++;
			// The clock is refreshed only on every 20th tick.
			if (activity.pageCount >= 20) {
				activity.pageCount = 0;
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
