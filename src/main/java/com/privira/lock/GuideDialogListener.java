/*
 * Runs a chain of dialogs indexed by the static step counter. showStepDialog builds the dialog for
 * the current step, and the shared instance, used as button listener, raises step on positive and
 * lowers it on negative before calling showStepDialog again. Step 0 also copies the checked radio
 * buttons into LockerService.instance and saves them, and step 4 turns the lock on. Callers must
 * set step before calling showStepDialog, as Confirm does by resetting it to 0.
 */
package com.privira.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

public class GuideDialogListener implements DialogInterface.OnClickListener {
	
	public static GuideDialogListener instance = new GuideDialogListener();
	
	/**
	 * Shared by every dialog; values outside 0 to 4 show nothing, since default does no work.
	 */
	public static int step = 0;
		
	public static void showStepDialog() {
		
		View dialogView;
		String message;
		
		switch (step) {
		case 0:
			message = "配置已成功保存.\n请再三确认当前的配置\n";
			message += "答案提示方法：     ";
			// If no button in a group is checked, the matching field keeps its previous value and
			// that message line gets no label.
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectStyle0)).isChecked()) {
				message += "不提示\n";
				LockerService.instance.correctStyle = 0;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectStyle1)).isChecked()) {
				message += "颜色和位置\n";
				LockerService.instance.correctStyle = 1;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectStyle2)).isChecked()) {
				message += "背景四角\n";
				LockerService.instance.correctStyle = 2;
			}
			message += "正确答案颜色：     ";
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectColor0)).isChecked()) {
				message += "默认颜色\n";
				LockerService.instance.correctColor = 0;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectColor1)).isChecked()) {
				message += "蓝色\n";
				LockerService.instance.correctColor = 1;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectColor2)).isChecked()) {
				message += "红色\n";
				LockerService.instance.correctColor = 2;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectColor3)).isChecked()) {
				message += "绿色\n";
				LockerService.instance.correctColor = 3;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectColor4)).isChecked()) {
				message += "黄色\n";
				LockerService.instance.correctColor = 4;
			}
			message += "正确答案位置：     ";
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectPosition11)).isChecked()) {
				message += "随机位置\n";
				LockerService.instance.correctPosition = -1;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectPosition0)).isChecked()) {
				message += "总是A\n";
				LockerService.instance.correctPosition = 0;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectPosition1)).isChecked()) {
				message += "总是B\n";
				LockerService.instance.correctPosition = 1;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectPosition2)).isChecked()) {
				message += "总是C\n";
				LockerService.instance.correctPosition = 2;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.CorrectPosition3)).isChecked()) {
				message += "总是D\n";
				LockerService.instance.correctPosition = 3;
			}
			message += "错误答案颜色：     ";
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.OtherColor0)).isChecked()) {
				message += "默认颜色\n";
				LockerService.instance.otherColor = 0;
			}
			if(((RadioButton) ConfigActivity.current.configEnableView.findViewById(R.id.OtherColor5)).isChecked()) {
				message += "其余彩色\n";
				LockerService.instance.otherColor = 5;
			}
			// All five values, including wrongTimes set by Confirm, are saved before the summary
			// appears, so they persist even if the user cancels. Cancel has a null listener, so
			// step stays 0.
			ConfigActivity.current.updateConfig("Configuration", "CorrectStyle", String.valueOf(LockerService.instance.correctStyle));
			ConfigActivity.current.updateConfig("Configuration", "CorrectPosition", String.valueOf(LockerService.instance.correctPosition));
			ConfigActivity.current.updateConfig("Configuration", "CorrectColor", String.valueOf(LockerService.instance.correctColor));
			ConfigActivity.current.updateConfig("Configuration", "OtherColor", String.valueOf(LockerService.instance.otherColor));
			ConfigActivity.current.updateConfig("Configuration", "WrongTimes", String.valueOf(LockerService.instance.wrongTimes));
			new AlertDialog.Builder(ConfigActivity.current)
							.setTitle("学霸屏锁")
							.setMessage(message)
							.setPositiveButton("我已清楚，进入下一步", instance)
							.setNegativeButton("取消", null)
							.show();
			break;
		case 1:
			// Step 1 shows an inflated layout instead of a text message. Its negative button
			// returns to step 0, which re-reads the buttons and saves again.
			dialogView = ConfigActivity.current.getLayoutInflater().inflate(R.layout.continuous_dialog, null);
			new AlertDialog.Builder(ConfigActivity.current)
							.setTitle("学霸屏锁")
							.setPositiveButton("了解，进入下一步", instance)
							.setNegativeButton("返回上一提示", instance)
							.setView(dialogView)
							.show();
			break;

		case 2:
			new AlertDialog.Builder(ConfigActivity.current)
							.setTitle("学霸屏锁")
							.setMessage("注意：\n"
									+ "\n - 启动学霸屏锁之前，请先确保其它锁屏工具以及系统自带锁屏工具处于关闭状态！"
									+"\n"
									+ "\n - 某些机型如中兴Grand S2的“快速启动”/“快速开机”功能会拒绝用户安装的软件开机自启动，遇到此种情况请在手机配置菜单里关闭该功能。")
							.setPositiveButton("了解，进入下一步", instance)
							.setNegativeButton("返回上一提示", instance)
							.show();
			break;

		case 3:
			new AlertDialog.Builder(ConfigActivity.current)
							.setTitle("学霸屏锁")
							.setMessage("现在，您已十分清楚明白如何使用学霸屏锁了吗？")
							.setPositiveButton("Go,启动屏锁", instance)
							.setNegativeButton("返回上一提示", instance)
							.show();
			break;
			
		case 4:
			// The lock is enabled before the success dialog is shown. That dialog's button has a
			// null listener, so step stays at 4 until Confirm resets it.
			instance.enableLocker();
			new AlertDialog.Builder(ConfigActivity.current)
							.setTitle("学霸屏锁")
							.setMessage("学霸屏锁启动成功!")
							.setPositiveButton("确定", null)
							.show();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Closes the enable popup, marks the lock active on the service when it exists, and disables
	 * the keyguard when one is held. It then records IsEnabled as 1, which happens even when
	 * LockerService.instance is null.
	 */
	public void enableLocker() {
		ConfigActivity.current.enablePopup.dismiss();
		if(LockerService.instance != null) {
			LockerService.instance.lockEnabled = true;
			if(LockerService.instance.keyguardLock != null) {
				LockerService.instance.keyguardLock.disableKeyguard();
			}
		}
		ConfigActivity.current.updateConfig("Configuration", "IsEnabled", "1");
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfigActivity.current.playSound(ConfigActivity.current.clickSoundId);
		// Neutral and other button codes change nothing. For example, the negative button on step
		// 1 sets step to 0 and replays the summary.
		if(which==DialogInterface.BUTTON_POSITIVE) {
			step++;
			showStepDialog();
		} else if(which==DialogInterface.BUTTON_NEGATIVE) {
			step--;
			showStepDialog();
		}
	}
}
