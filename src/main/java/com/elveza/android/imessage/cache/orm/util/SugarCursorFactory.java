/*
 * Supplies the cursor for every SQLite query: it returns a plain SQLiteCursor each time. When
 * built with debugging on, it first logs the query text at debug level under the tag SQL Log.
 */
package com.elveza.android.imessage.cache.orm.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class SugarCursorFactory implements SQLiteDatabase.CursorFactory {
	private boolean debugEnabled = false;

	public SugarCursorFactory() {
	}

	public SugarCursorFactory(boolean isDebugEnabled) {
		debugEnabled = isDebugEnabled;
	}

	public Cursor newCursor(SQLiteDatabase database,
			SQLiteCursorDriver cursorDriver, String editTable,
			SQLiteQuery query) {
		if (debugEnabled) {
			Log.d("SQL Log", query.toString());
		}
		return new SQLiteCursor(database, cursorDriver, editTable, query);
	}
}
