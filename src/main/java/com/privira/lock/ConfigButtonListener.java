/*
 * Handles the two buttons of the enable popup. Confirm checks the max-wrong-count field, stores it
 * on LockerService.instance and starts the guide dialogs at step 0. Back closes the popup.
 */
package com.privira.lock;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class ConfigButtonListener implements View.OnClickListener {
	
	public static ConfigButtonListener instance = new ConfigButtonListener();

	@Override
	public void onClick(View view) {
		ConfigActivity.current.playSound(ConfigActivity.current.clickSoundId);
		switch (view.getId()) {
		case R.id.Confirm:
			int wrongTimes;
			try {
				wrongTimes = 
					Integer.valueOf(((EditText) ConfigActivity.current.configEnableView.findViewById(R.id.MaxWrongTime)).getText().toString());
			} catch (NumberFormatException e) {
				// empty or non-numeric input counts as an invalid value
				wrongTimes = 0;
			}
			// Only 1 to 9 is accepted. For example, "12", or a parse failure mapped to 0, shows
			// the error dialog, and the break skips starting the guide.
			if(1<=wrongTimes && wrongTimes<=9) {
				LockerService.instance.wrongTimes = wrongTimes;
			} else {
				new AlertDialog.Builder(ConfigActivity.current)
								.setTitle("学霸屏锁")
								.setMessage("输入了错误的配置，请重新输入")
								.setPositiveButton("返回", null)
								.show();
				break;
			}
			GuideDialogListener.step = 0;
			GuideDialogListener.showStepDialog();
			break;
		case R.id.Back:
			ConfigActivity.current.enablePopup.dismiss();
			break;
		default:
			break;
		}
	}
}
