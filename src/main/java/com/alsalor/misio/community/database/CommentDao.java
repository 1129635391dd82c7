/*
 * Caches comments in the local SQLite table named comment and turns its rows back into
 * CommentModel objects. A caller builds the object, calls open to get a writable database, and
 * only then uses the other methods, since each of them reads the database field that open sets.
 * insertComment and updateComment flatten a model and its nested user into one row.
 * cursorToComment rebuilds a model by reading columns by position. replaceAllComments runs
 * clearComments and repeated inserts inside one transaction.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.community.model.CommentModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentDao {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Set only by open; close checks it for null so that calling close before open does nothing.
     */
    private DatabaseHelper dbHelper;
    private final Context context;

    public CommentDao(Context context) {
        this.context = context;
    }

    /**
     * Returns this so construction and opening can be chained; it must run before any query or
     * write, or database is still null.
     */
    public CommentDao open() {
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (null != dbHelper) {
            dbHelper.close();
        }
    }

    /**
     * The nested user must be non-null because its id, name and avatar are copied into the author
     * columns. Returns the new row id that SQLiteDatabase.insert gives, or -1 if SQLite rejects
     * the row.
     */
    public long insertComment(CommentModel comment) {
        ContentValues values = new ContentValues();
        values.put("COMMENT_ID", comment.id);
        values.put("COMMENT_CONTENT", comment.content);
        values.put("COMMENT_DESCRIPTION", comment.description);
        values.put("COMMENT_AUTHOR_ID", comment.user.id);
        values.put("COMMENT_TOPIC_ID", comment.topic_id);
        values.put("COMMENT_REPLY_ID", comment.reply_id);
        values.put("COMMENT_COMMENT_ID", comment.comment_to_id);
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false;
        // cursorToComment reads any nonzero value back as true.
        if (comment.is_topic_author) {
            values.put("COMMENT_IS_TOPIC_AUTHOR", 1);
        } else {
            values.put("COMMENT_IS_TOPIC_AUTHOR", 0);
        }
        if (comment.is_reply_author) {
            values.put("COMMENT_IS_REPLY_AUTHOR", 1);
        } else {
            values.put("COMMENT_IS_REPLY_AUTHOR", 0);
        }
        if (comment.is_blocked) {
            values.put("COMMENT_IS_BLOCKED", 1);
        } else {
            values.put("COMMENT_IS_BLOCKED", 0);
        }
        values.put("COMMENT_DELETED_AT", comment.deleted_at);
        values.put("COMMENT_CREATED_AT", comment.created_at);
        values.put("COMMENT_UPDATED_AT", comment.updated_at);
        values.put("COMMENT_AUTHOR_NAME", comment.user.name);
        values.put("COMMENT_AUTHOR_AVATAR", comment.user.avatar);
        values.put("COMMENT_COMMENT_TO_USER_NAME", comment.comment_to_user_name);
        values.put("COMMENT_COMMENT_TO_USER_AVATAR", comment.comment_to_user_avatar);

        return database.insert("comment", null, values);

    }

    /**
     * Deletes every row in the comment table, not only those of one topic, then inserts the given
     * list. If anything throws, setTransactionSuccessful is skipped and endTransaction rolls back,
     * so the old rows stay. An insert that SQLite rejects returns -1 without throwing, so that row
     * is left out and the rest still commit. On normal completion the result is always true; an
     * empty list leaves the table empty.
     */
    public boolean replaceAllComments(List<CommentModel> commentList) {

        try {
            database.beginTransaction();

            clearComments();
            Iterator<CommentModel> itr = commentList.iterator();
            while (itr.hasNext()) {
                CommentModel comment = itr.next();
                insertComment(comment);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Both ids are bound as selection arguments. A null id becomes the text null through
     * String.valueOf and then matches no real row. Returns an empty list when nothing matches,
     * never null.
     */
    public ArrayList<CommentModel> queryComments(String topic_id, String reply_id) {
        ArrayList<CommentModel> commentList = new ArrayList<>();
        String selection = "COMMENT_TOPIC_ID=? and COMMENT_REPLY_ID=?";
        String[] selectionArgs = {String.valueOf(topic_id), String.valueOf(reply_id)};
        // cursorToComment reads columns by position, so the order of CommentContract.ALL_COLUMNS
        // decides which value lands in which field.
        Cursor dbCursor = database.query("comment", CommentContract.ALL_COLUMNS, selection, selectionArgs, null, null, null);
        if(dbCursor.getCount() > 0){
            dbCursor.moveToFirst();
            while (!dbCursor.isAfterLast()) {
                CommentModel comment = cursorToComment(dbCursor);
                commentList.add(comment);
                dbCursor.moveToNext();
            }
        }
        dbCursor.close();
        return commentList;
    }

    /**
     * Rewrites every column of the row whose COMMENT_ID equals comment.id. It returns true when at
     * least one row changed and false when no row has that id.
     */
    public boolean updateComment(CommentModel comment) {
        ContentValues values = new ContentValues();
        values.put("COMMENT_ID", comment.id);
        values.put("COMMENT_CONTENT", comment.content);
        values.put("COMMENT_DESCRIPTION", comment.description);
        values.put("COMMENT_AUTHOR_ID", comment.user.id);
        values.put("COMMENT_TOPIC_ID", comment.topic_id);
        values.put("COMMENT_REPLY_ID", comment.reply_id);
        values.put("COMMENT_COMMENT_ID", comment.comment_to_id);
        if (comment.is_topic_author) {
            values.put("COMMENT_IS_TOPIC_AUTHOR", 1);
        } else {
            values.put("COMMENT_IS_TOPIC_AUTHOR", 0);
        }
        if (comment.is_reply_author) {
            values.put("COMMENT_IS_REPLY_AUTHOR", 1);
        } else {
            values.put("COMMENT_IS_REPLY_AUTHOR", 0);
        }
        if (comment.is_blocked) {
            values.put("COMMENT_IS_BLOCKED", 1);
        } else {
            values.put("COMMENT_IS_BLOCKED", 0);
        }
        values.put("COMMENT_DELETED_AT", comment.deleted_at);
        values.put("COMMENT_CREATED_AT", comment.created_at);
        values.put("COMMENT_UPDATED_AT", comment.updated_at);
        values.put("COMMENT_AUTHOR_NAME", comment.user.name);
        values.put("COMMENT_AUTHOR_AVATAR", comment.user.avatar);
        values.put("COMMENT_COMMENT_TO_USER_NAME", comment.comment_to_user_name);
        values.put("COMMENT_COMMENT_TO_USER_AVATAR", comment.comment_to_user_avatar);
        String where = "COMMENT_ID='" + comment.id + "'";
        return database.update("comment", values, where, null) <= 0 ? false : true;
    }

    /**
     * A row is removed only when topic, reply and comment id all match. The result is true if at
     * least one row was deleted.
     */
    public boolean delete(String topic_id, String reply_id, String comment_id) {
        String selection = "COMMENT_TOPIC_ID=? and COMMENT_REPLY_ID=? and COMMENT_ID=?";
        String[] selectionArgs = {String.valueOf(topic_id), String.valueOf(reply_id), String.valueOf(comment_id)};
        return database.delete("comment", selection, selectionArgs) > 0 ? true : false;
    }

    /**
     * Returns null when no row has this id. If several rows share it, only the first row the
     * cursor returns is converted.
     */
    public CommentModel getComment(int id) {
        CommentModel comment = null;
        String where = "COMMENT_ID='" + id + "'";
        Cursor cursor = database.query("comment", CommentContract.ALL_COLUMNS, where, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            comment = cursorToComment(cursor);
        }
        cursor.close();
        return comment;
    }

    /**
     * With a null where clause, SQLiteDatabase.delete removes every row. The result is false when
     * the table was already empty.
     */
    public boolean clearComments() {
        return database.delete("comment", null, null) > 0 ? true : false;
    }

    /**
     * Expects the cursor to be on a valid row whose columns are in the same order as ALL_COLUMNS.
     */
    private CommentModel cursorToComment(Cursor cursor) {
        CommentModel comment = new CommentModel();
        CommentModel.UserBean user = new CommentModel.UserBean();

        String id = cursor.getString(0);
        String content = cursor.getString(1);
        String description = cursor.getString(2);
        String user_id = cursor.getString(3);
        String topic_id = cursor.getString(4);
        String reply_id = cursor.getString(5);
        String comment_to_id = cursor.getString(6);
        int is_topic_author = cursor.getInt(7);
        int is_reply_author = cursor.getInt(8);
        int is_blocked = cursor.getInt(9);
        int deleted_at = cursor.getInt(10);
        int created_at = cursor.getInt(11);
        int updated_at = cursor.getInt(12);
        String user_name = cursor.getString(13);
        String user_avatar = cursor.getString(14);
        String comment_to_user_name = cursor.getString(15);
        String comment_to_user_avatar = cursor.getString(16);

        // The id columns come back as text and are parsed here. For example, "42" becomes 42. A
        // NULL or non-numeric value makes Integer.valueOf throw NumberFormatException.
        comment.id = Integer.valueOf(id);
        comment.content = content;
        comment.description = description;
        user.id = Integer.valueOf(user_id);
        comment.topic_id = Integer.valueOf(topic_id);
        comment.reply_id = Integer.valueOf(reply_id);
        comment.comment_to_id = Integer.valueOf(comment_to_id);
        if (is_topic_author == 0) {
            comment.is_topic_author = false;
        } else {
            comment.is_topic_author = true;
        }
        if (is_reply_author == 0) {
            comment.is_reply_author = false;
        } else {
            comment.is_reply_author = true;
        }
        if (is_blocked == 0) {
            comment.is_blocked = false;
        } else {
            comment.is_blocked = true;
        }
        // Timestamps were read with getInt, so they hold whatever integer value the columns store.
        comment.deleted_at = deleted_at;
        comment.created_at = created_at;
        comment.updated_at = updated_at;
        user.name = user_name;
        user.avatar = user_avatar;

        comment.comment_to_user_name = comment_to_user_name;
        comment.comment_to_user_avatar = comment_to_user_avatar;

        // The user is attached last. Until then it is a separate object holding only the author
        // fields.
        comment.user = user;
        return comment;
    }
}
