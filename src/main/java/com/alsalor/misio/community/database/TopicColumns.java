/*
 * Defines the column names of the topic table and the mapping between a TopicListModel and one row
 * of it. COLUMNS lists the names in a fixed order, and the ordinal constants ZERO to THIRTYFOURTH
 * give the position of each name in that list. toContentValues turns a model into values for an
 * insert or update, and fromCursor rebuilds a model from a cursor whose projection is COLUMNS,
 * reading each column by position. When a column is added, removed or moved, both methods, COLUMNS
 * and the ordinals must be changed together.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.alsalor.misio.community.model.TopicListModel;

/**
 * 话题
 */
public class TopicColumns implements BaseColumns {

	/**
	 * Each constant is both the SQL column name and the ContentValues key used below.
	 */
	public static final String TOPIC_ID = "TOPIC_ID";
	public static final String TOPIC_TITLE = "TOPIC_TITLE";
	public static final String TOPIC_DESCRIPTION = "TOPIC_DESCRIPTION";
	public static final String TOPIC_CONTENT = "TOPIC_CONTENT";
	public static final String TOPIC_TOPIC_TYPE = "TOPIC_TOPIC_TYPE";
	public static final String TOPIC_FAVOURS = "TOPIC_FAVOURS";
	public static final String TOPIC_DISLIKES = "TOPIC_DISLIKES";
	public static final String TOPIC_IS_EXCELLENT = "TOPIC_IS_EXCELLENT";
	public static final String TOPIC_IS_BLOCKED = "TOPIC_IS_BLOCKED";
	public static final String TOPIC_REPLY_COUNT = "TOPIC_REPLY_COUNT";
	public static final String TOPIC_VIEW_COUNT = "TOPIC_VIEW_COUNT";
	public static final String TOPIC_FAVORITE_COUNT = "TOPIC_FAVORITE_COUNT";
	public static final String TOPIC_AUTHOR_NAME = "TOPIC_AUTHOR_NAME";
	public static final String TOPIC_AUTHOR_ID = "TOPIC_AUTHOR_ID";
	public static final String TOPIC_AUTHOR_AVATAR = "TOPIC_AUTHOR_AVATAR";
	public static final String TOPIC_LAST_REPLY_USER_ID = "TOPIC_LAST_REPLY_USER_ID";
	public static final String TOPIC_LAST_REPLY_USER_NAME = "TOPIC_LAST_REPLY_USER_NAME";
	public static final String TOPIC_LAST_REPLY_CONTENT = "TOPIC_LAST_REPLY_CONTENT";
	public static final String TOPIC_LAST_REPLY_USER_AVATAR = "TOPIC_LAST_REPLY_USER_AVATAR";
	public static final String TOPIC_CREATED_AT = "TOPIC_CREATED_AT";
	public static final String TOPIC_UPDATED_AT = "TOPIC_UPDATED_AT";
	public static final String TOPIC_SELF_FAVOUR = "TOPIC_SELF_FAVOUR";
	public static final String TOPIC_SELF_DISLIKE = "TOPIC_SELF_DISLIKE";
	/**
	 * Not the same column as TOPIC_TOPIC_TYPE: this one holds topic.type and is read back with
	 * getInt, while TOPIC_TOPIC_TYPE holds topic.topic_type as text.
	 */
	public static final String TOPIC_TYPE = "TOPIC_TYPE";
	/**
	 * Holds topic.topic_id, while TOPIC_ID holds topic.id.
	 */
	public static final String TOPIC_INDEX_ID = "TOPIC_INDEX_ID";//话题
	public static final String TOPIC_IS_HOT = "TOPIC_IS_HOT";
	public static final String TOPIC_IS_TOP = "TOPIC_IS_TOP";
	public static final String TOPIC_JOINS_COUNT = "TOPIC_JOINS_COUNT";//有多少人加入
	public static final String TOPIC_IS_VIEWER_COLLECT = "TOPIC_IS_VIEWER_COLLECT";//是否已加入
	public static final String TOPIC_MYUID = "TOPIC_MYUID";
	public static final String TOPIC_CAT_ID = "TOPIC_CAT_ID";
	public static final String TOPIC_CAT_NAME = "TOPIC_CAT_NAME";
	public static final String TOPIC_IS_RECOMMEND = "TOPIC_IS_RECOMMEND";

	/**
	 * Neither this nor the order-index column below is written by toContentValues or read by
	 * fromCursor; they sit at positions 33 and 34 of COLUMNS.
	 */
	public static final String TOPIC_TYPE_IDENTIFY_SAVE = "TOPIC_TYPE_IDENTIFY_SAVE";
	public static final String TOPIC_TYPE_IDENTIFY_SAVE_ORDER_INDEX = "TOPIC_TYPE_IDENTIFY_SAVE_ORDER_INDEX";//排序用的

	/**
	 * Positions in COLUMNS, used by fromCursor as cursor indexes: e.g. TWELFTH is 12, the place of
	 * TOPIC_AUTHOR_NAME. Inserting a name into COLUMNS shifts every later position, so the reads
	 * in fromCursor would then land on the wrong column.
	 */
	public static final int ZERO = 0;
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;
	public static final int FOURTH = 4;
	public static final int FIFTH = 5;
	public static final int SIXTH = 6;
	public static final int SEVENTH = 7;
	public static final int EIGHTH = 8;
	public static final int NINTH = 9;
	public static final int TENTH = 10;
	public static final int ELEVENTH = 11;
	public static final int TWELFTH = 12;
	public static final int THIRTEENTH = 13;
	public static final int FOURTEENTH = 14;
	public static final int FIFTEENTH = 15;
	public static final int SIXTEENTH = 16;
	public static final int SEVENTEENTH = 17;
	public static final int EIGHTEENTH = 18;
	public static final int NINETEENTH = 19;
	public static final int TWENTIETH = 20;
	public static final int TWENTYFIRST = 21;
	public static final int TWENTYSECOND = 22;
	public static final int TWENTYTHIRD = 23;
	public static final int TWENTYFOURTH = 24;
	public static final int TWENTYFIFTH = 25;
	public static final int TWENTYSIXTH = 26;
	public static final int TWENTYSEVENTH = 27;
	public static final int TWENTYEIGHTH = 28;
	public static final int TWENTYNINTH = 29;
	public static final int THIRTIETH = 30;
	public static final int THIRTYFIRST = 31;
	public static final int THIRTYSECOND = 32;
	public static final int THIRTYTHIRD = 33;
	public static final int THIRTYFOURTH = 34;

	/**
	 * Projection for queries whose cursor goes to fromCursor; it holds 35 names at indexes 0 to
	 * 34, and each position must equal the matching ordinal constant above.
	 */
	public static final String[] COLUMNS = {
			TOPIC_ID,
			TOPIC_TITLE,
			TOPIC_DESCRIPTION,
			TOPIC_CONTENT,
			TOPIC_TOPIC_TYPE,
			TOPIC_FAVOURS,
			TOPIC_DISLIKES,
			TOPIC_IS_EXCELLENT,
			TOPIC_IS_BLOCKED,
			TOPIC_REPLY_COUNT,
			TOPIC_VIEW_COUNT,
			TOPIC_FAVORITE_COUNT,
			TOPIC_AUTHOR_NAME,
			TOPIC_AUTHOR_ID,
			TOPIC_AUTHOR_AVATAR,
			TOPIC_LAST_REPLY_USER_ID,
			TOPIC_LAST_REPLY_USER_NAME,
			TOPIC_LAST_REPLY_CONTENT,
			TOPIC_LAST_REPLY_USER_AVATAR,
			TOPIC_CREATED_AT,
			TOPIC_UPDATED_AT,
			TOPIC_SELF_FAVOUR,
			TOPIC_SELF_DISLIKE,
			TOPIC_TYPE,
			TOPIC_INDEX_ID,
			TOPIC_IS_HOT,
			TOPIC_IS_TOP,
			TOPIC_JOINS_COUNT,
			TOPIC_IS_VIEWER_COLLECT,
			TOPIC_MYUID,
			TOPIC_CAT_ID,
			TOPIC_CAT_NAME,
			TOPIC_IS_RECOMMEND,
			TOPIC_TYPE_IDENTIFY_SAVE,
			TOPIC_TYPE_IDENTIFY_SAVE_ORDER_INDEX };

	/**
	 * Puts every model field under its column name, with each flag as 1 or 0. topic.user is
	 * dereferenced for the author name, id and avatar, so it must not be null. The two
	 * TOPIC_TYPE_IDENTIFY_SAVE columns are not put into the returned values.
	 */
	public static ContentValues toContentValues(TopicListModel topic) {
		ContentValues cv = new ContentValues();
		cv.put(TopicColumns.TOPIC_ID, topic.id);
		cv.put(TopicColumns.TOPIC_TITLE, topic.title);
		cv.put(TopicColumns.TOPIC_DESCRIPTION, topic.description);
		cv.put(TopicColumns.TOPIC_CONTENT, topic.content);
		cv.put(TopicColumns.TOPIC_TOPIC_TYPE, topic.topic_type);
		cv.put(TopicColumns.TOPIC_FAVOURS, topic.favours);
		cv.put(TopicColumns.TOPIC_DISLIKES, topic.dislikes);

		cv.put(TopicColumns.TOPIC_IS_EXCELLENT, topic.is_excellent ? 1 : 0);
		cv.put(TopicColumns.TOPIC_IS_BLOCKED, topic.is_blocked ? 1 : 0);

		cv.put(TopicColumns.TOPIC_REPLY_COUNT, topic.reply_count);
		cv.put(TopicColumns.TOPIC_VIEW_COUNT, topic.view_count);
		cv.put(TopicColumns.TOPIC_FAVORITE_COUNT, topic.favorite_count);
		cv.put(TopicColumns.TOPIC_AUTHOR_NAME, topic.user.nickname);
		cv.put(TopicColumns.TOPIC_AUTHOR_ID, topic.user.id);
		cv.put(TopicColumns.TOPIC_AUTHOR_AVATAR, topic.user.avatar);
		cv.put(TopicColumns.TOPIC_LAST_REPLY_USER_ID, topic.last_reply_user_id);
		cv.put(TopicColumns.TOPIC_LAST_REPLY_USER_NAME, topic.last_reply_user_name);
		cv.put(TopicColumns.TOPIC_LAST_REPLY_CONTENT, topic.last_reply_content);
		cv.put(TopicColumns.TOPIC_LAST_REPLY_USER_AVATAR, topic.last_reply_user_avatar);
		cv.put(TopicColumns.TOPIC_CREATED_AT, topic.created_at);
		cv.put(TopicColumns.TOPIC_UPDATED_AT, topic.updated_at);
		cv.put(TopicColumns.TOPIC_SELF_FAVOUR, topic.self_favour ? 1 : 0);
		cv.put(TopicColumns.TOPIC_SELF_DISLIKE, topic.self_dislike ? 1 : 0);
		cv.put(TopicColumns.TOPIC_TYPE, topic.type);
		cv.put(TopicColumns.TOPIC_INDEX_ID, topic.topic_id);
		cv.put(TopicColumns.TOPIC_IS_HOT, topic.is_hot ? 1 : 0);
		cv.put(TopicColumns.TOPIC_IS_TOP, topic.is_top ? 1 : 0);
		cv.put(TopicColumns.TOPIC_JOINS_COUNT, topic.joins_count);
		cv.put(TopicColumns.TOPIC_IS_VIEWER_COLLECT,
				(topic.is_viewer_collect ? 1 : 0));
		cv.put(TopicColumns.TOPIC_MYUID, topic.myuid);
		cv.put(TopicColumns.TOPIC_CAT_ID, topic.cat_id);
		cv.put(TopicColumns.TOPIC_CAT_NAME, topic.cat_name);
		cv.put(TopicColumns.TOPIC_IS_RECOMMEND, (topic.is_recommend ? 1 : 0));
		return cv;
	}

	/**
	 * Builds a TopicListModel from the row the cursor currently points to, without moving the
	 * cursor. Reads are by position, so the cursor must come from a query whose projection starts
	 * with the first 33 names of COLUMNS in the same order; positions 33 and 34 are not read.
	 */
	public static TopicListModel fromCursor(Cursor cursor) {
		TopicListModel item = new TopicListModel();
		TopicListModel.UserBean data = new TopicListModel.UserBean();
		int id = cursor.getInt(TopicColumns.ZERO);
		String title = cursor.getString(FIRST);
		String description = cursor.getString(SECOND);
		String content = cursor.getString(THIRD);
		String topic_type = cursor.getString(FOURTH);
		int favours = cursor.getInt(FIFTH);
		int dislikes = cursor.getInt(SIXTH);
		int is_excellent = cursor.getInt(SEVENTH);
		int is_blocked = cursor.getInt(EIGHTH);
		int reply_count = cursor.getInt(NINTH);
		int view_count = cursor.getInt(TENTH);
		int favorite_count = cursor.getInt(ELEVENTH);
		// The author fields sit at 12 to 14 in COLUMNS (name, id, avatar) and are read here out of
		// that order, each index still naming the right column; they fill the fresh UserBean that
		// becomes item.user at the end.
		int id1 = cursor.getInt(THIRTEENTH);
		String avatar = cursor.getString(FOURTEENTH);
		String nickname = cursor.getString(TWELFTH);
		int last_reply_user_id = cursor.getInt(FIFTEENTH);
		String last_reply_user_name = cursor.getString(SIXTEENTH);
		String last_reply_content = cursor.getString(SEVENTEENTH);
		String last_reply_user_avatar = cursor.getString(EIGHTEENTH);
		int created_at = cursor.getInt(NINETEENTH);
		int updated_at = cursor.getInt(TWENTIETH);
		int self_favour = cursor.getInt(TWENTYFIRST);
		int self_dislike = cursor.getInt(TWENTYSECOND);
		int type = cursor.getInt(TWENTYTHIRD);
		int topic_id = cursor.getInt(TWENTYFOURTH);
		int is_hot = cursor.getInt(TWENTYFIFTH);
		int is_top = cursor.getInt(TWENTYSIXTH);
		int joins_count = cursor.getInt(TWENTYSEVENTH);
		int is_viewer_collect = cursor.getInt(TWENTYEIGHTH);
		int myuid = cursor.getInt(TWENTYNINTH);
		int cat_id = cursor.getInt(THIRTIETH);
		String cat_name = cursor.getString(THIRTYFIRST);
		int is_recommend = cursor.getInt(THIRTYSECOND);

		item.id = id;
		item.title = title;
		item.description = description;
		item.content = content;
		item.topic_type = topic_type;
		item.favours = favours;
		item.dislikes = dislikes;

		// For this flag and the next five, any nonzero value becomes true, e.g. a stored 2 reads
		// as true; toContentValues only writes 1 or 0.
		if (is_excellent == 0) {
			item.is_excellent = false;
		} else {
			item.is_excellent = true;
		}

		if (is_blocked == 0) {
			item.is_blocked = false;
		} else {
			item.is_blocked = true;
		}
		item.reply_count = reply_count;
		item.view_count = view_count;
		item.favorite_count = favorite_count;
		data.id = id1;
		data.avatar = avatar;
		data.nickname = nickname;
		item.last_reply_user_id = last_reply_user_id;
		item.last_reply_user_name = last_reply_user_name;
		item.last_reply_content = last_reply_content;
		item.created_at = created_at;
		item.updated_at = updated_at;

		if (self_favour == 0) {
			item.self_favour = false;
		} else {
			item.self_favour = true;
		}

		if (self_dislike == 0) {
			item.self_dislike = false;
		} else {
			item.self_dislike = true;
		}

		if (is_hot == 0) {
			item.is_hot = false;
		} else {
			item.is_hot = true;
		}

		if (is_top == 0) {
			item.is_top = false;
		} else {
			item.is_top = true;
		}

		item.type = type;
		item.topic_id = topic_id;
		item.joins_count = joins_count;
		item.last_reply_user_avatar = last_reply_user_avatar;

		// Unlike the flags above, this one and is_recommend are true only for exactly 1, so a
		// stored 2 would read as false here. For rows written by toContentValues, which stores 1
		// or 0, both rules give the same result.
		if (is_viewer_collect == 1) {
			item.is_viewer_collect = true;
		} else {
			item.is_viewer_collect = false;
		}
		item.myuid = myuid;
		item.cat_id = cat_id;
		item.cat_name = cat_name;
		if (is_recommend == 1) {
			item.is_recommend = true;
		} else {
			item.is_recommend = false;
		}
		// The UserBean is created at the top of the method, so the returned item never has a null
		// user, even when the author columns are empty.
		item.user = data;
		return item;
	}

}
