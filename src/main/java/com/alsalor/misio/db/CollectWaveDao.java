package com.alsalor.misio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.database.SeftWaveTable;

/**
 * Collect state of waves kept in the "seftWave" table, where type 2 rows are the collected
 * waves. open() must be called first, since every other method uses database.
 */
public class CollectWaveDao {
    /**
     * SEFTWAVE_TYPE of the collected-waves list.
     */
    public static final int TYPE_COLLECTED = 2;

    private final Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public CollectWaveDao(Context context) {
        this.context = context;
    }

    public CollectWaveDao open() {
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Marks every stored row of the wave as collected or not by the viewer.
     */
    public boolean setCollected(int waveId, boolean collected) {
        ContentValues values = new ContentValues();
        values.put(SeftWaveTable.COLUMN_IS_VIEWER_COLLECT, collected ? 1 : 0);
        return database.update("seftWave", values, SeftWaveTable.COLUMN_ID + "=?",
                new String[]{String.valueOf(waveId)}) > 0;
    }

    /**
     * Removes the wave from the collected list.
     */
    public boolean delete(String waveId) {
        return database.delete("seftWave", SeftWaveTable.COLUMN_ID + "=? and " + SeftWaveTable.COLUMN_TYPE + "=?",
                new String[]{waveId, String.valueOf(TYPE_COLLECTED)}) > 0;
    }
}
