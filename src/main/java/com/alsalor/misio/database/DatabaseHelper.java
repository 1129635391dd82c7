/*
 * Defines the SQLite schema of the app's local cache and hands out one shared SQLiteOpenHelper for
 * it. Each table has a public name constant and a CREATE TABLE IF NOT EXISTS statement; onCreate
 * runs every statement on a fresh database file, and onUpgrade first hands the stored version to
 * DbUpgrader.dropTables and then runs onCreate again, so only tables missing at that point are
 * built. The single instance comes from getInstance, is built lazily on the first call, and
 * ignores close() so that one user of it cannot shut the connection for the others; only
 * closeDatabase really closes it.
 */
package com.alsalor.misio.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsalor.misio.util.App;

/**
 * 数据库Helper
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name inside the app's database directory. Changing it makes SQLiteOpenHelper start a
     * new, empty file through onCreate rather than onUpgrade, and the file under the old name is
     * not touched by this class.
     */
    public static final String DATABASE_NAME = "misio_v2.db";
    /**
     * Version stored in the database file; when the stored value is lower, SQLiteOpenHelper calls
     * onUpgrade with it as oldVersion, e.g. an install at 100 opened with 101 gets onUpgrade(db,
     * 100, 101). A schema change below only reaches existing installs if this is raised, because
     * IF NOT EXISTS never alters a table that is already there. Lowering it makes the helper call
     * onDowngrade, which this class does not override, so SQLiteOpenHelper's default of throwing
     * applies.
     */
    public static final int DATABASE_VERSION = 101;

    //当前用户信息
    public static final String TABLE_USERNAME = "username";
    //Play
    public static final String TABLE_PLAY = "play";
    // Active
    public static final String TABLE_ACTIVE = "active";
    //健康数据表
    public static final String TABLE_HEALTH = "health";
    //消息表
    public static final String TABLE_MESSAGE = "message";
    //硬件表
    public static final String TABLE_HARDWARE = "hardware";
    //问题话题表
    public static final String TABLE_TOPIC = "topic";
    //回复表
    public static final String TABLE_REPLY = "reply";
    //评论表
    public static final String TABLE_COMMENT = "comment";
    //自己的回复表
    public static final String TABLE_SELFREPLY = "selfreply";
    //自己的回音表
    public static final String TABLE_SEFTWAVE = "seftWave";
    //他人的回音表
    public static final String TABLE_REPLAY = "replay";
    //Setting表
    public static final String TABLE_SETTING = "setting";
    //seftfollowing表
    public static final String TABLE_SEFTFOLLOWING = "seftfollowing";
    //seftfans表
    public static final String TABLE_SEFTFANS = "seftfans";
    //怪兽表
    public static final String TABLE_MONSTER = "monster";
    //kgeactivity
    public static final String TABLE_KGEACTIVITY = "kgeactivity";
    //FEATURED TOPIC
    public static final String TABLE_FEATUREDTOPIC = "featuredtopic";
    //AppThemes
    public static final String TABLE_APPTHEMES = "appthemes";
    //MonsterConfigImage
    public static final String TABLE_MONSTERCONFIGIMAGE = "monsterconfigimage";
    //Im Device Name
    public static final String TABLE_IMDEVICE = "imdevice";
    //Central Chart
    public static final String TABLE_MSGCENTRALCHART = "msgcentralchart";
    //comactivities
    public static final String TABLE_COMACTIVITIES = "comactivities";


    //Create TABLE
    private static final String CREATE_PLAY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY + " (" +
            "PLAY_CREATETIME" + " integer primary key," +
            "PLAY_UID" + " integer," +
            "PLAY_ID" + " text," +
            "PLAY_RECORD" + " text," +
            "PLAY_RECORD_LENGTH" + " integer," +
            "PLAY_RECORD_FAVOUR" + " integer," +
            "PLAY_RECORD_ADDRESS" + " text," +
            "PLAY_AVATAR" + " text," +
            "PLAY_NICKNAME" + " text," +
            "PLAY_ZODIACE" + " text," +
            "PLAY_FAVOUR" + " text," +
            "PLAY_LOCK" + " text," +
            "PLAY_UPDATETIME" + " text)";

    /**
     * No primary key, so rows differ only by their rowid and the schema lets the same ACTIVE_ID be
     * stored twice. String is not a SQLite type name; by SQLite's affinity rules it gets NUMERIC
     * affinity, so a value that looks like a number, such as "123", is stored and read back as the
     * integer 123. The participant users are flattened into six numbered id and avatar column
     * pairs, so a seventh needs new columns and a version bump.
     */
    private static final String CREATE_ACTIVE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTIVE + " (" +
            "ACTIVE_ID" + " String," +
            "ACTIVE_UID" + " String," +
            "ACTIVE_RECORD" + " String," +
            "ACTIVE_RECORD_LENGTH" + " String," +
            "ACTIVE_RECORD_FAVOUR" + " String," +
            "ACTIVE_RECORD_ADDRESS" + " String," +
            "ACTIVE_AVATAR" + " text," +
            "ACTIVE_NICKNAME" + " String," +
            "ACTIVE_ZODIAC" + " String," +
            "ACTIVE_RECORD_PATH" + " String," +
            "ACTIVE_ADDRESS_CODE" + " String," +
            "ACTIVE_USE" + " text," +
            "ACTIVE_CREATED_AT" + " integer," +
            "ACTIVE_VISIBLE" + " integer," +
            "ACTIVE_NAME" + " text," +
            "ACTIVE_DEFAULT_NAME" + " text," +
            "ACTIVE_IS_RECOMMEND" + " integer," +
            "ACTIVE_RECORD_VERSION" + " integer," +
            "ACTIVE_IS_VIEWER_COLLECT" + " integer," +
            "ACTIVE_RECORD_MONSTER" + " text," +
            "ACTIVE_USER_ID1" + " integer," +
            "ACTIVE_USER_AVATAR1" + " text," +
            "ACTIVE_USER_ID2" + " integer," +
            "ACTIVE_USER_AVATAR2" + " text," +
            "ACTIVE_USER_ID3" + " integer," +
            "ACTIVE_USER_AVATAR3" + " text," +
            "ACTIVE_USER_ID4" + " integer," +
            "ACTIVE_USER_AVATAR4" + " text," +
            "ACTIVE_USER_ID5" + " integer," +
            "ACTIVE_USER_AVATAR5" + " text," +
            "ACTIVE_USER_ID6" + " integer," +
            "ACTIVE_USER_AVATAR6" + " text," +
            "ACTIVE_USER_MARK" + " text," +
            //怪兽购买地址,
            "ACTIVE_RECORD_MONSTER_PURCHASE_URL" + " text," +
            "ACTIVE_CACHE_UID_AND_LANG" + " String," +
            "ACTIVE_BIND_TOPIC" + " text," +
            "ACTIVE_TYPE_IDENTIFY_SAVE" + " text," +
            "ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX" + " integer," +
            //皮肤信息
            "ACTIVE_RECORD_SKIN_ID" + " integer)";

    /**
     * MESSAGE_NUMBER is declared integer primary key, which makes it an alias for the rowid: a row
     * inserted without it, or with null, gets the largest existing value plus one (41 present
     * gives 42), and inserting a number already present fails with a constraint error unless a
     * conflict algorithm such as replace is used.
     */
    private static final String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE + " (" +
            "MESSAGE_NUMBER" + " integer primary key," +
            "MESSAGE_ID" + " String," +
            "MESSAGE_TITLE" + " String," +
            "MESSAGE_THUMB" + " String," +
            "MESSAGE_AUTHOR" + " String," +
            "MESSAGE_CREATED_AT" + " String," +
            "MESSAGE_URL" + " String)";


    /**
     * The composite key makes each (HEALTH_ID, HEALTH_UID) pair unique, not each column alone:
     * rows (5, 1) and (5, 2) can both be stored, while a second (5, 1) is rejected. Unlike a
     * single integer primary key this is not a rowid alias, so no value is assigned automatically.
     */
    private static final String CREATE_HEALTH_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HEALTH + " (" +
            "HEALTH_ID" + " integer," +
            "HEALTH_UID" + " integer," +
            "HEALTH_DATA" + " String," +
            "HEALTH_POINTS" + " String," +
            "HEALTH_TIGHTNESS" + " integer," +
            "HEALTH_DURATION" + " String," +
            "HEALTH_TEMPERATURE" + " String," +
            "HEALTH_PERCENTAGE" + " integer," +
            "HEALTH_TOTAL_DATE" + " integer," +
            "HEALTH_KGE_STATUS" + " String," +
            "HEALTH_SYN_STATUS" + " String," +
            "HEALTH_SOFTWARE_VER" + " String," +
            "HEALTH_FIRMWARE_VER" + " String," +
            "HEALTH_KEGEL_TRAIN_TIME" + " String," +
            "HEALTH_CLIENT_CREATE_AT" + " String," +
            "HEALTH_HARDWARE_VERSION" + " String," +
            "HEALTH_KEGEL_TOTAL_TIME" + " String," +
            "HEALTH_USER_AGENT" + " String," +
            "HEALTH_CREATE_TIME" + " String," +
            "constraint pk_t2 primary key (HEALTH_ID,HEALTH_UID))";

    /**
     * HARDWARE_MAC as primary key allows one name per MAC address; writing the same MAC again
     * conflicts unless the insert asks for replace. A MAC string with separators is not numeric,
     * so the NUMERIC affinity of String leaves it as text.
     */
    private static final String CREATE_HARDWARE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HARDWARE + " (" +
            "HARDWARE_MAC" + " String primary key," +
            "HARDWARE_NAME" + " String)";

    /**
     * No primary key, so the same TOPIC_ID may appear in several rows, for example with different
     * TOPIC_MYUID values; reads must filter on the columns that tell them apart. Declared types
     * are only affinities in SQLite, so each column still accepts a value of another type.
     */
    private static final String CREATE_TOPIC_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TOPIC + " (" +
            "TOPIC_ID" + " integer," +
            "TOPIC_TITLE" + " String," +
            "TOPIC_DESCRIPTION" + " String," +
            "TOPIC_CONTENT" + " String," +
            "TOPIC_TOPIC_TYPE" + " String," +
            "TOPIC_FAVOURS" + " integer," +
            "TOPIC_DISLIKES" + " integer," +
            "TOPIC_IS_EXCELLENT" + " integer," +
            "TOPIC_IS_BLOCKED" + " integer," +
            "TOPIC_REPLY_COUNT" + " integer," +
            "TOPIC_VIEW_COUNT" + " integer," +
            "TOPIC_FAVORITE_COUNT" + " integer," +
            "TOPIC_AUTHOR_NAME" + " String," +
            "TOPIC_AUTHOR_ID" + " String," +
            "TOPIC_AUTHOR_AVATAR" + " integer," +
            "TOPIC_LAST_REPLY_USER_ID" + " integer," +
            "TOPIC_LAST_REPLY_USER_NAME" + " String," +
            "TOPIC_LAST_REPLY_CONTENT" + " String," +
            "TOPIC_LAST_REPLY_USER_AVATAR" + " String," +
            "TOPIC_CREATED_AT" + " integer," +
            "TOPIC_UPDATED_AT" + " integer," +
            "TOPIC_SELF_FAVOUR" + " integer," +
            "TOPIC_SELF_DISLIKE" + " integer," +
            "TOPIC_TYPE" + " integer," +
            "TOPIC_INDEX_ID" + " integer," +
            "TOPIC_JOINS_COUNT" + " integer," +
            "TOPIC_IS_TOP" + " integer," +
            "TOPIC_IS_HOT" + " integer," +
            "TOPIC_IS_VIEWER_COLLECT" + " integer," +
            "TOPIC_MYUID" + " integer," +
            "TOPIC_CAT_ID" + " integer," +
            "TOPIC_CAT_NAME" + " String," +
            "TOPIC_TYPE_IDENTIFY_SAVE" + " text," +
            "TOPIC_TYPE_IDENTIFY_SAVE_ORDER_INDEX" + " integer," +
            "TOPIC_IS_RECOMMEND" + " integer)";

    /**
     * COMMENT_ID and the topic, reply and comment ids it links to are declared String and so get
     * NUMERIC affinity: "15" written as text is stored as integer 15, and a string argument
     * compared against such a column is converted the same way, so WHERE COMMENT_TOPIC_ID = '15'
     * still matches.
     */
    private static final String CREATE_COMMENT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMMENT + " (" +
            "COMMENT_ID" + " String," +//并不是主键 主键用的是rowid
            "COMMENT_CONTENT" + " String," +
            "COMMENT_DESCRIPTION" + " String," +
            "COMMENT_AUTHOR_ID" + " String," +
            "COMMENT_TOPIC_ID" + " String," +
            "COMMENT_REPLY_ID" + " String," +
            "COMMENT_COMMENT_ID" + " String," + //评论ID
            "COMMENT_IS_TOPIC_AUTHOR" + " integer," +
            "COMMENT_IS_REPLY_AUTHOR" + " integer," +
            "COMMENT_IS_BLOCKED" + " integer," +
            "COMMENT_DELETED_AT" + " integer," +
            "COMMENT_CREATED_AT" + " integer," +
            "COMMENT_UPDATED_AT" + " integer," +
            "COMMENT_AUTHOR_NAME" + " String," +
            "COMMENT_AUTHOR_AVATAR" + " String," +
            "COMMENT_COMMENT_TO_USER_NAME" + " String," +
            "COMMENT_COMMENT_TO_USER_AVATAR" + " String)";

    /**
     * No primary key, so duplicate REPLY_ID rows are possible. REPLY_LAST_THREE_COMMENTS is a
     * single String column, so several comments must arrive already packed into one value.
     * RECORD_ID lacks the REPLY_ prefix the other columns carry, and queries must spell it exactly
     * that way.
     */
    private static final String CREATE_REPLY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_REPLY + " (" +
            "REPLY_ID" + " integer," +
            "REPLY_TITLE" + " String," +
            "REPLY_DESCRIPTION" + " String," +
            "REPLY_CONTENT" + " String," +
            "REPLY_TOPIC_ID" + " integer," +
            "REPLY_IS_AUTHOR" + " integer," +
            "REPLY_FAVOURS" + " integer," +
            "REPLY_DISLIKES" + " integer," +
            "REPLY_IS_BLOCKED" + " integer," +
            "REPLY_COMMENT_COUNT" + " integer," +
            "REPLY_FAVORITE_COUNT" + " integer," +
            "REPLY_AUTHOR_ID" + " integer," +
            "REPLY_AUTHOR_NAME" + " String," +
            "REPLY_AUTHOR_AVATAR" + " String," +
            "REPLY_LAST_COMMENT_USER_ID" + " integer," +
            "REPLY_LAST_COMMENT_USER_NAME" + " String," +
            "REPLY_LAST_COMMENT_CONTENT" + " String," +
            "REPLY_CREATED_AT" + " integer," +
            "REPLY_UPDATED_AT" + " integer," +
            "REPLY_SELF_FAVOUR" + " integer," +
            "REPLY_SELF_DISLIKE" + " integer," +
            "REPLY_TYPE" + " integer," +
            "REPLY_INDEX_ID" + " integer," +
            "REPLY_LAST_THREE_COMMENTS" + " String," +
            "RECORD_ID" + " integer)";

    /**
     * float contains FLOA, giving these columns REAL affinity, which forces integers to floating
     * point: writing 3 reads back 3.0. string, in lower case, is no SQLite type name and gets
     * NUMERIC affinity like String; type and column names are matched without regard to case.
     */
    private static final String CREATE_KGEACTIVITY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_KGEACTIVITY + "(" +
            "KGE_ACTIVITY_ID" + " integer," +
            "KGE_ACTIVITY_POINT" + " float," +
            "KGE_ACTIVITY_TIGHTNESS" + " float," +
            "KGE_ACTIVITY_DURATION" + " float," +
            "KGE_ACTIVITY_TEMPERATURE" + " float," +
            "KGE_ACTIVITY_PERCENTAGE" + " integer," +
            "KGE_ACTIVITY_HARDWARE_VERSION" + " string," +
            "KGE_ACTIVITY_KEGEL_STATUS" + " integer," +
            "KGE_ACTIVITY_KEGEL_TRAIN_TIME" + " integer," +
            "KGE_ACTIVITY_KEGEL_TOTAL_TIME" + " integer," +
            "KGE_ACTIVITY_TOTAL_HEALTH_DATA" + " integer," +
            "KGE_ACTIVITY_FIRMWARE_VER" + " string," +
            "KGE_ACTIVITY_SOFTWARE_VER" + " string," +
            "KGE_ACTIVITY_USERAGENT" + " string," +
            "KGE_ACTIVITY_CLIENT_CREATED_AT" + " integer," +
            "KGE_ACTIVITY_CREATED_AT" + " integer," +
            "KGE_ACTIVITY_UPDATED_AT" + " integer," +
            "KGE_ACTIVITY_TIGHTNESS_CHANGE" + " float," +
            "KGE_ACTIVITY_DURATION_CHANGE" + " float," +
            "KGE_ACTIVITY_TEMPERATURE_CHANGE" + " float," +
            "KGE_ACTIVITY_IS_FIRST" + " integer," +
            "KGE_ACTIVITY_USER_ID" + " integer," +
            "KGE_ACTIVITY_USER_NICKNAME" + " string," +
            "KGE_ACTIVITY_USER_AVATAR" + " string," +
            "KGE_ACTIVITY_CACHE_UID_AND_LANG" + " string)";

    /**
     * Each row holds a reply together with copies of its topic's fields (the block after the topic
     * marker), so both come from one row without a join against the topic table. There is no
     * primary key, so nothing in the schema stops the same SELFREPLY_ID from being stored twice.
     */
    public static final String CREATE_SELFREPLY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SELFREPLY + " (" +
            "SELFREPLY_ID" + " integer," +
            "SELFREPLY_TITLE" + " text," +
            "SELFREPLY_DESCRIPTION" + " text," +
            "SELFREPLY_CONTENT" + " text," +
            "SELFREPLY_TOPIC_ID" + " integer," +
            "SELFREPLY_IS_AUTHOR" + " integer," +
            "SELFREPLY_FAVOURS" + " integer," +
            "SELFREPLY_DISLIKES" + " integer," +
            "SELFREPLY_IS_BLOCKED" + " integer," +
            "SELFREPLY_COMMENT_COUNT" + " integer," +
            "SELFREPLY_FAVORITE_COUNT" + " integer," +
            "SELFREPLY_AUTHOR_ID" + " integer," +
            "SELFREPLY_AUTHOR_NAME" + " text," +
            "SELFREPLY_AUTHOR_AVATAR" + " text," +
            "SELFREPLY_LAST_COMMENT_USER_ID" + " integer," +
            "SELFREPLY_LAST_COMMENT_USER_NAME" + " text," +
            "SELFREPLY_LAST_COMMENT_CONTENT" + " text," +
            "SELFREPLY_CREATED_AT" + " integer," +
            "SELFREPLY_UPDATED_AT" + " integer," +
            //topic
            "SELFREPLY_TOPIC_TYPE" + " text," +
            "SELFREPLY_TOPIC_CONTENT" + " text," +
            "SELFREPLY_TOPIC_AUTHOR_ID" + " integer," +
            "SELFREPLY_TOPIC_REPLY_COUNT" + " integer," +
            "SELFREPLY_TOPIC_FAVOURS" + " integer," +
            "SELFREPLY_SELF_FAVOUR" + " integer," +
            "SELFREPLY_SELF_DISLIKE" + " integer," +
            "SELFREPLY_TOPIC_AUTHOR" +" text)";



    /**
     * Holds three reply-id columns and four numbered user id and avatar slots, against six slots
     * in the active table, so rows copied between the two can carry at most four users here.
     * SEFTWAVE_RECORD_VERSION is text here while the active table declares its version integer.
     * There is no key, so duplicates are allowed.
     */
    public static final String CREATE_SEFTWAVE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SEFTWAVE + " (" +
            "SEFTWAVE_REPLY_ID1" + " integer," +
            "SEFTWAVE_REPLY_ID2" + " integer," +
            "SEFTWAVE_REPLY_ID3" + " integer," +
            "SEFTWAVE_INDEX" + " integer," +
            "SEFTWAVE_TOPIC_ID" + " integer," +
            "SEFTWAVE_ID" + " text," +
            "SEFTWAVE_RECORD" + " text," +
            "SEFTWAVE_RECORD_PATH" + " text," +
            "SEFTWAVE_RECORD_LENGTH" + " integer," +
            "SEFTWAVE_RECORD_FAVOUR" + " integer," +
            "SEFTWAVE_RECORD_ADDRESS" + " text," +
            "SEFTWAVE_UID" + " integer," +
            "SEFTWAVE_AVATAR" + " text," +
            "SEFTWAVE_NICKNAME" + " text," +
            "SEFTWAVE_ZODIAC" + " text," +
            "SEFTWAVE_ADDRESS_CODE" + " text," +
            "SEFTWAVE_USE" + " text," +
            "SEFTWAVE_CREATED_AT" + " integer," +
            "SEFTWAVE_VISIBLE" + " integer," +
            "SEFTWAVE_NAME" + " text," +
            "SEFTWAVE_IS_VIEWER_FAVOUR" + " integer," +
            "SEFTWAVE_IS_VIEWER_COLLECT" + " integer," +
            "SEFTWAVE_IS_RECOMMEND" + " integer," +
            "SEFTWAVE_TYPE" + " integer," +
            "SEFTWAVE_DEFAULT_NAME" + " text," +
            "SEFTWAVE_MYUID" + " integer," +
            "SEFTWAVE_RECORD_MONSTER_ID" + " text," +
            "SEFTWAVE_RECORD_MONSTER_BUY_URL" + " text," +
            "SEFTWAVE_RECORD_VERSION" + " text," +
            "SEFTWAVE_USER_ID1" + " text," +
            "SEFTWAVE_USER_AVATAR1" + " text," +
            "SEFTWAVE_USER_ID2" + " text," +
            "SEFTWAVE_USER_AVATAR2" + " text," +
            "SEFTWAVE_USER_ID3" + " text," +
            "SEFTWAVE_USER_AVATAR3" + " text," +
            "SEFTWAVE_USER_ID4" + " text," +
            "SEFTWAVE_USER_AVATAR4" + " text," +
            "SEFTWAVE_RECORD_SKIN_ID" + " integer)";

    /**
     * The name differs from TABLE_REPLY by one letter; the two constants point at unrelated tables
     * with different columns. The REPLAY_HISTORY_ columns sit beside the record's own columns in
     * the same row. Integer contains INT and so gets the same INTEGER affinity as integer. Lengths
     * and favour counts are declared text here, so a number written to them is stored as its text
     * form, e.g. 12 becomes "12".
     */
    public static final String CREATE_REPLAY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_REPLAY + " (" +
            "REPLAY_HISTORY_ID" + " text," +
            "REPLAY_HISTORY_USER_ID" + " text," +
            "REPLAY_HISTORY_CREATED_AT" + " text," +
            "REPLAY_ID" + " text," +
            "REPLAY_RECORD" + " text," +
            "REPLAY_RECORD_PATH" + " text," +
            "REPLAY_RECORD_LENGTH" + " text," +
            "REPLAY_RECORD_FAVOUR" + " text," +
            "REPLAY_RECORD_ADDRESS" + " text," +
            "REPLAY_RECORD_VERSION" + " integer," +
            "REPLAY_IS_RECOMMEND" + " Integer," +
            "REPLAY_UID" + " integer," +
            "REPLAY_AVATAR" + " text," +
            "REPLAY_NICKNAME" + " text," +
            "REPLAY_ZODIAC" + " text," +
            "REPLAY_ADDRESS_CODE" + " text," +
            "REPLAY_USE" + " text," +
            "REPLAY_CREATED_AT" + " integer," +
            "REPLAY_VISIBLE" + " integer," +
            "REPLAY_NAME" + " text," +
            "REPLAY_DEFAULT_NAME" + " text," +
            "REPLAY_IS_VIEWER_FAVOUR" + " integer," +
            "REPLAY_IS_VIEWER_COLLECT" + " integer," +
            "REPLAY_MARK" + " text," +
            "REPLAY_RECORD_MONSTER_ID" + " text," +
            "REPLAY_USER_ID1" + " text," +
            "REPLAY_USER_AVATAR1" + " text," +
            "REPLAY_USER_ID2" + " text," +
            "REPLAY_USER_AVATAR2" + " text," +
            "REPLAY_USER_ID3" + " text," +
            "REPLAY_USER_AVATAR3" + " text," +
            "REPLAY_USER_ID4" + " text," +
            "REPLAY_USER_AVATAR4" + " text)";

    /**
     * SETTING_USER_ID as text primary key keeps at most one settings row per user id; text
     * affinity turns integer 12 into "12", so a lookup with either form finds the same row.
     * SETTING_ID is an ordinary integer column and does not take part in the key.
     */
    public static final String CREATE_SETTING_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SETTING + " (" +
            "SETTING_USER_ID" + " text primary key," +
            "SETTING_USER_AGENT" + " text," +
            "SETTING_MOTION_REMIND" + " integer," +
            "SETTING_PERIOD_REMIND" + " integer," +
            "SETTING_PUSH_REMIND" + " integer," +
            "SETTING_MOTION_REMIND_TIME" + " text," +
            "SETTING_MOTION_REMIND_RATE" + " integer," +
            "SETTING_UPDATED_AT" + " integer," +
            "SETTING_CREATED_AT" + " integer," +
            "SETTING_ID" + " integer)";

    /**
     * Same shape as the seftfans table, but each column name carries its own prefix and the gender
     * column here is SEFTFOLLOWING_IS_GENDER against FANS_GENDER there, so code that maps rows by
     * column name cannot serve both tables unchanged.
     */
    public static final String CREATE_SEFTFOLLOWING_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SEFTFOLLOWING + " (" +
            "SEFTFOLLOWING_ID" + " integer," +
            "SEFTFOLLOWING_NICKNAME" + " text," +
            "SEFTFOLLOWING_AVATAR" + " text," +
            "SEFTFOLLOWING_IS_FOLLOWING" + " integer," +
            "SEFTFOLLOWING_IS_FOLLOWER" + " integer," +
            "SEFTFOLLOWING_TYPE" + " text," +
            "SEFTFOLLOWING_IS_UNFOLLOW" + " integer," +
            "SEFTFOLLOWING_IS_GENDER" + " text)";

    /**
     * Same fields as seftfollowing under the FANS_ prefix; there is no key, so a fan id can occur
     * more than once.
     */
    public static final String CREATE_SEFTFANS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SEFTFANS + " (" +
            "FANS_ID" + " integer," +
            "FANS_NICKNAME" + " text," +
            "FANS_AVATAR" + " text," +
            "FANS_IS_FOLLOWING" + " integer," +
            "FANS_IS_FOLLOWER" + " integer," +
            "FANS_TYPE" + " text," +
            "FANS_IS_UNFOLLOW" + " integer," +
            "FANS_GENDER" + " text)";

    /**
     * MONSTER_UID and MONSTER_USER_ID are separate columns, and MONSTER and PRODUCT_ID are plain
     * names without the table prefix; queries must use these names exactly. There is no primary
     * key.
     */
    public static final String CREATE_MONSTER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MONSTER + " (" +
            "MONSTER_UID" + " integer," +
            "MONSTER" + " text," +
            "MONSTER_ID" + " text," +
            "PRODUCT_ID" + " text," +
            "MONSTER_CREATED_AT" + " integer," +
            "MONSTER_USER_ID" + " integer," +
            "MONSTER_USER_NICKNAME" + " text," +
            "MONSTER_USER_AVATAR" + " text)";

    /**
     * Flattens a featured item, its topic and the topic's category into one row. The TOPIC_
     * columns belong only to this table even though they share names with the topic table, and
     * some types differ: TOPIC_CREATED_AT is text here but integer there, so copying 1000 across
     * stores "1000" in this table.
     */
    public static final String CREATE_FEATUREDTOPIC_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FEATUREDTOPIC + " (" +
            "FEATURED_ID" + " integer," +
            "FEATURED_TITLE" + " text," +
            "FEATURED_DESCRIPTION" + " text," +
            "FEATURED_THUMB" + " text," +
            "FEATURED_CONTENT_TYPE" + " text," +
            "FEATURED_CONTENT_ID" + " integer," +
            "FEATURED_PLAY_ID" + " integer," +
            "FEATURED_DISPLAY_TYPE" + " text," +
            "FEATURED_OPEN_WAY" + " text," +
            "FEATURED_REDIRECT_URL" + " text," +
            "FEATURED_CREATED_AT" + " integer," +
            "FEATURED_UPDATED_AT" + " integer," +
            "TOPIC_ID" + " integer," +
            "TOPIC_TITLE" + " text," +
            "TOPIC_CONTENT" + " text," +
            "TOPIC_DESCRIPTION" + " text," +
            "TOPIC_IMAGES" + " text," +
            "TOPIC_AUTHOR_ID" + " integer," +
            "TOPIC_CATEGORY_ID" + " integer," +
            "TOPIC_TOPIC_TYPE" + " text," +
            "TOPIC_FAVOURS" + " integer," +
            "TOPIC_DISLIKES" + " integer," +
            "TOPIC_IS_TOP" + " integer," +
            "TOPIC_IS_WIKI" + " integer," +
            "TOPIC_IS_BLOCKED" + " integer," +
            "TOPIC_VIEW_COUNT" + " integer," +
            "TOPIC_FAVORITE_COUNT" + " integer," +
            "TOPIC_LAST_REPLY_USER_ID" + " integer," +
            "TOPIC_LAST_REPLY_ID" + " integer," +
            "TOPIC_MARK" + " text," +
            "TOPIC_DELETED_AT" + " text," +
            "TOPIC_CREATED_AT" + " text," +
            "TOPIC_UPDATED_AT" + " text," +
            "TOPIC_PLAY_ID" + " integer," +
            "TOPIC_IS_RECOMMEND" + " integer," +
            "TOPIC_JOINS_COUNT" + " integer," +
            "TOPIC_AUTHOR_NAME" + " text," +
            "TOPIC_AUTHOR_AVATAR" + " text," +
            "TOPIC_CAT_ID" + " integer," +
            "TOPIC_CAT_NAME" + " text," +
            "CATEGORY_ID" + " integer," +
            "CATEGORY_NAME" + " text," +
            "CATEGORY_CREATED_AT" + " text," +
            "CATEGORY_UPDATED_AT" + " text," +
            "TOPIC_IS_EXCELLENT" + " integer," +
            "TOPIC_REPLY_COUNT" + " integer)";

    /**
     * USERNAME_UID is an integer primary key and so the rowid alias, giving one row per user id;
     * inserting an existing uid fails unless replace is requested. username_uuid is written in
     * lower case, but SQLite column names ignore case, so USERNAME_UUID in a query names the same
     * column.
     */
    public static final String CREATE_USERNAME_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_USERNAME + " (" +
            "USERNAME_TOKEN" + " text," +
            "USERNAME_AVATAR" + " text," +
            "USERNAME_UID" + " integer primary key," +
            "USERNAME_NICKNAME" + " text," +
            "USERNAME_BIRTHDAY" + " text," +
            "USERNAME_ZODIAC" + " text," +
            "USERNAME_CITY" + " text," +
            "USERNAME_ADDRESS" + " text," +
            "USERNAME_POINTS" + " text," +
            "USERNAME_TIGHTNESS" + " text," +
            "USERNAME_DURATION" + " text," +
            "USERNAME_TEMPERATURE" + " text," +
            "USERNAME_MENSTRUATION_VERSION" + " text," +
            "USERNAME_TOTAL_FAVOURS" + " integer," +
            "USERNAME_USER_FAVOURS" + " integer," +
            "USERNAME_ACTIVE_USERS" + " integer," +
            "USERNAME_COMMON_USERS" + " integer," +
            "USERNAME_ADDRESS_CODE" + " text," +
            "username_uuid" + " text," +
            "USERNAME_FOLLOWINT_USERS" + " integer," +
            "USERNAME_FOLLOWERS" + " integer," +
            "USERNAME_FAVORITE_TOPICS" + " integer," +
            "USERNAME_LAUNCH_TOPICS" + " integer," +
            "USERNAME_PARTICIPATE_TOPICS" + " integer," +
            "USERNAME_SIGNATURE" + " text," +
            "USERNAME_COVER" + " text," +
            "USERNAME_RECORD_COUNT" + " integer," +
            "USERNAME_IS_FOLLOWING" + " integer," +
            "USERNAME_IS_FOLLOWER" + " integer," +
            "USERNAME_CONTACT_TYPE" + " text," +
            "USERNAME_CONTACT_ID" + " text," +
            "USERNAME_SEXUALITY" + " text," +
            "USERNAME_ALBUMS" + " text," +
            "USERNAME_SIGNATURE_SOUND_DURATION" + " integer," +
            "USERNAME_SIGNATURE_SOUND" + " text," +
            "USERNAME_IM_REMIND" + " integer," +
            "USERNAME_GREET_REMIND" + " integer," +
            "USERNAME_IS_GREETED" + " integer," +
            "USERNAME_IS_BLACK" + " integer," +
            "USERNAME_IS_BANNED" + " integer," +
            "USERNAME_HXID" + " text," +
            "USERNAME_TYPE" + " text," +
            "USERNAME_MARK" + " text)";

    /**
     * Written as one inline column list rather than one column per line. The string columns get
     * NUMERIC affinity, so a start or end time written as the text "1500" is stored as the integer
     * 1500. There is no key.
     */
    public static final String CREATE_APPTHEMES_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_APPTHEMES+"(" +
            "APPTHEME_ID integer,APPTHEME_IDENTIFY string,APPTHEME_TYPE string,APPTHEME_URL string,APPTHEME_NAME string," +
            "APPTHEME_INFO string,APPTHEME_START_TIME string,APPTHEME_END_TIME string)";

    /**
     * MONSTER_IMAGE_BYTE is declared string, but SQLite never converts a BLOB by affinity, so a
     * byte array bound as a blob is stored and returned as a blob.
     */
    private static final String CREATE_MONSTERCONFIGIMAGE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_MONSTERCONFIGIMAGE+" (" +
            "MONSTER_NAME string,MONSTER_ID integer,MONSTER_IMAGE_URL string,MONSTER_IMAGE_BYTE string)";

    /**
     * Four integer columns and no key; Integer and integer both contain INT and get INTEGER
     * affinity.
     */
    private static final String CREATE_IMDEVICE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_IMDEVICE+" (" +
            "IM_DEVICE_EARPIECE Integer,IM_DEVICE_MIC integer,IM_DEVICE_MUSERID integer,IM_DEVICE_HUSERID integer)";

    /**
     * AUTOINCREMENT makes MC_ID strictly increasing and never reused: SQLite records the highest
     * id in sqlite_sequence, so after rows 1 to 5 are deleted the next insert still gets 6, where
     * a plain integer primary key on an empty table could hand out 1 again.
     */
    public static final String CREATE_MSGCENTRALCHART_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MSGCENTRALCHART + " (" +
            "MC_ID" + " integer PRIMARY KEY AUTOINCREMENT," +//主键

            "MC_MU_IDENTIFY text,"+
            "MC_TYPE integer,"+
            "MC_UID integer,"+
            "MC_HXID text,"+
            "MC_AVATAR text,"+
            "MC_NICKNAME text,"+
            "MC_GENDER text,"+
            "MC_CONTENT text,"+
            "MC_CREATE_AT integer,"+
            "MC_COUNT integer,"+
            "MC_VIEW_INDEX integer)";

    /**
     * ACTIVITY_ID uses AUTOINCREMENT like MC_ID, so ids are never reused after deletion; an insert
     * that supplies a larger ACTIVITY_ID itself moves the stored sequence up to that value.
     */
    public static final String CREATE_COMACTIVITIES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMACTIVITIES + " (" +
            "ACTIVITY_ID" + " integer PRIMARY KEY AUTOINCREMENT," +//主键

            "ACTIVITY_EXTRA text,"+//活动的详细信息
            "ACTIVITY_TYPE text,"+
            "ACTIVITY_CREATE_AT integer,"+//活动创建时间
            "ACTIVITY_UPDATE_AT integer,"+//活动更新时间
            "ACTIVITY_EXPIRED_AT integer)";//活动失效时间

    //单例模式
    private static class SingletonHolder {
        /**
         * The JVM initialises this holder class once, on the first getInstance call and under its
         * class-init lock, so concurrent first callers all see the same instance. If the
         * constructor throws, that first call fails with ExceptionInInitializerError and every
         * later call with NoClassDefFoundError, since the class is not initialised again.
         */
        private static DatabaseHelper INSTANCE = new DatabaseHelper();
    }

    /**
     * All callers share this one helper and therefore one database connection. Building it does
     * not open the file; SQLiteOpenHelper opens it on the first getWritableDatabase or
     * getReadableDatabase, and that is when onCreate or onUpgrade runs.
     */
    public static DatabaseHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }



    /**
     * Private, so the holder is the only place an instance is made.
     */
    private DatabaseHelper() {
        // App.getAppContext() is read when the holder initialises, so it must already return a
        // usable context by the first getInstance call. The null factory gives the default cursor
        // type.
        super(App.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Called only when the file has no stored version yet. SQLiteOpenHelper runs it inside a
     * transaction and stores DATABASE_VERSION afterwards, so if any statement throws, all tables
     * are rolled back and the next open tries again. No table declares a foreign key, so the order
     * of statements does not matter. A new table needs its constant, its statement and a line
     * here, plus a version bump to reach existing installs.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_USERNAME_TABLE);
        sqLiteDatabase.execSQL(CREATE_PLAY_TABLE);
        sqLiteDatabase.execSQL(CREATE_ACTIVE_TABLE);
        sqLiteDatabase.execSQL(CREATE_MESSAGE_TABLE);
        sqLiteDatabase.execSQL(CREATE_HEALTH_TABLE);
        sqLiteDatabase.execSQL(CREATE_HARDWARE_TABLE);
        sqLiteDatabase.execSQL(CREATE_TOPIC_TABLE);
        sqLiteDatabase.execSQL(CREATE_REPLY_TABLE);
        sqLiteDatabase.execSQL(CREATE_COMMENT_TABLE);
        sqLiteDatabase.execSQL(CREATE_SELFREPLY_TABLE);
        sqLiteDatabase.execSQL(CREATE_SEFTWAVE_TABLE);
        sqLiteDatabase.execSQL(CREATE_REPLAY_TABLE);
        sqLiteDatabase.execSQL(CREATE_SETTING_TABLE);
        sqLiteDatabase.execSQL(CREATE_SEFTFOLLOWING_TABLE);
        sqLiteDatabase.execSQL(CREATE_SEFTFANS_TABLE);
        sqLiteDatabase.execSQL(CREATE_MONSTER_TABLE);
        sqLiteDatabase.execSQL(CREATE_KGEACTIVITY_TABLE);
        sqLiteDatabase.execSQL(CREATE_FEATUREDTOPIC_TABLE);
        sqLiteDatabase.execSQL(CREATE_APPTHEMES_TABLE);
        sqLiteDatabase.execSQL(CREATE_MONSTERCONFIGIMAGE_TABLE);
        sqLiteDatabase.execSQL(CREATE_IMDEVICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_MSGCENTRALCHART_TABLE);
        sqLiteDatabase.execSQL(CREATE_COMACTIVITIES_TABLE);
    }


    /**
     * Called when the stored version is below DATABASE_VERSION, inside the same transaction that
     * then writes the new version, so a throw here leaves the old version stored and the upgrade
     * is tried again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Receives both versions; whichever tables it removes are the ones rebuilt with the
        // current columns by the next step.
        DbUpgrader.dropTables(sqLiteDatabase, oldVersion, newVersion);
        // Every statement uses IF NOT EXISTS, so only tables missing now are created; a table
        // still present keeps its old columns, which means a changed column list reaches existing
        // installs only if that table was dropped in the previous step.
        onCreate(sqLiteDatabase);
    }

    // The shared instance stays open; closeDatabase() really closes it
    @Override
    public synchronized void close() {
    }

    /**
     * The only way to close the shared connection, since close() is overridden to do nothing. A
     * later getWritableDatabase or getReadableDatabase on the same instance opens the file again.
     */
    public synchronized void closeDatabase() {
        // Closes the database object SQLiteOpenHelper holds, so cursors and database references
        // obtained from it before this call can no longer be used.
        super.close();
    }
}
