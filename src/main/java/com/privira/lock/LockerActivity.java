/*
 * Runs the quiz lock screen. onCreate sizes and places the clock, subtitle, question and four
 * answer buttons, lays a SketchView over them, then sets the clock and picks a question. Every
 * setting is read from LockerService.instance, so the service must already exist. Answer taps only
 * send codes 45 or 46 to LockerHandler, which decides what happens next. A self-reposting Runnable
 * sends code 44 every 500 ms between onResume and onPause. Touches feed the sketch layer before
 * normal dispatch, so drawing does not stop taps from reaching the buttons.
 */
package com.privira.lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.common.IntPoint;

/**
 * The lock screen: a clock, a blinking subtitle, a question of a chosen subject and its answers A
 * to D, under a layer to sketch on. A right answer, or the wrongTimes-th wrong one, closes it.
 */
public class LockerActivity extends Activity implements View.OnClickListener {

	/**
	 * Cleared in onDestroy, so it is null whenever no lock screen exists.
	 */
	public static LockerActivity instance;
	public DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * correctIndex (0 to 3) is written by showQuestion and read by onClick.
	 */
	public int blinkState, tickCount, correctIndex;
	public ImageView subtitleImage;
	// Answer colours by their saved number: 1 blue, 2 red, 3 green, 4 yellow.
	private static final int[] COLORS = {0, 0xFF4080FF, 0xFFFF4040, 0xFF40D040, 0xFFFFE040};
	private TextView clock, question;
	private Button[] answers = new Button[4];
	private ColorStateList defaultColors;
	private SketchView sketchView;
	private SQLiteDatabase database;
	private final Random random = new Random();
	private final LockerHandler handler = new LockerHandler(this);

	/**
	 * Reposts itself, so it keeps firing every 500 ms until onPause removes it.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(44);
			handler.postDelayed(this, 500);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		database = new LockerDatabase(this).getReadableDatabase();
		setContentView(R.layout.locker);
		clock = (TextView) findViewById(R.id.Clock);
		subtitleImage = (ImageView) findViewById(R.id.Subtitle);
		question = (TextView) findViewById(R.id.Question);
		ViewSizes.scaleSizes();
		LayoutPositions.layoutAll();
		place(clock, LayoutPositions.sidePos, ViewSizes.titleSize.posX, ViewSizes.buttonSize.posY);
		// The subtitle is two fifths of the screen width, so a display 1080 px wide gives 432 px.
		place(subtitleImage, LayoutPositions.sideLowerPos, displayMetrics.widthPixels * 2 / 5, ViewSizes.buttonSize.posY);
		place(question, LayoutPositions.inputPos, ViewSizes.inputSize.posX, ViewSizes.inputSize.posY);
		int[] answerIds = {R.id.AnswerA, R.id.AnswerB, R.id.AnswerC, R.id.AnswerD};
		// The fourth answer sits at the footer position, not at a fourth row.
		IntPoint[] rows = {LayoutPositions.rowOnePos, LayoutPositions.rowTwoPos, LayoutPositions.rowThreePos, LayoutPositions.footerPos};
		for (int i = 0; i < 4; i++) {
			answers[i] = (Button) findViewById(answerIds[i]);
			answers[i].setOnClickListener(this);
			place(answers[i], rows[i], ViewSizes.buttonSize.posX, ViewSizes.buttonSize.posY);
		}
		// The buttons' own colours, captured before any tinting, so uncoloured answers can be
		// reset when a new question is shown.
		defaultColors = answers[0].getTextColors();
		sketchView = new SketchView(this);
		// Added last so it lies over the whole layout.
		addContentView(sketchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateClock();
		showQuestion();
	}

	private static void place(View view, IntPoint position, int width, int height) {
		ViewSizes.placeView(view, width, height, true);
		LayoutPositions.setPosition(view, position.posX, position.posY);
	}

	public void updateClock() {
		clock.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
	}

	/**
	 * Shows a random question of a random chosen subject, with its right answer at correctPosition
	 * (-1: a random place) and the wrong ones in the other places in their order.
	 */
	public void showQuestion() {
		LockerService service = LockerService.instance;
		List<String> chosen = new ArrayList<String>();
		// Collects the chosen subject IDs as strings for the query. At least one subject must be
		// chosen, because random.nextInt(0) throws.
		for (int i = 1; i <= 20; i++) {
			if (service.majorStatus[i] == 2) {
				chosen.add(String.valueOf(i));
			}
		}
		// Picks one random row of the chosen subject. The subject must have at least one question,
		// because moveToFirst's result is not checked.
		Cursor cursor = database.rawQuery("SELECT Question, Answer, Wrong1, Wrong2, Wrong3 FROM Question WHERE MajorID = ? ORDER BY RANDOM() LIMIT 1",
				new String[] {chosen.get(random.nextInt(chosen.size()))});
		cursor.moveToFirst();
		question.setText(cursor.getString(0));
		// -1 means a random slot; any other value is the fixed slot, so 1 always puts the right
		// answer at B.
		correctIndex = service.correctPosition == -1 ? random.nextInt(4) : service.correctPosition;
		// wrong walks columns 2, 3 and 4 in order and skips only the right slot. With correctIndex
		// 2, A gets Wrong1, B gets Wrong2, C gets Answer and D gets Wrong3.
		for (int i = 0, wrong = 2, otherColor = 1; i < 4; i++) {
			answers[i].setText((char) ('A' + i) + ". " + cursor.getString(i == correctIndex ? 1 : wrong++));
			// Colours are shown only under style 1; with otherColor 5 the wrong answers take the
			// colours that the right one does not have.
			int color = 0;
			if (service.correctStyle == 1 && i == correctIndex) {
				color = service.correctColor;
			} else if (service.correctStyle == 1 && service.otherColor == 5) {
				// otherColor advances only for wrong answers. With correctColor 3, the wrong
				// answers take 1 and 2, then 3 is skipped and 4 follows, giving blue, red and
				// yellow. With correctColor 0, nothing is skipped and they get 1, 2 and 3.
				if (otherColor == service.correctColor) {
					otherColor++;
				}
				color = otherColor++;
			}
			if (color == 0) {
				answers[i].setTextColor(defaultColors);
			} else {
				answers[i].setTextColor(COLORS[color]);
			}
		}
		cursor.close();
		// Clears the previous sketch so each question starts on a blank layer.
		sketchView.clearPath();
	}

	@Override
	public void onClick(View view) {
		// Compares by identity with the button in the right slot.
		if (view == answers[correctIndex]) {
			handler.sendEmptyMessage(45);
		} else {
			// The count lives on the service and survives this activity. It is zeroed only when
			// the screen goes off. With wrongTimes 3, two wrong taps send 46 and the third sends
			// 45.
			LockerService.instance.wrongCount++;
			handler.sendEmptyMessage(LockerService.instance.wrongCount >= LockerService.instance.wrongTimes ? 45 : 46);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only down and move events reach the sketch; up and other actions are passed on
			// without drawing.
			sketchView.startPath(event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			sketchView.continuePath(event.getX(), event.getY());
		}
		// Always dispatched as usual, so a tap that also draws still reaches the buttons.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Back does nothing: only the answers close the lock screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first tick comes half a second after resuming.
		handler.postDelayed(tick, 500);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(tick);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closes the read handle opened in onCreate.
		database.close();
		instance = null;
		super.onDestroy();
	}
}
