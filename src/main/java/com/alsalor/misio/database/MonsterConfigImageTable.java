package com.alsalor.misio.database;

/**
 * Columns of the "monsterconfigimage" table: name, id, URL and image text (Base64), the order
 * MonsterConfigImageDao.fromCursor reads them in.
 */
public class MonsterConfigImageTable {
    public static final String[] COLUMNS = { "MONSTER_NAME", "MONSTER_ID", "MONSTER_IMAGE_URL", "MONSTER_IMAGE_BYTE" };
}
