package com.alsalor.misio.model;

/**
 * Plain result {status, message}; status is read as an int code (200 on success). Uploads also
 * carry data.record_id, which UploadResultParser copies into record_id.
 */
public class SuccessModel implements BaseType {

	private int status;
	private String message;
	private int record_id;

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

	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}
}
