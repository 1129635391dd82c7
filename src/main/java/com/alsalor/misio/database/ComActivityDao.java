/*
 * Stores activity records in the "comactivities" table of the shared DatabaseHelper database,
 * converting rows through ComActivityColumns. open() must be called first to set db. saveAll
 * replaces the table's contents, and queryByType returns only records of one type whose expiry is
 * still in the future.
 */
package com.alsalor.misio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.v2.NV2ComActivities;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ComActivityDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;
	
	public ComActivityDao(final Context context) {
		this.context = context;
	}
	
	public ComActivityDao open() {
		dbHelper = DatabaseHelper.getInstance();
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		if (dbHelper != null) dbHelper.close();
	}
	
	public void saveAll(List<NV2ComActivities> activities) {
        // clearAll runs inside the transaction. If the inserts then fail and roll back, the
        // previous rows are restored.
        try {
            db.beginTransaction();
            clearAll();
            for (NV2ComActivities activity : activities) {
                // insertOrThrow throws on a rejected row, so one bad record skips
                // setTransactionSuccessful. The catch only prints the trace, so callers get no
                // failure signal.
                db.insertOrThrow("comactivities", null, ComActivityColumns.toValues(activity));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
		}
	}
	
	public boolean clearAll() {
		return db.delete("comactivities", null, null) > 0;
	}

    public List<NV2ComActivities> queryByType(String type) {
        List<NV2ComActivities> activities = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = MessageFormat.format("{0} = ? AND {1} > ?", ComActivityColumns.TYPE_COLUMN, ComActivityColumns.EXPIRED_AT_COLUMN);
            // Expiry is compared with the current Unix time in whole seconds, e.g. 5,999 ms gives
            // 5. Rows come sorted by ascending ACTIVITY_EXPIRED_AT, soonest to expire first.
            cursor = db.query("comactivities", ComActivityColumns.COLUMNS, selection, new String[]{type, "" + (int) (System.currentTimeMillis() / 1000)}, null, null, ComActivityColumns.EXPIRED_AT_COLUMN, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NV2ComActivities activity = ComActivityColumns.fromCursor(cursor);
                    activities.add(activity);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // If reading fails midway, the rows already collected are still returned, and the
            // cursor is closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activities;
    }
}
