/*
 * Two public fields with matching accessors; writing a field directly or through its setter has
 * the same effect.
 */
package com.alsalor.misio.model;

/**
 * Reply of validate / register calls: {status, message}.
 */
public class CodeMessageModel implements BaseType {

	public int status;
	public String message;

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
}
