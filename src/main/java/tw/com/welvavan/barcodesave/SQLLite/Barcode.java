/*
 * Keeps barcode records in one SQLite table with an autoincrement id, a creation datetime and
 * case-insensitive description and content columns. Upgrading a database older than version 4
 * rebuilds that table and keeps only description and content.
 */
package tw.com.welvavan.barcodesave.SQLLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Barcode extends SQLiteOpenHelper {
	private static final String DB_FILE = "barcodesave.db";
	/**
	 * Opening a database stored under a lower version runs onUpgrade.
	 */
	private static final int DB_VERSION = 4;
	public static final String TABLE_NAME = "barcode";

	private SQLiteDatabase db;
	
	public Barcode(Context context) {
		super(context, DB_FILE, null, DB_VERSION);
	}
	
	@Override
	/**
	 ********************************************************************************
	 * Create Database.
	 *******************************************************************************/
	public void onCreate(SQLiteDatabase db) {
		// NOCASE makes comparisons and sorting on description and content ignore letter case.
		String DATABASE_CREATE_TABLE =
			"create table " + TABLE_NAME + "(" +
				"id integer primary key autoincrement," +
				"date_created datetime," +
				"description TEXT COLLATE NOCASE," +
				"content TEXT COLLATE NOCASE" +
				");";
		
		db.execSQL(DATABASE_CREATE_TABLE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 4) {
			// The rename below fails if barcode_bak already exists, so any earlier backup is
			// dropped first.
			String DROP_AUDIO_TABLE = "DROP TABLE IF EXISTS barcode_bak";
			db.execSQL(DROP_AUDIO_TABLE);

			// RENAME the old table and put into backup
			String SQL_TMP = "ALTER TABLE " + TABLE_NAME + " RENAME TO barcode_bak";
			db.execSQL(SQL_TMP);

			// add the new table
			onCreate(db);

			// copy the old rows into the new table
			SQL_TMP = "INSERT INTO " + TABLE_NAME + "(description, content) " +
				"SELECT description, content " +
				"FROM barcode_bak";
			// Copied rows get fresh ids and a null date_created, since only two columns are
			// carried over.
			db.execSQL(SQL_TMP);
		}
	}
}
