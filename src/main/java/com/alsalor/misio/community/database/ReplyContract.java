/*
 * Names the columns of the reply table and fixes their order for queries. ALL_COLUMNS is the
 * projection to pass to a query. The INDEX constants give each column's position in that array, so
 * a cursor built from ALL_COLUMNS can be read with getString or getInt by index without looking up
 * names. Implementing BaseColumns also brings in the standard _ID and _COUNT names, although
 * ALL_COLUMNS does not include them.
 */
package com.alsalor.misio.community.database;

import android.provider.BaseColumns;

public class ReplyContract implements BaseColumns {

    public ReplyContract() {
    }

    /**
     * Each constant is the exact column name used in SQL, so renaming a value here changes which
     * column every query and write refers to.
     */
    public static final String REPLY_ID_COLUMN = "REPLY_ID";
    public static final String REPLY_TITLE_COLUMN = "REPLY_TITLE";
    public static final String REPLY_DESCRIPTION_COLUMN = "REPLY_DESCRIPTION";
    public static final String REPLY_CONTENT_COLUMN = "REPLY_CONTENT";
    public static final String REPLY_TOPIC_ID_COLUMN = "REPLY_TOPIC_ID";
    public static final String REPLY_IS_AUTHOR_COLUMN = "REPLY_IS_AUTHOR";
    public static final String REPLY_FAVOURS_COLUMN = "REPLY_FAVOURS";
    public static final String REPLY_DISLIKES_COLUMN = "REPLY_DISLIKES";
    public static final String REPLY_IS_BLOCKED_COLUMN = "REPLY_IS_BLOCKED";
    public static final String REPLY_COMMENT_COUNT_COLUMN = "REPLY_COMMENT_COUNT";
    public static final String REPLY_FAVORITE_COUNT_COLUMN = "REPLY_FAVORITE_COUNT";
    public static final String REPLY_AUTHOR_ID_COLUMN = "REPLY_AUTHOR_ID";
    public static final String REPLY_AUTHOR_NAME_COLUMN = "REPLY_AUTHOR_NAME";
    public static final String REPLY_AUTHOR_AVATAR_COLUMN = "REPLY_AUTHOR_AVATAR";
    public static final String REPLY_LAST_COMMENT_USER_ID_COLUMN = "REPLY_LAST_COMMENT_USER_ID";
    public static final String REPLY_LAST_COMMENT_USER_NAME_COLUMN = "REPLY_LAST_COMMENT_USER_NAME";
    public static final String REPLY_LAST_COMMENT_CONTENT_COLUMN = "REPLY_LAST_COMMENT_CONTENT";
    public static final String REPLY_CREATED_AT_COLUMN = "REPLY_CREATED_AT";
    public static final String REPLY_UPDATED_AT_COLUMN = "REPLY_UPDATED_AT";
    public static final String REPLY_SELF_FAVOUR_COLUMN = "REPLY_SELF_FAVOUR";
    public static final String REPLY_SELF_DISLIKE_COLUMN = "REPLY_SELF_DISLIKE";
    public static final String REPLY_TYPE_COLUMN = "REPLY_TYPE";
    public static final String REPLY_INDEX_ID_COLUMN = "REPLY_INDEX_ID";
    public static final String REPLY_LAST_THREE_COMMENTS_COLUMN = "REPLY_LAST_THREE_COMMENTS";
    public static final String RECORD_ID_COLUMN = "RECORD_ID";

    /**
     * The order of this array is a contract. Position i must match the INDEX constant with value
     * i, and there are 25 entries, from 0 to 24. To add a column, append it here and add an index
     * constant equal to the new last position.
     */
    public static final String[] ALL_COLUMNS = {REPLY_ID_COLUMN, REPLY_TITLE_COLUMN, REPLY_DESCRIPTION_COLUMN,
            REPLY_CONTENT_COLUMN, REPLY_TOPIC_ID_COLUMN, REPLY_IS_AUTHOR_COLUMN,
            REPLY_FAVOURS_COLUMN, REPLY_DISLIKES_COLUMN, REPLY_IS_BLOCKED_COLUMN,
            REPLY_COMMENT_COUNT_COLUMN, REPLY_FAVORITE_COUNT_COLUMN, REPLY_AUTHOR_ID_COLUMN,
            REPLY_AUTHOR_NAME_COLUMN, REPLY_AUTHOR_AVATAR_COLUMN, REPLY_LAST_COMMENT_USER_ID_COLUMN,
            REPLY_LAST_COMMENT_USER_NAME_COLUMN, REPLY_LAST_COMMENT_CONTENT_COLUMN,
            REPLY_CREATED_AT_COLUMN, REPLY_UPDATED_AT_COLUMN, REPLY_SELF_FAVOUR_COLUMN,
            REPLY_SELF_DISLIKE_COLUMN, REPLY_TYPE_COLUMN, REPLY_INDEX_ID_COLUMN,
            REPLY_LAST_THREE_COMMENTS_COLUMN, RECORD_ID_COLUMN};

    /**
     * These index values are valid only for cursors whose projection is ALL_COLUMNS in its current
     * order. For example, AUTHOR_NAME_INDEX is 12 and ALL_COLUMNS[12] is REPLY_AUTHOR_NAME_COLUMN,
     * while CREATED_AT_INDEX is 17, matching REPLY_CREATED_AT_COLUMN.
     */
    public static final int REPLY_ID_INDEX = 0;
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
    public static final int LAST_COMMENT_CONTENT_INDEX = 16;
    public static final int CREATED_AT_INDEX = 17;
    public static final int UPDATED_AT_INDEX = 18;
    public static final int SELF_FAVOUR_INDEX = 19;
    public static final int SELF_DISLIKE_INDEX = 20;
    public static final int TYPE_INDEX = 21;
    public static final int INDEX_ID_INDEX = 22;
    public static final int LAST_THREE_COMMENTS_INDEX = 23;
    /**
     * This is the last position, so the 25-entry array above ends at RECORD_ID_COLUMN.
     */
    public static final int RECORD_ID_INDEX = 24;

}
