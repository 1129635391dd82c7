package com.alsalor.misio.community.database;

/**
 * Columns of the seftfollowing table, in the order FollowingDao reads them by index.
 */
public class FollowingColumns {
    public static final String[] COLUMNS = {"SEFTFOLLOWING_ID", "SEFTFOLLOWING_NICKNAME", "SEFTFOLLOWING_AVATAR",
            "SEFTFOLLOWING_IS_FOLLOWING", "SEFTFOLLOWING_IS_FOLLOWER", "SEFTFOLLOWING_TYPE",
            "SEFTFOLLOWING_IS_UNFOLLOW", "SEFTFOLLOWING_IS_GENDER"};
}
