package com.alsalor.misio.database;

/**
 * Columns of the "setting" table in the order SettingDao.fromCursor reads them: user id, user
 * agent, motion remind, period remind, push remind, motion remind time, motion remind rate,
 * updated at, created at, id.
 */
public class SettingColumns {
    public static final String[] ALL_COLUMNS = { "SETTING_USER_ID", "SETTING_USER_AGENT", "SETTING_MOTION_REMIND",
            "SETTING_PERIOD_REMIND", "SETTING_PUSH_REMIND", "SETTING_MOTION_REMIND_TIME",
            "SETTING_MOTION_REMIND_RATE", "SETTING_UPDATED_AT", "SETTING_CREATED_AT", "SETTING_ID" };
}
