/*
 * Lets the user toggle which of 20 majors are selected by tapping grid cells, then saves all 20
 * statuses when the popup is dismissed. Cells a1 to a20 map to indexes 1 to 20 of majorStatus.
 * Status 2 means selected and is drawn at full alpha; status 1 is drawn at alpha 88.
 */
package com.privira.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GridCellListener implements View.OnClickListener, PopupWindow.OnDismissListener {

	public static GridCellListener instance = new GridCellListener();

	@Override
	public void onClick(View view) {
		
		ConfigActivity.current.playSound(ConfigActivity.current.clickSoundId);
		
		// A view with none of the listed ids keeps index 0, so its tap reads and writes
		// majorStatus[0].
		int i = 0;
		
		switch(view.getId()) {
		case R.id.a1: 
			i = 1;
			break;
		case R.id.a2: 
			i = 2;
			break;
		case R.id.a3: 
			i = 3;
			break;
		case R.id.a4: 
			i = 4;
			break;
		case R.id.a5: 
			i = 5;
			break;
		case R.id.a6: 
			i = 6;
			break;
		case R.id.a7: 
			i = 7;
			break;
		case R.id.a8: 
			i = 8;
			break;
		case R.id.a9: 
			i = 9;
			break;
		case R.id.a10: 
			i = 10;
			break;
		case R.id.a11: 
			i = 11;
			break;
		case R.id.a12: 
			i = 12;
			break;
		case R.id.a13: 
			i = 13;
			break;
		case R.id.a14: 
			i = 14;
			break;
		case R.id.a15: 
			i = 15;
			break;
		case R.id.a16: 
			i = 16;
			break;
		case R.id.a17: 
			i = 17;
			break;
		case R.id.a18: 
			i = 18;
			break;
		case R.id.a19: 
			i = 19;
			break;
		case R.id.a20: 
			i = 20;
			break;
		default:
			break;
		}
		
		ImageView iv = (ImageView) view;
		
		// Statuses 0 and 1 both become selected on a tap; any other value is left alone.
		switch(LockerService.instance.majorStatus[i]) {
		case 0:
		case 1:
			LockerService.instance.majorStatus[i] = 2;
			iv.setAlpha(255);
			break;
		case 2:
			// a major can only be deselected while another one stays selected
			boolean lastChosen = true;
			// For example, if only cell 5 has status 2, tapping it again finds no other selected
			// j, and it stays selected.
			for(int j=1; j<=20; j++) {
				if(LockerService.instance.majorStatus[j]==2 && j!=i) {
					lastChosen = false;
					break;
				}
			}
			if(!lastChosen) {
				LockerService.instance.majorStatus[i] = 1;
				iv.setAlpha(88);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		ConfigActivity.current.playSound(ConfigActivity.current.clickSoundId);
		// Writes one Major row per ID from 1 to 20, setting its Status column to the in-memory
		// value.
		for(int i=1; i<=20; i++) {
			ConfigActivity.current.updateConfig("Major", "ID", String.valueOf(i), "Status", String.valueOf(LockerService.instance.majorStatus[i]));
		}
	}
}
