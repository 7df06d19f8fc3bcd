/*
 * Stores reminders in one SQLite table with fileId, title, linkId and alarm columns, reached
 * through a single shared helper. Reads go through queryReminders, which turns each row into a
 * ReminderBean, and writes insert or delete by fileId. The table has the same name as the database
 * file.
 */
package app.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class ReminderDbHelper extends SQLiteOpenHelper {

	private static  ReminderDbHelper instance;
	private SQLiteDatabase database;
	private final Context context;

	public ReminderDbHelper(Context context) {
		super(context, "hyrb_remind_db", null, 502);

		this.context = context;

	}

	public static synchronized ReminderDbHelper getDefaultInstance() {
		return getInstance(ReaderApplication.getInstace().getApplicationContext());
	}

	/**
	 * The first context passed wins; later calls return the existing helper and ignore their
	 * argument.
	 */
	public static synchronized ReminderDbHelper getInstance(Context context) {
		ReminderDbHelper localInstance = instance;
		if (localInstance == null) {
			instance = new ReminderDbHelper(context);
		}

		return instance;
	}

	/**
	 * Deletes every row with the reminder's fileId and reports true only when exactly one went.
	 * Zero or several matches both give false.
	 */
	public boolean deleteReminder(ReminderBean note) {
		SQLiteDatabase sqLiteDatabase = openDatabase(true);
		int count = sqLiteDatabase.delete(
				"hyrb_remind_db",
				"fileId = ?",
				new String[] { String.valueOf(note.getFileID()) });
		return count == 1;
	}

	public List getAllReminders() {
		// Keeps only rows with a nonzero fileId and a non-null title.
		return queryReminders(" WHERE " + "fileId" + " IS NOT 0 AND " + "title" +
				" IS NOT NULL");
	}

	public SQLiteDatabase getDatabase() {
			return openDatabase(false);
	}

	/**
	 * getReadableDatabase returns a writable database whenever it can, so read-only here means
	 * writing is impossible and callers needing it get an exception. An IllegalStateException
	 * falls back to the database field.
	 */
	public SQLiteDatabase openDatabase(boolean forWriting) {
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (forWriting && db.isReadOnly()) {
				throw new SQLiteReadOnlyDatabaseException("Required writable database, obtained read-only");
			}
			return db;
		} catch (IllegalStateException e) {
			return database;
		}
	}

	/**
	 * queryParam is appended right after the table name, so it must begin with a space. The fixed
	 * column order is what the index-based reads below rely on.
	 */
	public List queryReminders(String queryParam) {
		List toReturn = new ArrayList();
		String query = "SELECT " + "fileId"+","+"title"+","+"linkId"+","+ "alarm" + " FROM " + "hyrb_remind_db" + queryParam;
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(query, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						ReminderBean note = new ReminderBean();
						note.setFileId(cursor.getInt(0));
						note.setTitle(cursor.getString(1));
						note.setLinkID(cursor.getInt(2));
						// alarm is declared varchar but read as a long, relying on SQLite's type
						// conversion.
						note.setAlarm(cursor.getLong(3));
						toReturn.add(note);
					} while (cursor.moveToNext());
				}
			}
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		Logger.e("getNotes", "Query: Retrieval finished!");

		return toReturn;
	}

	public ReminderBean saveReminder(ReminderBean note) {
			SQLiteDatabase db = getDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("fileId", note.getFileID());
			values.put("title", note.getTitle());
			values.put("linkId", note.getLinkID());
			values.put("alarm", note.getAlarm());
			db.insertWithOnConflict("hyrb_remind_db", "creation", values,
						SQLiteDatabase.CONFLICT_REPLACE);
			// Marking success before endTransaction is what commits the insert.
			db.setTransactionSuccessful();
			db.endTransaction();
		return note;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.d("ReminderDbHelper-onCreate", "Database creation");
		String query = "create table "
				+ "hyrb_remind_db"
				+ "("
				+ "fileId int,"
				+ "title varchar(100),"
				+ "linkId int,"
				+ "alarm varchar(100)"
				+ ")";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		Logger.d("ReminderDbHelper-onCreate", "Database onUpgrade"+"oldV:" +oldV + "....... newV:" +newV);
		// Adds linkId to a table from an older version. New databases get the column from
		// onCreate, and onUpgrade is not called for them.
		if (newV > oldV) {
			db.execSQL("ALTER TABLE hyrb_remind_db ADD COLUMN linkId INTEGER DEFAULT 0");
		}

	}

}
