/*
 * Names the imdevice columns, with each *_INDEX equal to its column's position in COLUMNS, and
 * builds ContentValues from an ImDeviceModel.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.alsalor.misio.im.model.ImDeviceModel;

public class ImDeviceColumns implements BaseColumns {
	public final static String EARPIECE_COLUMN = "IM_DEVICE_EARPIECE";
	public final static String MIC_COLUMN = "IM_DEVICE_MIC";
	public final static String MUSERID_COLUMN = "IM_DEVICE_MUSERID";
	public final static String HUSERID_COLUMN = "IM_DEVICE_HUSERID";

	public static final String[] COLUMNS = { EARPIECE_COLUMN, MIC_COLUMN,
		MUSERID_COLUMN, HUSERID_COLUMN};

	public static final int EARPIECE_INDEX = 0;
	public static final int MIC_INDEX = 1;
	public static final int MUSERID_INDEX = 2;
	public static final int HUSERID_INDEX = 3;
	
	/**
	 * All four fields are written, including both user ids, so ImDeviceDao can use the same values
	 * for both replace and update.
	 */
	public static ContentValues toValues(ImDeviceModel model) {

		ContentValues values = new ContentValues();
		values.put(ImDeviceColumns.EARPIECE_COLUMN, model.earpiece);
		values.put(ImDeviceColumns.MIC_COLUMN, model.mic);
		values.put(ImDeviceColumns.MUSERID_COLUMN, model.mUserId);
		values.put(ImDeviceColumns.HUSERID_COLUMN, model.hUserId);
		return values;
	}

}
