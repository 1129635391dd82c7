/*
 * Column names for the hardware table, where each *_INDEX equals its column's position in COLUMNS.
 */
package com.alsalor.misio.database;

import android.provider.BaseColumns;

public class HardwareColumns implements BaseColumns{
	public final static String MAC_COLUMN = "HARDWARE_MAC";
	public final static String NAME_COLUMN = "HARDWARE_NAME";
	public static final String[] COLUMNS = { MAC_COLUMN,
		NAME_COLUMN
};
	public static final int MAC_INDEX=0;
	public static final int NAME_INDEX=1;
}
