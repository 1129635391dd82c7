package com.alsalor.misio.db;

import android.content.Context;
import android.text.TextUtils;

import com.alsalor.misio.model.PlayRecord;
import com.alsalor.misio.util.App;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The plays kept on the phone (PlayActivity keeps at most 10, numbered by index), held as one
 * JSON list in the app preferences under PLAY_HISTORY_KEY. PlayHistoryDb adds to the same list.
 */
public class PlayHistoryStore {

	public static final String PLAY_HISTORY_KEY = "SP_KEY_PLAY_HISTORY";

	/**
	 * Never null; an empty list when nothing is stored.
	 */
	public static ArrayList<PlayRecord> load(Context context) {
		String json = App.getInstance().sp.getString(PLAY_HISTORY_KEY);
		ArrayList<PlayRecord> records = null;
		if (!TextUtils.isEmpty(json)) {
			records = new Gson().fromJson(json, new TypeToken<ArrayList<PlayRecord>>() {
			}.getType());
		}
		return records != null ? records : new ArrayList<PlayRecord>();
	}

	public static void saveRecords(Context context, ArrayList<PlayRecord> records) {
		App.getInstance().sp.putString(PLAY_HISTORY_KEY, new Gson().toJson(records));
	}

	/**
	 * Removes every record stored under the given index.
	 */
	public static void deleteRecord(Context context, String index) {
		String json = App.getInstance().sp.getString(PLAY_HISTORY_KEY);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		JsonArray kept = new JsonArray();
		for (JsonElement record : new JsonParser().parse(json).getAsJsonArray()) {
			JsonElement recordIndex = record.getAsJsonObject().get("index");
			if (recordIndex == null || !index.equals(recordIndex.getAsString())) {
				kept.add(record);
			}
		}
		App.getInstance().sp.putString(PLAY_HISTORY_KEY, kept.toString());
	}
}
