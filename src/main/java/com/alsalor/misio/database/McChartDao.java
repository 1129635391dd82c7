/*
 * Reads and writes rows of the msgcentralchart table through the shared writable database bound in
 * open, which must run before any other method because each one uses the db field. Lookups filter
 * by a list of MC_TYPE values and by the current user's MC_MU_IDENTIFY, and return rows newest
 * first by MC_CREATE_AT. The count and record updates pick one key column from the model, in the
 * order uid, service type, id, and change every row that holds that key. Query failures are caught
 * and printed, giving null, an empty list or zero.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.McChartItemModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class McChartDao {


    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    public McChartDao(Context context) {

    }

    /**
     * Takes the shared helper from DatabaseHelper.getInstance, not from the constructor's context,
     * and returns this so calls can be chained, as in new McChartDao(ctx).open().findFirst(...).
     */
    public McChartDao open() {
        dbHelper = DatabaseHelper.getInstance();
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {

    }


    public McChartItemModel findFirst(int count, int... types) {

        // containRead false becomes the bound value 0 for MC_COUNT > ?, so only rows with a
        // positive count qualify; count is passed on as the value matched against MC_VIEW_INDEX.
        return findFirstByTypes(count, false, types);
    }

    /**
     * 查找指定视图索引下，type类型的（支持多个类型）最近的一条消息
     */
    public McChartItemModel findFirstByTypes(int unReadcount, boolean containRead, int... types) {
        StringBuffer sb = new StringBuffer();
        Cursor cursor = null;
        McChartItemModel item = null;
        // A null or empty types array would give an empty IN list, so the method returns null
        // before it touches the database.
        if ( types == null || types.length == 0 ) {
            return item;
        }
        // Builds the IN list straight from the ints: types 2 and 5 give "(2,5)", since each number
        // is followed by a comma and the last comma is removed before the closing parenthesis.
        // Only ints go into the SQL text; the other values are bound as arguments.
        sb.append("(");
        for ( int type : types ) {
            sb.append(type);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        try {
            // With types 2 and 5 the selection reads MC_TYPE IN (2,5) AND MC_VIEW_INDEX = ? AND
            // MC_MU_IDENTIFY = ? AND MC_COUNT > ?. containRead true binds -1, which also lets rows
            // with count 0 through. Sorting by MC_CREATE_AT DESC puts the newest row first.
            cursor = db.query("msgcentralchart", McChartItemColumns.ALL_COLUMNS,
                    MessageFormat.format("{0} IN {1} AND {2} = ? AND {3} = ? AND {4} > ?",
                            "MC_TYPE",
                            sb.toString(),
                            "MC_VIEW_INDEX",
                            "MC_MU_IDENTIFY",
                            "MC_COUNT"),
                    new String[]{String.valueOf(unReadcount), McChartItemModel.getUidIdentify(), String.valueOf(containRead ? -1 : 0)},
                    null, null, "MC_CREATE_AT DESC");
            // Only the first row is read, and older matches are ignored.
            if ( cursor.getCount() > 0 && cursor.moveToFirst() ) {
                item = McChartItemColumns.fromCursor(cursor);
            }
        } catch (Exception e) {
            // A failed query is only printed, so the caller gets null just as when nothing
            // matches.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Returns every row of the given types for the current MC_MU_IDENTIFY, newest first. A null or
     * empty types array returns an empty list, and an error in the middle of reading returns the
     * rows collected up to that point.
     */
    public List<McChartItemModel> findAllByTypes(int flag, int mc_view_index, int... types) {
        List<McChartItemModel> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        Cursor cursor = null;
        if ( types == null || types.length == 0 ) {
            return list;
        }
        sb.append("(");
        for ( int type : types ) {
            sb.append(type);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        try {
            cursor = db.query("msgcentralchart", McChartItemColumns.ALL_COLUMNS,
                    MessageFormat.format("{0} IN {1} AND {2} = ?",
                            "MC_TYPE",
                            sb.toString(),
                            "MC_MU_IDENTIFY"),
                    new String[]{McChartItemModel.getUidIdentify()},
                    null,
                    null,
                    "MC_CREATE_AT DESC"
            );
            if ( cursor.getCount() > 0 ) {
                for ( cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext() ) {
                    McChartItemModel item = McChartItemColumns.fromCursor(cursor);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Removes rows whose MC_ID equals id and returns how many were removed. Unlike the queries, it
     * applies no MC_MU_IDENTIFY filter.
     */
    public long deleteById(int id) {
        return db.delete(
                "msgcentralchart",
                MessageFormat.format("{0} = ?", "MC_ID"),
                new String[]{ id + "" }
        );
    }


    /**
     * Removes every row for this MC_UID, whatever its type or user identify.
     */
    public long deleteByUid(int uid) {
        return db.delete(
                "msgcentralchart",
                MessageFormat.format("{0} = ?", "MC_UID"),
                new String[]{ uid + "" }
        );
    }

    /**
     * Removes every row of this MC_TYPE for all users.
     */
    public long deleteByType(int type) {
        return db.delete(
                "msgcentralchart",
                MessageFormat.format("{0} = ?", "MC_TYPE"),
                new String[]{ type + "" }
        );
    }

    /**
     * Only MC_COUNT is written. The key column is chosen in order: a positive uid matches MC_UID,
     * otherwise a TYPE_MC_SERVICE type matches MC_TYPE, otherwise a non-negative id matches MC_ID,
     * and with none of these the method returns 0 without writing. For example, uid 0, type
     * TYPE_MC_SERVICE and id 7 update every service-type row, not only row 7.
     */
    public long updateCount(McChartItemModel item) {
        ContentValues cv = new ContentValues();
        cv.put("MC_COUNT", item.count);
        String column = null;
        String value = null;
        if ( item.uid > 0 ) {
            column = "MC_UID";
            value = item.uid + "";
        } else if ( item.type == McChartItemModel.TYPE_MC_SERVICE ) {
            column = "MC_TYPE";
            value = item.type + "";
        } else if ( item.id >= 0 ) {
            column = "MC_ID";
            value = item.id + "";
        } else {
            return 0;
        }
        return db.update(
                "msgcentralchart",
                cv,
                MessageFormat.format("{0} = ?", column),
                new String[]{ value }
        );
    }

    /**
     * Uses the same key choice as updateCount and also sets MC_VIEW_INDEX on the matched rows. It
     * returns the number of rows changed, or 0 when no key applies.
     */
    public long updateCountAndViewIndex(McChartItemModel item, int mc_view_index) {
        ContentValues cv = new ContentValues();
        cv.put("MC_COUNT", item.count);
        cv.put("MC_VIEW_INDEX", mc_view_index);
        String column = null;
        String value = null;
        if ( item.uid > 0 ) {
            column = "MC_UID";
            value = item.uid + "";
        } else if ( item.type == McChartItemModel.TYPE_MC_SERVICE ) {
            column = "MC_TYPE";
            value = item.type + "";
        } else if ( item.id >= 0 ) {
            column = "MC_ID";
            value = item.id + "";
        } else {
            return 0;
        }
        return db.update(
                "msgcentralchart",
                cv,
                MessageFormat.format("{0} = ?", column),
                new String[]{ value }
        );
    }

    /**
     * Sets MC_VIEW_INDEX to mc_view_index on the rows that match the three conditions, scoped to
     * the current MC_MU_IDENTIFY. The bound values follow the order of the placeholders.
     */
    public long updateViewIndex(int type, int mc_view_index) {
        ContentValues cv = new ContentValues();
        cv.put("MC_VIEW_INDEX", mc_view_index);
        return db.update(
                "msgcentralchart",
                cv,
                MessageFormat.format("{0} = ? AND {1} = ? AND {2} = ?",
                        "MC_TYPE",
                        "MC_VIEW_INDEX",
                        "MC_MU_IDENTIFY"
                ),
                new String[]{"1", type + "", McChartItemModel.getUidIdentify()}
        );
    }

    /**
     * Builds the SQL in two steps: MessageFormat puts the column and table names into {0} to {4},
     * then the ? placeholders are bound in order to view index, type and identify. For example,
     * view index 1 and type 3 give the sum of MC_COUNT over this user's rows with MC_VIEW_INDEX 1
     * and MC_TYPE 3.
     */
    public long sumCount(int type, int mc_view_index) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ")
                .append("SUM({0})")
                .append(" FROM ")
                .append("{1}")
                .append(" WHERE ")
                .append("{2} = ? AND {3} = ? AND {4} = ?");
        long count = 0;


        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    MessageFormat.format(sb.toString(),
                            "MC_COUNT",
                            "msgcentralchart",
                            "MC_VIEW_INDEX",
                            "MC_TYPE",
                            "MC_MU_IDENTIFY"
                    ),
                    new String[]{mc_view_index + "", type + "", McChartItemModel.getUidIdentify()});
            // An aggregate with no GROUP BY always yields one row, so the first row is read
            // directly. Any exception leaves count at 0.
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Uses REPLACE, so a row that clashes on a unique or primary key is deleted and written again.
     * It returns the new row id, or -1 on failure.
     */
    public long save(McChartItemModel item) {
        return db.replace("msgcentralchart",
                null,
                McChartItemColumns.toContentValues(item)
        );
    }


    /**
     * Writes the caller's values to rows that match both uid and type.
     */
    public long updateByUidAndType(ContentValues contentValues, int uid, int type) {
        return db.update(
                "msgcentralchart",
                contentValues,
                MessageFormat.format("{0} = ? AND {1} = ?", "MC_UID", "MC_TYPE"),
                new String[]{uid + "", type + ""}
        );
    }

    /**
     * Writes every column from the model to the rows found by the same key choice as updateCount,
     * and returns 0 when no key applies.
     */
    public long updateRecord(McChartItemModel item) {
        String column = null;
        String value = null;

        if ( item.uid > 0 ) {
            column = "MC_UID";
            value = item.uid + "";
        } else if ( item.type == McChartItemModel.TYPE_MC_SERVICE ) {
            column = "MC_TYPE";
            value = item.type + "";
        } else if ( item.id >= 0 ) {
            column = "MC_ID";
            value = item.id + "";
        } else {
            return 0;
        }
        return db.update(
                "msgcentralchart",
                McChartItemColumns.toContentValues(item),
                MessageFormat.format("{0} = ?", column),
                new String[]{ value }
        );

    }

}
