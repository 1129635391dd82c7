package com.alsalor.misio.model;

/**
 * One locally kept play (at most 10 are stored, numbered by index).
 */
public class PlayRecord {

	private String recordData;
	private boolean uploaded;
	private String createTime;
	private int roomId;
	private Boolean favour;
	private int duration;
	private String index;

	public void setRecordData(String recordData) {
		this.recordData = recordData;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setFavour(Boolean favour) {
		this.favour = favour;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
