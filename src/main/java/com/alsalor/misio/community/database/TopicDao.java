/*
 * Stores and reads topic list models in the "topic" table, tagging each row with a save identify
 * and an order index. Rows written by insert get DEFAULT_IDENTIFY and index 0, while insertSaved
 * lets callers keep separate saved lists that queryMapBySaveIdentify and deleteBySaveIdentify work
 * on. open() must run before any other method, because it sets the database that every query,
 * insert and delete uses. Each replace method deletes one group of rows and inserts the new ones
 * inside one transaction. readModel builds every returned model and attaches its play record
 * through SeftWaveDao.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.util.App;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicDao {
    private final Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    // 保存帖子时默认TYPE的IDENTIFY
    public static final String DEFAULT_IDENTIFY = "DEFAULT";
    // int 的最大值减一
    public static final int MAX_ID = Integer.MAX_VALUE - 1;

    public TopicDao(Context context) {
        this.context = context;
    }

    /**
     * Returns this so construction and opening can be chained.
     */
    public TopicDao open() {
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }


    /**
     * Closes the helper but keeps the database reference, so open() has to be called again before
     * further use.
     */
    public void close() {
        if (dbHelper != null) dbHelper.close();
    }

    public long insert(TopicListModel model) {
        return insertSaved(model, DEFAULT_IDENTIFY, 0);
    }

    /**
     * Returns the new row ID from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insertSaved(TopicListModel model, String topicTypeIdentify, int orderIndex) {

        ContentValues values = TopicColumns.toContentValues(model);
        values.put("TOPIC_TYPE_IDENTIFY_SAVE", topicTypeIdentify);
        values.put("TOPIC_TYPE_IDENTIFY_SAVE_ORDER_INDEX", orderIndex);
        return database.insert("topic", null, values);

    }

    /**
     * A row is updated only when both its save identify and its topic ID match. The ID is bound as
     * text, so 42 is passed as "42". Returns the number of rows changed.
     */
    public long updateTopic(ContentValues values, String topicIdentify, int topicId) {
        return database.update("topic",
                values,
                MessageFormat.format("{0} = ? AND {1} = ?", "TOPIC_TYPE_IDENTIFY_SAVE", "TOPIC_ID"),
                new String[]{topicIdentify, topicId + ""});
    }

    /**
     * 获得保存的标识有多少对应的个数
     *
     * @param topicTypeIdentify 保存帖子的标识
     * @return 该条件下的总个数
     */
    public long countSaved(String topicTypeIdentify) {
        Cursor cursor = database.rawQuery(MessageFormat.format("SELECT COUNT(*) FROM {0} WHERE {1} = ?"
                , "topic", "TOPIC_TYPE_IDENTIFY_SAVE"), new String[]{topicTypeIdentify});
        int count = 0;
        // With no result row the count stays 0.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }


    public boolean replaceAll(ArrayList<TopicListModel> topicModels) {
        try {
            // If an insert throws, endTransaction runs without setTransactionSuccessful, so the
            // delete is rolled back too.
            database.beginTransaction();
            // Removes every TOPIC_TYPE 1 row whatever its save identify. The new rows are then
            // stored under DEFAULT_IDENTIFY.
            deleteDefaultType();
            for (TopicListModel model : topicModels) {
                this.insert(model);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The result is true whenever no exception is thrown, even if an insert returned -1.
        return true;
    }

    public boolean replaceByAuthor(ArrayList<TopicListModel> topicModels, int authorId) {
        try {
            database.beginTransaction();
            // Only type 2 rows of this author are removed, so other authors' lists stay in place.
            deleteByAuthor(authorId);
            for (TopicListModel model : topicModels) {
                this.insert(model);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    private boolean deleteByType(int topicType) {
        String where = "TOPIC_TYPE='" + topicType + "'";
        return database.delete("topic", where, null) > 0;
    }

    public boolean replaceByType(ArrayList<TopicListModel> topicModels, int topicType) {
        try {
            database.beginTransaction();
            deleteByType(topicType);
            for (TopicListModel model : topicModels) {
                this.insert(model);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    private boolean deleteByAuthor(int authorId) {
        String where = "TOPIC_TYPE='" + 2 + "' and " + "TOPIC_AUTHOR_ID" + "='" + authorId + "'";
        return database.delete("topic", where, null) > 0;
    }

    /**
     * @param topicType 帖子类型
     * @param type      类型为4时按TOPIC_MYUID过滤，类型不为1时按作者ID过滤
     * @return 帖子列表
     */
    public ArrayList<TopicListModel> queryList(int topicType, int type) {
        Cursor cursor = null;
        ArrayList<TopicListModel> list = new ArrayList<TopicListModel>();
        String where;
        String orderBy;
        // Type 1 uses only the type filter and is sorted by index. Type 4 compares TOPIC_MYUID
        // with type. Any other type compares TOPIC_AUTHOR_ID with type and lists the newest first.
        // For example, queryList(2, 15) selects TOPIC_TYPE='2' and TOPIC_AUTHOR_ID='15', sorted by
        // TOPIC_CREATED_AT DESC.
        if (topicType == 1) {
            orderBy = "TOPIC_INDEX_ID" + " ASC";
            where = "TOPIC_TYPE" + "='" + topicType + "'";
        } else if (topicType == 4) {
            orderBy = "TOPIC_INDEX_ID" + " ASC";
            where = "TOPIC_TYPE" + "='" + topicType + "' and " + "TOPIC_MYUID" + "='" + type + "'";
        } else {
            orderBy = "TOPIC_CREATED_AT" + " DESC";
            where = "TOPIC_TYPE" + "='" + topicType + "' and " + "TOPIC_AUTHOR_ID" + "='" + type + "'";
        }
        where += " AND ( " + "TOPIC_TYPE_IDENTIFY_SAVE" + " IS NULL OR " +
                "TOPIC_TYPE_IDENTIFY_SAVE" + " = '" + DEFAULT_IDENTIFY + "'" + ")";
        cursor = database.query("topic",
                TopicColumns.COLUMNS, where, null, null, null, orderBy);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(readModel(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 获得混排的内容
     *
     * @param topicTypeIdentify 存储列表类型标识
     * @return 混排
     */
    public SparseArray<TopicListModel> queryMapBySaveIdentify(String topicTypeIdentify) {
        Cursor cursor = null;
        SparseArray<TopicListModel> map = new SparseArray<TopicListModel>();
        String where = "TOPIC_TYPE_IDENTIFY_SAVE" + " = ?";
        cursor = database.query("topic",
                TopicColumns.COLUMNS, where, new String[]{topicTypeIdentify}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The key is the int in column TopicColumns.THIRTYFOURTH. Rows with the same key
                // overwrite one another, and since the query has no ORDER BY, the one returned
                // last wins. SparseArray keeps its keys sorted, so reading it by index goes in
                // ascending key order.
                map.put(cursor.getInt(TopicColumns.THIRTYFOURTH), readModel(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return map;
    }

    public List<TopicListModel> queryAll() {
        Cursor cursor = null;
        List<TopicListModel> list = new ArrayList<TopicListModel>();
        // No filter is used, so rows of every type and save identify are returned.
        cursor = database.query("topic",
                TopicColumns.COLUMNS, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(readModel(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    public boolean updateModel(TopicListModel model) {
        ContentValues values = TopicColumns.toContentValues(model);
        // All values of the model are written to every row with this ID and type, including copies
        // of the topic stored under other save identifies.
        String where = "TOPIC_ID" + "='" + model.id + "' and " + "TOPIC_TYPE" + "='" + model.type + "'";
        return database.update("topic", values, where, null) > 0;
    }

    public boolean delete(int topicId, int topicType) {
        String where = "TOPIC_ID" + "='" + topicId + "' and " + "TOPIC_TYPE" + "='" + topicType + "'";
        return database.delete("topic", where, null) > 0;
    }

    public TopicListModel queryOne(int topicId, int topicType) {
        String where = "TOPIC_TYPE" + "='" + topicType + "' and " + "TOPIC_ID" + "='" + topicId + "'";
        Cursor cursor = database.query("topic", TopicColumns.COLUMNS, where, null, null, null, null);
        TopicListModel model = null;
        // When several rows match, for example one topic saved under two identifies, only the
        // first row is returned. When none match, the result is null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = readModel(cursor);
        }
        cursor.close();
        return model;
    }

    /**
     * Type 1 is the type that replaceAll refreshes.
     */
    public boolean deleteDefaultType() {
        String where = "TOPIC_TYPE" + "='" + 1 + "'";
        return database.delete("topic", where, null) > 0;
    }

    /**
     * 根据存储类型删除
     *
     * @param topicTypeIdentify 存储类型
     * @return 是否删除了记录
     */
    public boolean deleteBySaveIdentify(String topicTypeIdentify) {
        // The identify is passed as a bound argument rather than being put into the WHERE text.
        String where = MessageFormat.format("{0} = ?", "TOPIC_TYPE_IDENTIFY_SAVE");
        return database.delete("topic", where, new String[]{topicTypeIdentify}) > 0;
    }

    private TopicListModel readModel(Cursor cursor) {
        TopicListModel model = TopicColumns.fromCursor(cursor);
        // A SeftWaveDao is opened and closed for every row, so reading N rows makes N separate
        // play lookups.
        SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
        seftWaveDao.open();
        SeftWaveModel.RecordBean play = seftWaveDao.queryByTopicId(model.id);
        seftWaveDao.close();
        // When no record is found, the play value built by fromCursor is kept.
        if(play != null){
            model.play = play;
        }
        return model;
    }

}
