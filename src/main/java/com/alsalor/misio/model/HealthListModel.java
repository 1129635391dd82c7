/*
 * Carries the status, message and record list of one reply, with plain accessors and no checks.
 */
package com.alsalor.misio.model;

import java.util.ArrayList;

/**
 * Health record list reply: {status, message, data:[RecordModel]}.
 */
public class HealthListModel implements BaseType {

	private int status;
	private String message;
	/**
	 * This list is null until it is set, so callers check it before iterating.
	 */
	private ArrayList<RecordModel> data;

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

	public ArrayList<RecordModel> getData() {
		return data;
	}

	public void setData(ArrayList<RecordModel> data) {
		this.data = data;
	}
}
