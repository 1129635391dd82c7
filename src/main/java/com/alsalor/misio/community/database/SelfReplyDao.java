/*
 * Keeps a local copy of the user's own replies in the selfreply SQLite table, turning
 * SelfReplyItem objects into rows and back. A caller first calls open, which fetches the writable
 * database from DatabaseHelper and stores it in the field every other method uses; close releases
 * the helper afterwards. Writes go through insert, update, delete, deleteAll or replaceAll, and
 * reads go through getAll and getById, which both hand each row to cursorToItem. Boolean fields
 * are stored as 1 or 0 and read back as true only for 1.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.community.model.SelfReplyItem;
import com.alsalor.misio.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 * 
 */
public class SelfReplyDao {
	/**
	 * Null until open runs; every query and write below dereferences it, so calling them before
	 * open throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;

	public SelfReplyDao(Context c) {
		this.context = c;
	}

	/**
	 * Returns this so calls can be chained, e.g. new SelfReplyDao(c).open().getAll().
	 */
	public SelfReplyDao open() {
		dbHelper = DatabaseHelper.getInstance();
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Does nothing if open was never called, since dbHelper is then null; the database field keeps
	 * its old reference.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Copies every item field into ContentValues keyed by column name and inserts one row; the
	 * result is the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long insert(SelfReplyItem item) {
		ContentValues cv = new ContentValues();
		cv.put("SELFREPLY_ID", item.id);
		cv.put("SELFREPLY_TITLE", item.title);
		cv.put("SELFREPLY_DESCRIPTION", item.description);
		cv.put("SELFREPLY_CONTENT", item.content);
		cv.put("SELFREPLY_TOPIC_ID", item.topic_id);
		// Booleans go in as 1 or 0 because cursorToItem turns them back into booleans by comparing
		// with 1.
		if (item.is_author) {
			cv.put("SELFREPLY_IS_AUTHOR", 1);
		} else {
			cv.put("SELFREPLY_IS_AUTHOR", 0);
		}
		cv.put("SELFREPLY_FAVOURS", item.favours);
		cv.put("SELFREPLY_DISLIKES", item.dislikes);
		cv.put("SELFREPLY_IS_BLOCKED", item.is_blocked);
		// ContentValues holds one value per key, so this put replaces the boolean written just
		// above and the row gets 1 or 0.
		if (item.is_blocked) {
			cv.put("SELFREPLY_IS_BLOCKED", 1);
		} else {
			cv.put("SELFREPLY_IS_BLOCKED", 0);
		}
		cv.put("SELFREPLY_COMMENT_COUNT", item.comment_count);
		cv.put("SELFREPLY_FAVORITE_COUNT", item.favorite_count);
		cv.put("SELFREPLY_AUTHOR_ID", item.author_id);
		cv.put("SELFREPLY_AUTHOR_NAME", item.author_name);
		cv.put("SELFREPLY_AUTHOR_AVATAR", item.author_avatar);
		cv.put("SELFREPLY_LAST_COMMENT_USER_ID", item.last_comment_user_id);
		cv.put("SELFREPLY_LAST_COMMENT_USER_NAME", item.last_comment_user_name);
		cv.put("SELFREPLY_LAST_COMMENT_CONTENT", item.last_comment_content);
		cv.put("SELFREPLY_CREATED_AT", item.created_at);
		cv.put("SELFREPLY_UPDATED_AT", item.updated_at);
		cv.put("SELFREPLY_TOPIC_TYPE", item.topic_type);
		cv.put("SELFREPLY_TOPIC_CONTENT", item.topic_content);
		cv.put("SELFREPLY_TOPIC_AUTHOR_ID",
				item.topic_author_id);
		cv.put("SELFREPLY_TOPIC_REPLY_COUNT",
				item.topic_reply_count);
		cv.put("SELFREPLY_TOPIC_FAVOURS", item.topic_favours);
		if (item.self_favour) {
			cv.put("SELFREPLY_SELF_FAVOUR", 1);
		} else {
			cv.put("SELFREPLY_SELF_FAVOUR", 0);
		}
		if (item.self_dislike) {
			cv.put("SELFREPLY_SELF_DISLIKE", 1);
		} else {
			cv.put("SELFREPLY_SELF_DISLIKE", 0);
		}
		cv.put("SELFREPLY_TOPIC_AUTHOR", item.topic_author);
		return database.insert("selfreply", null, cv);
	}

	/**
	 * Swaps the whole table for the given list inside one transaction. If deleteAll or an insert
	 * throws, endTransaction runs without setTransactionSuccessful, the delete is rolled back with
	 * the inserts and the exception propagates, so a returned true means the block completed. An
	 * empty list leaves the table empty.
	 */
	public boolean replaceAll(List<SelfReplyItem> list) {
		try {
			database.beginTransaction();
			deleteAll();
			for (SelfReplyItem itemModel : list) {
				insert(itemModel);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Returns every row, newest SELFREPLY_CREATED_AT first; an empty table gives an empty list,
	 * not null.
	 */
	public ArrayList<SelfReplyItem> getAll() {
		ArrayList<SelfReplyItem> datas = new ArrayList<SelfReplyItem>();
		String sortOrder = "SELFREPLY_CREATED_AT DESC";
		// 所有列
		Cursor cursor = database.query("selfreply",
				SelfReplyColumns.COLUMNS, null, null, null, null, sortOrder);
		// The count check keeps moveToFirst off an empty cursor; the loop then walks rows until
		// isAfterLast.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				datas.add(cursorToItem(cursor));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return datas;
	}

	/**
	 * Builds the same values as insert and rewrites the row whose SELFREPLY_ID equals item.id,
	 * returning true when at least one row changed and false when no row has that id; a missing id
	 * does not create a row.
	 */
	public boolean update(SelfReplyItem item) {
		boolean result = true;
		ContentValues cv = new ContentValues();
		cv.put("SELFREPLY_ID", item.id);
		cv.put("SELFREPLY_TITLE", item.title);
		cv.put("SELFREPLY_DESCRIPTION", item.description);
		cv.put("SELFREPLY_CONTENT", item.content);
		cv.put("SELFREPLY_TOPIC_ID", item.topic_id);
		if (item.is_author) {
			cv.put("SELFREPLY_IS_AUTHOR", 1);
		} else {
			cv.put("SELFREPLY_IS_AUTHOR", 0);
		}
		cv.put("SELFREPLY_FAVOURS", item.favours);
		cv.put("SELFREPLY_DISLIKES", item.dislikes);
		cv.put("SELFREPLY_IS_BLOCKED", item.is_blocked);
		if (item.is_blocked) {
			cv.put("SELFREPLY_IS_BLOCKED", 1);
		} else {
			cv.put("SELFREPLY_IS_BLOCKED", 0);
		}
		cv.put("SELFREPLY_COMMENT_COUNT", item.comment_count);
		cv.put("SELFREPLY_FAVORITE_COUNT", item.favorite_count);
		cv.put("SELFREPLY_AUTHOR_ID", item.author_id);
		cv.put("SELFREPLY_AUTHOR_NAME", item.author_name);
		cv.put("SELFREPLY_AUTHOR_AVATAR", item.author_avatar);
		cv.put("SELFREPLY_LAST_COMMENT_USER_ID", item.last_comment_user_id);
		cv.put("SELFREPLY_LAST_COMMENT_USER_NAME", item.last_comment_user_name);
		cv.put("SELFREPLY_LAST_COMMENT_CONTENT", item.last_comment_content);
		cv.put("SELFREPLY_CREATED_AT", item.created_at);
		cv.put("SELFREPLY_UPDATED_AT", item.updated_at);
		cv.put("SELFREPLY_TOPIC_TYPE", item.topic_type);
		cv.put("SELFREPLY_TOPIC_CONTENT", item.topic_content);
		cv.put("SELFREPLY_TOPIC_AUTHOR_ID",
				item.topic_author_id);
		cv.put("SELFREPLY_TOPIC_REPLY_COUNT",
				item.topic_reply_count);
		cv.put("SELFREPLY_TOPIC_FAVOURS", item.topic_favours);
		if (item.self_favour) {
			cv.put("SELFREPLY_SELF_FAVOUR", 1);
		} else {
			cv.put("SELFREPLY_SELF_FAVOUR", 0);
		}
		if (item.self_dislike) {
			cv.put("SELFREPLY_SELF_DISLIKE", 1);
		} else {
			cv.put("SELFREPLY_SELF_DISLIKE", 0);
		}
		cv.put("SELFREPLY_TOPIC_AUTHOR", item.topic_author);
		// The row is found by the item's own id, which is also written into SELFREPLY_ID above, so
		// the stored id stays the same.
		String where = "SELFREPLY_ID" + "='" + item.id + "'";
		int rowNums = database.update("selfreply", cv, where,
				null);
		if (rowNums > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * The id is passed as a bound argument; returns true only if a row was removed.
	 */
	public boolean delete(String id) {
		String where = "SELFREPLY_ID=?";
		int rowNums = database.delete("selfreply", where, new String[] { id });
		return rowNums > 0;
	}

	/**
	 * Returns the first matching row as a new SelfReplyItem, or null when no row has this id.
	 */
	public SelfReplyItem getById(int id) {
		SelfReplyItem itemModel = null;
		String where = "SELFREPLY_ID" + "='" + id + "'";
		Cursor c = database.query("selfreply",
				SelfReplyColumns.COLUMNS, where, null, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			itemModel = cursorToItem(c);
		}
		c.close();

		return itemModel;
	}

	/**
	 * Returns false when the table was already empty; replaceAll ignores the result.
	 */
	public boolean deleteAll() {
		int rowNums = database.delete("selfreply", null, null);
		return rowNums > 0;
	}

	/**
	 * Reads the current row of a cursor queried with SelfReplyColumns.COLUMNS; the _INDEX
	 * constants are positions in that projection, so they must follow its order. The caller
	 * positions the cursor; this method does not move it.
	 */
	private SelfReplyItem cursorToItem(Cursor cursor) {
		SelfReplyItem item = new SelfReplyItem();
		item.id = cursor.getInt(SelfReplyColumns.ID_INDEX);
		item.title = cursor.getString(SelfReplyColumns.TITLE_INDEX);
		item.description = cursor.getString(SelfReplyColumns.DESCRIPTION_INDEX);
		item.content = cursor.getString(SelfReplyColumns.CONTENT_INDEX);
		item.topic_id = cursor.getInt(SelfReplyColumns.TOPIC_ID_INDEX);
		int is_author = cursor.getInt(SelfReplyColumns.IS_AUTHOR_INDEX);
		item.favours = cursor.getInt(SelfReplyColumns.FAVOURS_INDEX);
		item.dislikes = cursor.getInt(SelfReplyColumns.DISLIKES_INDEX);
		int is_blocked = cursor.getInt(SelfReplyColumns.IS_BLOCKED_INDEX);
		item.comment_count = cursor.getInt(SelfReplyColumns.COMMENT_COUNT_INDEX);
		item.favorite_count = cursor.getInt(SelfReplyColumns.FAVORITE_COUNT_INDEX);
		item.author_id = cursor.getInt(SelfReplyColumns.AUTHOR_ID_INDEX);
		item.author_name = cursor.getString(SelfReplyColumns.AUTHOR_NAME_INDEX);
		item.author_avatar = cursor.getString(SelfReplyColumns.AUTHOR_AVATAR_INDEX);
		item.last_comment_user_id = cursor.getInt(SelfReplyColumns.LAST_COMMENT_USER_ID_INDEX);
		item.last_comment_user_name = cursor.getString(SelfReplyColumns.LAST_COMMENT_USER_NAME_INDEX);
		item.last_comment_content = cursor.getString(SelfReplyColumns.LAST_COMMENT_CONTENT_INDEX);
		item.created_at = cursor.getInt(SelfReplyColumns.CREATED_AT_INDEX);
		item.updated_at = cursor.getInt(SelfReplyColumns.UPDATED_AT_INDEX);
		item.topic_type = cursor.getString(SelfReplyColumns.TOPIC_TYPE_INDEX);
		item.topic_content = cursor.getString(SelfReplyColumns.TOPIC_CONTENT_INDEX);
		item.topic_author_id = cursor.getInt(SelfReplyColumns.TOPIC_AUTHOR_ID_INDEX);
		item.topic_reply_count = cursor.getInt(SelfReplyColumns.TOPIC_REPLY_COUNT_INDEX);
		item.topic_favours = cursor.getInt(SelfReplyColumns.TOPIC_FAVOURS_INDEX);
		int self_favour = cursor.getInt(SelfReplyColumns.SELF_FAVOUR_INDEX);
		int self_dislike = cursor.getInt(SelfReplyColumns.SELF_DISLIKE_INDEX);
		item.topic_author = cursor.getString(SelfReplyColumns.TOPIC_AUTHOR_INDEX);

		// Only a stored 1 becomes true; 0 or any other number becomes false.
		if (is_author == 1) {
			item.is_author = true;
		} else {
			item.is_author = false;
		}
		if (is_blocked == 1) {
			item.is_blocked = true;
		} else {
			item.is_blocked = false;
		}
		if (self_favour == 1) {
			item.self_favour = true;
		} else {
			item.self_favour = false;
		}
		if (self_dislike == 1) {
			item.self_dislike = true;
		} else {
			item.self_dislike = false;
		}
		return item;
	}
}
