/*
 * Stores and reads SeftWaveModel.RecordBean rows in the seftWave SQLite table, with SeftWaveTable
 * converting each bean to a row and back. A caller must call open first. It takes the helper from
 * DatabaseHelper.getInstance() and keeps its writable database in a field that every other method
 * uses. The caller calls close when done. Rows are grouped by a type column. List reads and bulk
 * replacement also filter by the signed-in user id from AccountStore. Single-row update, delete
 * and lookup match only by record id and type, or by topic id.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SeftWaveDao {

    private final Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public SeftWaveDao(Context context){
        this.context=context;
    }

    /**
     * Must run before any other method. Until then database is null, and each query or write would
     * throw NullPointerException. Returns this so a caller can write new SeftWaveDao(ctx).open()
     * in one expression.
     */
    public SeftWaveDao open(){
        dbHelper=DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper obtained in open, not only this DAO's handle. Does nothing when open was
     * never called.
     */
    public void close(){
        if(dbHelper!=null){
            dbHelper.close();
        }
    }

    /**
     * 添加单个的作品信息
     */
    public long insert(SeftWaveModel.RecordBean recordBean){
        ContentValues values= SeftWaveTable.toContentValues(recordBean);
        // Returns the new row id, or -1 when SQLite rejects the row, because SQLiteDatabase.insert
        // reports most errors through its return value instead of throwing.
        return database.insert("seftWave",null,values);
    }

    /**
     * 增加加list集合
     */
    public boolean replaceByType(List<SeftWaveModel.RecordBean> recordBeanList,int type) {
        // The delete and all inserts share one transaction, so readers never see the type
        // half-replaced. If setTransactionSuccessful is not reached, endTransaction rolls
        // everything back, and the old rows stay. Only SQLiteFullException is turned into a toast
        // and false. Any other exception is rethrown after the rollback. Deletion is by type and
        // limited to rows with the current MYUID, the same rows queryByType returns.
        try {
            database.beginTransaction();
            database.delete("seftWave", SeftWaveTable.COLUMN_TYPE+"=? and "+SeftWaveTable.COLUMN_MYUID+"=?", new String[]{String.valueOf(type), String.valueOf(AccountStore.getUid())});//根据类型删除
            for (SeftWaveModel.RecordBean recordBean : recordBeanList) {
                insert(recordBean);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_storage_no_space),App.getAppContext());
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Types 1 and 2 both filter by type and the current user's MYUID. Only type 2 is sorted, by
     * index descending, so type 1 rows come back in SQLite's own order. For any other type the
     * selection stays null, and the query returns every row of the table. Each row is built by
     * fromCursor, which also runs reply lookups, so the cost grows with the row count. No match
     * gives an empty list, never null.
     */
    public ArrayList<SeftWaveModel.RecordBean> queryByType(int type) {
        ArrayList<SeftWaveModel.RecordBean> recordBeanList = new ArrayList<SeftWaveModel.RecordBean>();

        String selection = null,orderBy=null;

        if(type == 1) {
            selection = SeftWaveTable.COLUMN_TYPE+"='" + type + "' and "+SeftWaveTable.COLUMN_MYUID+"='" + AccountStore.getUid()+"'";
        }else if(type == 2){
            selection = SeftWaveTable.COLUMN_TYPE+"='" + type + "' and "+SeftWaveTable.COLUMN_MYUID+"='" + AccountStore.getUid()+"'";
            orderBy = SeftWaveTable.COLUMN_INDEX+" desc";
        }

        Cursor cursor = database.query("seftWave",SeftWaveTable.ALL_COLUMNS,selection,null,null,null,orderBy);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            while (cursor.isAfterLast()==false){
                SeftWaveModel.RecordBean recordBean=fromCursor(cursor);
                recordBeanList.add(recordBean);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return recordBeanList;
    }

    /**
     * 更新
     */
    public boolean update(SeftWaveModel.RecordBean editMessage,int type) {
        ContentValues values=SeftWaveTable.toContentValues(editMessage);

        String selection=SeftWaveTable.COLUMN_ID+"='"+editMessage.id+"' and "+SeftWaveTable.COLUMN_TYPE+"='"+type+"'";

        int update=database.update("seftWave",values,selection,null);

        return update>0;
    }

    /**
     * 根据作品信息删除
     */
    public boolean delete(String seftWaveId,int type) {
        String selection= SeftWaveTable.COLUMN_ID+"=? and "+SeftWaveTable.COLUMN_TYPE+"='"+type+"'";
        int delete = database.delete("seftWave", selection, new String[]{String.valueOf(seftWaveId)});
        return delete > 0;
    }

    /**
     * The isselect argument is compared with the type column. Only the first matching row is
     * converted. Returns null when nothing matches.
     */
    public SeftWaveModel.RecordBean queryById(String seftWaveId, int isselect){
        SeftWaveModel.RecordBean message =null;
        String selection= SeftWaveTable.COLUMN_ID+"=? and "+SeftWaveTable.COLUMN_TYPE+"='"+isselect+"'";
        Cursor cursor = database.query("seftWave",SeftWaveTable.ALL_COLUMNS,selection,new String[]{String.valueOf(seftWaveId)},null,null,null);
        if(cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            message=fromCursor(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * Matches on topic id alone, across all types and users. Returns the first row found, or null.
     */
    public SeftWaveModel.RecordBean queryByTopicId(int topic_id){
        SeftWaveModel.RecordBean message =null;
        String selection= SeftWaveTable.COLUMN_TOPIC_ID+"='"+topic_id+"'";
        Cursor cursor = database.query("seftWave",SeftWaveTable.ALL_COLUMNS,selection,null,null,null,null);
        if(cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            message=fromCursor(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * 删除该类型的全部
     */
    public boolean deleteByType(int type){
        String selection= SeftWaveTable.COLUMN_TYPE+"='"+type+"'";
        int isdelete=database.delete("seftWave",selection,null);
        return isdelete>0;
    }

    private SeftWaveModel.RecordBean fromCursor(Cursor source){
         return SeftWaveTable.fromCursor(source);
    }

}
