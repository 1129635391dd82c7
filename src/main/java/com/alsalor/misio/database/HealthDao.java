/*
 * Keeps the current user's training records in the "health" table and tracks which ones are still
 * waiting. Every query, update and delete filters on HEALTH_UID from AccountStore.getUid().
 * HEALTH_SYN_STATUS separates rows marked "TYPE_LOCAL_OFFLINE" from rows held as server copies,
 * "TYPE_LOCAL_FROM_SERVER". saveAll swaps the server copies for a fresh download, keeps offline
 * rows and starts the sync service if any remain. updateByClientCreateAt turns an offline row into
 * a server copy, keyed by its client creation time. open() must be called before any other method.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HealthDao {
    public static final String TAG = "HealthInfoHelper";
    public static final String LOG_PREFIX = "[TAG_SYN_HEALTH]:";

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private final Context context;

    public HealthDao(final Context context) {
        this.context = context;
    }

    public HealthDao open() {
        dbHelper = DatabaseHelper.getInstance();
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (dbHelper != null) dbHelper.close();
    }

    public long insertRecord(RecordModel play) {
        // HEALTH_UID always comes from AccountStore, not from the model. HEALTH_SYN_STATUS is
        // copied from play.syn_status, so the caller decides whether the row counts as offline.
        // Returns the row id or -1.
        ContentValues values = new ContentValues();

        values.put("HEALTH_ID", play.getId());
        values.put("HEALTH_UID", AccountStore.getUid());
        values.put("HEALTH_POINTS", play.getPoint());
        values.put("HEALTH_TIGHTNESS", play.getTightness());
        values.put("HEALTH_DURATION", play.getDuration());
        values.put("HEALTH_TEMPERATURE", play.getTemperature());
        values.put("HEALTH_PERCENTAGE", play.getPercentage());
        values.put("HEALTH_TOTAL_DATE", play.getTotal_health_data());
        values.put("HEALTH_CREATE_TIME", play.getCreated_at());
        values.put("HEALTH_CLIENT_CREATE_AT", play.getClient_created_at());
        values.put("HEALTH_KGE_STATUS", play.getKegel_status());
        values.put("HEALTH_SYN_STATUS", play.syn_status);

        values.put("HEALTH_SOFTWARE_VER", play.getSoftware_ver());
        values.put("HEALTH_FIRMWARE_VER", play.getFirmware_ver());
        values.put("HEALTH_KEGEL_TRAIN_TIME", play.getKegel_train_time());

        values.put("HEALTH_HARDWARE_VERSION", play.getHardware_version());
        values.put("HEALTH_KEGEL_TOTAL_TIME", play.getKegel_total_time());
        values.put("HEALTH_USER_AGENT", play.getUseragent());

        AppLogger.debug(TAG, LOG_PREFIX + "①insert:" + play + "==>" + values);

        return db.insert("health", null, values);
    }

    public boolean saveAll(ArrayList<RecordModel> playModels) {
        AppLogger.debug(TAG, LOG_PREFIX + "③saveAllPlayModel:" + playModels);

        // clearSynced and the inserts share one transaction, so an exception rolls back the
        // deletion too and propagates past the offline check below. Only the current user's server
        // copies are removed, so offline rows stay alongside the downloaded ones.
        boolean result = false;
        try {
            db.beginTransaction();
            // 清除同步过的所有数据
            this.clearSynced();

            // Each passed model is changed in place: its uid is set and it is marked as a server
            // copy before insertion, so the caller's objects show these changes.
            for (RecordModel playModel : playModels) {
                // 设置Uid
                playModel.setUid(AccountStore.getUid());

                // 设置为来自服务器数据下载同步
                playModel.syn_status = "TYPE_LOCAL_FROM_SERVER";

                this.insertRecord(playModel);
            }
            db.setTransactionSuccessful();
            result = true;
        } finally {
            db.endTransaction();
        }

        // 有未同步的本地数据时启动同步服务
        long offlineCount = this.getOfflineCount();

        // The count runs after the transaction has ended, so it sees committed data. A failed
        // count yields 0, and then the service is not started. The service receives the downloaded
        // list that was passed in.
        if (offlineCount > 0) {
            AppLogger.debug(TAG, LOG_PREFIX + "⑤startSynHealthDataService:" + offlineCount);
            App.getInstance().startSynHealthDataService(playModels);
        }

        return result;
    }

    public ArrayList<RecordModel> getAll() {
        ArrayList<RecordModel> playModelsArray = new ArrayList<RecordModel>();
        // Rows come in ascending HEALTH_CLIENT_CREATE_AT order, oldest first. A user with no rows
        // gets an empty list.
        Cursor cursor = db.query("health", HealthColumns.COLUMNS, "HEALTH_UID=?", new String[]{String.valueOf(AccountStore.getUid())}, null, null, "HEALTH_CLIENT_CREATE_AT");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RecordModel record = cursorToRecord(cursor);
                playModelsArray.add(record);
                cursor.moveToNext();
            }
        }

        cursor.close();
        AppLogger.debug(TAG, "getAllPlayModel:" + playModelsArray);
        return playModelsArray;
    }

    public List<RecordModel> getAllOffline() {
        List<RecordModel> recordModels = new ArrayList<RecordModel>();
        // Uses the same order as getAll, limited to the current user's rows whose status is
        // exactly "TYPE_LOCAL_OFFLINE".
        Cursor cursor = db.query("health", HealthColumns.COLUMNS,
                "HEALTH_UID=? AND HEALTH_SYN_STATUS=?",
                new String[]{String.valueOf(AccountStore.getUid()), "TYPE_LOCAL_OFFLINE"},
                null,
                null,
                "HEALTH_CLIENT_CREATE_AT");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RecordModel recordModel = cursorToRecord(cursor);
                recordModels.add(recordModel);
                cursor.moveToNext();
            }
        }
        cursor.close();
        AppLogger.debug(TAG, "getAllLocalHealthModel:" + recordModels);
        return recordModels;
    }

    public List<RecordModel> getLastTwo() {
        ArrayList<RecordModel> playModelsArray = new ArrayList<RecordModel>();
        // Walks getAll's oldest-first order from the end, so the result is newest first. With
        // client times 10, 20 and 30 it returns [30, 20]. One row gives a one-element list, and no
        // rows give an empty list.
        Cursor cursor = db.query("health", HealthColumns.COLUMNS, "HEALTH_UID=?", new String[]{String.valueOf(AccountStore.getUid())}, null, null, "HEALTH_CLIENT_CREATE_AT");
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToLast();
            playModelsArray.add(cursorToRecord(cursor));
            if (count > 1) {
                cursor.moveToPrevious();
                playModelsArray.add(cursorToRecord(cursor));
            }
        }

        cursor.close();
        AppLogger.debug(TAG, "getLastTwoPlayModel:" + playModelsArray);
        return playModelsArray;
    }

    public boolean updateByClientCreateAt(RecordModel play) {
        AppLogger.debug(TAG, LOG_PREFIX + "②updateByClientCreateAt:" + play);
        // Only id, percentage, total data and created time are overwritten, plus the status. The
        // other stored columns keep their values.
        ContentValues args = new ContentValues();

        args.put("HEALTH_ID", play.getId());
        args.put("HEALTH_PERCENTAGE", play.getPercentage());
        args.put("HEALTH_TOTAL_DATE", play.getTotal_health_data());
        args.put("HEALTH_CREATE_TIME", play.getCreated_at());

        // 设置为同步状态
        args.put("HEALTH_SYN_STATUS", "TYPE_LOCAL_FROM_SERVER");

        // Only the current user's rows that are still "TYPE_LOCAL_OFFLINE" and have the same
        // client creation time match, so a repeated call for the same record returns false. The
        // changed row becomes a server copy, which the next clearSynced removes.
        return db.update("health", args,
                "HEALTH_CLIENT_CREATE_AT=? AND HEALTH_SYN_STATUS=? AND HEALTH_UID=?",
                new String[]{play.getClient_created_at(), "TYPE_LOCAL_OFFLINE", String.valueOf(AccountStore.getUid())}) > 0;
    }

    public int deleteByClientCreateAt(String clientCreatedAt) {
        // Deletes only the current user's matching offline rows and returns how many were removed,
        // 0 when none match.
        return db.delete("health",
                "HEALTH_CLIENT_CREATE_AT=? AND HEALTH_SYN_STATUS=? AND HEALTH_UID=?",
                new String[]{clientCreatedAt, "TYPE_LOCAL_OFFLINE", String.valueOf(AccountStore.getUid())});
    }

    public long getOfflineCount() {
        AppLogger.debug(TAG, "selectOfflineCount...start");

        long count = 0;
        try {
            // COUNT(*) always yields exactly one row, so moveToFirst and getLong(0) need no row
            // check. Any exception is logged, and 0 is returned.
            Cursor cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM health WHERE HEALTH_SYN_STATUS =? AND HEALTH_UID =?",
                    new String[]{"TYPE_LOCAL_OFFLINE", String.valueOf(AccountStore.getUid())});
            cursor.moveToFirst();
            count = cursor.getLong(0);
            cursor.close();
        } catch (Exception e) {
            AppLogger.debug(TAG, "selectOfflineCount...exception..."+ e.getMessage());
            e.printStackTrace();
        }

        AppLogger.debug(TAG, "selectOfflineCount...end...count..."+ count);
        return count;
    }

    public boolean clearSynced() {
        // Removes only the current user's server copies. Offline rows and other users' rows stay.
        int rows = db.delete("health", "HEALTH_SYN_STATUS=? AND HEALTH_UID=?", new String[]{"TYPE_LOCAL_FROM_SERVER", String.valueOf(AccountStore.getUid())});
        AppLogger.debug(TAG, LOG_PREFIX + "④truncate:" + rows);
        return rows > 0;
    }

    private RecordModel cursorToRecord(Cursor cursor) {
        RecordModel play = new RecordModel();
        // Columns are read by fixed position within HealthColumns.COLUMNS, so reordering that
        // array means changing these numbers. client_created_at is at 12, after kegel status at 10
        // and sync status at 11.
        int id = cursor.getInt(0);
        String uid = cursor.getString(2);
        String points = cursor.getString(3);
        String tightness = cursor.getString(4);
        String duration = cursor.getString(5);
        String temperature = cursor.getString(6);
        String percentage = cursor.getString(7);
        String total_health_data = cursor.getString(8);
        String created_at = cursor.getString(9);
        String client_created_at = cursor.getString(12);
        String kegel_status = cursor.getString(10);
        String synStatus = cursor.getString(11);

        String software_ver = cursor.getString(13);
        String firmware_ver = cursor.getString(14);
        String kegeltraintime = cursor.getString(15);

        String hardwareVersion = cursor.getString(16);
        String kegelTotalTime = cursor.getString(17);
        String useragent = cursor.getString(18);

        play.setId(id);
        play.setPoint(points);
        play.setTightness(tightness);
        play.setDuration(duration);
        play.setTemperature(temperature);
        play.setPercentage(percentage);
        play.setTotal_health_data(total_health_data);
        play.setCreated_at(created_at);
        play.setClient_created_at(client_created_at);
        play.setKegel_status(kegel_status);
        play.setSoftware_ver(software_ver);
        play.setFirmware_ver(firmware_ver);
        play.setKegel_train_time(kegeltraintime);
        play.setKegel_total_time(kegelTotalTime);
        play.setSyn_status(synStatus);
        play.setHardware_version(hardwareVersion);
        play.setUseragent(useragent);
        return play;
    }

}
