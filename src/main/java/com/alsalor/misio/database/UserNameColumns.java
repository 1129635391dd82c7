/*
 * Defines the column names of the username table and the fixed order in which they are read back.
 * UserNameDao passes ALL_COLUMNS as the projection of its queries, so each returned row lists the
 * columns in exactly this order. The COLUMN_INDEX_n constants are the positions fromCursor reads
 * them from. Inheriting BaseColumns adds the standard _ID and _COUNT names, but ALL_COLUMNS does
 * not include them, so they are never selected through it.
 */
package com.alsalor.misio.database;

import android.provider.BaseColumns;

public class UserNameColumns implements BaseColumns {

    /**
     * Each constant's string value, not its Java name, is what reaches SQL and ContentValues.
     * Renaming a constant changes nothing in the database, while changing a string points every
     * query and write at a different column.
     */
    public static final String TOKEN = "USERNAME_TOKEN";
    public static final String AVATAR = "USERNAME_AVATAR";
    public static final String UID = "USERNAME_UID";
    public static final String NICKNAME = "USERNAME_NICKNAME";
    public static final String BIRTHDAY = "USERNAME_BIRTHDAY";
    public static final String ZODIAC = "USERNAME_ZODIAC";
    public static final String CITY = "USERNAME_CITY";
    public static final String ADDRESS = "USERNAME_ADDRESS";
    public static final String POINTS = "USERNAME_POINTS";
    public static final String TIGHTNESS = "USERNAME_TIGHTNESS";
    public static final String DURATION = "USERNAME_DURATION";
    public static final String TEMPERATURE = "USERNAME_TEMPERATURE";
    public static final String MENSTRUATION_VERSION = "USERNAME_MENSTRUATION_VERSION";
    public static final String TOTAL_FAVOURS = "USERNAME_TOTAL_FAVOURS";
    public static final String USER_FAVOURS = "USERNAME_USER_FAVOURS";
    public static final String ACTIVE_USERS = "USERNAME_ACTIVE_USERS";
    public static final String COMMON_USERS = "USERNAME_COMMON_USERS";
    public static final String ADDRESS_CODE = "USERNAME_ADDRESS_CODE";
    /**
     * This value is lower case unlike the others; SQLite matches column names without regard to
     * case, so it still names its column. UserNameDao's insert and update never put this column,
     * so it is only read.
     */
    public static final String UUID = "username_uuid";
    public static final String FOLLOWING_USERS = "USERNAME_FOLLOWINT_USERS";
    public static final String FOLLOWERS = "USERNAME_FOLLOWERS";
    public static final String FAVORITE_TOPICS = "USERNAME_FAVORITE_TOPICS";
    public static final String LAUNCH_TOPICS = "USERNAME_LAUNCH_TOPICS";
    public static final String PARTICIPATE_TOPICS = "USERNAME_PARTICIPATE_TOPICS";
    public static final String SIGNATURE = "USERNAME_SIGNATURE";
    public static final String COVER = "USERNAME_COVER";
    public static final String RECORD_COUNT = "USERNAME_RECORD_COUNT";
    public static final String IS_FOLLOWING = "USERNAME_IS_FOLLOWING";
    public static final String IS_FOLLOWER = "USERNAME_IS_FOLLOWER";
    public static final String CONTACT_TYPE = "USERNAME_CONTACT_TYPE";
    public static final String CONTACT_ID = "USERNAME_CONTACT_ID";
    public static final String MARK = "USERNAME_MARK";
    public static final String SEXUALITY = "USERNAME_SEXUALITY";

    /**
     * Holds the albums list as JSON text written by Gson, not a plain scalar value.
     */
    public static final String ALBUMS = "USERNAME_ALBUMS";
    public static final String SIGNATURE_SOUND_DURATION = "USERNAME_SIGNATURE_SOUND_DURATION";
    public static final String SIGNATURE_SOUND = "USERNAME_SIGNATURE_SOUND";

    public static final String IM_REMIND = "USERNAME_IM_REMIND";
    public static final String GREET_REMIND = "USERNAME_GREET_REMIND";
    /**
     * These three flags are put as Java booleans, which SQLite stores as 1 or 0; fromCursor reads
     * them back as true for any value above 0.
     */
    public static final String IS_GREETED = "USERNAME_IS_GREETED";
    public static final String IS_BLACK = "USERNAME_IS_BLACK";
    public static final String IS_BANNED = "USERNAME_IS_BANNED";
    public static final String HXID = "USERNAME_HXID";
    public static final String TYPE = "USERNAME_TYPE";

    /**
     * Positions 0 to 42 into ALL_COLUMNS, one per entry, valid only for cursors whose projection
     * is ALL_COLUMNS. For example COLUMN_INDEX_2 is UID because UID is the third entry, and
     * fromCursor reads it with getInt.
     */
    public static final int COLUMN_INDEX_0 = 0;
    public static final int COLUMN_INDEX_1 = 1;
    public static final int COLUMN_INDEX_2 = 2;
    public static final int COLUMN_INDEX_3 = 3;
    public static final int COLUMN_INDEX_4 = 4;
    public static final int COLUMN_INDEX_5 = 5;
    public static final int COLUMN_INDEX_6 = 6;
    public static final int COLUMN_INDEX_7 = 7;
    public static final int COLUMN_INDEX_8 = 8;
    public static final int COLUMN_INDEX_9 = 9;
    public static final int COLUMN_INDEX_10 = 10;
    public static final int COLUMN_INDEX_11 = 11;
    public static final int COLUMN_INDEX_12 = 12;
    public static final int COLUMN_INDEX_13 = 13;
    public static final int COLUMN_INDEX_14 = 14;
    public static final int COLUMN_INDEX_15 = 15;
    public static final int COLUMN_INDEX_16 = 16;
    public static final int COLUMN_INDEX_17 = 17;
    public static final int COLUMN_INDEX_18 = 18;
    public static final int COLUMN_INDEX_19 = 19;
    public static final int COLUMN_INDEX_20 = 20;
    public static final int COLUMN_INDEX_21 = 21;
    public static final int COLUMN_INDEX_22 = 22;
    public static final int COLUMN_INDEX_23 = 23;
    public static final int COLUMN_INDEX_24 = 24;
    public static final int COLUMN_INDEX_25 = 25;
    public static final int COLUMN_INDEX_26 = 26;
    public static final int COLUMN_INDEX_27 = 27;
    public static final int COLUMN_INDEX_28 = 28;
    public static final int COLUMN_INDEX_29 = 29;
    public static final int COLUMN_INDEX_30 = 30;
    public static final int COLUMN_INDEX_31 = 31;
    public static final int COLUMN_INDEX_32 = 32;
    public static final int COLUMN_INDEX_33 = 33;
    public static final int COLUMN_INDEX_34 = 34;
    public static final int COLUMN_INDEX_35 = 35;
    public static final int COLUMN_INDEX_36 = 36;
    public static final int COLUMN_INDEX_37 = 37;
    public static final int COLUMN_INDEX_38 = 38;
    public static final int COLUMN_INDEX_39 = 39;
    public static final int COLUMN_INDEX_40 = 40;
    public static final int COLUMN_INDEX_41 = 41;
    public static final int COLUMN_INDEX_42 = 42;

    /**
     * The projection used for every read, and its order defines the COLUMN_INDEX_n values.
     * Inserting a name anywhere but the end shifts the index of every later column, and fromCursor
     * would then read the wrong fields. Its 43 entries match indices 0 through 42, so a new column
     * needs both an entry here and a new index constant.
     */
    public static final String[] ALL_COLUMNS = {
            TOKEN,
            AVATAR,
            UID,
            NICKNAME,
            BIRTHDAY,
            ZODIAC,
            CITY,
            ADDRESS,
            POINTS,
            TIGHTNESS,
            DURATION,
            TEMPERATURE,
            MENSTRUATION_VERSION,
            TOTAL_FAVOURS,
            USER_FAVOURS,
            ACTIVE_USERS,
            COMMON_USERS,
            ADDRESS_CODE,
            UUID,
            FOLLOWING_USERS,
            FOLLOWERS,
            FAVORITE_TOPICS,
            LAUNCH_TOPICS,
            PARTICIPATE_TOPICS,
            SIGNATURE,
            COVER,
            RECORD_COUNT,
            IS_FOLLOWING,
            IS_FOLLOWER,
            CONTACT_TYPE,
            CONTACT_ID,
            MARK,
            SEXUALITY,
            ALBUMS,
            SIGNATURE_SOUND_DURATION,
            SIGNATURE_SOUND,
            IM_REMIND,
            GREET_REMIND,
            IS_GREETED,
            IS_BLACK,
            IS_BANNED,
            HXID,
            TYPE
    };
}
