/*
 * Caches the user's fans in the SQLite table "seftfans", with one FansModel.ListBean per row. A
 * caller builds the DAO, calls open to get the writable database from DatabaseHelper, uses the
 * query and write methods, and ends with close. replaceAll rebuilds the whole cache in one
 * transaction by combining deleteAll and insert. queryAll and findById build beans through
 * readRow, which reads columns by their position in FansColumns.COLUMNS.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.community.model.FansModel;

import java.util.ArrayList;
import java.util.List;

public class FansDao {

    /**
     * This stays null until open runs, and every query and write method uses it, so calling one of
     * them before open throws NullPointerException.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private final Context context;

    public FansDao(Context context){
        super();
        this.context = context;
    }

    /**
     * Returns this so that construction and opening can be chained in one expression.
     */
    public FansDao open(){
        helper = DatabaseHelper.getInstance();
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Does nothing when open was never called, because helper is still null then.
     */
    public void close(){
        if (helper != null){
            helper.close();
        }
    }

    public void insert(FansModel.ListBean seftFans) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("FANS_ID", seftFans.id);
        initialValues.put("FANS_NICKNAME", seftFans.nickname);
        initialValues.put("FANS_AVATAR", seftFans.avatar);
        initialValues.put("FANS_IS_FOLLOWING", seftFans.is_following);
        initialValues.put("FANS_IS_FOLLOWER", seftFans.is_follower);
        initialValues.put("FANS_TYPE", seftFans.type);
        initialValues.put("FANS_IS_UNFOLLOW", seftFans.is_unfollow);
        initialValues.put("FANS_GENDER", seftFans.sexuality);

        //返回值是新插入的行，-1代表插入失败
        database.insert("seftfans", null, initialValues);
    }

    /**
     * Runs inside one transaction. If deleteAll or any insert throws, setTransactionSuccessful is
     * skipped, endTransaction rolls back to the old rows, and the exception propagates. Otherwise
     * the method always returns true. An empty list leaves the table empty.
     */
    public boolean replaceAll(List<FansModel.ListBean> list){
        try {
            database.beginTransaction();
            this.deleteAll();
            for (FansModel.ListBean bean : list){
                this.insert(bean);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }

        return true;
    }

    public ArrayList<FansModel.ListBean> queryAll() {
        ArrayList<FansModel.ListBean> list = new ArrayList<FansModel.ListBean>();
        Cursor cursor = database.query("seftfans", FansColumns.COLUMNS, null, null, null, null, null);
        // With no rows the loop is skipped, so an empty table gives an empty list, not null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                FansModel.ListBean model = this.readRow(cursor);
                list.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;

    }

    public void update(FansModel.ListBean followingModel) {
        ContentValues values = new ContentValues();
        values.put("FANS_ID", followingModel.id);
        values.put("FANS_NICKNAME", followingModel.nickname);
        values.put("FANS_AVATAR", followingModel.avatar);
        values.put("FANS_IS_FOLLOWING", followingModel.is_following);
        values.put("FANS_IS_FOLLOWER", followingModel.is_follower);
        values.put("FANS_TYPE", followingModel.type);
        values.put("FANS_IS_UNFOLLOW", followingModel.is_unfollow);
        values.put("FANS_GENDER", followingModel.sexuality);

        // The id is quoted as text, so id 42 gives FANS_ID='42'. When no row matches, nothing is
        // written and no row is inserted.
        String whereClause = "FANS_ID='" + followingModel.id + "'";
        database.update("seftfans", values, whereClause, null);

    }

    //按_id删除粉丝
    public boolean delete(String id) {
        // Filters on the _id column, not on FANS_ID as update and findById do. Returns true only
        // when at least one row was removed.
        String whereClause = "_id=?";
        int rows = database.delete("seftfans", whereClause, new String[]{String.valueOf(id)});
        return rows > 0;

    }

    //查询某个粉丝
    public FansModel.ListBean findById(int id) {
        FansModel.ListBean model = null;
        String whereClause = "FANS_ID='" + id + "'";
        Cursor cursor = database.query("seftfans", FansColumns.COLUMNS, whereClause, null, null, null, null);
        // Only the first matching row is read. With no match the method returns null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = readRow(cursor);
        }
        cursor.close();
        return model;
    }

    public boolean deleteAll() {
        // Returns false when the table was already empty.
        int rows = database.delete("seftfans", null, null);
        return rows > 0;

    }


    //用于读取一行数据，返回一个粉丝 数据模型
    private FansModel.ListBean readRow(Cursor cursor) {
        FansModel.ListBean model = new FansModel.ListBean();

        // Positions 0 to 7 map to id, nickname, avatar, is_following, is_follower, type,
        // is_unfollow and gender, so FansColumns.COLUMNS must list them in that order. Reordering
        // it shifts these fields.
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
