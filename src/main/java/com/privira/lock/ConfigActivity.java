/*
 * Builds the setup screen and saves what its two popups change. onCreate records the display
 * metrics, opens a writable database and a one-stream SoundPool, and lays the config layout under
 * a full-screen GuideLineView. It then places the hint and both buttons from LayoutPositions and
 * starts LockerService. Both popups read their starting state from LockerService.instance, so the
 * service must be created before either button is pressed. The popups' listeners are shared
 * instances, and the public fields give code outside this class the enable popup's view and
 * window.
 */
package com.privira.lock;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

/**
 * The setup screen: a hint over the guide line and the buttons that open the enable popup and the
 * subjects popup. It starts LockerService and saves what the popups change.
 */
public class ConfigActivity extends Activity {

	/**
	 * Static handle to the activity, set in onCreate and never cleared here, so it refers to the
	 * most recently created instance.
	 */
	public static ConfigActivity current;
	public DisplayMetrics metrics = new DisplayMetrics();
	public View configEnableView;
	public PopupWindow enablePopup;
	public int clickSoundId;
	SoundPool soundPool;
	private SQLiteDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		// The test reads heightPixels from this field to find the guide line.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		database = new LockerDatabase(this).getWritableDatabase();
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		setContentView(R.layout.config);
		addContentView(new GuideLineView(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Sizes are scaled before layoutAll computes positions, and both must run before the
		// setPosition calls below that read hintPos and the option positions.
		ViewSizes.scaleSizes();
		LayoutPositions.layoutAll();
		LayoutPositions.setPosition(findViewById(R.id.Hint), LayoutPositions.hintPos.posX, LayoutPositions.hintPos.posY);
		LayoutPositions.setPosition(findViewById(R.id.EnableButton), LayoutPositions.optionOnePos.posX, LayoutPositions.optionOnePos.posY);
		LayoutPositions.setPosition(findViewById(R.id.MajorButton), LayoutPositions.optionTwoPos.posX, LayoutPositions.optionTwoPos.posY);
		// This only asks for the service to start. LockerService.instance is set later, in the
		// service's own onCreate.
		startService(new Intent(this, LockerService.class));
	}

	public void showEnablePopup(View button) {
		playSound(clickSoundId);
		configEnableView = getLayoutInflater().inflate(R.layout.config_enable, null);
		// One listener instance serves all four radio groups, so it must tell them apart by the
		// group it is given.
		for (int id : new int[] {R.id.CorrectStyle, R.id.CorrectColor, R.id.CorrectPosition, R.id.OtherColor}) {
			((RadioGroup) configEnableView.findViewById(id)).setOnCheckedChangeListener(CorrectStyleListener.instance);
		}
		configEnableView.findViewById(R.id.Confirm).setOnClickListener(ConfigButtonListener.instance);
		configEnableView.findViewById(R.id.Back).setOnClickListener(ConfigButtonListener.instance);
		// The saved style is checked after the listener is set, so that the listener restores or
		// locks the other choices.
		int[] styles = {R.id.CorrectStyle0, R.id.CorrectStyle1, R.id.CorrectStyle2};
		((RadioGroup) configEnableView.findViewById(R.id.CorrectStyle)).check(styles[LockerService.instance.correctStyle]);
		((EditText) configEnableView.findViewById(R.id.MaxWrongTime)).setText(String.valueOf(LockerService.instance.wrongTimes));
		// Focusable, full-screen popup. It is kept in a field because the popup is closed outside
		// this method.
		enablePopup = new PopupWindow(configEnableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		enablePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		enablePopup.showAtLocation(button, Gravity.CENTER, 0, 0);
	}

	public void showMajorPopup(View button) {
		playSound(clickSoundId);
		ViewGroup majorView = (ViewGroup) getLayoutInflater().inflate(R.layout.config_major, null);
		// Subject IDs run from 1 to 20, but child indices start at 0, so cell i-1 shows subject i.
		// The layout needs at least 20 children in that order.
		for (int i = 1; i <= 20; i++) {
			ImageView cell = (ImageView) majorView.getChildAt(i - 1);
			cell.setOnClickListener(GridCellListener.instance);
			// Chosen subjects (status 2) are fully opaque and all others show at 88 of 255. On a
			// fresh database, only subject 1 shows at 255.
			cell.setAlpha(LockerService.instance.majorStatus[i] == 2 ? 255 : 88);
		}
		PopupWindow majorPopup = new PopupWindow(majorView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// Saves the statuses when the popup closes.
		majorPopup.setOnDismissListener(GridCellListener.instance);
		majorPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		majorPopup.showAtLocation(button, Gravity.CENTER, 0, 0);
	}

	public void playSound(int soundId) {
		// Plays at full volume on both channels, priority 0, no loop, normal rate.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}

	/**
	 * Sets a column in every row of the table; used for the one Configuration row.
	 */
	public void updateConfig(String table, String column, String value) {
		// Only the value is bound. The table and column names go straight into the SQL text, so
		// they must be fixed identifiers.
		database.execSQL("UPDATE " + table + " SET " + column + " = ?", new Object[] {value});
	}

	/**
	 * Updates only the rows whose keyColumn equals keyValue, such as one Major row by ID. Both
	 * values are bound as strings.
	 */
	public void updateConfig(String table, String keyColumn, String keyValue, String column, String value) {
		database.execSQL("UPDATE " + table + " SET " + column + " = ? WHERE " + keyColumn + " = ?", new Object[] {value, keyValue});
	}
}
