/*
 * Column names for the replay table, each one the field name with a REPLAY_ prefix. COLUMNS fixes
 * one projection order, and every *_INDEX constant is a position in that array, so a cursor
 * queried with COLUMNS can be read by index. The array and the index constants must change
 * together. _ID, inherited from BaseColumns, is not in COLUMNS and has no index here.
 */
package com.alsalor.misio.database;

import android.provider.BaseColumns;

/**
 * 回放表
 */
public class ReplayColumns implements BaseColumns {

    /**
     * the history's id
     */
    public static final String HISTORY_ID = "REPLAY_HISTORY_ID";

    /**
     * hisotry user id
     */
    public static final String HISTORY_USER_ID = "REPLAY_HISTORY_USER_ID";


    /**
     * the histroy's time  收藏时间
     */
    public static final String HISTORY_CREATED_AT = "REPLAY_HISTORY_CREATED_AT";
    /**
     * the replay's id
     */
    public static final String ID = "REPLAY_ID";
    /**
     * the replay record's id
     */
    public static final String RECORD = "REPLAY_RECORD";
    /**
     * the replay record's path
     */
    public static final String RECORD_PATH = "REPLAY_RECORD_PATH";
    /**
     * the replay record's length
     */
    public static final String RECORD_LENGTH = "REPLAY_RECORD_LENGTH";
    /**
     * the replay record's favour count
     */
    public static final String RECORD_FAVOUR = "REPLAY_RECORD_FAVOUR";
    /**
     * the replay record's address
     */
    public static final String RECORD_ADDRESS = "REPLAY_RECORD_ADDRESS";

    /**
     * The remaining replay columns follow the same REPLAY_ prefix pattern. Their position in
     * COLUMNS, not their declaration order, sets their index.
     */
    public static final String RECORD_VERSION = "REPLAY_RECORD_VERSION";

    public static final String IS_RECOMMEND = "REPLAY_IS_RECOMMEND";

    /**
     * 所有者UID
     */
    public static final String UID = "REPLAY_UID";

    public static final String AVATAR = "REPLAY_AVATAR";
    public static final String NICKNAME = "REPLAY_NICKNAME";
    public static final String ZODIAC = "REPLAY_ZODIAC";
    public static final String ADDRESS_CODE = "REPLAY_ADDRESS_CODE";
    public static final String USE = "REPLAY_USE";
    public static final String CREATED_AT = "REPLAY_CREATED_AT";
    public static final String VISIBLE = "REPLAY_VISIBLE";
    public static final String DEFAULT_NAME = "REPLAY_DEFAULT_NAME";
    public static final String NAME = "REPLAY_NAME";
    public static final String IS_VIEWER_FAVOUR = "REPLAY_IS_VIEWER_FAVOUR";
    public static final String IS_VIEWER_COLLECT = "REPLAY_IS_VIEWER_COLLECT";
    public static final String RECORD_MONSTER_ID = "REPLAY_RECORD_MONSTER_ID";

    /**
     * UV 是否有心得
     */
    public static final String MARK = "REPLAY_MARK";

    /**
     * Four numbered user id and avatar pairs. In COLUMNS they alternate id then avatar.
     */
    public static final String USER_ID1 = "REPLAY_USER_ID1";
    public static final String USER_AVATAR1 = "REPLAY_USER_AVATAR1";
    public static final String USER_ID2 = "REPLAY_USER_ID2";
    public static final String USER_AVATAR2 = "REPLAY_USER_AVATAR2";
    public static final String USER_ID3 = "REPLAY_USER_ID3";
    public static final String USER_AVATAR3 = "REPLAY_USER_AVATAR3";
    public static final String USER_ID4 = "REPLAY_USER_ID4";
    public static final String USER_AVATAR4 = "REPLAY_USER_AVATAR4";

    /**
     * 33 entries, positions 0 to 32. MARK is declared after RECORD_MONSTER_ID but sits before it
     * here, at 23, with RECORD_MONSTER_ID at 24. Inserting an entry shifts every later index.
     */
    public static final String[] COLUMNS = {
            HISTORY_ID,
            HISTORY_USER_ID,
            HISTORY_CREATED_AT,

            ID,//3
            RECORD,//4
            RECORD_PATH,//5
            RECORD_LENGTH,//6
            RECORD_FAVOUR,//7
            RECORD_ADDRESS,//8
            RECORD_VERSION,//9
            IS_RECOMMEND,//10
            UID,//11
            AVATAR,//12
            NICKNAME,//13
            ZODIAC,//14
            ADDRESS_CODE,//15
            USE,//16
            CREATED_AT,//17
            VISIBLE,//18
            DEFAULT_NAME,//19
            NAME,//20
            IS_VIEWER_FAVOUR,//21
            IS_VIEWER_COLLECT,//22
            MARK,//23
            RECORD_MONSTER_ID,//24
            USER_ID1,//25
            USER_AVATAR1,//26
            USER_ID2,//27
            USER_AVATAR2,//28
            USER_ID3,//29
            USER_AVATAR3,//30
            USER_ID4,//31
            USER_AVATAR4//32
    };

    /**
     * The three history columns open the projection at positions 0 to 2.
     */
    public static final int HISTORY_ID_INDEX = 0;
    public static final int HISTORY_USER_ID_INDEX = 1;
    public static final int HISTORY_CREATED_AT_INDEX = 2;


    /**
     * Replay columns start at 3, right after the history group.
     */
    public static final int ID_INDEX = 3;
    public static final int RECORD_INDEX = 4;
    public static final int RECORD_PATH_INDEX = 5;
    public static final int RECORD_LENGTH_INDEX = 6;
    public static final int RECORD_FAVOUR_INDEX = 7;
    public static final int RECORD_ADDRESS_INDEX = 8;
    public static final int RECORD_VERSION_INDEX = 9;
    public static final int IS_RECOMMEND_INDEX = 10;
    public static final int UID_INDEX = 11;
    public static final int AVATAR_INDEX = 12;
    public static final int NICKNAME_INDEX = 13;
    public static final int ZODIAC_INDEX = 14;
    public static final int ADDRESS_CODE_INDEX = 15;
    public static final int USE_INDEX = 16;
    public static final int CREATED_AT_INDEX = 17;
    public static final int VISIBLE_INDEX = 18;
    public static final int DEFAULT_NAME_INDEX = 19;
    public static final int NAME_INDEX = 20;
    public static final int IS_VIEWER_FAVOUR_INDEX = 21;
    public static final int IS_VIEWER_COLLECT_INDEX = 22;
    public static final int MARK_INDEX = 23;
    public static final int RECORD_MONSTER_ID_INDEX = 24;

    /**
     * Pair n has its id at 23 + 2n and its avatar at 24 + 2n. For example, n = 1 gives 25 and 26,
     * and n = 4 gives 31 and 32, the last position in COLUMNS.
     */
    public static final int USER_ID1_INDEX = 25;
    public static final int USER_AVATAR1_INDEX = 26;
    public static final int USER_ID2_INDEX = 27;
    public static final int USER_AVATAR2_INDEX = 28;
    public static final int USER_ID3_INDEX = 29;
    public static final int USER_AVATAR3_INDEX = 30;
    public static final int USER_ID4_INDEX = 31;
    public static final int USER_AVATAR4_INDEX = 32;
}
