/*
 * Keeps the color, position and other-color options in the enable popup in line with the chosen
 * hint style. When style 0 or 2 is checked, each of those groups is forced to its first choice and
 * locked. For any other style they are unlocked and re-checked from the values held on
 * LockerService.instance. Guide step 0 later reads these same buttons, so whatever this listener
 * leaves checked is what gets saved.
 */
package com.privira.lock;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class CorrectStyleListener implements RadioGroup.OnCheckedChangeListener {

	public static CorrectStyleListener instance = new CorrectStyleListener();
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		ConfigActivity.current.playSound(ConfigActivity.current.clickSoundId);
		
		// Only the CorrectStyle group is handled; any other group id falls to default and does
		// nothing.
		switch (group.getId()) {
		case R.id.CorrectStyle:
			// Styles 0 and 2 take the locking branch; style 1, or no checked button, takes the
			// unlocking branch.
			if(group.getCheckedRadioButtonId()==R.id.CorrectStyle0 || group.getCheckedRadioButtonId()==R.id.CorrectStyle2) {
				View view = ConfigActivity.current.configEnableView;
				RadioButton correctColor0 = ((RadioButton) view.findViewById(R.id.CorrectColor0));
				// CorrectColor0 is checked before being made unclickable, so step 0 saves color 0.
				// Its enabled state is left on, unlike the other four, so it still shows as the
				// active choice.
				correctColor0.setChecked(true);
				correctColor0.setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectColor1)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectColor1)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectColor2)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectColor2)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectColor3)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectColor3)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectColor4)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectColor4)).setEnabled(false);
				// CorrectPosition11 is the button that guide step 0 maps to position -1. It is
				// forced on and kept enabled, while the four fixed positions are disabled.
				RadioButton correctPosition11 = ((RadioButton) view.findViewById(R.id.CorrectPosition11));
				correctPosition11.setChecked(true);
				correctPosition11.setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition0)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition0)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition1)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition1)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition2)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition2)).setEnabled(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition3)).setClickable(false);
				((RadioButton) view.findViewById(R.id.CorrectPosition3)).setEnabled(false);
				// OtherColor0 is the button step 0 saves as other color 0; OtherColor5 is disabled
				// so it cannot replace it.
				RadioButton otherColor0 = ((RadioButton) view.findViewById(R.id.OtherColor0));
				otherColor0.setChecked(true);
				otherColor0.setClickable(false);
				((RadioButton) view.findViewById(R.id.OtherColor5)).setClickable(false);
				((RadioButton) view.findViewById(R.id.OtherColor5)).setEnabled(false);
			} else {
				// Re-enables every button, including the three the locking branch left enabled but
				// unclickable, so none stays stuck.
				View view = ConfigActivity.current.configEnableView;
				((RadioButton) view.findViewById(R.id.CorrectColor0)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectColor0)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectColor1)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectColor1)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectColor2)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectColor2)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectColor3)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectColor3)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectColor4)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectColor4)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition11)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition11)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition0)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition0)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition1)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition1)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition2)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition2)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition3)).setClickable(true);
				((RadioButton) view.findViewById(R.id.CorrectPosition3)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.OtherColor0)).setClickable(true);
				((RadioButton) view.findViewById(R.id.OtherColor0)).setEnabled(true);
				((RadioButton) view.findViewById(R.id.OtherColor5)).setClickable(true);
				((RadioButton) view.findViewById(R.id.OtherColor5)).setEnabled(true);
				// Selections come back from the LockerService fields, not from what was checked
				// before locking. Switching from style 0 back to 1 therefore shows the last saved
				// config; for example, correctColor 3 re-checks CorrectColor3. A value outside 0
				// to 4 hits default and leaves the current button checked.
				RadioButton correctColor0 = ((RadioButton) view.findViewById(R.id.CorrectColor0));
				RadioButton correctColor1 = ((RadioButton) view.findViewById(R.id.CorrectColor1));
				RadioButton correctColor2 = ((RadioButton) view.findViewById(R.id.CorrectColor2));
				RadioButton correctColor3 = ((RadioButton) view.findViewById(R.id.CorrectColor3));
				RadioButton correctColor4 = ((RadioButton) view.findViewById(R.id.CorrectColor4));
				switch(LockerService.instance.correctColor) {
				case 0:
					correctColor0.setChecked(true);
					break;
				case 1:
					correctColor1.setChecked(true);
					break;
				case 2:
					correctColor2.setChecked(true);
					break;
				case 3:
					correctColor3.setChecked(true);
					break;
				case 4:
					correctColor4.setChecked(true);
					break;
				default:
					break;
				}
				RadioButton correctPosition11 = ((RadioButton) view.findViewById(R.id.CorrectPosition11));
				RadioButton correctPosition0 = ((RadioButton) view.findViewById(R.id.CorrectPosition0));
				RadioButton correctPosition1 = ((RadioButton) view.findViewById(R.id.CorrectPosition1));
				RadioButton correctPosition2 = ((RadioButton) view.findViewById(R.id.CorrectPosition2));
				RadioButton correctPosition3 = ((RadioButton) view.findViewById(R.id.CorrectPosition3));
				// Position -1 maps to CorrectPosition11, and 0 to 3 map to CorrectPosition0 to
				// CorrectPosition3, the same mapping step 0 uses when saving.
				switch (LockerService.instance.correctPosition) {
				case -1:
					correctPosition11.setChecked(true);
					break;
				case 0:
					correctPosition0.setChecked(true);
					break;
				case 1:
					correctPosition1.setChecked(true);
					break;
				case 2:
					correctPosition2.setChecked(true);
					break;
				case 3:
					correctPosition3.setChecked(true);
					break;
				default:
					break;
				}
				RadioButton otherColor0 = ((RadioButton) view.findViewById(R.id.OtherColor0));
				RadioButton otherColor5 = ((RadioButton) view.findViewById(R.id.OtherColor5));
				// Only 0 and 5 are recognized, the two values step 0 can write for other color.
				switch (LockerService.instance.otherColor) {
				case 0:
					otherColor0.setChecked(true);
					break;
				case 5:
					otherColor5.setChecked(true);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
}
