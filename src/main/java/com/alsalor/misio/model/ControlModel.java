package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * Remote control room handed to the play screen: {room_id, channel_url, socket_url}.
 */
public class ControlModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int room_id;
	private String channel_url;
	private String socket_url;

	public int getRoomId() {
		return room_id;
	}

	public String getChannelUrl() {
		return channel_url;
	}

	public String getSocketUrl() {
		return socket_url;
	}
}
