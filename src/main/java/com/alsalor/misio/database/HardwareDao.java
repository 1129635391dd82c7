/*
 * Caches known hardware devices, by MAC address and name, in the "hardware" table of the shared
 * DatabaseHelper database. open() must be called first to set db. insertAll replaces all rows
 * inside one transaction, and getAll and getByMac read them back. cursorToHardware converts each
 * row using HardwareColumns positions.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.HardwareModel;

import java.util.ArrayList;
import java.util.Iterator;

public class HardwareDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private final Context context;

	public HardwareDao(final Context context) {
		this.context = context;
	}

	public HardwareDao open() {
		dbHelper = DatabaseHelper.getInstance();
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (dbHelper != null)
			dbHelper.close();
	}

	/*
	 * 写入单挑数据
	 */
	public long insertHardware(HardwareModel hardwareModel) {
		// Returns the new row id, or -1 when SQLite rejects the row, without throwing.
		ContentValues initialValues = new ContentValues();
		initialValues.put(HardwareColumns.NAME_COLUMN,
				hardwareModel.getHardware_name());
		initialValues.put(HardwareColumns.MAC_COLUMN,
				hardwareModel.getHardware_mac());
		return db.insert("hardware", null,
				initialValues);
	}

	/*
	 * 缓存多条数据
	 */
	public boolean insertAll(ArrayList<HardwareModel> hardwareModelList) {
		// Deleting and reinserting share one transaction. If an exception escapes the loop,
		// endTransaction rolls back the delete too and the exception propagates, so a normal
		// return always yields true.
		boolean result = false;
		try {
			db.beginTransaction();
			this.deleteAll();
			Iterator<HardwareModel> iter = hardwareModelList.iterator();
			while (iter.hasNext()) {
				HardwareModel element = iter.next();
				insertHardware(element);
			}
			db.setTransactionSuccessful();
			result = true;
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/*
	 * 取出所有数据
	 */
	public ArrayList<HardwareModel> getAll() {
		ArrayList<HardwareModel> hardwareArray = new ArrayList<HardwareModel>();
		// No order is given, so the list follows whatever order SQLite returns. An empty table
		// yields an empty list.
		Cursor cursor = db.query("hardware",
				HardwareColumns.COLUMNS, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HardwareModel account = cursorToHardware(cursor);
				hardwareArray.add(account);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return hardwareArray;
	}

	/*
	 * 根据MAC地址来查询一条数据
	 */
	public HardwareModel getByMac(String mac) {
		HardwareModel hardwareModel = null;
		// The MAC is bound as a parameter. With several matching rows only the first is returned,
		// and with no match the result is null.
		String where = HardwareColumns.MAC_COLUMN + "=?";
		Cursor cursor = db.query("hardware",
				HardwareColumns.COLUMNS, where, new String[]{String.valueOf(mac)}, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			hardwareModel = cursorToHardware(cursor);
		}
		cursor.close();
		return hardwareModel;
	}

	// 清除所有本地数据
	public boolean deleteAll() {
		return db.delete("hardware", null, null) > 0;
	}

	// 内部获取模型数据方法
	private HardwareModel cursorToHardware(Cursor cursor) {
		HardwareModel hardwareModel = new HardwareModel();
		// These indexes come from HardwareColumns and match the COLUMNS projection used by both
		// queries.
		String mac = cursor.getString(HardwareColumns.MAC_INDEX);
		String name = cursor.getString(HardwareColumns.NAME_INDEX);
		hardwareModel.setHardware_mac(mac);
		hardwareModel.setHardware_name(name);
		return hardwareModel;
	}

}
