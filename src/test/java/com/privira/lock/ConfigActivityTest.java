/*
 * Robolectric tests of the setup screen, drawn with native graphics. They check the guide line's
 * colour near the left edge, that the service starts, and that both popups open on a click. They
 * also check that Confirm saves the Configuration row, the four-step guide enables the lock, and
 * the wrong-answer limit accepts only 1 to 9. Further tests cover how the hint style locks or
 * restores the other choices and how the subjects popup keeps one subject chosen and saves on
 * close. Most tests launch through AppStart.launch, so LockerService.instance exists before a
 * popup reads it.
 */
package com.privira.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigActivityTest {

	private ConfigActivity activity;

	@Test
	public void setupScreenDrawsTheGuideLineStartsTheServiceAndOpensBothPopups() {
		activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertEquals(LockerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		View content = activity.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		// A pixel 5 px in from the left, a third of the way down, must be pure blue from the guide
		// line.
		assertEquals(Color.BLUE, bitmap.getPixel(5, activity.metrics.heightPixels / 3));
		// This activity was not created through launch, so the service is built separately before
		// showEnablePopup reads LockerService.instance.
		Robolectric.buildService(LockerService.class).create();
		activity.findViewById(R.id.EnableButton).performClick();
		assertTrue(activity.enablePopup.isShowing());
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click));
		activity.findViewById(R.id.MajorButton).performClick();
		// a20 being shown proves that all 20 cells fit in the popup.
		assertTrue(latestPopup().getContentView().findViewById(R.id.a20).isShown());
	}

	@Test
	public void confirmSavesTheSetupAndTheGuideEnablesTheLock() {
		View view = openEnablePopup();
		click(R.id.CorrectStyle1);
		click(R.id.CorrectColor1);
		click(R.id.CorrectPosition1);
		click(R.id.OtherColor5);
		((EditText) view.findViewById(R.id.MaxWrongTime)).setText("3");
		click(R.id.Confirm);
		String summary = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(summary, summary.contains("颜色和位置\n正确答案颜色：     蓝色\n正确答案位置：     总是B\n错误答案颜色：     其余彩色"));
		// Columns in table order: style 1, position 1, colour 1, other colour 5, wrong times 3,
		// lock still disabled.
		assertEquals("1 1 1 5 3 0", AppStart.query(activity, "SELECT * FROM Configuration"));
		// Clicks through four guide dialogs, idling the main looper after each so the next dialog
		// appears.
		for (int step = 1; step <= 4; step++) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.enablePopup.isShowing());
		assertTrue(LockerService.instance.lockEnabled);
		// The keyguard is disabled through the service's lock object.
		assertFalse(((ShadowKeyguardLock) Shadow.extract(LockerService.instance.keyguardLock)).isEnabled());
		assertEquals("1 1 1 5 3 1", AppStart.query(activity, "SELECT * FROM Configuration"));
	}

	@Test
	public void confirmTakesOnlyOneToNineAndBackCloses() {
		View view = openEnablePopup();
		// Empty, 0, 10 and non-numeric input all get the same error, and the row keeps its
		// defaults.
		for (String input : new String[] {"", "0", "10", "abc"}) {
			((EditText) view.findViewById(R.id.MaxWrongTime)).setText(input);
			click(R.id.Confirm);
			assertEquals("输入了错误的配置，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		assertEquals("0 -1 0 0 3 0", AppStart.query(activity, "SELECT * FROM Configuration"));
		((EditText) view.findViewById(R.id.MaxWrongTime)).setText("9");
		click(R.id.Confirm);
		assertEquals("9", AppStart.query(activity, "SELECT WrongTimes FROM Configuration"));
		click(R.id.Back);
		assertFalse(activity.enablePopup.isShowing());
	}

	@Test
	public void hintStyleLocksTheDefaultsOrRestoresTheSavedChoices() {
		activity = AppStart.launch();
		// Set in memory before the popup opens, so the style listener has saved choices to restore
		// under style 1.
		LockerService.instance.correctColor = 2;
		LockerService.instance.correctPosition = 3;
		LockerService.instance.otherColor = 5;
		openEnablePopup();
		// The saved style 0 locks the defaults.
		assertTrue(checked(R.id.CorrectColor0) && checked(R.id.CorrectPosition11) && checked(R.id.OtherColor0));
		assertFalse(button(R.id.CorrectColor2).isEnabled() || button(R.id.CorrectPosition3).isEnabled() || button(R.id.OtherColor5).isEnabled());
		click(R.id.CorrectStyle1);
		assertTrue(checked(R.id.CorrectColor2) && checked(R.id.CorrectPosition3) && checked(R.id.OtherColor5));
		click(R.id.CorrectStyle2);
		// Style 2 locks the defaults again, just as style 0 does.
		assertTrue(checked(R.id.CorrectColor0) && checked(R.id.CorrectPosition11) && checked(R.id.OtherColor0));
		assertFalse(button(R.id.CorrectColor4).isEnabled());
	}

	@Test
	public void subjectsPopupKeepsOneChosenAndSavesOnClose() {
		activity = AppStart.launch();
		activity.findViewById(R.id.MajorButton).performClick();
		PopupWindow popup = latestPopup();
		ImageView a1 = (ImageView) popup.getContentView().findViewById(R.id.a1);
		assertEquals(255, a1.getImageAlpha());
		assertEquals(88, ((ImageView) popup.getContentView().findViewById(R.id.a5)).getImageAlpha());
		// The last chosen subject stays chosen.
		a1.performClick();
		assertEquals(255, a1.getImageAlpha());
		popup.getContentView().findViewById(R.id.a5).performClick();
		popup.getContentView().findViewById(R.id.a7).performClick();
		a1.performClick();
		assertEquals(88, a1.getImageAlpha());
		popup.dismiss();
		// Subject 1 is now 1 (touched but not chosen), 5 and 7 are 2, and the untouched subjects
		// stay 0.
		assertEquals("1 0 0 0 2 0 2", AppStart.query(activity, "SELECT Status FROM Major WHERE ID <= 7"));
	}

	private View openEnablePopup() {
		// Reuses the activity if the test has already launched one.
		if (activity == null) {
			activity = AppStart.launch();
		}
		activity.findViewById(R.id.EnableButton).performClick();
		return activity.configEnableView;
	}

	private CompoundButton button(int id) {
		return (CompoundButton) activity.configEnableView.findViewById(id);
	}

	private boolean checked(int id) {
		return button(id).isChecked();
	}

	private void click(int id) {
		activity.configEnableView.findViewById(id).performClick();
	}

	private PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
