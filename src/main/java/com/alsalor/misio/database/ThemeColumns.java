package com.alsalor.misio.database;

/**
 * Columns of the "appthemes" table in table order; ThemeDao.readTheme reads type at 2, URL at 3,
 * name at 4, info at 5, start and end time at 6 and 7.
 */
public class ThemeColumns {
    public static final String[] ALL_COLUMNS = { "APPTHEME_ID", "APPTHEME_IDENTIFY", "APPTHEME_TYPE", "APPTHEME_URL",
            "APPTHEME_NAME", "APPTHEME_INFO", "APPTHEME_START_TIME", "APPTHEME_END_TIME" };
}
