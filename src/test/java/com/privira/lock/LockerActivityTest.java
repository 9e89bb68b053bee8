/*
 * Robolectric tests of the lock screen. openLockScreen launches the app, sets the service's
 * options in memory, sends a screen-off broadcast and builds the LockerActivity that the service
 * started, so each check follows the path taken on a device. The tests cover the right answer's
 * place and colour, counting wrong taps against wrongTimes, random placement with the other
 * colours, the 500 ms tick, and drawing. A separate test checks that placeView keeps a view's x
 * and y.
 */
package com.privira.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockerActivityTest {

	private static final int[] ANSWERS = {R.id.AnswerA, R.id.AnswerB, R.id.AnswerC, R.id.AnswerD};
	/**
	 * These must match the colours LockerActivity uses for saved numbers 1 to 4.
	 */
	private static final int BLUE = 0xFF4080FF, RED = 0xFFFF4040, GREEN = 0xFF40D040, YELLOW = 0xFFFFE040;
	private final Application app = RuntimeEnvironment.getApplication();
	private LockerActivity lock;

	@Test
	public void showsAChosenSubjectsQuestionWithTheRightAnswerPlacedAndColoured() {
		// Style 1, position 2 (C), colour 1 (blue) and other colour 0, so the wrong answers keep
		// their default colours.
		openLockScreen(1, 2, 1, 0);
		assertEquals(2, lock.correctIndex);
		assertEquals("C. " + rightAnswer(), text(R.id.AnswerC));
		assertEquals(BLUE, answer(2).getCurrentTextColor());
		assertEquals(answer(0).getTextColors(), answer(1).getTextColors());
		tap(0);
		assertEquals(1, LockerService.instance.wrongCount);
		assertFalse(lock.isFinishing());
		// A wrong tap below the limit leaves the screen open with the right answer still at C.
		assertEquals("C. " + rightAnswer(), text(R.id.AnswerC));
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		tap(2);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theWrongTimesthWrongAnswerCloses() {
		openLockScreen(0, 0, 0, 0);
		// With a limit of 2, the first wrong tap sends 46 and the second reaches the limit and
		// closes the screen.
		LockerService.instance.wrongTimes = 2;
		tap(1);
		assertFalse(lock.isFinishing());
		tap(3);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void randomPlaceAndOtherColoursForTheWrongAnswers() {
		// Colour 3 is green, so the three wrong answers get blue, red and yellow in some order.
		openLockScreen(1, -1, 3, 5);
		assertEquals((char) ('A' + lock.correctIndex) + ". " + rightAnswer(), text(ANSWERS[lock.correctIndex]));
		Set<Integer> others = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			if (i == lock.correctIndex) {
				assertEquals(GREEN, answer(i).getCurrentTextColor());
			} else {
				others.add(answer(i).getCurrentTextColor());
			}
		}
		assertEquals(Set.of(BLUE, RED, YELLOW), others);
	}

	@Test
	public void eachTickBlinksTheSubtitleAndEveryTwentiethRefreshesTheClock() {
		openLockScreen(0, 0, 0, 0);
		((TextView) lock.findViewById(R.id.Clock)).setText("");
		// Tick 1 at 500 ms hides the subtitle and tick 2 shows it again. The clock is still blank
		// after 19 ticks (9500 ms) and is refreshed by the 20th, at 10000 ms.
		idleFor(500);
		assertEquals(View.INVISIBLE, lock.subtitleImage.getVisibility());
		idleFor(500);
		assertEquals(View.VISIBLE, lock.subtitleImage.getVisibility());
		idleFor(8500);
		assertEquals("", text(R.id.Clock));
		idleFor(500);
		assertTrue(text(R.id.Clock).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void dragDrawsAStrokeAndStyleTwoTheRightLetterInTheBottomCorners() {
		openLockScreen(2, 3, 0, 0);
		// A horizontal drag from (20, 150) to (120, 150).
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 150, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 150, 0));
		View content = lock.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		// The stroke's middle, and the middle of the pencil whose tip stands at the stroke's end.
		assertEquals(0xFF787878, bitmap.getPixel(70, 150));
		assertEquals(0xFF, bitmap.getPixel(167, 44) >>> 24);
		// Style 2 must draw red in both bottom corners, searched within 6 by 6 squares.
		assertTrue(hasRed(bitmap, 0) && hasRed(bitmap, bitmap.getWidth() - 6));
	}

	private static boolean hasRed(Bitmap bitmap, int left) {
		for (int x = left; x < left + 6; x++) {
			for (int y = bitmap.getHeight() - 6; y < bitmap.getHeight(); y++) {
				// Masks out alpha and matches pure red only.
				if ((bitmap.getPixel(x, y) & 0xFFFFFF) == 0xFF0000) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void placingAViewKeepsItsPlaceInTheAbsoluteLayout() {
		View view = new View(app);
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(10, 10, 30, 40));
		ViewSizes.placeView(view, 100, 50, true);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		assertEquals(30, params.x);
		assertEquals(40, params.y);
		assertEquals(100, params.width);
	}

	private void openLockScreen(int style, int position, int color, int otherColor) {
		AppStart.launch();
		LockerService service = LockerService.instance;
		service.lockEnabled = true;
		service.correctStyle = style;
		service.correctPosition = position;
		service.correctColor = color;
		service.otherColor = otherColor;
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling runs the queued work from the screen-off broadcast before the started intent is
		// read.
		idleFor(0);
		lock = Robolectric.buildActivity(LockerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private String rightAnswer() {
		// Looks up the right answer by the question text shown, assuming subject 1, the only
		// subject chosen by default.
		return AppStart.query(lock, "SELECT Answer FROM Question WHERE MajorID = 1 AND Question = ?", text(R.id.Question));
	}

	private TextView answer(int index) {
		return (TextView) lock.findViewById(ANSWERS[index]);
	}

	private String text(int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	private void tap(int index) {
		answer(index).performClick();
		idleFor(0);
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
