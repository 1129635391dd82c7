/*
 * Drops a fixed set of tables from the given database when the old schema version is below 101,
 * issuing one DROP TABLE IF EXISTS per table. The method only removes tables and creates none, so
 * it leaves the database without them until something else recreates the schema.
 */
package com.alsalor.misio.database;

import android.database.sqlite.SQLiteDatabase;

public class DbUpgrader {

    public static void dropTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops run only for an old version under 101, so an upgrade that starts at 101 or
        // later leaves every table in place. IF EXISTS keeps a statement from failing when that
        // table was never created.
        if ( oldVersion < 101 ) {
            db.execSQL(" DROP TABLE IF EXISTS health");
            db.execSQL(" DROP TABLE IF EXISTS username");
            db.execSQL(" DROP TABLE IF EXISTS play");

            db.execSQL(" DROP TABLE IF EXISTS active");
            db.execSQL(" DROP TABLE IF EXISTS health");
            db.execSQL(" DROP TABLE IF EXISTS message");
            db.execSQL(" DROP TABLE IF EXISTS hardware");
            db.execSQL(" DROP TABLE IF EXISTS topic");
            db.execSQL(" DROP TABLE IF EXISTS reply");
            db.execSQL(" DROP TABLE IF EXISTS comment");
            db.execSQL(" DROP TABLE IF EXISTS selfreply");
            db.execSQL(" DROP TABLE IF EXISTS seftWave");

            db.execSQL(" DROP TABLE IF EXISTS replay");
            db.execSQL(" DROP TABLE IF EXISTS setting");

            db.execSQL(" DROP TABLE IF EXISTS seftfollowing");
            db.execSQL(" DROP TABLE IF EXISTS seftfans");

            db.execSQL(" DROP TABLE IF EXISTS monster");
            db.execSQL(" DROP TABLE IF EXISTS kgeactivity");
            db.execSQL(" DROP TABLE IF EXISTS featuredtopic");
            db.execSQL(" DROP TABLE IF EXISTS appthemes");
            db.execSQL(" DROP TABLE IF EXISTS monsterconfigimage");

            oldVersion = 101;

        }
        if ( oldVersion == 101 ) {
            oldVersion = (++oldVersion);
        }
    }
}
