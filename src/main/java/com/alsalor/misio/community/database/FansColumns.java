package com.alsalor.misio.community.database;

/**
 * Columns of the seftfans table, in the order FansDao reads them by index.
 */
public class FansColumns {
    public static final String[] COLUMNS = {"FANS_ID", "FANS_NICKNAME", "FANS_AVATAR", "FANS_IS_FOLLOWING",
            "FANS_IS_FOLLOWER", "FANS_TYPE", "FANS_IS_UNFOLLOW", "FANS_GENDER"};
}
