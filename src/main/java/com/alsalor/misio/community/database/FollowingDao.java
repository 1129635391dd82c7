/*
 * Caches the users that the current user follows in the SQLite table "seftfollowing", with one
 * FollowingModel.ListBean per row. After open gets the writable database from DatabaseHelper,
 * callers can rebuild the whole cache with replaceAll, patch rows by id with updateAll, read
 * everything with queryAll or one user with findById, and release the helper with close. Reads go
 * through readRow, which takes columns by their position in the FollowingColumns.COLUMNS
 * projection.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.community.model.FollowingModel;

import java.util.ArrayList;
import java.util.List;

public class FollowingDao {

    /**
     * Only open sets this, so any method called before open fails on a null reference.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private final Context context;

    public FollowingDao(Context context){
        super();
        this.context = context;
    }

    //打开数据库并返回自身
    public FollowingDao open(){
        helper = DatabaseHelper.getInstance();
        database = helper.getWritableDatabase();
        return this;     }

    /**
     * Does nothing when open was never called, because helper is still null then.
     */
    public void close(){
        if (helper != null){
            helper.close();
        }
    }

    public void insert(FollowingModel.ListBean followingModel) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("SEFTFOLLOWING_ID", followingModel.id);
            initialValues.put("SEFTFOLLOWING_NICKNAME", followingModel.nickname);
            initialValues.put("SEFTFOLLOWING_AVATAR", followingModel.avatar);
            initialValues.put("SEFTFOLLOWING_IS_FOLLOWING", followingModel.is_following);
            initialValues.put("SEFTFOLLOWING_IS_FOLLOWER", followingModel.is_follower);
            initialValues.put("SEFTFOLLOWING_TYPE", followingModel.type);
            initialValues.put("SEFTFOLLOWING_IS_UNFOLLOW", followingModel.is_unfollow);
            // Gender is stored under SEFTFOLLOWING_IS_GENDER, the same key updateAll writes.
            // Renaming the column means changing both places.
            initialValues.put("SEFTFOLLOWING_IS_GENDER", followingModel.sexuality);

           database.insert("seftfollowing", null, initialValues);

    }

    /**
     * Clears and refills the table in one transaction. An exception from deleteAll or insert skips
     * setTransactionSuccessful, so endTransaction rolls back, the previous rows stay, and the
     * exception propagates. Otherwise the method returns true, even for an empty list, which
     * leaves the table empty.
     */
    public boolean replaceAll(List<FollowingModel.ListBean> list){
        try {
            database.beginTransaction();
            this.deleteAll();
            for (FollowingModel.ListBean bean : list){
                this.insert(bean);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }

        return true;
    }

    public ArrayList<FollowingModel.ListBean> queryAll(){
        ArrayList<FollowingModel.ListBean> list = new ArrayList<FollowingModel.ListBean>();
        Cursor cursor = database.query("seftfollowing", FollowingColumns.COLUMNS,
                null, null, null, null, null);
        // With no rows the loop is skipped and an empty list is returned.
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                FollowingModel.ListBean model = this.readRow(cursor);
                list.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;

    }


    /**
     * Only changes rows whose SEFTFOLLOWING_ID matches a bean; a bean with no stored row is not
     * inserted. Each update runs on its own, outside any transaction, so a failure partway through
     * leaves the earlier rows already changed.
     */
    public void updateAll(List<FollowingModel.ListBean> list){

        // One ContentValues is reused for every bean. Each pass puts the same eight keys, so each
        // update carries only the current bean's values.
        ContentValues values = new ContentValues();
        for (FollowingModel.ListBean followingModel : list){
            values.put("SEFTFOLLOWING_ID", followingModel.id);
            values.put("SEFTFOLLOWING_NICKNAME", followingModel.nickname);
            values.put("SEFTFOLLOWING_AVATAR", followingModel.avatar);
            values.put("SEFTFOLLOWING_IS_FOLLOWING", followingModel.is_following);
            values.put("SEFTFOLLOWING_IS_FOLLOWER", followingModel.is_follower);
            values.put("SEFTFOLLOWING_TYPE", followingModel.type);
            values.put("SEFTFOLLOWING_IS_UNFOLLOW", followingModel.is_unfollow);
            values.put("SEFTFOLLOWING_IS_GENDER", followingModel.sexuality);

            // For beans with ids 5 and 9 this runs two updates, filtered first by
            // SEFTFOLLOWING_ID='5' and then by SEFTFOLLOWING_ID='9'.
            String whereClause = "SEFTFOLLOWING_ID='" + followingModel.id +"'";
            database.update("seftfollowing",values,whereClause,null);
        }

    }

    public boolean delete(int id){
        // Matches on SEFTFOLLOWING_ID, quoted as text. Returns true only when a row was removed.
        String whereClause = "SEFTFOLLOWING_ID=" + "'" + id + "'";
        int rows = database.delete("seftfollowing",whereClause,null);
        return rows > 0;
    }

    public FollowingModel.ListBean findById(int id){
        FollowingModel.ListBean model = null;
        String whereClause = "SEFTFOLLOWING_ID=" + "'" + id + "'";
        Cursor cursor = database.query("seftfollowing",FollowingColumns.COLUMNS,whereClause,null,null,null,null);
        // Returns the first matching row, or null when no row has this id.
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            model = readRow(cursor);
        }
        cursor.close();
        return model;
    }

    public boolean deleteAll() {
        // Returns false when the table was already empty.
        int rows = database.delete("seftfollowing", null, null);
        return rows > 0;

    }

    //用于读取一行数据，返回一个关注用户数据模型
    private FollowingModel.ListBean readRow(Cursor cursor){
        FollowingModel.ListBean model = new FollowingModel.ListBean();

        // Indexes 0 to 7 must follow the order of FollowingColumns.COLUMNS: id, nickname, avatar,
        // is_following, is_follower, type, is_unfollow and gender.
        int id = cursor.getInt(0);
        String nickname = cursor.getString(1);
        String avatar = cursor.getString(2);
        int is_following = cursor.getInt(3);
        int is_follower= cursor.getInt(4);
        String type = cursor.getString(5);
        int is_unfollow = cursor.getInt(6);
        String sexuality = cursor.getString(7);


        model.id = id;
        model.nickname = nickname;
        model.avatar = avatar;
        model.is_following = is_following;
        model.is_follower = is_follower;
        model.type = type;
        model.is_unfollow = is_unfollow;
        model.sexuality = sexuality;


        return model;
    }

}
