package com.privira.lock;

import java.util.Scanner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: the Configuration row, the 20 subjects in Major and their questions.
 */
public class LockerDatabase extends SQLiteOpenHelper {

	private final Context context;

	public LockerDatabase(Context context) {
		super(context, "locker.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Configuration (CorrectStyle INTEGER, CorrectPosition INTEGER, CorrectColor INTEGER,"
				+ " OtherColor INTEGER, WrongTimes INTEGER, IsEnabled INTEGER)");
		db.execSQL("INSERT INTO Configuration VALUES (?, ?, ?, ?, ?, ?)", new Object[] {0, -1, 0, 0, 3, 0});
		db.execSQL("CREATE TABLE Major (ID INTEGER PRIMARY KEY, Name TEXT, Status INTEGER)");
		db.execSQL("CREATE TABLE Question (MajorID INTEGER, Question TEXT, Answer TEXT, Wrong1 TEXT, Wrong2 TEXT, Wrong3 TEXT)");
		// Status 2 is chosen, 1 not chosen and 0 never touched; at first only subject 1 is chosen.
		String[] names = readLines(R.raw.majors);
		for (int i = 0; i < names.length; i++) {
			db.execSQL("INSERT INTO Major VALUES (?, ?, ?)", new Object[] {i + 1, names[i], i == 0 ? 2 : 0});
		}
		// Each line: subject ID, question, right answer and three wrong ones, split by tabs.
		for (String line : readLines(R.raw.questions)) {
			db.execSQL("INSERT INTO Question VALUES (?, ?, ?, ?, ?, ?)", line.split("\t"));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String[] readLines(int id) {
		return new Scanner(context.getResources().openRawResource(id), "UTF-8").useDelimiter("\\A").next().trim().split("\n");
	}
}
