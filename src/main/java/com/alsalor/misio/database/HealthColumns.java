package com.alsalor.misio.database;

import android.provider.BaseColumns;

/**
 * Columns of the "health" table in the order HealthDao.cursorToRecord reads them: position 1 is
 * not read, created_at is at 9, kegel status at 10, sync status at 11, client_created_at at 12.
 */
public class HealthColumns implements BaseColumns {
    public static final String[] COLUMNS = { "HEALTH_ID", "HEALTH_DATA", "HEALTH_UID", "HEALTH_POINTS",
            "HEALTH_TIGHTNESS", "HEALTH_DURATION", "HEALTH_TEMPERATURE", "HEALTH_PERCENTAGE",
            "HEALTH_TOTAL_DATE", "HEALTH_CREATE_TIME", "HEALTH_KGE_STATUS", "HEALTH_SYN_STATUS",
            "HEALTH_CLIENT_CREATE_AT", "HEALTH_SOFTWARE_VER", "HEALTH_FIRMWARE_VER",
            "HEALTH_KEGEL_TRAIN_TIME", "HEALTH_HARDWARE_VERSION", "HEALTH_KEGEL_TOTAL_TIME",
            "HEALTH_USER_AGENT" };
}
