package com.alsalor.misio.model;

/**
 * Reply of the legacy play calls: {code, message}.
 */
public class ApiResponse {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
