package com.alsalor.misio.model;

import java.io.Serializable;

/**
 * A record replayed by the play screen: its id and duration.
 */
public class ReplayRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int duration;

	public int getId() {
		return id;
	}

	public int getDuration() {
		return duration;
	}
}
