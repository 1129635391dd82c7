/*
 * A plain value holder for one article, with getters and setters only and no checks, so any field
 * stays null or 0 until it is set.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * One article of the article list; number is its 1-based position in the list. Passed to
 * ArticleWebView as a Serializable extra.
 */
public class ArticleModel implements BaseType, Serializable {
	/**
	 * With a fixed serialVersionUID, Java serialization accepts a stored article only if this
	 * value matches, so stored instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int number;
	private String id;
	private String title;
	private String thumb;
	private String author;
	private String created_at;
	private String url;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
