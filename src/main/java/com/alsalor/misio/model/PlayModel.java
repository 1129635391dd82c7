/*
 * A mutable bean for one play record. It joins the record's own data (text, length, favour count,
 * address, path), its author's avatar, nickname, zodiac and uid, and the favour and lock flags.
 * status, message and record_path have setters but no getters, so nothing in this class reads them
 * back once they are written.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * One play record as the play list shows it and the play table stores it.
 */
public class PlayModel implements BaseType, Serializable {

	/**
	 * With a fixed serialVersionUID, Java serialization accepts a stored record only if this value
	 * matches; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	/**
	 * id is a String here, while uid is an int, so the two are not interchangeable.
	 */
	private String id;
	private String record;
	private int record_length;
	private int record_favour;
	private String record_address;
	private String record_path;
	private String avatar;
	private String nickname;
	private String zodiac;
	/**
	 * favour is a boolean flag that is separate from the int record_favour; the two are set
	 * independently and nothing here keeps them in step.
	 */
	private boolean favour;
	private boolean lock;
	/**
	 * createTime and updateTime are free text, and no format is enforced on them.
	 */
	private String createTime;
	private String updateTime;
	private int uid;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public int getRecord_length() {
		return record_length;
	}

	public void setRecord_length(int record_length) {
		this.record_length = record_length;
	}

	public int getRecord_favour() {
		return record_favour;
	}

	public void setRecord_favour(int record_favour) {
		this.record_favour = record_favour;
	}

	public String getRecord_address() {
		return record_address;
	}

	public void setRecord_address(String record_address) {
		this.record_address = record_address;
	}

	public void setRecord_path(String record_path) {
		this.record_path = record_path;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	public boolean isFavour() {
		return favour;
	}

	public void setFavour(boolean favour) {
		this.favour = favour;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
