/*
 * Names the columns of a reply table whose names carry the SELFREPLY_ prefix, and fixes their
 * positions in a query result. Each *_INDEX constant is the position of the matching name in
 * COLUMNS, so code that queries with COLUMNS as the projection can read fields by index with
 * cursor getters instead of by name. Besides the reply's own fields, rows carry details of the
 * reply's topic: its type, content, author id, reply count, favours and author.
 */
package com.alsalor.misio.community.database;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in the constants _ID ("_id") and _COUNT ("_count"). COLUMNS does
 * not include _ID, so a cursor from this projection has no _id column.
 */
public class SelfReplyColumns implements BaseColumns {

    /**
     * Positions 0 to 26, one for each entry in COLUMNS. Changing an index without moving its name
     * in COLUMNS makes reads pick up another column's value.
     */
    public static final int ID_INDEX = 0;
    public static final int TITLE_INDEX = 1;
    public static final int DESCRIPTION_INDEX = 2;
    public static final int CONTENT_INDEX = 3;
    public static final int TOPIC_ID_INDEX = 4;
    public static final int IS_AUTHOR_INDEX = 5;
    public static final int FAVOURS_INDEX = 6;
    public static final int DISLIKES_INDEX = 7;
    public static final int IS_BLOCKED_INDEX = 8;
    public static final int COMMENT_COUNT_INDEX = 9;
    public static final int FAVORITE_COUNT_INDEX = 10;
    public static final int AUTHOR_ID_INDEX = 11;
    public static final int AUTHOR_NAME_INDEX = 12;
    public static final int AUTHOR_AVATAR_INDEX = 13;
    public static final int LAST_COMMENT_USER_ID_INDEX = 14;
    public static final int LAST_COMMENT_USER_NAME_INDEX = 15;
    public static final int LAST_COMMENT_CONTENT_INDEX= 16;
    public static final int CREATED_AT_INDEX = 17;
    public static final int UPDATED_AT_INDEX = 18;
    /**
     * Positions 19 to 23 and 26 hold the topic's details, not the reply's.
     */
    public static final int TOPIC_TYPE_INDEX = 19;
    public static final int TOPIC_CONTENT_INDEX = 20;
    public static final int TOPIC_AUTHOR_ID_INDEX = 21;
    public static final int TOPIC_REPLY_COUNT_INDEX = 22;
    public static final int TOPIC_FAVOURS_INDEX= 23;
    public static final int SELF_FAVOUR_INDEX = 24;
    public static final int SELF_DISLIKE_INDEX = 25;
    public static final int TOPIC_AUTHOR_INDEX = 26;


    /**
     * Each name has the SELFREPLY_ prefix, which keeps these columns apart from the REPLY_ columns
     * that ReplyDao writes.
     */
    public static final String ID = "SELFREPLY_ID";
    public static final String TITLE = "SELFREPLY_TITLE";
    public static final String DESCRIPTION = "SELFREPLY_DESCRIPTION";
    public static final String CONTENT = "SELFREPLY_CONTENT";
    public static final String TOPIC_ID = "SELFREPLY_TOPIC_ID";
    public static final String IS_AUTHOR = "SELFREPLY_IS_AUTHOR";
    public static final String FAVOURS = "SELFREPLY_FAVOURS";
    public static final String DISLIKES = "SELFREPLY_DISLIKES";
    public static final String IS_BLOCKED = "SELFREPLY_IS_BLOCKED";
    public static final String COMMENT_COUNT = "SELFREPLY_COMMENT_COUNT";
    public static final String FAVORITE_COUNT = "SELFREPLY_FAVORITE_COUNT";
    public static final String AUTHOR_ID = "SELFREPLY_AUTHOR_ID";
    public static final String AUTHOR_NAME = "SELFREPLY_AUTHOR_NAME";
    public static final String AUTHOR_AVATAR = "SELFREPLY_AUTHOR_AVATAR";
    public static final String LAST_COMMENT_USER_ID = "SELFREPLY_LAST_COMMENT_USER_ID";
    public static final String LAST_COMMENT_USER_NAME = "SELFREPLY_LAST_COMMENT_USER_NAME";
    public static final String LAST_COMMENT_CONTENT = "SELFREPLY_LAST_COMMENT_CONTENT";
    public static final String CREATED_AT = "SELFREPLY_CREATED_AT";
    public static final String UPDATED_AT = "SELFREPLY_UPDATED_AT";
    public static final String TOPIC_TYPE = "SELFREPLY_TOPIC_TYPE";
    public static final String TOPIC_CONTENT = "SELFREPLY_TOPIC_CONTENT";
    public static final String TOPIC_AUTHOR_ID = "SELFREPLY_TOPIC_AUTHOR_ID";
    public static final String TOPIC_REPLY_COUNT = "SELFREPLY_TOPIC_REPLY_COUNT";
    public static final String TOPIC_FAVOURS = "SELFREPLY_TOPIC_FAVOURS";
    public static final String SELF_FAVOUR = "SELFREPLY_SELF_FAVOUR";
    public static final String SELF_DISLIKE = "SELFREPLY_SELF_DISLIKE";
    public static final String TOPIC_AUTHOR = "SELFREPLY_TOPIC_AUTHOR";

    /**
     * The names are listed in index order, so COLUMNS[X_INDEX] equals X for every pair. For
     * example, COLUMNS[SELF_FAVOUR_INDEX] is COLUMNS[24], "SELFREPLY_SELF_FAVOUR". The 27 entries
     * end with a trailing comma, which Java allows in an array initializer.
     */
    public static final String[] COLUMNS = new String[]{
            ID,
            TITLE,
            DESCRIPTION,
            CONTENT,
            TOPIC_ID,
            IS_AUTHOR,
            FAVOURS,
            DISLIKES,
            IS_BLOCKED,
            COMMENT_COUNT,
            FAVORITE_COUNT,
            AUTHOR_ID,
            AUTHOR_NAME,
            AUTHOR_AVATAR,
            LAST_COMMENT_USER_ID,
            LAST_COMMENT_USER_NAME,
            LAST_COMMENT_CONTENT,
            CREATED_AT,
            UPDATED_AT,
            TOPIC_TYPE,
            TOPIC_CONTENT,
            TOPIC_AUTHOR_ID,
            TOPIC_REPLY_COUNT,
            TOPIC_FAVOURS,
            SELF_FAVOUR,
            SELF_DISLIKE,
            TOPIC_AUTHOR,

    };

}
