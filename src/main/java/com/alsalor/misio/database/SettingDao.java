/*
 * Stores and reads per-user settings as SettingModel rows in the setting SQLite table, finding and
 * updating a row by SETTING_USER_ID. open must be called first to fetch the writable database from
 * the DatabaseHelper instance, and close closes that helper. insert and update write the same ten
 * columns from the model, and fromCursor reads them back by position.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.SettingModel;

public class SettingDao {

    private final Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;



    public SettingDao(Context context){
        this.context=context;
    }

    public SettingDao open(){
        dbHelper=DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        if(dbHelper!=null){
            dbHelper.close();
        }
    }

    /**
     * Puts all ten fields and returns the new row id, or -1 if SQLite rejects the row. It does not
     * check whether a row with the same user id already exists.
     */
    public long insert(SettingModel settingModel) {

        ContentValues values = new ContentValues();

        values.put("SETTING_USER_ID", settingModel.user_id);
        values.put("SETTING_USER_AGENT", settingModel.user_agent);
        values.put("SETTING_MOTION_REMIND", settingModel.motion_remind);
        values.put("SETTING_PERIOD_REMIND", settingModel.period_remind);
        values.put("SETTING_PUSH_REMIND", settingModel.push_remind);

        values.put("SETTING_MOTION_REMIND_TIME", settingModel.motion_remind_time);

        values.put("SETTING_MOTION_REMIND_RATE",settingModel.motion_remind_rate);
        values.put("SETTING_UPDATED_AT",settingModel.updated_at);
        values.put("SETTING_CREATED_AT",settingModel.created_at);
        values.put("SETTING_ID",settingModel.id);

        return database.insert("setting", null, values);
    }

    /**
     * A null model returns false before the database is touched. Rows are matched by user_id.
     * Every column is overwritten from the model, SETTING_ID and SETTING_CREATED_AT included.
     * Returns true when at least one row changed.
     */
    public boolean update(SettingModel settingModel) {
        if (settingModel==null){
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("SETTING_USER_ID", settingModel.user_id);
        values.put("SETTING_USER_AGENT", settingModel.user_agent);
        values.put("SETTING_MOTION_REMIND", settingModel.motion_remind);
        values.put("SETTING_PERIOD_REMIND", settingModel.period_remind);
        values.put("SETTING_PUSH_REMIND", settingModel.push_remind);
        values.put("SETTING_MOTION_REMIND_TIME", settingModel.motion_remind_time);
        values.put("SETTING_MOTION_REMIND_RATE",settingModel.motion_remind_rate);
        values.put("SETTING_UPDATED_AT",settingModel.updated_at);
        values.put("SETTING_CREATED_AT",settingModel.created_at);
        values.put("SETTING_ID",settingModel.id);

        String selection = "SETTING_USER_ID=?";

        int i = database.update("setting", values, selection, new String[]{String.valueOf(settingModel.user_id)});

        return i>0;
    }

    /**
     * Converts only the first row for this user id. Returns null when none exists.
     */
    public SettingModel queryByUserId(int uid) {
        SettingModel settingModel = null;

        String selection ="SETTING_USER_ID='" + uid + "'";

        Cursor cursor = database.query("setting",SettingColumns.ALL_COLUMNS,selection,null,null,null,null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            settingModel=fromCursor(cursor);
        }

        cursor.close();

        return settingModel;
    }

    /**
     * Reads positions 0 to 9, so SettingColumns.ALL_COLUMNS must list user id, user agent, the
     * three remind flags, remind time, remind rate, updated at, created at and id in that order.
     */
    private SettingModel fromCursor(Cursor cursor) {
        SettingModel settingModel=new SettingModel();
        String user_id=cursor.getString(0);
        String user_agent=cursor.getString(1);
        int motion_remind=cursor.getInt(2);
        int period_remind=cursor.getInt(3);
        int push_remind=cursor.getInt(4);
        String motion_remind_time=cursor.getString(5);
        int motion_remind_rate=cursor.getInt(6);
        int updated_at=cursor.getInt(7);

        int created_at=cursor.getInt(8);

        int id=cursor.getInt(9);

        settingModel.user_id=user_id;
        settingModel.user_agent=user_agent;
        settingModel.motion_remind=motion_remind;
        settingModel.period_remind=period_remind;
        settingModel.push_remind=push_remind;

        settingModel.motion_remind_time=motion_remind_time;

        settingModel.motion_remind_rate=motion_remind_rate;

        settingModel.updated_at=updated_at;
        settingModel.created_at=created_at;
        settingModel.id=id;

        return settingModel;
    }

}
