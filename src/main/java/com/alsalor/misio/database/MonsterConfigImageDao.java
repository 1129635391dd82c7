/*
 * Caches monster image records in the monsterconfigimage table, each holding a name, a numeric id,
 * an image URL and image data stored as a string. open binds the shared writable database and must
 * come before any other call. replaceAll swaps the whole table inside one transaction, while
 * update and the finders match rows by name, or by name and id together. Rows come back through
 * fromCursor, which reads columns by position.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import java.util.ArrayList;
import java.util.List;

public class MonsterConfigImageDao {
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    public MonsterConfigImageDao() {
    }

    public MonsterConfigImageDao(Context context) {
    }

    @NonNull
    private String getLanguageKey() {
        return AccountStore.getUid() + ":" + App.islanguage();
    }


    public MonsterConfigImageDao open() {
        dbHelper = DatabaseHelper.getInstance();
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Does nothing if open was never called; otherwise it closes the helper taken in open.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insert(MonsterConfigImageModel model) {
        ContentValues values = new ContentValues();
        values.put("MONSTER_NAME", model.monster_name);
        values.put("MONSTER_ID", model.monster_id);
        values.put("MONSTER_IMAGE_URL", model.monster_img_url);
        values.put("MONSTER_IMAGE_BYTE", model.monster_img_byte);
        return db.insert("monsterconfigimage", null, values);
    }

    /**
     * The delete and all inserts share one transaction. An exception before
     * setTransactionSuccessful makes endTransaction roll everything back and keep the old rows. An
     * insert that fails by returning -1 does not throw, so that one row is simply missing.
     */
    public MonsterConfigImageDao replaceAll(List<MonsterConfigImageModel> models) {
        try {
            db.beginTransaction();
            deleteAll();
            for (MonsterConfigImageModel model : models) {
                insert(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return this;
    }

    /**
     * Matches on name and id together, and returns true only when at least one row changed.
     */
    public boolean update(MonsterConfigImageModel model) {
        ContentValues values = new ContentValues();
        Log.i("ContentValues", model.toString());
        values.put("MONSTER_NAME", model.monster_name);
        values.put("MONSTER_ID", model.monster_id);
        values.put("MONSTER_IMAGE_URL", model.monster_img_url);
        values.put("MONSTER_IMAGE_BYTE", model.monster_img_byte);
        String where = "MONSTER_NAME=? and MONSTER_ID=?";
        String[] whereArgs = new String[]{String.valueOf(model.monster_name), String.valueOf(model.monster_id)};

        return db.update("monsterconfigimage", values, where, whereArgs) > 0;
    }

    /**
     * A null selection deletes every row; the result is true only if some row existed.
     */
    public boolean deleteAll() {
        return db.delete("monsterconfigimage", null, null) > 0;
    }


    /**
     * Returns every row with exactly this name, in no set order, or an empty list.
     */
    public List<MonsterConfigImageModel> findByName(String name) {

        List<MonsterConfigImageModel> models = new ArrayList<>();
        String where = "MONSTER_NAME=?";
        Cursor cursor = db.query("monsterconfigimage",
                MonsterConfigImageTable.COLUMNS,
                where,
                new String[]{String.valueOf(name)},
                null,
                null,
                null);

        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                MonsterConfigImageModel model = fromCursor(cursor);
                models.add(model);
            }
        }
        cursor.close();
        return models;
    }

    // 通过名字和id来查找
    public MonsterConfigImageModel findByNameAndId(String name, int id) {
        MonsterConfigImageModel model = null;
        String where = "MONSTER_NAME=?"
                + " and "
                + "MONSTER_ID=?";
        Cursor cursor = db.query("monsterconfigimage",
                MonsterConfigImageTable.COLUMNS,
                where,
                new String[]{String.valueOf(name), String.valueOf(id)},
                null,
                null,
                null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = fromCursor(cursor);
        }
        cursor.close();
        return model;
    }

    /**
     * Positions 0 to 3 follow the projection MonsterConfigImageTable.COLUMNS that both finders
     * pass, so that array must keep the order name, id, URL, image data.
     */
    private MonsterConfigImageModel fromCursor(Cursor cursor) {

        MonsterConfigImageModel model = new MonsterConfigImageModel();
        //根据所建表的索引来写
        String monster_name = cursor.getString(0);
        int monster_id = cursor.getInt(1);
        String monster_img_url = cursor.getString(2);
        String monster_img_byte = cursor.getString(3);

        model.monster_name = monster_name;
        model.monster_id = monster_id;
        model.monster_img_url = monster_img_url;
        model.monster_img_byte = monster_img_byte;

        return model;
    }

}
