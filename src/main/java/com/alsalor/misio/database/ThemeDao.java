/*
 * Caches a list of theme descriptions in the SQLite table appthemes, one row per theme type, each
 * tagged with a key built from the account uid and the app language. open() must run first to set
 * the database handle. Insert, update, delete, load and clear all write or filter on that key, so
 * each account and language keeps its own set. saveAll swaps the whole set in one transaction, and
 * readTheme maps cursor columns back to NV2ThemeInfo by position.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.v2.NV2ThemeInfo;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.AccountStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ThemeDao {
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    public ThemeDao open() {
        helper = DatabaseHelper.getInstance();
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Has the same uid-colon-language form as the key in ActiveDao, and is computed on each call,
     * so switching account or language changes which rows are seen.
     */
    private String cacheKey() {
        return AccountStore.getUid() + ":" + App.islanguage();
    }

    /**
     * Skips a null theme silently; otherwise inserts one row under the current cache key without
     * checking for an existing row of the same type.
     */
    public void insertTheme(NV2ThemeInfo theme) {
        if (theme != null) {
            ContentValues value = new ContentValues();
            value.put("APPTHEME_TYPE", theme.getTheme());
            value.put("APPTHEME_IDENTIFY", cacheKey());
            value.put("APPTHEME_URL", theme.getTheme_url());
            value.put("APPTHEME_NAME", theme.getTheme_name());
            value.put("APPTHEME_INFO", theme.getText());
            value.put("APPTHEME_START_TIME", theme.getStart_time());
            value.put("APPTHEME_END_TIME", theme.getEnd_time());
            database.insert("appthemes", null, value);
        }
    }

    /**
     * The row is matched by theme type and the current cache key, so rows of other users or
     * languages are left alone.
     */
    public void updateTheme(NV2ThemeInfo theme) {
        if (theme != null) {
            ContentValues value = new ContentValues();
            value.put("APPTHEME_TYPE", theme.getTheme());
            value.put("APPTHEME_IDENTIFY", cacheKey());
            value.put("APPTHEME_URL", theme.getTheme_url());
            value.put("APPTHEME_NAME", theme.getTheme_name());
            value.put("APPTHEME_INFO", theme.getText());
            value.put("APPTHEME_START_TIME", theme.getStart_time());
            value.put("APPTHEME_END_TIME", theme.getEnd_time());
            database.update("appthemes", value, MessageFormat.format("{0} = ? AND {1} = ?", "APPTHEME_TYPE", "APPTHEME_IDENTIFY"),
                    new String[]{theme.getTheme(), cacheKey()});
        }
    }

    /**
     * The id argument is compared with the theme type column, not with a numeric row id.
     */
    public boolean delete(String id) {
        String where = MessageFormat.format("{0} = ? AND {1} = ?",
                "APPTHEME_TYPE",
                "APPTHEME_IDENTIFY"
        );
        int row = database.delete("appthemes", where, new String[]{id, cacheKey()});
        return row > 0;
    }

    /**
     * Returns every theme of the current cache key, or an empty list; the finally block closes the
     * cursor even when the query or a read throws.
     */
    public List<NV2ThemeInfo> loadAll() {
        List<NV2ThemeInfo> themeinfolist = new ArrayList<>();
        Cursor c = null;
        try {
            String where = MessageFormat.format("{0} = ? ",
                    "APPTHEME_IDENTIFY"
            );
            c = database.query("appthemes",
                    ThemeColumns.ALL_COLUMNS, where,
                    new String[]{cacheKey()}, /*selectionArgs*/
                    null, /*groupBy*/
                    null, /*having*/
                    null  /*orderBy*/
            );
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    themeinfolist.add(readTheme(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return themeinfolist;
    }

    /**
     * Clears this key's themes and inserts the new list in one transaction. Exceptions are caught
     * and printed, so the caller gets this back either way. On failure the transaction is not
     * marked successful, and endTransaction rolls it back, keeping the old rows.
     */
    public ThemeDao saveAll(List<NV2ThemeInfo> themeinfolist) {
        try {
            database.beginTransaction();
            clearAll();
            for (NV2ThemeInfo item : themeinfolist) {
                insertTheme(item);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return this;
    }

    public boolean clearAll() {
        String where = MessageFormat.format("{0} = ? ",
                "APPTHEME_IDENTIFY"
        );
        int row = database.delete("appthemes", where, new String[]{cacheKey()});
        return row > 0;
    }

    /**
     * Reads by column position, so these indices must match ThemeColumns.ALL_COLUMNS. Start and
     * end times are stored as text and parsed with ParseUtils.parseInt. If a step throws, the
     * fields set so far are kept and the rest stay unset.
     */
    private NV2ThemeInfo readTheme(Cursor c) {
        NV2ThemeInfo theme = new NV2ThemeInfo();
        try {
            theme.setTheme(c.getString(2));
            theme.setTheme_name(c.getString(4));
            theme.setTheme_url(c.getString(3));
            theme.setText(c.getString(5));
            theme.setStart_time(ParseUtils.parseInt(c.getString(6)));
            theme.setEnd_time(ParseUtils.parseInt(c.getString(7)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return theme;
    }
}
