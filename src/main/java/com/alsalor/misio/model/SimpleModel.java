/*
 * Carries a status code and a message; toString prints both and quotes the message, for example
 * message='done', status=0.
 */
package com.alsalor.misio.model;

/**
 * 简易Model
 */

public class SimpleModel implements BaseType {


	public String message;
	public int status;

	@Override
	public String toString() {
		return "SimpleModel{" +
				"message='" + message + '\'' +
				", status=" + status +
				'}';
	}
}
