package com.alsalor.misio.community.database;

/**
 * Columns of the monster table, in the order MonsterDao reads them by index.
 */
public class MonsterContract {
    public static final String[] ALL_COLUMNS = {"MONSTER_UID", "MONSTER", "MONSTER_ID", "PRODUCT_ID",
            "MONSTER_CREATED_AT", "MONSTER_USER_ID", "MONSTER_USER_NICKNAME", "MONSTER_USER_AVATAR"};
}
