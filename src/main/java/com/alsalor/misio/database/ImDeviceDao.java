/*
 * Stores earpiece and microphone settings per pair of user ids in the "imdevice" table, with rows
 * picked by IM_DEVICE_MUSERID and IM_DEVICE_HUSERID together. open() must run first to set db.
 * Conversion in both directions goes through ImDeviceColumns.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.im.model.ImDeviceModel;

public class ImDeviceDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;

	public ImDeviceDao(final Context context) {
		this.context = context;
	}

	public ImDeviceDao open() {
		dbHelper = DatabaseHelper.getInstance();
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (dbHelper != null)
			dbHelper.close();
	}

    public long insertDevice(ImDeviceModel model) {
        ContentValues values = ImDeviceColumns.toValues(model);
        // replace runs as INSERT OR REPLACE: a row that breaks a uniqueness constraint is deleted
        // before the new one is inserted. Returns the row id, or -1 on failure.
        return db.replace("imdevice", null, values);
    }

	public boolean updateDevice(ImDeviceModel model) {
        ContentValues values = ImDeviceColumns.toValues(model);
		// Matches on both user ids and rewrites all four columns. Returns true when at least one
		// row changed.
		String where = ImDeviceColumns.MUSERID_COLUMN + "='" + model.mUserId
                + "' and " + ImDeviceColumns.HUSERID_COLUMN + "='" + model.hUserId +"'";
		return db.update("imdevice", values, where, null) > 0;
	}

	public boolean delete(ImDeviceModel model) {
		String where = ImDeviceColumns.MUSERID_COLUMN + "='" + model.mUserId
                + "' and " + ImDeviceColumns.HUSERID_COLUMN + "='" + model.hUserId +"'";
		return db.delete("imdevice", where, null) > 0;
	}

	public ImDeviceModel getByUserIds(int muid, int huid) {
		ImDeviceModel model = null;
		// Returns null when no row has both ids. With several matching rows, the first from the
		// cursor is returned.
		String where = ImDeviceColumns.MUSERID_COLUMN + "='" + muid
                + "' and " + ImDeviceColumns.HUSERID_COLUMN + "='" + huid +"'";
		Cursor cursor = db.query("imdevice", ImDeviceColumns.COLUMNS,
				where, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			model = cursorToDevice(cursor);
		}
		cursor.close();
		return model;
	}
	
	//清除play表中所有数据
	public boolean clearPlays() {
		// Empties the play table and returns true when any row was removed.
		return db.delete("play", null, null) > 0;
	}

    private ImDeviceModel cursorToDevice(Cursor cursor) {
        ImDeviceModel model = new ImDeviceModel();
        // All four columns are read as ints by their ImDeviceColumns positions.
        int earpiece = cursor.getInt(ImDeviceColumns.EARPIECE_INDEX);
        int mic = cursor.getInt(ImDeviceColumns.MIC_INDEX);
        int muid = cursor.getInt(ImDeviceColumns.MUSERID_INDEX);
        int huid = cursor.getInt(ImDeviceColumns.HUSERID_INDEX);
        model.earpiece = earpiece;
        model.mic = mic;
        model.mUserId = muid;
        model.hUserId = huid;
        return model;
    }

}
