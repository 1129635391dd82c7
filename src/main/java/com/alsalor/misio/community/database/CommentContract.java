package com.alsalor.misio.community.database;

/**
 * Columns of the comment table, in the order CommentDao reads them by index.
 */
public class CommentContract {
    public static final String[] ALL_COLUMNS = {"COMMENT_ID", "COMMENT_CONTENT", "COMMENT_DESCRIPTION",
            "COMMENT_AUTHOR_ID", "COMMENT_TOPIC_ID", "COMMENT_REPLY_ID", "COMMENT_COMMENT_ID",
            "COMMENT_IS_TOPIC_AUTHOR", "COMMENT_IS_REPLY_AUTHOR", "COMMENT_IS_BLOCKED", "COMMENT_DELETED_AT",
            "COMMENT_CREATED_AT", "COMMENT_UPDATED_AT", "COMMENT_AUTHOR_NAME", "COMMENT_AUTHOR_AVATAR",
            "COMMENT_COMMENT_TO_USER_NAME", "COMMENT_COMMENT_TO_USER_AVATAR"};
}
