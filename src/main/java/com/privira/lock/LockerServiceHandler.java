/*
 * Handles messages posted for the locker service; code 44 zeroes the service's wrong-answer count,
 * and every other code is ignored.
 */
package com.privira.lock;

import android.os.Handler;
import android.os.Message;

class LockerServiceHandler extends Handler{
	final LockerService service;

	LockerServiceHandler(LockerService screenLockService) {
		service = screenLockService;
	}
	
	@Override
	public void handleMessage(Message message){
		switch(message.what){
		
		case 44:
			// reset the wrong-answer counter
			service.wrongCount  = 0;
			break;
			
		default:
			break;
		}
	}
	
}
