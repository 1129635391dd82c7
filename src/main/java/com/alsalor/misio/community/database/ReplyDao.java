/*
 * Stores topic replies in the SQLite table "reply" and turns rows back into ReplyModel objects.
 * After open gets the writable database from DatabaseHelper, insert and update flatten a reply
 * into ContentValues. Booleans are stored as 1 or 0, the nested user as three author columns, and
 * last_three_comments as Gson JSON text. readRow reverses this mapping using the ReplyContract
 * column positions. replaceByTopic combines deleteByTopic and insert in one transaction to refresh
 * a topic's replies, and the query methods select rows by topic and type, by reply and topic ids,
 * or by record id.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.community.model.ReplyModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReplyDao {

    /**
     * Only open assigns this, so calling any other method first throws on the null field.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private final Context context;

    public ReplyDao(Context context){
        super();
        this.context = context;
    }

    /**
     * Returns this so that open can be chained onto the constructor.
     */
    public ReplyDao open(){
        helper = DatabaseHelper.getInstance();
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Does nothing if open was never called.
     */
    public void close(){
        if (helper != null) {
            helper.close();
        }
    }

    //新增一个回复
    public long insert(ReplyModel reply){
        // Returns the new row id from SQLiteDatabase.insert, or -1 when the row could not be
        // inserted.
        ContentValues initialValues = new ContentValues();
        initialValues.put("REPLY_ID",reply.id);
        initialValues.put("REPLY_TITLE", reply.title);
        initialValues.put("REPLY_DESCRIPTION", reply.description);
        initialValues.put("REPLY_CONTENT",reply.content);
        initialValues.put("REPLY_TOPIC_ID", reply.topic_id);
        // Booleans are stored as 1 or 0; readRow turns any non-zero value back into true.
        if (reply.is_author){
            initialValues.put("REPLY_IS_AUTHOR", 1);
        }else {
            initialValues.put("REPLY_IS_AUTHOR", 0);
        }
        initialValues.put("REPLY_FAVOURS", reply.favours);
        initialValues.put("REPLY_DISLIKES", reply.dislikes);
        if (reply.is_blocked){
            initialValues.put("REPLY_IS_BLOCKED", 1);
        }else {
            initialValues.put("REPLY_IS_BLOCKED", 0);
        }
        initialValues.put("REPLY_COMMENT_COUNT",reply.comment_count);
        initialValues.put("REPLY_FAVORITE_COUNT", reply.favorite_count);
        // With no user, the three author columns are left out, so the new row gets those columns'
        // defaults.
        if (reply.user != null){
            initialValues.put("REPLY_AUTHOR_ID", reply.user.id);
            initialValues.put("REPLY_AUTHOR_NAME", reply.user.nickname);
            initialValues.put("REPLY_AUTHOR_AVATAR",reply.user.avatar);
        }
        initialValues.put("REPLY_LAST_COMMENT_USER_ID", reply.last_comment_user_id);
        initialValues.put("REPLY_LAST_COMMENT_USER_NAME", reply.last_comment_user_name);
        initialValues.put("REPLY_LAST_COMMENT_CONTENT", reply.last_comment_content);
        initialValues.put("REPLY_CREATED_AT", reply.created_at);
        initialValues.put("REPLY_UPDATED_AT", reply.updated_at);
        if (reply.self_favour){
            initialValues.put("REPLY_SELF_FAVOUR", 1);
        }else {
            initialValues.put("REPLY_SELF_FAVOUR", 0);
        }
        if (reply.self_dislike){
            initialValues.put("REPLY_SELF_DISLIKE", 1);
        }else {
            initialValues.put("REPLY_SELF_DISLIKE", 0);
        }
        initialValues.put("REPLY_TYPE", reply.type);
        initialValues.put("REPLY_INDEX_ID",reply.index);
        // The list is stored as JSON text. A null list becomes the string "null", which readRow's
        // fromJson turns back into null.
        Gson gson = new Gson();
        initialValues.put("REPLY_LAST_THREE_COMMENTS", gson.toJson(reply.last_three_comments));

        initialValues.put("RECORD_ID",reply.record_id);

        return database.insert("reply", null, initialValues);
    }

    /**
     * Deletes every row with this topic_id and inserts the new replies in one transaction. If
     * anything throws, endTransaction rolls back to the old rows and the exception propagates.
     * Each reply is stored with its own topic_id field, so the argument only chooses which rows
     * are removed. Returns true whenever the method finishes.
     */
    public boolean replaceByTopic(ArrayList<ReplyModel> replies,int topic_id){
        try {
            database.beginTransaction();
            deleteByTopic(topic_id);
            for (ReplyModel reply : replies){
                this.insert(reply);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
        return true;
    }

    //按话题和类型查询回复
    public ArrayList<ReplyModel> queryByTopic(String topic_id,int type){
        ArrayList<ReplyModel> replies = new ArrayList<ReplyModel>();
        String whereClause = "REPLY_TOPIC_ID=? and REPLY_TYPE=?";
        // Both values are passed as bound string arguments, so topic "12" and type 1 give the
        // arguments {"12", "1"}.
        String[] whereArgs = new String[]{String.valueOf(topic_id), String.valueOf(type)};
        // ReplyContract.ALL_COLUMNS fixes the column order that readRow's index constants depend
        // on.
        Cursor cursor = database.query("reply",ReplyContract.ALL_COLUMNS,whereClause ,whereArgs,null,null,null);
        // No matching rows gives an empty list.
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                ReplyModel reply = this.readRow(cursor);
                replies.add(reply);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return replies;
    }

    /**
     * Reads every stored reply, whatever its topic or type.
     */
    public ArrayList<ReplyModel> queryAll()
    {
        ArrayList<ReplyModel> replies = new ArrayList<ReplyModel>();
        Cursor cursor = database.query("reply",ReplyContract.ALL_COLUMNS , null, null,null,null,null);
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                ReplyModel reply = this.readRow(cursor);
                replies.add(reply);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return replies;
    }

    //更新回复数据
    public boolean update(ReplyModel reply){
        ContentValues values = new ContentValues();
        values.put("REPLY_ID", reply.id);
        values.put("REPLY_TITLE", reply.title);
        values.put("REPLY_DESCRIPTION", reply.description);
        values.put("REPLY_CONTENT",reply.content);
        values.put("REPLY_TOPIC_ID", reply.topic_id);
        if (reply.is_author){
            values.put("REPLY_IS_AUTHOR", 1);
        }else {
            values.put("REPLY_IS_AUTHOR", 0);
        }
        values.put("REPLY_FAVOURS", reply.favours);
        values.put("REPLY_DISLIKES", reply.dislikes);
        if (reply.is_blocked){
            values.put("REPLY_IS_BLOCKED", 1);
        }else {
            values.put("REPLY_IS_BLOCKED", 0);
        }
        values.put("REPLY_COMMENT_COUNT",reply.comment_count);
        values.put("REPLY_FAVORITE_COUNT", reply.favorite_count);
        // Without a user, the author columns are not part of the update, so the row keeps its
        // stored author values.
        if (reply.user != null){
            values.put("REPLY_AUTHOR_ID", reply.user.id);
            values.put("REPLY_AUTHOR_NAME", reply.user.nickname);
            values.put("REPLY_AUTHOR_AVATAR",reply.user.avatar);
        }
        values.put("REPLY_LAST_COMMENT_USER_ID", reply.last_comment_user_id);
        values.put("REPLY_LAST_COMMENT_USER_NAME", reply.last_comment_user_name);
        values.put("REPLY_LAST_COMMENT_CONTENT", reply.last_comment_content);
        values.put("REPLY_CREATED_AT", reply.created_at);
        values.put("REPLY_UPDATED_AT", reply.updated_at);
        if (reply.self_favour){
            values.put("REPLY_SELF_FAVOUR", 1);
        }else {
            values.put("REPLY_SELF_FAVOUR", 0);
        }
        if (reply.self_dislike){
            values.put("REPLY_SELF_DISLIKE", 1);
        }else {
            values.put("REPLY_SELF_DISLIKE", 0);
        }
        values.put("REPLY_TYPE", reply.type);
        values.put("REPLY_INDEX_ID",reply.index);
        Gson gson = new Gson();
        values.put("REPLY_LAST_THREE_COMMENTS", gson.toJson(reply.last_three_comments));

        values.put("RECORD_ID",reply.record_id);
        // Rows are matched by topic id and reply id together; the reply's type is written but not
        // used to select. For topic 3 and reply 7 the filter is REPLY_TOPIC_ID='3' and
        // REPLY_ID='7'.
        String whereClause = "REPLY_TOPIC_ID='" + reply.topic_id + "' and REPLY_ID='" + reply.id + "'";
        int rows = database.update("reply",values,whereClause,null);
        // Returns true when at least one row changed.
        return rows > 0;
    }

    //删除回复
    public boolean delete(String topic_id,String reply_id){
        // Both ids are bound as arguments. Returns true only when a row was removed.
        String whereClause = "REPLY_TOPIC_ID=? and REPLY_ID=?";
        String[] whereArgs = new String[]{String.valueOf(topic_id), String.valueOf(reply_id)};
        int rows = database.delete("reply", whereClause, whereArgs);
        return rows > 0;
    }

    //查询某个回复
    public ReplyModel findByIds(int id,int topic_id,int topic_type){

        ReplyModel model = null;

        String whereClause;
        // Type 2 matches on topic and reply id only; any other type also requires REPLY_TYPE. With
        // id 7, topic 3 and type 1 the filter is REPLY_ID='7' and REPLY_TYPE='1' and
        // REPLY_TOPIC_ID='3'. With type 2 it is REPLY_TOPIC_ID='3' and REPLY_ID='7'.
        if (topic_type == 2){
            whereClause = "REPLY_TOPIC_ID='" + topic_id
                    + "' and REPLY_ID='" + id + "'";
        }else {
            whereClause = "REPLY_ID='" + id + "' and REPLY_TYPE='" + topic_type + "'"
                    + " and REPLY_TOPIC_ID='" + topic_id + "'";
        }


        Cursor cursor = database.query("reply", ReplyContract.ALL_COLUMNS, whereClause, null, null, null, null);
        // Only the first matching row is read; null is returned when none match.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = readRow(cursor);
        }
        cursor.close();
        return model;
    }

    /**
     * 根据recordID/pk-id查询某个回复
     */
    public ReplyModel findByRecordAndId(int record_id,int pk_id){

        ReplyModel model = null;

        // Topic and type play no part here; the reply is found by its id within a record. For
        // example, pk_id 7 and record_id 20 give REPLY_ID='7' and RECORD_ID='20'.
        String whereClause = "REPLY_ID='" + pk_id + "' and RECORD_ID='" + record_id +"'";

        Cursor cursor = database.query("reply", ReplyContract.ALL_COLUMNS, whereClause, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            model = readRow(cursor);
        }
        cursor.close();
        return model;
    }

    /**
     * 删除某话题下的所有回复
     */
    public boolean deleteByTopic(int topic_id){
        // This is also the clearing step of replaceByTopic, where it runs inside that method's
        // transaction. Returns false when the topic had no rows.
        String whereClause = "REPLY_TOPIC_ID='" + topic_id + "'";
        int rows = database.delete("reply", whereClause, null);
        return rows > 0;
    }

    //用于读取一行数据,返回一个回复数据模型
    private ReplyModel readRow(Cursor cursor){
        // Columns are read by position, not by name, so the order of ReplyContract.ALL_COLUMNS must
        // match indexes 0 to 24 here. Inserting or reordering a column there shifts every field
        // after it.
        ReplyModel model = new ReplyModel();
        // A user bean is always created and attached, so model.user is not null after a read, even
        // when insert left out the author columns.
        ReplyModel.UserBean user = new ReplyModel.UserBean();

        int reply_id = cursor.getInt(ReplyContract.REPLY_ID_INDEX);
        String title = cursor.getString(ReplyContract.TITLE_INDEX);
        String description = cursor.getString(ReplyContract.DESCRIPTION_INDEX);
        String content = cursor.getString(ReplyContract.CONTENT_INDEX);
        int topic_id = cursor.getInt(ReplyContract.TOPIC_ID_INDEX);
        int is_author = cursor.getInt(ReplyContract.IS_AUTHOR_INDEX);
        int favours = cursor.getInt(ReplyContract.FAVOURS_INDEX);
        int dislikes = cursor.getInt(ReplyContract.DISLIKES_INDEX);
        int is_blocked = cursor.getInt(ReplyContract.IS_BLOCKED_INDEX);
        int comment_count = cursor.getInt(ReplyContract.COMMENT_COUNT_INDEX);
        int favorite_count = cursor.getInt(ReplyContract.FAVORITE_COUNT_INDEX);
        int author_id = cursor.getInt(ReplyContract.AUTHOR_ID_INDEX);
        String author_name = cursor.getString(ReplyContract.AUTHOR_NAME_INDEX);
        String author_avatar = cursor.getString(ReplyContract.AUTHOR_AVATAR_INDEX);
        int last_comment_user_id = cursor.getInt(ReplyContract.LAST_COMMENT_USER_ID_INDEX);
        String last_comment_user_name = cursor.getString(ReplyContract.LAST_COMMENT_USER_NAME_INDEX);
        String last_comment_content = cursor.getString(ReplyContract.LAST_COMMENT_CONTENT_INDEX);
        int created_at = cursor.getInt(ReplyContract.CREATED_AT_INDEX);
        int updated_at = cursor.getInt(ReplyContract.UPDATED_AT_INDEX);
        int self_favour = cursor.getInt(ReplyContract.SELF_FAVOUR_INDEX);
        int self_dislike = cursor.getInt(ReplyContract.SELF_DISLIKE_INDEX);
        int reply_type = cursor.getInt(ReplyContract.TYPE_INDEX);
        int reply_index = cursor.getInt(ReplyContract.INDEX_ID_INDEX);
        int record_id = cursor.getInt(ReplyContract.RECORD_ID_INDEX);
        String comments_string = cursor.getString(ReplyContract.LAST_THREE_COMMENTS_INDEX);

        model.id = reply_id;
        model.title = title;
        model.description = description;
        model.content = content;
        model.topic_id = topic_id;
        if (is_author == 0){
            model.is_author = false;
        }else {
            model.is_author = true;
        }
        model.favours = favours;
        model.dislikes = dislikes;
        if (is_blocked == 0){
            model.is_blocked = false;
        }else {
            model.is_blocked = true;
        }
        model.comment_count = comment_count;
        model.favorite_count = favorite_count;
        model.last_comment_user_id = last_comment_user_id;
        model.last_comment_user_name = last_comment_user_name;
        model.last_comment_content = last_comment_content;
        model.created_at = created_at;
        model.updated_at = updated_at;
        if (self_favour == 0){
            model.self_favour = false;
        }else {
            model.self_favour = true;
        }
        if (self_dislike == 0){
            model.self_dislike = false;
        }else {
            model.self_dislike = true;
        }
        model.type = reply_type;
        model.index = reply_index;
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds ReplyModel.LastThreeCommentsBean items instead of untyped maps.
        Gson gson = new Gson();
        Type t = new TypeToken<List<ReplyModel.LastThreeCommentsBean>>(){}.getType();
        model.last_three_comments = gson.fromJson(comments_string,t);
        model.record_id = record_id;
        user.id = author_id;
        user.nickname = author_name;
        user.avatar = author_avatar;
        model.user = user;
        return model;
    }

}
