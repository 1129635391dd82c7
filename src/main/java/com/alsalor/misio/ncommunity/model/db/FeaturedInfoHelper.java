/*
 * Reads and writes FeaturedTopicModel rows in the featuredtopic table, using FeaturedColumn for
 * both directions of the conversion. open() must run first, because it sets the database handle
 * that every other method uses. close() releases it through the database helper. The main writer,
 * saveAllMessageModel, replaces the whole table inside one transaction.
 */
package com.alsalor.misio.ncommunity.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 消息内容操作类
 */

public class FeaturedInfoHelper
{
    private SQLiteDatabase sqlDB;
    private DatabaseHelper dbHelper;

    private final Context context;

    public FeaturedInfoHelper(Context context) {
        this.context = context;
    }
    /**
     * Returns this so that open() can be chained onto the constructor.
     */
    public FeaturedInfoHelper open() {

        dbHelper = DatabaseHelper.getInstance();
        sqlDB = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public List<FeaturedTopicModel> getAllModel() {

        List<FeaturedTopicModel> list = new ArrayList<>();
        // No selection and no ordering are given, so every row is returned in whatever order the
        // database yields. An empty table gives an empty list.
        Cursor c = sqlDB.query("featuredtopic", FeaturedColumn.PROJECTION, null, null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                FeaturedTopicModel model = cursor2Model(c);
                list.add(model);
                c.moveToNext();
            }
        }
        c.close();

        return list;

    }

    /**
     * The delete and all the inserts share one transaction. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back every change and the exception leaves
     * the method. A failed insert returns -1 without throwing, so it does not stop the loop.
     */
    public boolean saveAllMessageModel(List<FeaturedTopicModel> models) {
        boolean returnBoolean = false;
        try {
            sqlDB.beginTransaction();
            truncate();
            for (FeaturedTopicModel model : models) {
                insert(model);
            }
            sqlDB.setTransactionSuccessful();
            returnBoolean = true;
        } finally {
            sqlDB.endTransaction();
        }
        return returnBoolean;
    }

    /**
     * Deletes every row and reports true only when at least one row existed, so an empty table
     * gives false.
     */
    public boolean truncate() {
        int result = sqlDB.delete("featuredtopic", null, null);
        return result > 0;
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insert(FeaturedTopicModel model) {
        ContentValues values = FeaturedColumn.values(model);
        return sqlDB.insert("featuredtopic", null, values);
    }


    public boolean update(FeaturedTopicModel model) {
        ContentValues values = FeaturedColumn.values(model);
        // The row to change is found by the FEATURED_ID value taken from the same ContentValues,
        // passed as a string argument.
        int result = sqlDB.update("featuredtopic", values, FeaturedColumn.FEATURED_ID + "=?",
                new String[]{values.getAsString(FeaturedColumn.FEATURED_ID)});
        return (result > 0);
    }

    public FeaturedTopicModel getModel(int id) {
        FeaturedTopicModel app = null;
        // For id 7, the selection becomes FEATURED_ID='7'. When no row matches, null is returned.
        // When several rows match, only the first is converted.
        String selection = FeaturedColumn.FEATURED_ID + "=" + "'" + id + "'";
        Cursor c = sqlDB.query("featuredtopic", FeaturedColumn.PROJECTION, selection, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            app = cursor2Model(c);
        }

        c.close();
        return app;
    }

    private FeaturedTopicModel cursor2Model(Cursor c) {

        return FeaturedColumn.cursor2Model(c);

    }

}
