/*
 * Holds the names of the thirteen columns of the play table and, for each one, the position that
 * column takes in playColumns. PlayDao queries with playColumns as its projection and then reads
 * each value by these index constants, so the names, the indices and the array order have to
 * agree.
 */
package com.alsalor.misio.database;

import android.provider.BaseColumns;

/**
 * 代播表的列名
 */
public class PlayColumns implements BaseColumns {
    /**
     * 对应PLAY_ID对应的列名
     */
    public static final String playId = "PLAY_ID";
    /**
     * 对应PLAY_UID对应的列名
     */
    public static final String playUid = "PLAY_UID";
    /**
     * 对应PLAY_RECORD对应的列名
     */
    public static final String playRecord = "PLAY_RECORD";
    /**
     * 对应PLAY_RECORD_LENGTH对应的列名
     */
    public static final String playRecordLength = "PLAY_RECORD_LENGTH";
    /**
     * 对应PLAY_RECORD_FAVOUR对应的列名
     */
    public static final String playRecordFavour = "PLAY_RECORD_FAVOUR";
    /**
     * 对应PLAY_RECORD_ADDRESS对应的列名
     */
    public static final String playRecordAddress = "PLAY_RECORD_ADDRESS";
    /**
     * 对应PLAY_AVATAR对应的列名
     */
    public static final String playAvatar = "PLAY_AVATAR";
    /**
     * 对应PLAY_NICKNAME对应的列名
     */
    public static final String playNickname = "PLAY_NICKNAME";
    /**
     * 对应PLAY_ZODIACE对应的列名
     */
    public static final String playZodiac = "PLAY_ZODIACE";
    /**
     * 对应PLAY_FAVOUR对应的列名
     */
    public static final String playFavour = "PLAY_FAVOUR";
    /**
     * 对应PLAY_LOCK对应的列名
     */
    public static final String playLock = "PLAY_LOCK";
    /**
     * 对应PLAY_CREATETIME对应的列名
     */
    public static final String playCreateTime = "PLAY_CREATETIME";
    /**
     * 对应PLAY_UPDATETIME对应的列名
     */
    public static final String playUpdateTime = "PLAY_UPDATETIME";

    /**
     * 对应PLAY_ID对应的索引
     */
    public static final int playIdIndex = 0;
    /**
     * 对应PLAY_UID对应的索引
     */
    public static final int playUidIndex = 1;
    /**
     * 对应PLAY_RECORD对应的索引
     */
    public static final int playRecordIndex = 2;
    /**
     * 对应PLAY_RECORD_LENGTH对应的索引
     */
    public static final int playRecordLengthIndex = 3;
    /**
     * 对应PLAY_RECORD_FAVOUR对应的索引
     */
    public static final int playRecordFavourIndex = 4;
    /**
     * 对应PLAY_RECORD_ADDRESS对应的索引
     */
    public static final int playRecordAddressIndex = 5;
    /**
     * 对应PLAY_AVATAR对应的索引
     */
    public static final int playAvatarIndex = 6;
    /**
     * 对应PLAY_NICKNAME对应的索引
     */
    public static final int playNicknameIndex = 7;
    /**
     * 对应PLAY_ZODIACE对应的索引
     */
    public static final int playZodiacIndex = 8;
    /**
     * 对应PLAY_FAVOUR对应的索引
     */
    public static final int playFavourIndex = 9;
    /**
     * 对应PLAY_LOCK对应的索引
     */
    public static final int playLockIndex = 10;
    /**
     * 对应PLAY_CREATETIME对应的索引
     */
    public static final int playCreateTimeIndex = 11;
    /**
     * 对应PLAY_UPDATETIME对应的索引
     */
    public static final int playUpdateTimeIndex = 12;
    /**
     * The array order must match the index constants, with playId at 0, playUid at 1 and so on up
     * to playUpdateTime at 12, because a cursor built from this projection numbers its columns in
     * array order. Adding or moving a column means changing the array and every index after it
     * together. The _ID column from BaseColumns is not part of this list, so queries using it
     * never return that column.
     */
    public static final String[] playColumns = {playId, playUid, playRecord, playRecordLength, playRecordFavour, playRecordAddress, playAvatar, playNickname, playZodiac, playFavour, playLock, playCreateTime, playUpdateTime};
}
