/*
 * Stores and reads PlayModel records in the play table through the shared writable database bound
 * by open, which must run before the other methods. Writes go through ContentValues keyed by the
 * PlayColumns names. Every read queries with PlayColumns.playColumns as the projection, so
 * fromCursor can pick values out by the PlayColumns index constants. replaceAll clears and refills
 * the table in one transaction; findAllByUid limits results to the account from AccountStore,
 * while findLatest and findById search all rows.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.PlayModel;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;

/**
 * 代播消息的数据访问，负责打开、关闭数据库及增删改查操作
 *
 */
public class PlayDao {
    private final Context context;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    /**
     * 绑定上下文
     *
     * @param context 安卓 绑定的上下文
     */
    public PlayDao(Context context) {
        this.context = context;
    }


    /**
     * 打开或者创建一个数据库
     *
     * @return 自身
     */
    public PlayDao open() {
        dbHelper = DatabaseHelper.getInstance();
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Does nothing if open was never called; otherwise it closes the helper taken in open.
        if(dbHelper!=null){
            dbHelper.close();
        }
    }

    /**
     * 保存数据到数据库
     *
     * @param model 代播消息模型
     * @return 新行号
     */
    public long save(PlayModel model) {
        // Every column is written, PLAY_ID included, so the model's id decides which row REPLACE
        // overwrites when that column is a key.
        ContentValues values = new ContentValues();
        values.put(PlayColumns.playId, model.getId());
        values.put(PlayColumns.playUid, model.getUid());
        values.put(PlayColumns.playRecord, model.getRecord());
        values.put(PlayColumns.playRecordLength, model.getRecord_length());
        values.put(PlayColumns.playRecordFavour, model.getRecord_favour());
        values.put(PlayColumns.playRecordAddress, model.getRecord_address());
        values.put(PlayColumns.playAvatar, model.getAvatar());
        values.put(PlayColumns.playNickname, model.getNickname());
        values.put(PlayColumns.playZodiac, model.getZodiac());
        // SQLite stores the two booleans as 1 or 0, and fromCursor turns 1 back into true and any
        // other value into false.
        values.put(PlayColumns.playFavour, model.isFavour());
        values.put(PlayColumns.playLock, model.isLock());
        values.put(PlayColumns.playCreateTime, model.getCreateTime());
        values.put(PlayColumns.playUpdateTime, model.getUpdateTime());
        // Returns the row id of the row written, or -1 on failure.
        return db.replace("play", null, values);
    }
    /**
     * Deleting and saving share one transaction, so an exception rolls the table back to its
     * earlier rows and reaches the caller. Without an exception the method returns true, even if
     * some save returned -1.
     */
    public boolean replaceAll(ArrayList<PlayModel> models) {
        try {
            db.beginTransaction();
            deleteAll();
            for (PlayModel model : models) {
                save(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }
    /**
     * 查询当前用户的所有数据
     */
    public ArrayList<PlayModel> findAllByUid() {
        ArrayList<PlayModel> playModels = new ArrayList<>();
        // The uid is placed inside quotes in the SQL text, not bound as an argument.
        String where = PlayColumns.playUid + "='" + AccountStore.getUid() + "'";
        // Rows come newest first by PLAY_CREATETIME, and the cursor is closed before returning.
        Cursor cursor = db.query("play", PlayColumns.playColumns, where, null, null, null, PlayColumns.playCreateTime + " DESC");
        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                PlayModel playModel = fromCursor(cursor);
                playModels.add(playModel);
            }
        }
        cursor.close();
        return playModels;
    }

    /**
     * 通过id来修改其他信息
     */
    public boolean update(PlayModel model) {
        // PLAY_ID is left out of the values and used only in the WHERE clause, so the row keeps
        // its id while every other column is overwritten.
        ContentValues values = new ContentValues();
        values.put(PlayColumns.playRecord, model.getRecord());
        values.put(PlayColumns.playRecordLength, model.getRecord_length());
        values.put(PlayColumns.playRecordFavour, model.getRecord_favour());
        values.put(PlayColumns.playRecordAddress, model.getRecord_address());
        values.put(PlayColumns.playAvatar, model.getAvatar());
        values.put(PlayColumns.playNickname, model.getNickname());
        values.put(PlayColumns.playZodiac, model.getZodiac());
        values.put(PlayColumns.playFavour, model.isFavour());
        values.put(PlayColumns.playLock, model.isLock());
        values.put(PlayColumns.playCreateTime, model.getCreateTime());
        values.put(PlayColumns.playUpdateTime, model.getUpdateTime());
        values.put(PlayColumns.playUid, model.getUid());
        String where = PlayColumns.playId + "=?";
        String[] whereArgs = new String[]{String.valueOf(model.getId())};
        db.update("play", values, where, whereArgs);
        return db.update("play", values, where, whereArgs) > 0;
    }

    /**
     * 通过id来删除信息
     */
    public boolean delete(String id) {
        // Returns true when at least one row with that id was removed.
        String where = PlayColumns.playId + "=?";
        return db.delete("play", where, new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * 获取最新更新的代播信息..最后一条
     */
    public PlayModel findLatest() {
        PlayModel playModel = null;
        // The LIMIT is appended to the ORDER BY text, so at most one row comes back: the one with
        // the greatest PLAY_UPDATETIME across all users, or null when the table is empty.
        Cursor cursor = db.query("play", PlayColumns.playColumns, null, null, null, null, PlayColumns.playUpdateTime + " DESC LIMIT 1 ");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            playModel = fromCursor(cursor);
        }
        cursor.close();
        return playModel;
    }


    /**
     * 通过id号来查找信息
     */
    public PlayModel findById(int id) {
        PlayModel playModel = null;
        // The int id is inlined as a quoted literal. The first matching row is returned, or null
        // when none matches.
        String where = PlayColumns.playId + "='" + id + "'";
        Cursor cursor = db.query("play", PlayColumns.playColumns, where, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            playModel = fromCursor(cursor);
        }
        cursor.close();
        return playModel;
    }

    /**
     * 删除所有行
     *
     * @return 是否删除了数据
     */
    public boolean deleteAll() {
        return db.delete("play", null, null) > 0;
    }

    private PlayModel fromCursor(Cursor cursor) {

        PlayModel model = new PlayModel();
        //根据所建表的索引来写
        String id = cursor.getString(PlayColumns.playIdIndex);
        String record = cursor.getString(PlayColumns.playRecordIndex);
        int record_length = cursor.getInt(PlayColumns.playRecordLengthIndex);
        int record_favour = cursor.getInt(PlayColumns.playRecordFavourIndex);
        String record_address = cursor.getString(PlayColumns.playRecordAddressIndex);
        String avatar = cursor.getString(PlayColumns.playAvatarIndex);
        String nickname = cursor.getString(PlayColumns.playNicknameIndex);
        String zodiac = cursor.getString(PlayColumns.playZodiacIndex);
        int favour = cursor.getInt(PlayColumns.playFavourIndex);
        int lock = cursor.getInt(PlayColumns.playLockIndex);
        String createTime = cursor.getString(PlayColumns.playCreateTimeIndex);
        String updateTime = cursor.getString(PlayColumns.playUpdateTimeIndex);

        // uid sits at index 1 even though it is read last; only the index matters, not the order
        // of reading.
        int record_uid = cursor.getInt(PlayColumns.playUidIndex);

        // Only a stored 1 counts as true, and any other number gives false.
        boolean myfavour = (favour == 1) ? true : false;
        boolean mylock = (lock == 1) ? true : false;


        model.setId(id);
        model.setRecord(record);
        model.setRecord_length(record_length);
        model.setRecord_favour(record_favour);
        model.setRecord_address(record_address);
        model.setAvatar(avatar);
        model.setNickname(nickname);
        model.setZodiac(zodiac);
        model.setFavour(myfavour);
        model.setLock(mylock);
        model.setCreateTime(createTime);
        model.setUpdateTime(updateTime);
        model.setUid(record_uid);

        return model;
    }
}
