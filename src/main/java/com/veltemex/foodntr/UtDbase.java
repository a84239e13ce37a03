package com.veltemex.foodntr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * Util class for DB operations.
 */
public class UtDbase {

	// 考虑到应用升级时赠加数据库列，简单的实现方法是修改db文件名，这样应用对于更新的数据库是完全新安装，
	// 所以原有的历史数据（能量息差等）也随之丢失。
	// 对此，我们修改了db文件名，对于以前的数据库文件可解决（删除）
	private static final String DB_NAME_OLD = "foodntr.db3";
	/**
	 * The Chinese note above explains the rename: a new file name makes the database install
	 * fresh, dropping earlier data.
	 */
	private static final String DB_NAME = "foodntr20140331.db3";
	public static SQLiteDatabase db;
	private static List<String> allList = new ArrayList<String>();

	/*
	 * Set the path <app data>/databases/ and assign filename DB_NAME.
	 * Copy the file from the assets folder to the newly created folder on the device.
	 */
	public static SQLiteDatabase createDataBaseFromAssets(Context c) {
		String dbParentPath = new File(c.getFilesDir().getPath()).getParent();
		String DB_PATH = dbParentPath + "/databases";
		String strDatabaseName = DB_PATH + "/" + DB_NAME;
		String oldDatabaseName = DB_PATH + "/" + DB_NAME_OLD;
		
		File dbDir = new File(DB_PATH);
		if (!dbDir.exists()) {
			// mkdir creates only the last level; the app data directory above it already exists.
			dbDir.mkdir();
		}

		// Check if we already have db creates
		File fDst = new File(strDatabaseName);
		File fOldDst = new File(oldDatabaseName);
		
		//remove old db file if exists
		if (fOldDst.isFile()) {
			// Runs on every call, so a leftover old-named file is removed whenever the database is
			// opened.
			fOldDst.delete();
		}
		
		// create db file if necessary
		if (!fDst.isFile()) {
			try (InputStream databaseFile = c.getAssets().open(DB_NAME);
				FileOutputStream databaseCopy = new FileOutputStream(fDst)) {
				byte[] buffer = new byte[8192];
				int length;
				// read returns -1 at end of stream, which ends the loop.
				while ((length = databaseFile.read(buffer)) > 0) {
					databaseCopy.write(buffer, 0, length);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy would be taken as the database on every later call.
				fDst.delete();
			}
		}

		db = SQLiteDatabase.openOrCreateDatabase(strDatabaseName, null);
		return db;
	}

	/*
	 * Get the nutrient components for the passed food name
	 */
	public static String[] getParams(Context c, String strName) {
		String[] params;
		try {
			db = createDataBaseFromAssets(c);
			String strSql = "Select * from " +
					AtMain.DBTABLE[AtMain.tableIdx] + " where " + 
					"suggest_text_1=?";
			Cursor cursor = db.rawQuery(strSql, new String[]{strName});
			// If AtMain.chengfen is null, a one-element array holding null is returned.
			params = new String[1];

			if (AtMain.chengfen != null) {
				// Entries follow the order of AtMain.chengfen; they stay null when no row matches
				// the name.
				params = new String[AtMain.chengfen.length];
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < AtMain.chengfen.length; i++) {
						int column = cursor.getColumnIndexOrThrow(AtMain.chengfen[i]);

						if (column >= 0) {
							params[i] = (cursor.getString(column)); 
						} else {
							params[i] = ("");
						}
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return params;
		} catch (Throwable e) {
			// Any error yields a single empty string.
			return new String[]{""};
		}
	}

	/*
	 * Get food list based on the parameters passed, eg,
	 * params contains (0) column name and (1) value to match
	 */
	public static List<String> getList(Context c, String[] params) {
		db = createDataBaseFromAssets(c);
		String strSql = "Select * from " +
				AtMain.DBTABLE[AtMain.tableIdx] + " where " + 
				quoteIdentifier(params[0]) + "=?";
		try {
			return getCategoryList(strSql, new String[]{params[1]});
		} catch (Throwable e) {
			return new ArrayList<String>();
		}
	}

	/*
	 * Get all foods in the database
	 */
	public static List<String> getAllList(Context c) {
		// Cached after the first load, and the cache ignores later changes to AtMain.tableIdx. An
		// empty result is not cached, so the query runs again.
		if (!allList.isEmpty()) {
			return allList;
		}
		db = createDataBaseFromAssets(c);
		String strSql = "select _id" +
				", suggest_text_1 from " +
				AtMain.DBTABLE[AtMain.tableIdx] + " where " +
				"suggest_text_1 like \"%\"";
		try {
			allList = getCategoryList(strSql);
			return allList;
		} catch (Throwable e) {
			return new ArrayList<String>();
		}
	}

	/*
	 * Update the value for the appropriate cell with value "strCol
	 * strValue"
	 */
	public static List<String> updateNameWithValue(Context c, String strName, String strCol, String strValue) {
		db = createDataBaseFromAssets(c);
		String strSql = "UPDATE " + AtMain.DBTABLE[AtMain.tableIdx] + " SET "
		+ quoteIdentifier(strCol) + " = " + strValue + " where " +
		"suggest_text_1=?";
		try {
			// rawQuery runs the UPDATE only when the cursor is read, and getCategoryList's
			// getCount does that. The returned list is always empty.
			return getCategoryList(strSql, new String[]{strName});
		} catch (Throwable e) {
			return new ArrayList<String>();
		}
	}

	/*
	 * Run the query and collect the food names, then close the database
	 */
	private static List<String> getCategoryList(String strSql) {
		return getCategoryList(strSql, null);
	}

	private static String quoteIdentifier(String name) {
		// Doubles embedded quotes: a"b becomes "a""b".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * The query must select suggest_text_1. The cursor and db are closed here, so each public
	 * method reopens the database first.
	 */
	private static List<String> getCategoryList(String strSql, String[] args) {
		Cursor cursor = db.rawQuery(strSql, args);
		List<String> cookList = new ArrayList<String>();

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int nameColumn = cursor.getColumnIndex(
					"suggest_text_1");
			do {
				cookList.add(cursor.getString(nameColumn));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}

		return cookList;
	}

	/*
	 * Get the total calorie content for the given food name
	 */
	public static int getCalories(Context c, String strName) {
		int cal;
		try {
			db = createDataBaseFromAssets(c);
			String strSql = "Select * from " + AtMain.DBTABLE[AtMain.tableIdx] +
					" where suggest_text_1=?";
			Cursor cursor = db.rawQuery(strSql, new String[]{strName});

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Reads the calorie column by name; 0 is returned when no row matches or any error
				// occurs.
				cal = cursor.getInt(
						cursor.getColumnIndex(
								"\u80fd\u91cf(\u5361)"));
			} else {
				cal = 0;
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return cal;
		} catch (Throwable e) {
			return 0;
		}
	}
}
