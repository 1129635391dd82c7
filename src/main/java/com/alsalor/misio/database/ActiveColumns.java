/*
 * Holds the column names of the activity table, each stored as text identical to its constant
 * name. ALL_COLUMNS lists all 39 names in declaration order, and each INDEX_ constant gives one
 * column's position in that array. Passing ALL_COLUMNS as a query projection makes cursor column N
 * the one whose INDEX_ value is N, so readers can call getString or getInt with an INDEX_ constant
 * instead of looking columns up by name. The array and the index constants are kept in step by
 * hand; nothing in this class checks them. Because the class implements BaseColumns it also
 * exposes _ID and _COUNT, which ALL_COLUMNS leaves out.
 */
package com.alsalor.misio.database;

import android.provider.BaseColumns;

/**
 * 活动表字段
 */
public class ActiveColumns implements BaseColumns{

	/**
	 * Each value is the same text as its constant name, so the SQL column name can be read
	 * straight off the identifier.
	 */
	public static final String ACTIVE_ID = "ACTIVE_ID";
	public static final String ACTIVE_UID = "ACTIVE_UID";
	public static final String ACTIVE_RECORD = "ACTIVE_RECORD";
	public static final String ACTIVE_RECORD_LENGTH = "ACTIVE_RECORD_LENGTH";
	public static final String ACTIVE_RECORD_FAVOUR = "ACTIVE_RECORD_FAVOUR";
	public static final String ACTIVE_RECORD_ADDRESS = "ACTIVE_RECORD_ADDRESS";
	public static final String ACTIVE_AVATAR = "ACTIVE_AVATAR";
	public static final String ACTIVE_NICKNAME = "ACTIVE_NICKNAME";
	public static final String ACTIVE_ZODIAC = "ACTIVE_ZODIAC";
	public static final String ACTIVE_RECORD_PATH = "ACTIVE_RECORD_PATH";
	public static final String ACTIVE_ADDRESS_CODE = "ACTIVE_ADDRESS_CODE";
	public static final String ACTIVE_USE = "ACTIVE_USE";
	public static final String ACTIVE_CREATED_AT = "ACTIVE_CREATED_AT";
	public static final String ACTIVE_VISIBLE = "ACTIVE_VISIBLE";
    public static final String ACTIVE_NAME = "ACTIVE_NAME";
    public static final String ACTIVE_IS_RECOMMEND = "ACTIVE_IS_RECOMMEND";
    public static final String ACTIVE_RECORD_VERSION = "ACTIVE_RECORD_VERSION";
    public static final String ACTIVE_IS_VIEWER_COLLECT = "ACTIVE_IS_VIEWER_COLLECT";
    public static final String ACTIVE_RECORD_MONSTER = "ACTIVE_RECORD_MONSTER";
    /**
     * Six numbered user slots follow, each an ID column then its avatar column; slot n sits at
     * ALL_COLUMNS positions 17+2n and 18+2n.
     */
    public static final String ACTIVE_USER_ID1 = "ACTIVE_USER_ID1";
    public static final String ACTIVE_USER_AVATAR1 = "ACTIVE_USER_AVATAR1";
    public static final String ACTIVE_USER_ID2 = "ACTIVE_USER_ID2";
    public static final String ACTIVE_USER_AVATAR2 = "ACTIVE_USER_AVATAR2";
    public static final String ACTIVE_USER_ID3 = "ACTIVE_USER_ID3";
    public static final String ACTIVE_USER_AVATAR3 = "ACTIVE_USER_AVATAR3";
    public static final String ACTIVE_USER_ID4 = "ACTIVE_USER_ID4";
    public static final String ACTIVE_USER_AVATAR4 = "ACTIVE_USER_AVATAR4";
    public static final String ACTIVE_USER_ID5 = "ACTIVE_USER_ID5";
    public static final String ACTIVE_USER_AVATAR5 = "ACTIVE_USER_AVATAR5";
    public static final String ACTIVE_USER_ID6 = "ACTIVE_USER_ID6";
    public static final String ACTIVE_USER_AVATAR6 = "ACTIVE_USER_AVATAR6";
    public static final String ACTIVE_DEFAULT_NAME = "ACTIVE_DEFAULT_NAME";
    public static final String ACTIVE_RECORD_MONSTER_PURCHASE_URL = "ACTIVE_RECORD_MONSTER_PURCHASE_URL";
    public static final String ACTIVE_USER_MARK = "ACTIVE_USER_MARK";
    public static final String ACTIVE_CACHE_UID_AND_LANG = "ACTIVE_CACHE_UID_AND_LANG";
    public static final String ACTIVE_BIND_TOPIC = "ACTIVE_BIND_TOPIC";
    public static final String ACTIVE_RECORD_SKIN_ID = "ACTIVE_RECORD_SKIN_ID";
    public static final String ACTIVE_TYPE_IDENTIFY_SAVE = "ACTIVE_TYPE_IDENTIFY_SAVE";
    public static final String ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX = "ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX";

	/**
	 * Listed in the same order as the declarations above, and that order is what the INDEX_
	 * constants depend on, because a query using this array as its projection returns cursor
	 * columns at exactly these positions. A new column belongs at the end with the next index, 39;
	 * inserting it anywhere else shifts every later INDEX_ value and makes existing reads pick up
	 * the wrong column.
	 */
	public static final String[] ALL_COLUMNS = {ACTIVE_ID, ACTIVE_UID, ACTIVE_RECORD, ACTIVE_RECORD_LENGTH,
			ACTIVE_RECORD_FAVOUR, ACTIVE_RECORD_ADDRESS, ACTIVE_AVATAR, ACTIVE_NICKNAME, ACTIVE_ZODIAC,
			ACTIVE_RECORD_PATH, ACTIVE_ADDRESS_CODE, ACTIVE_USE, ACTIVE_CREATED_AT, ACTIVE_VISIBLE, ACTIVE_NAME,
			ACTIVE_IS_RECOMMEND, ACTIVE_RECORD_VERSION, ACTIVE_IS_VIEWER_COLLECT, ACTIVE_RECORD_MONSTER,
			ACTIVE_USER_ID1, ACTIVE_USER_AVATAR1, ACTIVE_USER_ID2, ACTIVE_USER_AVATAR2, ACTIVE_USER_ID3,
			ACTIVE_USER_AVATAR3, ACTIVE_USER_ID4, ACTIVE_USER_AVATAR4, ACTIVE_USER_ID5, ACTIVE_USER_AVATAR5,
			ACTIVE_USER_ID6, ACTIVE_USER_AVATAR6, ACTIVE_DEFAULT_NAME, ACTIVE_RECORD_MONSTER_PURCHASE_URL,
			ACTIVE_USER_MARK, ACTIVE_CACHE_UID_AND_LANG, ACTIVE_BIND_TOPIC, ACTIVE_RECORD_SKIN_ID,
			ACTIVE_TYPE_IDENTIFY_SAVE, ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX};

    /** 各字段在 ALL_COLUMNS 中的下标 */
    public static final int INDEX_ACTIVE_ID = 0;
    /**
     * Each index is the column's zero-based position in ALL_COLUMNS, not its position in any table
     * definition.
     */
    public static final int INDEX_ACTIVE_UID = 1;
    public static final int INDEX_ACTIVE_RECORD = 2;
    public static final int INDEX_ACTIVE_RECORD_LENGTH = 3;
    public static final int INDEX_ACTIVE_RECORD_FAVOUR = 4;
    public static final int INDEX_ACTIVE_RECORD_ADDRESS = 5;
    public static final int INDEX_ACTIVE_AVATAR = 6;
    public static final int INDEX_ACTIVE_NICKNAME = 7;
    public static final int INDEX_ACTIVE_ZODIAC = 8;
    public static final int INDEX_ACTIVE_RECORD_PATH = 9;
    public static final int INDEX_ACTIVE_ADDRESS_CODE = 10;
    public static final int INDEX_ACTIVE_USE = 11;
    public static final int INDEX_ACTIVE_CREATED_AT = 12;
    public static final int INDEX_ACTIVE_VISIBLE = 13;
    public static final int INDEX_ACTIVE_NAME = 14;
    public static final int INDEX_ACTIVE_IS_RECOMMEND = 15;
    public static final int INDEX_ACTIVE_RECORD_VERSION = 16;
    public static final int INDEX_ACTIVE_IS_VIEWER_COLLECT = 17;
    public static final int INDEX_ACTIVE_RECORD_MONSTER = 18;
    /**
     * Example of the slot formula: INDEX_ACTIVE_USER_ID3 is 23 = 17 + 2*3, and its avatar follows
     * at 24.
     */
    public static final int INDEX_ACTIVE_USER_ID1 = 19;
    public static final int INDEX_ACTIVE_USER_AVATAR1 = 20;
    public static final int INDEX_ACTIVE_USER_ID2 = 21;
    public static final int INDEX_ACTIVE_USER_AVATAR2 = 22;
    public static final int INDEX_ACTIVE_USER_ID3 = 23;
    public static final int INDEX_ACTIVE_USER_AVATAR3 = 24;
    public static final int INDEX_ACTIVE_USER_ID4 = 25;
    public static final int INDEX_ACTIVE_USER_AVATAR4 = 26;
    public static final int INDEX_ACTIVE_USER_ID5 = 27;
    public static final int INDEX_ACTIVE_USER_AVATAR5 = 28;
    public static final int INDEX_ACTIVE_USER_ID6 = 29;
    public static final int INDEX_ACTIVE_USER_AVATAR6 = 30;
    /**
     * After the six user slots end at 30, the remaining columns continue from 31 in ALL_COLUMNS
     * order.
     */
    public static final int INDEX_ACTIVE_DEFAULT_NAME = 31;
    public static final int INDEX_ACTIVE_RECORD_MONSTER_PURCHASE_URL = 32;
    public static final int INDEX_ACTIVE_USER_MARK = 33;
    public static final int INDEX_ACTIVE_CACHE_UID_AND_LANG = 34;
    public static final int INDEX_ACTIVE_BIND_TOPIC = 35;
    public static final int INDEX_ACTIVE_RECORD_SKIN_ID = 36;
    public static final int INDEX_ACTIVE_TYPE_IDENTIFY_SAVE = 37;
    /**
     * The last index, 38, equals ALL_COLUMNS.length - 1 for the 39 listed columns; a cursor from
     * any other projection would not line up with these positions.
     */
    public static final int INDEX_ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX = 38;

}
