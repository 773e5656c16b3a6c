/*
 * Copies a prebuilt SQLite file from the app's assets into the app's database directory, then
 * serves read queries and favorite toggles against that file. The constructor sets the shared
 * static DATABASE_PATH and runs createDatabase, so every path-building method depends on an
 * instance having been built first. Each query method opens its own connection through
 * openDatabase into the shared myDataBase field, reads rows into ChapterObject or QuestionsObject
 * lists, and closes that connection before returning. Favorites live in a single favorites table
 * keyed by an item id plus the name of the table the item came from, and are joined against
 * chapter and vocabulary tables.
 */
package com.zenvador.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenvador.entity.ChapterObject;
import com.zenvador.entity.QuestionsObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	/**
	 * Directory that holds the database file, ending in a slash. It is static and reassigned on
	 * every construction, so the methods that concatenate it with DATABASE_NAME only see a real
	 * path once some instance exists.
	 */
	public static String DATABASE_PATH;
	/**
	 * Used both as the file name inside the database directory and as the asset name the file is
	 * copied from.
	 */
	private static String DATABASE_NAME = "database";

	private static final String DATABASE_GRAMMAR_NAME = "chapters.sqlite";

	// database
	private static final String ID = "_id";
	/**
	 * Together with TABLE_FAVORITE this identifies one favorite: the item's row id plus the name
	 * of the table that row lives in.
	 */
	private static final String ID_FAVORITE = "id_favorites";
	private static final String TABLE_FAVORITE = "table_name";
	private static final String GROUP_ID = "group_id";
	private static final String TITLE = "title";
	private static final String SUB_TITLE = "subtitle";
	private static final String CONTENT = "content";
	private static final String WORDS = "words";
	private static final String TYPE = "type";

	private static final String NAME = "name";
	private static final String EXERCISE_ID = "exercise_id";
	private static final String LESSON = "lesson";
	private static final String KANJI = "kanji";
	private static final String HIRAGANA = "hiragana";
	private static final String SIMPLIFIED_CHINESE = "simplified_chinese";
	private static final String TRADITIONAL_CHINESE = "traditional_chinese";
	private static final String ENGLISH = "english";

	public static final String JLPT_N2 = "jlpt_2";
	private static final String LEVEL = "level";

	/**
	 * Holds the connection most recently opened by openDatabase. Each query method overwrites it
	 * and closes it before returning, so only one method's connection is tracked at a time.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		// getParent gives the directory rather than the file. The slash is appended so that
		// DATABASE_PATH + DATABASE_NAME forms the full file path.
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";

		try {
			// The asset copy runs at construction, before any query can be made. An IOException
			// here is only printed, but a failed copy inside createDatabase escapes as an Error
			// instead, which this catch does not intercept.
			createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void createDatabase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			Log.v("DB Exists", "db exists");
		}

		// This second existence check is the one that decides whether to copy; the first one only
		// logs.
		dbExist = checkDataBase();

		if (!dbExist) {
			// By calling this method here onCreate will be called on a
			// writable database, but only if it is empty
			this.getReadableDatabase();

			try {
				// close() drops the helper's connection from getReadableDatabase, so the copy
				// writes over a file that no helper connection holds.
				close();
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Tests only whether the file exists; it does not open the file or check its contents.
	 */
	private boolean checkDataBase() {
		boolean checkDB = false;

		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File dbfile = new File(myPath);
			checkDB = dbfile.exists();
		} catch (SQLiteException e) {

		}

		return checkDB;
	}

	private void copyDataBase() throws IOException {

		// Open the target db file as the output stream
		String outFileName = DATABASE_PATH + DATABASE_NAME;

		// Both streams are closed however the copy ends.
		try (OutputStream myOutput = new FileOutputStream(outFileName);
				InputStream myInput = myContext.getAssets().open(DATABASE_NAME)) {

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop. Each pass writes exactly the
			// bytes read, so a final partial chunk of, say, 300 bytes writes 300, not 1024.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myInput.close();
			myOutput.flush();
			myOutput.close();

		} catch (Exception e) {
			// A partial file would pass checkDataBase, so it goes and the next start copies again.
			db_delete();
			throw new IOException(e);
		}

	}

	/**
	 * After deletion, the next construction finds no file and copies the asset again.
	 */
	public void db_delete() {
		File file = new File(DATABASE_PATH + DATABASE_NAME);
		if (file.exists()) {
			file.delete();
			System.out.println("delete database file.");
		}
	}

	public void openDatabase() throws SQLException {

		// Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// With CREATE_IF_NECESSARY, a missing file yields a new empty database, and queries on its
		// absent tables then fail.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);

	}

	/**
	 * Closes both the connection tracked in myDataBase and the helper's own connection.
	 */
	public synchronized void closeDataBase() throws SQLException {
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/*
	 * Deletes the database file when the version number increases
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			Log.v("Database Upgrade", "Database version higher than old.");
			db_delete();
		}
	}

	public ArrayList<ChapterObject> getChaptersByGroupId(int idgroup) {
		ArrayList<ChapterObject> wordList = new ArrayList<ChapterObject>();
		openDatabase();
		// idgroup is an int, so only a number can be spliced into the query.
		String selectQuery = "SELECT * FROM " + "chapters" + " where " + GROUP_ID + " = " + idgroup;
		SQLiteDatabase db = myDataBase;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				String tempTitle = cursor.getString(cursor.getColumnIndex(TITLE));
				String tempSubTitle = cursor.getString(cursor.getColumnIndex(SUB_TITLE));
				// Rows whose title is null, empty or exactly "Overview" are skipped, so the list
				// can be shorter than the number of rows in the group.
				if (tempTitle != null && !tempTitle.equals("") && !tempTitle.equals("Overview")) {
					ChapterObject model = new ChapterObject();
					// Column 0 is taken as the chapter id, which relies on the table's first
					// column being the id.
					model.setId(cursor.getInt(0));
					model.setGroupId(cursor.getInt(cursor.getColumnIndex(GROUP_ID)));
					model.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
					model.setSubTitle(tempSubTitle);
					model.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
					model.setWords(cursor.getString(cursor.getColumnIndex(WORDS)));
					wordList.add(model);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return wordList;
	}

	public ArrayList<ChapterObject> getAllGroups() {
		ArrayList<ChapterObject> groupList = new ArrayList<ChapterObject>();
		openDatabase();
		// Only groups with an id above 1 are returned; ids 1, 2 and 3 would give groups 2 and 3.
		String selectQuery = "SELECT * FROM " + "groups" + " where " + ID + " > 1";
		SQLiteDatabase db = myDataBase;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ChapterObject model = new ChapterObject();
				model.setGroupId(cursor.getInt(0));
				model.setNameGroup(cursor.getString(cursor.getColumnIndex(NAME)));
				groupList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return groupList;
	}

	public ArrayList<QuestionsObject> getJPNQuestion(int amount, String sqlTable) {
		ArrayList<QuestionsObject> wordList = new ArrayList<QuestionsObject>();
		openDatabase();

		// The rows are shuffled and the first amount are kept. Asking for 10 from a 4-row table
		// returns all 4 rows in random order. sqlTable is spliced in as the table name.
		String selectQuery = "SELECT * FROM " + sqlTable + " order by RANDOM() limit " + amount;
		SQLiteDatabase db = myDataBase;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				QuestionsObject model = new QuestionsObject();
				model.setId(cursor.getInt(0));
				// The table's level column is stored through setType.
				model.setType(cursor.getInt(cursor.getColumnIndex(LEVEL)));
				model.setKanji(cursor.getString(cursor.getColumnIndex(KANJI)));
				model.setHiragana(cursor.getString(cursor.getColumnIndex(HIRAGANA)));
				model.setSim_chinese(cursor.getString(cursor.getColumnIndex(SIMPLIFIED_CHINESE)));
				model.setTradi_chinese(cursor.getString(cursor.getColumnIndex(TRADITIONAL_CHINESE)));
				model.setEnglish(cursor.getString(cursor.getColumnIndex(ENGLISH)));
				wordList.add(model);

			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return wordList;
	}

	public ArrayList<QuestionsObject> getCategoryList(int i) {
		ArrayList<QuestionsObject> wordList = new ArrayList<QuestionsObject>();
		openDatabase();

		String selectTable = "category_vocab";

		// The left join keeps every vocabulary row of the lesson. The favorites columns are filled
		// only when a favorite has the same id and a table name of category_vocab. The result is
		// sorted by the English text.
		String selectQuery = "SELECT a." + ID + "," + "a." + LESSON + "," + "a." + KANJI + "," + "a." + HIRAGANA + "," + "a." + ENGLISH + "," + "b." + ID_FAVORITE
				+ "," + "b." + TABLE_FAVORITE + " FROM " + selectTable + " a left join " + "favorites" + " b on a." + ID + " = b." + ID_FAVORITE + " and b."
				+ TABLE_FAVORITE + " = '" + selectTable + "' where a.lesson = " + i + " order by a.english ASC";

		Cursor cursor = myDataBase.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				QuestionsObject model = new QuestionsObject();
				model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				model.setType(cursor.getInt(cursor.getColumnIndex(LESSON)));
				model.setKanji(cursor.getString(cursor.getColumnIndex(KANJI)));
				model.setHiragana(cursor.getString(cursor.getColumnIndex(HIRAGANA)));
				model.setEnglish(cursor.getString(cursor.getColumnIndex(ENGLISH)));

				// When no favorite matched, both joined columns are null, and the check below
				// treats an id of 0 or a null table name as not a favorite.
				int id_favorite = cursor.getInt(cursor.getColumnIndex(ID_FAVORITE));
				String table_name = cursor.getString(cursor.getColumnIndex(TABLE_FAVORITE));

				model.setFravorite(id_favorite == 0 || table_name == null ? false : true);
				model.setTable(selectTable);
				wordList.add(model);

			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return wordList;
	}

	public boolean isFavorite(String tableName, int id_fravorite) {
		openDatabase();

		// The id is spliced in as a number, while the table name is bound as a query argument.
		String selectQuery = "SELECT * FROM " + "favorites" + " where " + ID_FAVORITE + " = " + id_fravorite + " and " + TABLE_FAVORITE + " = ?";
		SQLiteDatabase db = myDataBase;

		Cursor cursor = db.rawQuery(selectQuery, new String[] { tableName });

		boolean isCheck = false;
		// Any matching row counts; duplicate rows for the same pair still give true.
		if (cursor.getCount() > 0) {
			isCheck = true;
		}

		cursor.close();
		myDataBase.close();

		return isCheck;

	}

	public void updateFavorite(String tableName, int id_favorite, boolean isFavorite) {

		// The insert only happens when the pair is absent, so repeated calls never add duplicate
		// rows. isFavorite opens and closes its own connection, so openDatabase reopens one for
		// the insert.
		if (isFavorite) {
			if (!isFavorite(tableName, id_favorite)) {
				ContentValues values = new ContentValues();
				values.put(ID_FAVORITE, id_favorite);
				values.put(TABLE_FAVORITE, tableName);
				openDatabase();
				myDataBase.insert("favorites", null, values);
			}

		} else {
			openDatabase();
			// Removes every row for this id and table pair. The id is turned into a string for
			// binding.
			myDataBase.delete("favorites", ID_FAVORITE + " = ? and " + TABLE_FAVORITE + " = ?", new String[] { "" + id_favorite, tableName });
		}

		// Closes whichever connection the branch above opened, or the one isFavorite left in
		// myDataBase when the insert was skipped.
		myDataBase.close();
	}

	public ArrayList<QuestionsObject> getDailyVocabulary(int type) {
		ArrayList<QuestionsObject> wordList = new ArrayList<QuestionsObject>();
		openDatabase();

		String selectTable = "daily_vocabulary";

		String selectQuery = "SELECT a." + ID + "," + "a." + TYPE + "," + "a." + KANJI + "," + "a." + HIRAGANA + "," + "a." + ENGLISH + "," + "b." + ID_FAVORITE
				+ "," + "b." + TABLE_FAVORITE + " FROM " + selectTable + " a left join " + "favorites" + " b on a." + ID + " = b." + ID_FAVORITE + " and b."
				+ TABLE_FAVORITE + " = '" + selectTable + "' where a." + TYPE + " = " + type;

		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				QuestionsObject model = new QuestionsObject();
				model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				model.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
				model.setKanji(cursor.getString(cursor.getColumnIndex(KANJI)));
				model.setHiragana(cursor.getString(cursor.getColumnIndex(HIRAGANA)));
				model.setEnglish(cursor.getString(cursor.getColumnIndex(ENGLISH)));

				int id_favorite = cursor.getInt(cursor.getColumnIndex(ID_FAVORITE));
				String table_name = cursor.getString(cursor.getColumnIndex(TABLE_FAVORITE));

				model.setFravorite(id_favorite == 0 || table_name == null ? false : true);
				model.setTable(selectTable);
				wordList.add(model);

			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return wordList;
	}

	public ArrayList<ChapterObject> getFavoritesByChapter() {
		ArrayList<ChapterObject> wordList = new ArrayList<ChapterObject>();
		openDatabase();

		String selectTable = "chapters";

		// The inner join returns only chapters that have a favorites row for the chapters table,
		// which is why each result is marked favorite without a further check.
		String selectQuery = "SELECT * FROM " + "favorites" + " inner join " + selectTable + " on " + ID_FAVORITE + " = " + ID + "  where "
				+ TABLE_FAVORITE + " = '" + selectTable + "'";

		SQLiteDatabase db = myDataBase;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				ChapterObject model = new ChapterObject();
				model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				model.setGroupId(cursor.getInt(cursor.getColumnIndex(GROUP_ID)));
				model.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
				model.setSubTitle(cursor.getString(cursor.getColumnIndex(SUB_TITLE)));
				model.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
				model.setWords(cursor.getString(cursor.getColumnIndex(WORDS)));
				model.setFravorite(true);
				wordList.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		myDataBase.close();

		return wordList;
	}

	public ArrayList<QuestionsObject> getFavoritesByVocabylary(String selectTable) {
		ArrayList<QuestionsObject> wordList = new ArrayList<QuestionsObject>();
		openDatabase();

		// selectTable is both the joined table and the quoted table-name filter, so only favorites
		// recorded for that same table match.
		String selectQuery = "SELECT * FROM " + "favorites" + " inner join " + selectTable + " on " + ID_FAVORITE + " = " + ID + "  where "
				+ TABLE_FAVORITE + " = '" + selectTable + "'";

		SQLiteDatabase db = myDataBase;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				QuestionsObject model = new QuestionsObject();
				model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				model.setKanji(cursor.getString(cursor.getColumnIndex(KANJI)));
				model.setHiragana(cursor.getString(cursor.getColumnIndex(HIRAGANA)));
				model.setSim_chinese(cursor.getString(cursor.getColumnIndex(SIMPLIFIED_CHINESE)));
				model.setTradi_chinese(cursor.getString(cursor.getColumnIndex(TRADITIONAL_CHINESE)));
				model.setEnglish(cursor.getString(cursor.getColumnIndex(ENGLISH)));
				// This runs one extra query per row, each on its own connection, which isFavorite
				// closes; db stays this method's own connection.
				model.setFravorite(isFavorite(selectTable, model.getId()));
				model.setTable(selectTable);
				wordList.add(model);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return wordList;
	}
}
