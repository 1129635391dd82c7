/*
 * Defines the columns of the chart-item table and converts McChartItemModel to and from database
 * rows. toContentValues builds the values to write, keyed by the column names. fromCursor rebuilds
 * a model by reading each field at its fixed index.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.alsalor.misio.model.McChartItemModel;

public class McChartItemColumns {
    public static final String MC_ID = "MC_ID";
    public static final String MC_MU_IDENTIFY = "MC_MU_IDENTIFY";
    public static final String MC_TYPE = "MC_TYPE";
    public static final String MC_UID = "MC_UID";
    public static final String MC_HXID = "MC_HXID";
    public static final String MC_AVATAR = "MC_AVATAR";
    public static final String MC_NICKNAME = "MC_NICKNAME";
    public static final String MC_GENDER = "MC_GENDER";
    public static final String MC_CONTENT = "MC_CONTENT";
    public static final String MC_CREATE_AT = "MC_CREATE_AT";
    public static final String MC_COUNT = "MC_COUNT";
    public static final String MC_VIEW_INDEX = "MC_VIEW_INDEX";
    /**
     * fromCursor reads by position, so its cursor must come from a query using this projection.
     * The order must match the *_INDEX constants below, for example MC_VIEW_INDEX at 11.
     */
    public static final String[] ALL_COLUMNS = new String[]{MC_ID, MC_MU_IDENTIFY, MC_TYPE, MC_UID, MC_HXID, MC_AVATAR,
            MC_NICKNAME, MC_GENDER, MC_CONTENT, MC_CREATE_AT, MC_COUNT, MC_VIEW_INDEX};
    public static final int MC_ID_INDEX = 0;
    public static final int MC_MU_IDENTIFY_INDEX = 1;
    public static final int MC_TYPE_INDEX = 2;
    public static final int MC_UID_INDEX = 3;
    public static final int MC_HXID_INDEX = 4;
    public static final int MC_AVATAR_INDEX = 5;
    public static final int MC_NICKNAME_INDEX = 6;
    public static final int MC_GENDER_INDEX = 7;
    public static final int MC_CONTENT_INDEX = 8;
    public static final int MC_CREATE_AT_INDEX = 9;
    public static final int MC_COUNT_INDEX = 10;
    public static final int MC_VIEW_INDEX_INDEX = 11;

    /**
     * MC_ID is left out, so writing these values never sets the row's id from the model's id
     * field. Every other column is filled from the model.
     */
    public static ContentValues toContentValues(McChartItemModel itemModel){
        ContentValues contentValues = new ContentValues();


        // The literal has the same text as MC_MU_IDENTIFY, so it writes the same column.
        contentValues.put("MC_MU_IDENTIFY", itemModel.muIdentify);
        contentValues.put(MC_TYPE, itemModel.type);
        contentValues.put(MC_UID, itemModel.uid);
        contentValues.put(MC_HXID, itemModel.hxid);
        contentValues.put(MC_AVATAR, itemModel.avatar);
        contentValues.put(MC_NICKNAME, itemModel.nickName);
        contentValues.put(MC_GENDER, itemModel.gender);
        contentValues.put(MC_CONTENT, itemModel.content);
        // The model's updateAt is stored in the MC_CREATE_AT column. fromCursor reads it back into
        // updateAt as a long.
        contentValues.put(MC_CREATE_AT, itemModel.updateAt);
        contentValues.put(MC_COUNT, itemModel.count);
        contentValues.put(MC_VIEW_INDEX, itemModel.viewIndex);

        return contentValues;
    }


    /**
     * Fills every field, including id, which toContentValues does not write.
     */
    public static McChartItemModel fromCursor(Cursor cursor) {
        McChartItemModel itemModel = new McChartItemModel();

        itemModel.id = cursor.getInt(MC_ID_INDEX);
        itemModel.muIdentify = cursor.getString(MC_MU_IDENTIFY_INDEX);
        itemModel.type = cursor.getInt(MC_TYPE_INDEX);
        itemModel.uid = cursor.getInt(MC_UID_INDEX);
        itemModel.hxid = cursor.getString(MC_HXID_INDEX);
        itemModel.avatar = cursor.getString(MC_AVATAR_INDEX);
        itemModel.nickName = cursor.getString(MC_NICKNAME_INDEX);
        itemModel.gender = cursor.getString(MC_GENDER_INDEX);
        itemModel.content = cursor.getString(MC_CONTENT_INDEX);
        itemModel.updateAt = cursor.getLong(MC_CREATE_AT_INDEX);
        itemModel.count =  cursor.getInt(MC_COUNT_INDEX);
        itemModel.viewIndex = cursor.getInt(MC_VIEW_INDEX_INDEX);


        return itemModel;

    }
}
