package com.alsalor.misio.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.alsalor.misio.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DbUpgraderTest {

    private static int tables(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN ('username','topic')", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void upgradeFromBefore101DropsTheCachesAndLaterUpgradesKeepThem() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE username (USERNAME_UID INTEGER)");
        db.execSQL("CREATE TABLE topic (TOPIC_ID INTEGER)");
        DbUpgrader.dropTables(db, 101, 102);
        assertEquals(2, tables(db));
        DbUpgrader.dropTables(db, 100, 101);
        assertEquals(0, tables(db));
    }
}
