package com.alsalor.misio.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Period record from api/calendar/showmore, also kept locally by AccountStore. record is the JSON
 * text {"menstrual":["<yyyyMMdd start><yyyyMMdd end>", ...]} that api/calendar/create takes, and
 * recorded_at is in seconds.
 */
public class HealthModel implements BaseType {

    public String record;
    public String recorded_at;
    public int status;
    public String message;

    public String getRecorded_at() {
        return recorded_at;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The "menstrual" entries of record in order, or null when record is empty or not that JSON.
     */
    public List<String> parseRecord() {
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(record).getJSONArray("menstrual");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "HealthModel{" +
                "record='" + record + '\'' +
                ", recorded_at='" + recorded_at + '\'' +
                '}';
    }
}
