/*
 * Caches article records in the "message" table of the database obtained from DatabaseHelper's
 * shared instance. open() must run before any other method, because every query goes through the
 * db field it sets, and close() closes the helper. insertAll replaces the whole table in one
 * transaction, and getAll reads it back in descending MESSAGE_CREATED_AT order. Single rows are
 * addressed by MESSAGE_NUMBER, and cursorToArticle turns each row back into an ArticleModel by
 * column position.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.ArticleModel;

import java.util.ArrayList;
import java.util.Iterator;

public class ArticleDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;
	
	public ArticleDao(final Context context) {
		this.context = context;
	}
	
	/**
	 * Returns this so a caller can chain calls, e.g. new ArticleDao(ctx).open().getAll().
	 */
	public ArticleDao open() {
		dbHelper = DatabaseHelper.getInstance();
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		if (dbHelper != null) dbHelper.close();
	}
	
	/*
	 * 写入单挑数据
	 */
	public long insertArticle(ArticleModel articleModel) {
		// updateArticle writes the same seven columns. insert returns the new row id, or -1 when
		// SQLite rejects the row, without throwing.
		ContentValues initialValues = new ContentValues();
		initialValues.put("MESSAGE_NUMBER", articleModel.getNumber());
		initialValues.put("MESSAGE_ID", articleModel.getId());
		initialValues.put("MESSAGE_TITLE", articleModel.getTitle());
		initialValues.put("MESSAGE_THUMB", articleModel.getThumb());
		initialValues.put("MESSAGE_AUTHOR", articleModel.getAuthor());
		initialValues.put("MESSAGE_CREATED_AT", articleModel.getCreated_at());
		initialValues.put("MESSAGE_URL", articleModel.getUrl());
		return db.insert("message", null, initialValues);
	}
	
	/*
	 * 缓存多挑
	 */
	public boolean insertAll(ArrayList<ArticleModel> messageModel) {
		// deleteAll and every insert share one transaction. An exception ends it without
		// setTransactionSuccessful, so the old rows stay and the exception propagates. A normal
		// return is therefore always true, even when a single insert yields -1, since that does
		// not stop the loop.
		boolean result = false;
		try {
			db.beginTransaction();
			this.deleteAll();
			Iterator<ArticleModel> iter = messageModel.iterator();
			while (iter.hasNext()) {
				ArticleModel element = iter.next();
				insertArticle(element);
			}
			db.setTransactionSuccessful();
			result = true;
		} finally {
			db.endTransaction();
		}
		return result;
	}
	

	//取出全部数据
	public ArrayList<ArticleModel> getAll() {
		ArrayList<ArticleModel> articlesArray = new ArrayList<ArticleModel>();
		// A null selection reads every row. An empty table yields an empty list, never null.
		Cursor cursor = db.query("message", ArticleColumns.COLUMNS, null, null, null, null, "MESSAGE_CREATED_AT DESC");
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ArticleModel account = cursorToArticle(cursor);
				articlesArray.add(account);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return articlesArray;
	}
	
	/*
	 * 更新单挑数据
	 */
	public boolean updateArticle(ArticleModel articleModel) {
		ContentValues args = new ContentValues();
		args.put("MESSAGE_NUMBER", articleModel.getNumber());		
		args.put("MESSAGE_ID", articleModel.getId());
		args.put("MESSAGE_TITLE", articleModel.getTitle());
		args.put("MESSAGE_THUMB", articleModel.getThumb());
		args.put("MESSAGE_AUTHOR", articleModel.getAuthor());
		args.put("MESSAGE_CREATED_AT", articleModel.getCreated_at());
		args.put("MESSAGE_URL", articleModel.getUrl());
		// The row is matched by the MESSAGE_NUMBER of the same model, so the number itself is
		// never changed. Returns true when at least one row was updated.
		String where = "MESSAGE_NUMBER='" + articleModel.getNumber()+"'";
		return db.update("message", args, where, null) > 0;
	}
	
	//删除单条数据
	public boolean delete(String index) {
		String where = "MESSAGE_NUMBER=?";
		// Returns true when at least one row with that number was removed. A null index is bound
		// as the text "null".
		return db.delete("message", where, new String[]{String.valueOf(index)}) > 0;
	}
	
	//查询一条数据
	public ArticleModel getByNumber(int number) {
		ArticleModel articleModel = null;
		// With no matching row the result stays null. With several, only the first row from the
		// cursor is returned.
		String where = "MESSAGE_NUMBER='" + number+"'";
		Cursor cursor = db.query("message", ArticleColumns.COLUMNS, where, null, null,null, null);
		if(cursor != null && cursor.getCount()>0) {
			cursor.moveToFirst();
			articleModel = cursorToArticle(cursor);
		}
		cursor.close();
		return articleModel;
	}
	
	//清除表中所有数据
	public boolean deleteAll() {
		return db.delete("message", null, null) > 0;
	}
	
	//内部获取图文模型数据方法
	private ArticleModel cursorToArticle(Cursor cursor) {
		// Columns are read by position 0 to 6, so ArticleColumns.COLUMNS must list number, id,
		// title, thumb, author, created-at and url in exactly that order.
		ArticleModel article = new ArticleModel();
		int number = cursor.getInt(0);
		String id = cursor.getString(1);
		String title = cursor.getString(2);
		String thumb = cursor.getString(3);
		String author = cursor.getString(4);
		String created = cursor.getString(5);
		String url = cursor.getString(6);
		article.setNumber(number);
		article.setId(id);
		article.setTitle(title);
		article.setThumb(thumb);
		article.setAuthor(author);
		article.setCreated_at(created);
		article.setUrl(url);
		return article;
	}

  
}
