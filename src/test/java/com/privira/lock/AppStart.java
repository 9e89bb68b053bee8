package com.privira.lock;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): launches ConfigActivity as the phone would, creates the service
 * that it starts, prints the texts on the screen and saves it as target/setup-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ConfigActivity activity = launch();
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/setup-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: target/setup-screen.png");
	}

	/**
	 * Launches ConfigActivity and creates the service that it starts, as the phone would.
	 */
	static ConfigActivity launch() {
		ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		Robolectric.buildService(LockerService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		return activity;
	}

	/**
	 * The values that a query reads from the app's database, joined by spaces.
	 */
	static String query(Context context, String sql, String... args) {
		LockerDatabase database = new LockerDatabase(context);
		Cursor cursor = database.getReadableDatabase().rawQuery(sql, args);
		StringBuilder values = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				values.append(values.length() > 0 ? " " : "").append(cursor.getString(i));
			}
		}
		cursor.close();
		database.close();
		return values.toString();
	}

	static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
