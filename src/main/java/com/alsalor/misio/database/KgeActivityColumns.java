/*
 * Names the columns of the "kgeactivity" table and fixes their positions, so KgeActivityInfoDao
 * can write rows by name and read them back by index. The String constants are used as keys when
 * building ContentValues and in WHERE clauses. ALL_COLUMNS is the projection passed to queries,
 * and each *_INDEX constant is that column's position in it. The three parts must be kept in step
 * by hand.
 */
package com.alsalor.misio.database;

public class KgeActivityColumns {
    /**
     * Each constant's value is the same as its name, and that value is the column name used in
     * SQL.
     */
    public static final String KGE_ACTIVITY_ID = "KGE_ACTIVITY_ID";
    public static final String KGE_ACTIVITY_POINT = "KGE_ACTIVITY_POINT";
    public static final String KGE_ACTIVITY_TIGHTNESS = "KGE_ACTIVITY_TIGHTNESS";
    public static final String KGE_ACTIVITY_DURATION = "KGE_ACTIVITY_DURATION";
    public static final String KGE_ACTIVITY_TEMPERATURE = "KGE_ACTIVITY_TEMPERATURE";
    public static final String KGE_ACTIVITY_PERCENTAGE = "KGE_ACTIVITY_PERCENTAGE";
    public static final String KGE_ACTIVITY_HARDWARE_VERSION = "KGE_ACTIVITY_HARDWARE_VERSION";
    public static final String KGE_ACTIVITY_KEGEL_STATUS = "KGE_ACTIVITY_KEGEL_STATUS";
    public static final String KGE_ACTIVITY_KEGEL_TRAIN_TIME = "KGE_ACTIVITY_KEGEL_TRAIN_TIME";
    public static final String KGE_ACTIVITY_KEGEL_TOTAL_TIME = "KGE_ACTIVITY_KEGEL_TOTAL_TIME";
    public static final String KGE_ACTIVITY_TOTAL_HEALTH_DATA = "KGE_ACTIVITY_TOTAL_HEALTH_DATA";
    public static final String KGE_ACTIVITY_FIRMWARE_VER = "KGE_ACTIVITY_FIRMWARE_VER";
    public static final String KGE_ACTIVITY_SOFTWARE_VER = "KGE_ACTIVITY_SOFTWARE_VER";
    public static final String KGE_ACTIVITY_USERAGENT = "KGE_ACTIVITY_USERAGENT";
    public static final String KGE_ACTIVITY_CLIENT_CREATED_AT = "KGE_ACTIVITY_CLIENT_CREATED_AT";
    public static final String KGE_ACTIVITY_CREATED_AT = "KGE_ACTIVITY_CREATED_AT";
    public static final String KGE_ACTIVITY_UPDATED_AT = "KGE_ACTIVITY_UPDATED_AT";
    public static final String KGE_ACTIVITY_TIGHTNESS_CHANGE = "KGE_ACTIVITY_TIGHTNESS_CHANGE";
    public static final String KGE_ACTIVITY_DURATION_CHANGE = "KGE_ACTIVITY_DURATION_CHANGE";
    public static final String KGE_ACTIVITY_TEMPERATURE_CHANGE = "KGE_ACTIVITY_TEMPERATURE_CHANGE";
    /**
     * Holds 1 or 0, because the DAO stores the model's boolean as an integer and reads back true
     * only for exactly 1.
     */
    public static final String KGE_ACTIVITY_IS_FIRST = "KGE_ACTIVITY_IS_FIRST";
    public static final String KGE_ACTIVITY_USER_ID = "KGE_ACTIVITY_USER_ID";
    public static final String KGE_ACTIVITY_USER_NICKNAME = "KGE_ACTIVITY_USER_NICKNAME";
    public static final String KGE_ACTIVITY_USER_AVATAR = "KGE_ACTIVITY_USER_AVATAR";
    /**
     * Holds the "uid:language" scope key that every read, update and delete filters on. fromCursor
     * never reads it, so it does not appear in the model.
     */
    public static final String KGE_ACTIVITY_CACHE_UID_AND_LANG = "KGE_ACTIVITY_CACHE_UID_AND_LANG";
    /**
     * Positions within ALL_COLUMNS, not within the table. They are only valid for a cursor queried
     * with ALL_COLUMNS as its projection.
     */
    public static final int KGE_ACTIVITY_ID_INDEX = 0;
    public static final int KGE_ACTIVITY_POINT_INDEX = 1;
    public static final int KGE_ACTIVITY_TIGHTNESS_INDEX = 2;
    public static final int KGE_ACTIVITY_DURATION_INDEX = 3;
    public static final int KGE_ACTIVITY_TEMPERATURE_INDEX = 4;
    public static final int KGE_ACTIVITY_PERCENTAGE_INDEX = 5;
    public static final int KGE_ACTIVITY_HARDWARE_VERSION_INDEX = 6;
    public static final int KGE_ACTIVITY_KEGEL_STATUS_INDEX = 7;
    public static final int KGE_ACTIVITY_KEGEL_TRAIN_TIME_INDEX = 8;
    public static final int KGE_ACTIVITY_KEGEL_TOTAL_TIME_INDEX = 9;
    public static final int KGE_ACTIVITY_TOTAL_HEALTH_DATA_INDEX = 10;
    public static final int KGE_ACTIVITY_FIRMWARE_VER_INDEX = 11;
    public static final int KGE_ACTIVITY_SOFTWARE_VER_INDEX = 12;
    public static final int KGE_ACTIVITY_USERAGENT_INDEX = 13;
    public static final int KGE_ACTIVITY_CLIENT_CREATED_AT_INDEX = 14;
    public static final int KGE_ACTIVITY_CREATED_AT_INDEX = 15;
    public static final int KGE_ACTIVITY_UPDATED_AT_INDEX = 16;
    public static final int KGE_ACTIVITY_TIGHTNESS_CHANGE_INDEX = 17;
    public static final int KGE_ACTIVITY_DURATION_CHANGE_INDEX = 18;
    public static final int KGE_ACTIVITY_TEMPERATURE_CHANGE_INDEX = 19;
    public static final int KGE_ACTIVITY_IS_FIRST_INDEX = 20;
    public static final int KGE_ACTIVITY_USER_ID_INDEX = 21;
    public static final int KGE_ACTIVITY_USER_NICKNAME_INDEX = 22;
    public static final int KGE_ACTIVITY_USER_AVATAR_INDEX = 23;
    public static final int KGE_ACTIVITY_CACHE_UID_AND_LANG_INDEX = 24;
    /**
     * The order here defines the *_INDEX values above. For example, ALL_COLUMNS[24] must be
     * KGE_ACTIVITY_CACHE_UID_AND_LANG. Inserting a column in the middle without renumbering every
     * later index makes fromCursor read the wrong fields.
     */
    public static final String[] ALL_COLUMNS = new String[]{KGE_ACTIVITY_ID, KGE_ACTIVITY_POINT, KGE_ACTIVITY_TIGHTNESS,
            KGE_ACTIVITY_DURATION, KGE_ACTIVITY_TEMPERATURE, KGE_ACTIVITY_PERCENTAGE, KGE_ACTIVITY_HARDWARE_VERSION,
            KGE_ACTIVITY_KEGEL_STATUS, KGE_ACTIVITY_KEGEL_TRAIN_TIME, KGE_ACTIVITY_KEGEL_TOTAL_TIME,
            KGE_ACTIVITY_TOTAL_HEALTH_DATA, KGE_ACTIVITY_FIRMWARE_VER, KGE_ACTIVITY_SOFTWARE_VER, KGE_ACTIVITY_USERAGENT,
            KGE_ACTIVITY_CLIENT_CREATED_AT, KGE_ACTIVITY_CREATED_AT, KGE_ACTIVITY_UPDATED_AT,
            KGE_ACTIVITY_TIGHTNESS_CHANGE, KGE_ACTIVITY_DURATION_CHANGE, KGE_ACTIVITY_TEMPERATURE_CHANGE,
            KGE_ACTIVITY_IS_FIRST, KGE_ACTIVITY_USER_ID, KGE_ACTIVITY_USER_NICKNAME, KGE_ACTIVITY_USER_AVATAR,
            KGE_ACTIVITY_CACHE_UID_AND_LANG};
}
