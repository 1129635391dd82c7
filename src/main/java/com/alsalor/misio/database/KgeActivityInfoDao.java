/*
 * Caches health-activity records in the "kgeactivity" table, partitioned by a key made from the
 * current user id and language. open() gets the writable database from the shared DatabaseHelper.
 * insertAll, queryAll, deleteAll and update then touch only rows whose cache column matches that
 * key. Models are written by column name and rebuilt in fromCursor by index, using the names and
 * positions from KgeActivityColumns. Write failures are caught and printed rather than thrown,
 * which leaves the transaction rolled back.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.alsalor.misio.model.v2.NV2UsersHealthModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.AccountStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class KgeActivityInfoDao {

    /**
     * Set by open(). Every other method uses database, so open() must be called before them.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    public static final String TAG = "KgeActivityInfoHelper";


    /**
     * Returns this so a caller can chain open() into the first query.
     */
    public KgeActivityInfoDao open() {
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper, not through the database field. If open() was never called,
     * nothing happens.
     */
    public void close() {

        if (dbHelper != null){
            dbHelper.close();
        }

    }

    /**
     * Writes one row per model inside a single transaction. When hasMore is false, this is the
     * first or only page, so the current key's rows are cleared first. An empty list then just
     * empties the cache.
     */
    public void insertAll(List<NV2UsersHealthModel> userList,boolean hasMore) {

        AppLogger.debug(TAG , "insertAll:"+Thread.currentThread().getName());
        // The delete runs before beginTransaction. If the inserts later fail and roll back, the
        // old rows stay deleted.
        if (!hasMore) {
            deleteAll();
        }

        try {
            database.beginTransaction();

            for (NV2UsersHealthModel userHealth : userList) {
                ContentValues values = new ContentValues();
                values.put(KgeActivityColumns.KGE_ACTIVITY_ID, userHealth.id);
                values.put(KgeActivityColumns.KGE_ACTIVITY_POINT, userHealth.point);
                values.put(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS, userHealth.tightness);
                values.put(KgeActivityColumns.KGE_ACTIVITY_DURATION, userHealth.duration);
                values.put(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE, userHealth.temperature);
                values.put(KgeActivityColumns.KGE_ACTIVITY_PERCENTAGE, userHealth.percentage);
                values.put(KgeActivityColumns.KGE_ACTIVITY_HARDWARE_VERSION, userHealth.hardware_version);
                values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_STATUS, userHealth.kegel_status);
                values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TRAIN_TIME, userHealth.kegel_train_time);
                values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TOTAL_TIME, userHealth.kegel_total_time);
                values.put(KgeActivityColumns.KGE_ACTIVITY_TOTAL_HEALTH_DATA, userHealth.total_health_data);
                values.put(KgeActivityColumns.KGE_ACTIVITY_FIRMWARE_VER, userHealth.firmware_ver);

                values.put(KgeActivityColumns.KGE_ACTIVITY_SOFTWARE_VER, userHealth.software_ver);

                values.put(KgeActivityColumns.KGE_ACTIVITY_USERAGENT, userHealth.useragent);
                values.put(KgeActivityColumns.KGE_ACTIVITY_CLIENT_CREATED_AT, userHealth.client_created_at);
                values.put(KgeActivityColumns.KGE_ACTIVITY_CREATED_AT, userHealth.created_at);
                values.put(KgeActivityColumns.KGE_ACTIVITY_UPDATED_AT, userHealth.updated_at);
                values.put(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS_CHANGE, userHealth.tightness_change);
                values.put(KgeActivityColumns.KGE_ACTIVITY_DURATION_CHANGE, userHealth.duration_change);
                values.put(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE_CHANGE, userHealth.temperature_change);
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                values.put(KgeActivityColumns.KGE_ACTIVITY_IS_FIRST, userHealth.is_first ? 1 : 0);
                // If user is null, the three user columns are simply not set. fromCursor still
                // builds a UserBean for that row, so a null user comes back as a non-null bean.
                if (userHealth.user != null) {
                    values.put(KgeActivityColumns.KGE_ACTIVITY_USER_ID, userHealth.user.id);
                    values.put(KgeActivityColumns.KGE_ACTIVITY_USER_NICKNAME, userHealth.user.nickname);
                    values.put(KgeActivityColumns.KGE_ACTIVITY_USER_AVATAR, userHealth.user.avatar);
                }
                // Tags each row with the current key so queryAll and deleteAll can tell users' and
                // languages' caches apart.
                values.put(KgeActivityColumns.KGE_ACTIVITY_CACHE_UID_AND_LANG, getCacheKey());
                // SQLiteDatabase.insert reports failure by returning -1 instead of throwing. A row
                // that fails this way is skipped, and the rest of the batch still commits.
                database.insert("kgeactivity", null, values);
            }
            // Only reached if the loop finished without an exception. Otherwise endTransaction
            // rolls back every insert of this call.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    // Cached rows are scoped to the current user and language
    @NonNull
    private String getCacheKey() {
        // For a uid of 42, the key is "42:" followed by the App.islanguage() value. If either part
        // changes, rows stored under the old key drop out of view.
        return AccountStore.getUid() + ":" + App.islanguage();
    }

    /**
     * Returns only the current key's rows, in whatever order SQLite yields, because no orderBy is
     * given. With no matches, the list is empty rather than null.
     */
    public List<NV2UsersHealthModel> queryAll() {
        List<NV2UsersHealthModel> initializeList = new ArrayList<>();

        // The projection is ALL_COLUMNS, which is what lets fromCursor read by the fixed indexes.
        Cursor cursor = database.query("kgeactivity",
                    KgeActivityColumns.ALL_COLUMNS, MessageFormat.format("{0} = ?", KgeActivityColumns.KGE_ACTIVITY_CACHE_UID_AND_LANG),
                    new String[]{getCacheKey()}, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    initializeList.add(fromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return initializeList;
    }

    /**
     * Removes only the current key's rows. It returns true when at least one row was deleted, and
     * false when there was nothing to delete.
     */
    public boolean deleteAll() {
        return database.delete("kgeactivity",
                MessageFormat.format(" {0} = ? ",
                   KgeActivityColumns.KGE_ACTIVITY_CACHE_UID_AND_LANG),
                new String[]{getCacheKey()}) > 0;
    }

    /**
     * Overwrites the row with the same id under the current key. If no such row exists, nothing is
     * written; no row is inserted. The cache column is not put, so the row keeps its key.
     */
    public void update(NV2UsersHealthModel userHealth) {

        try {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(KgeActivityColumns.KGE_ACTIVITY_ID, userHealth.id);
            values.put(KgeActivityColumns.KGE_ACTIVITY_POINT, userHealth.point);
            values.put(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS, userHealth.tightness);
            values.put(KgeActivityColumns.KGE_ACTIVITY_DURATION, userHealth.duration);
            values.put(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE, userHealth.temperature);
            values.put(KgeActivityColumns.KGE_ACTIVITY_PERCENTAGE, userHealth.percentage);
            values.put(KgeActivityColumns.KGE_ACTIVITY_HARDWARE_VERSION, userHealth.hardware_version);
            values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_STATUS, userHealth.kegel_status);
            values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TRAIN_TIME, userHealth.kegel_train_time);
            values.put(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TOTAL_TIME, userHealth.kegel_total_time);
            values.put(KgeActivityColumns.KGE_ACTIVITY_TOTAL_HEALTH_DATA, userHealth.total_health_data);
            values.put(KgeActivityColumns.KGE_ACTIVITY_FIRMWARE_VER, userHealth.firmware_ver);

            values.put(KgeActivityColumns.KGE_ACTIVITY_SOFTWARE_VER, userHealth.software_ver);

            values.put(KgeActivityColumns.KGE_ACTIVITY_USERAGENT, userHealth.useragent);
            values.put(KgeActivityColumns.KGE_ACTIVITY_CLIENT_CREATED_AT, userHealth.client_created_at);
            values.put(KgeActivityColumns.KGE_ACTIVITY_CREATED_AT, userHealth.created_at);
            values.put(KgeActivityColumns.KGE_ACTIVITY_UPDATED_AT, userHealth.updated_at);
            values.put(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS_CHANGE, userHealth.tightness_change);
            values.put(KgeActivityColumns.KGE_ACTIVITY_DURATION_CHANGE, userHealth.duration_change);
            values.put(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE_CHANGE, userHealth.temperature_change);
            values.put(KgeActivityColumns.KGE_ACTIVITY_IS_FIRST, userHealth.is_first ? 1 : 0);
            if (userHealth.user != null) {
                values.put(KgeActivityColumns.KGE_ACTIVITY_USER_ID, userHealth.user.id);
                values.put(KgeActivityColumns.KGE_ACTIVITY_USER_NICKNAME, userHealth.user.nickname);
                values.put(KgeActivityColumns.KGE_ACTIVITY_USER_AVATAR, userHealth.user.avatar);
            }

            // The int id is turned into a string with + "" because selection arguments must be
            // strings.
            database.update("kgeactivity", values,
                    MessageFormat.format("{0} = ? AND {1} = ? ", KgeActivityColumns.KGE_ACTIVITY_ID, KgeActivityColumns.KGE_ACTIVITY_CACHE_UID_AND_LANG),
                    new String[]{userHealth.id + "", getCacheKey()});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * The cursor must already be on a row and must come from a query whose projection is
     * ALL_COLUMNS. Reads use the *_INDEX positions, not column-name lookups.
     */
    public NV2UsersHealthModel fromCursor(Cursor cursor) {
        NV2UsersHealthModel userHealth = new NV2UsersHealthModel();
        userHealth.id = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_ID_INDEX);
        userHealth.point = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_POINT_INDEX);
        userHealth.tightness = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS_INDEX);
        userHealth.duration = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_DURATION_INDEX);
        userHealth.temperature = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE_INDEX);
        userHealth.percentage = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_PERCENTAGE_INDEX);
        userHealth.hardware_version = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_HARDWARE_VERSION_INDEX);
        userHealth.kegel_status = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_KEGEL_STATUS_INDEX);
        userHealth.kegel_train_time = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TRAIN_TIME_INDEX);
        userHealth.kegel_total_time = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_KEGEL_TOTAL_TIME_INDEX);
        userHealth.total_health_data = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_TOTAL_HEALTH_DATA_INDEX);
        userHealth.firmware_ver = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_FIRMWARE_VER_INDEX);

        userHealth.software_ver = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_SOFTWARE_VER_INDEX);

        userHealth.useragent = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_USERAGENT_INDEX);
        // The three timestamps are read back as int, so values stored beyond int range would not
        // survive the round trip.
        userHealth.client_created_at = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_CLIENT_CREATED_AT_INDEX);
        userHealth.created_at = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_CREATED_AT_INDEX);
        userHealth.updated_at = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_UPDATED_AT_INDEX);
        userHealth.tightness_change = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_TIGHTNESS_CHANGE_INDEX);
        userHealth.duration_change = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_DURATION_CHANGE_INDEX);
        userHealth.temperature_change = cursor.getFloat(KgeActivityColumns.KGE_ACTIVITY_TEMPERATURE_CHANGE_INDEX);
        // Only 1 maps to true; 0 or any other stored value gives false.
        userHealth.is_first = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_IS_FIRST_INDEX) == 1;
        userHealth.user = new NV2UsersHealthModel.UserBean();
        userHealth.user.id = cursor.getInt(KgeActivityColumns.KGE_ACTIVITY_USER_ID_INDEX);
        userHealth.user.nickname = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_USER_NICKNAME_INDEX);
        userHealth.user.avatar = cursor.getString(KgeActivityColumns.KGE_ACTIVITY_USER_AVATAR_INDEX);

        return userHealth;
    }

}
