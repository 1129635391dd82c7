/*
 * Holds the status, message, timestamp and article list of one reply. The timestamp and list live
 * in a nested DataBean that is created with the object, so both setters can write into it without
 * a null check, while the getters still guard against a null data and then return 0 and null.
 */
package com.alsalor.misio.model;

import com.alsalor.misio.util.ParseUtils;

import java.util.ArrayList;

/**
 * Article list reply {status, message, data:{timestamp, list}}, read by Gson or by
 * ArticleListParser.
 */
public class ArticleListModel implements BaseType {

	private int status;
	private String message;
	private DataBean data = new DataBean();

	public static class DataBean {
		public long timestamp;
		public ArrayList<ArticleModel> list;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTimestamp() {
		return data == null ? 0 : data.timestamp;
	}

	/**
	 * The timestamp arrives as text and is converted by ParseUtils.parseLong; this setter assumes
	 * data is not null.
	 */
	public void setTimestamp(String timestamp) {
		data.timestamp = ParseUtils.parseLong(timestamp);
	}

	public ArrayList<ArticleModel> getList() {
		return data == null ? null : data.list;
	}

	public void setList(ArrayList<ArticleModel> list) {
		data.list = list;
	}
}
