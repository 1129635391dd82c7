/*
 * Checks two database rules on throwaway or app databases. dropTables is run on an in-memory
 * database holding the username and topic tables, and a query on sqlite_master counts how many
 * survive each version step. The theme test puts a row for another identity into appthemes, then
 * inserts and updates a theme of the same type through ThemeDao and checks that row is untouched.
 */
package com.alsalor.misio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.model.v2.NV2ThemeInfo;

@RunWith(AppTestRunner.class)
public class DbUpgraderTest {

    private static int tables(SQLiteDatabase db) {
        // Counts only these two tables, so the result is 0, 1 or 2.
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN ('username','topic')", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void upgradeFromBefore101DropsTheCachesAndLaterUpgradesKeepThem() {
        // A null path gives an in-memory database, so nothing is left behind between runs.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE username (USERNAME_UID INTEGER)");
        db.execSQL("CREATE TABLE topic (TOPIC_ID INTEGER)");
        // Going from 101 to 102 keeps both tables, while from 100 to 101 drops both, giving counts
        // of 2 and then 0.
        DbUpgrader.dropTables(db, 101, 102);
        assertEquals(2, tables(db));
        DbUpgrader.dropTables(db, 100, 101);
        assertEquals(0, tables(db));
    }

    @Test
    public void updatingAThemeLeavesAnotherUsersCachedThemeOfThatType() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        ContentValues other = new ContentValues();
        // This row shares type 7 with the theme saved below but has a different identity.
        other.put("APPTHEME_IDENTIFY", "42601:true");
        other.put("APPTHEME_TYPE", "7");
        other.put("APPTHEME_NAME", "Autumn");
        db.insert("appthemes", null, other);
        NV2ThemeInfo theme = new NV2ThemeInfo();
        theme.setTheme("7");
        theme.setTheme_name("Winter");
        ThemeDao dao = new ThemeDao().open();
        dao.insertTheme(theme);
        // The update after the insert must touch only the saved theme's own row, so the other row
        // still reads Autumn.
        dao.updateTheme(theme);
        try (Cursor c = db.query("appthemes", new String[]{"APPTHEME_NAME"}, "APPTHEME_IDENTIFY = ?",
                new String[]{"42601:true"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Autumn", c.getString(0));
        }
    }
}
