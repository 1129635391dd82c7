/*
 * Converts cached activity records between NV2ComActivities objects and rows whose column names
 * are defined here. Each *_INDEX constant is its column's position in COLUMNS, so a cursor queried
 * with COLUMNS as its projection can be read by those indexes in fromCursor. toValues writes the
 * same six columns, storing the extra payload as Gson JSON text.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.alsalor.misio.model.v2.NV2ComActivities;

public class ComActivityColumns {
	public final static String ID_COLUMN = "ACTIVITY_ID";
	public final static String EXTRA_COLUMN = "ACTIVITY_EXTRA";
	public final static String TYPE_COLUMN = "ACTIVITY_TYPE";
	public final static String CREATE_AT_COLUMN = "ACTIVITY_CREATE_AT";
	public final static String UPDATE_AT_COLUMN = "ACTIVITY_UPDATE_AT";
	public final static String EXPIRED_AT_COLUMN= "ACTIVITY_EXPIRED_AT";
	public static final String[] COLUMNS = { ID_COLUMN, EXTRA_COLUMN, TYPE_COLUMN, CREATE_AT_COLUMN, UPDATE_AT_COLUMN, EXPIRED_AT_COLUMN };
	public static final int ID_INDEX=0;
	public static final int EXTRA_INDEX=1;
	public static final int TYPE_INDEX=2;
	public static final int CREATE_AT_INDEX=3;
	public static final int UPDATE_AT_INDEX=4;
	public static final int EXPIRED_AT_INDEX=5;

    /**
     * Only type "matching", compared ignoring case, has its stored JSON extra decoded into
     * ExtraMatch. Any other type leaves activity.extra as NV2ComActivities sets it on
     * construction.
     */
    public static NV2ComActivities fromCursor(Cursor cursor) {
        NV2ComActivities activity = new NV2ComActivities();
        activity.id = cursor.getInt(ID_INDEX);
        String extra = cursor.getString(EXTRA_INDEX);
        activity.type = cursor.getString(TYPE_INDEX);
        activity.created_at = cursor.getInt(CREATE_AT_INDEX);
        activity.updated_at = cursor.getInt(UPDATE_AT_INDEX);
        activity.expired_at = cursor.getInt(EXPIRED_AT_INDEX);
        if ("matching".equalsIgnoreCase(activity.type)) {
            activity.extra = new com.google.gson.Gson().fromJson(extra, NV2ComActivities.ExtraMatch.class);
        }
        return activity;
    }

    public static ContentValues toValues(NV2ComActivities activity) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID_COLUMN, activity.id);
        // Gson writes a null extra as the JSON text null.
        initialValues.put(EXTRA_COLUMN, new com.google.gson.Gson().toJson(activity.extra));
        initialValues.put(TYPE_COLUMN, activity.type);
        initialValues.put(CREATE_AT_COLUMN, activity.created_at);
        initialValues.put(UPDATE_AT_COLUMN, activity.updated_at);
        initialValues.put(EXPIRED_AT_COLUMN, activity.expired_at);
        return initialValues;
    }
}
