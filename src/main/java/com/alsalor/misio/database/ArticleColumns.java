package com.alsalor.misio.database;

import android.provider.BaseColumns;

/**
 * Columns of the "message" table (the article list). ArticleDao.cursorToArticle reads by
 * position, so COLUMNS keeps the table's order: number, id, title, thumb, author, created, url.
 */
public class ArticleColumns implements BaseColumns {
	public static final String[] COLUMNS = { "MESSAGE_NUMBER", "MESSAGE_ID", "MESSAGE_TITLE",
			"MESSAGE_THUMB", "MESSAGE_AUTHOR", "MESSAGE_CREATED_AT", "MESSAGE_URL" };
}
