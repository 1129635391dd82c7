package com.alsalor.misio.db;

import android.content.Context;

import com.alsalor.misio.model.PlayRecord;

import java.util.ArrayList;

/**
 * Adds plays to the list PlayHistoryStore keeps. open() and close() frame each write as for the
 * other DAOs; the list itself lives in the app preferences.
 */
public class PlayHistoryDb {

	private final Context context;

	public PlayHistoryDb(Context context) {
		this.context = context;
	}

	public PlayHistoryDb open() {
		return this;
	}

	public void close() {
	}

	public void insert(PlayRecord record) {
		ArrayList<PlayRecord> records = PlayHistoryStore.load(context);
		records.add(record);
		PlayHistoryStore.saveRecords(context, records);
	}
}
