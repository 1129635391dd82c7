/*
 * Reads and writes replay history rows in the SQLite table "replay". Each ReplayModel.HistoryBean
 * and its nested RecordBean are flattened into one row, with booleans stored as 1/0 and up to four
 * favour users spread over numbered ID/avatar column pairs. open must run before any other call,
 * because it fetches the writable database that every method uses; close releases the helper.
 * fromCursor turns a row back into a bean by column position, relying on the order of
 * ReplayColumns.COLUMNS. Deletion through clearAll is limited to the current account's rows from
 * AccountStore, while queryAll returns every row.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.model.ReplayModel;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

public class ReplayDao{

	private final Context context;
	private DatabaseHelper dbHelper = null;
	/**
	 * Null until open() runs; every query, insert, update and delete dereferences it, so open must
	 * be called first.
	 */
	private SQLiteDatabase database;

	public ReplayDao(Context context) {
		this.context = context;
	}

	public ReplayDao open() {
		dbHelper = DatabaseHelper.getInstance();
		// This single writable handle serves reads as well, since queries also go through it.
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Does nothing when open was never called, because dbHelper is only assigned there.
		if (dbHelper != null)
			dbHelper.close();
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 * m.record and its favour_users list must be non-null, since both are dereferenced before any
	 * value is written.
	 */
	public long insert(ReplayModel.HistoryBean m) {
		ContentValues values = new ContentValues();
		ReplayModel.HistoryBean.RecordBean r = m.record;
		List<ReplayModel.HistoryBean.RecordBean.FavourUsersBean> array = r.favour_users;

		values.put("REPLAY_HISTORY_ID", m.id);
		values.put("REPLAY_HISTORY_USER_ID", m.user_id);
		values.put("REPLAY_HISTORY_CREATED_AT", m.created_at);

		values.put("REPLAY_ID", r.id);
		values.put("REPLAY_RECORD", r.record);
		values.put("REPLAY_RECORD_PATH", r.record_path);
		values.put("REPLAY_RECORD_LENGTH", r.record_length);
		values.put("REPLAY_RECORD_FAVOUR", r.record_favour);
		values.put("REPLAY_RECORD_ADDRESS", r.record_address);
		values.put("REPLAY_RECORD_VERSION", r.record_version);
		// SQLite has no boolean type, so each flag is written as 1 or 0; fromCursor turns only 1
		// back into true.
		if (r.is_recommend) {
			values.put("REPLAY_IS_RECOMMEND", 1);
		} else {
			values.put("REPLAY_IS_RECOMMEND", 0);
		}
		values.put("REPLAY_UID", r.uid);
		values.put("REPLAY_AVATAR", r.avatar);
		values.put("REPLAY_NICKNAME", r.nickname);
		values.put("REPLAY_ZODIAC", r.zodiac);
		values.put("REPLAY_ADDRESS_CODE", r.address_code);
		values.put("REPLAY_USE", r.use);
		values.put("REPLAY_CREATED_AT", r.created_at);
		if (r.visible) {
			values.put("REPLAY_VISIBLE", 1);
		} else {
			values.put("REPLAY_VISIBLE", 0);
		}
		values.put("REPLAY_DEFAULT_NAME", r.default_name);
		values.put("REPLAY_NAME", r.name);
		if (r.is_viewer_favour) {
			values.put("REPLAY_IS_VIEWER_FAVOUR", 1);
		} else {
			values.put("REPLAY_IS_VIEWER_FAVOUR", 0);
		}
		if (r.is_viewer_collect) {
			values.put("REPLAY_IS_VIEWER_COLLECT", 1);
		} else {
			values.put("REPLAY_IS_VIEWER_COLLECT", 0);
		}
		values.put("REPLAY_MARK", r.mark);
		values.put("REPLAY_RECORD_MONSTER_ID", r.record_monster_id);

		// Only the first four favour users fit the four slot pairs, and the switch has no case
		// past 3. With six users, slots 1 to 4 take users 0 to 3 and the other two are dropped.
		// With fewer than four users, the unused slot columns are left out of the values.
		for (int i = 0; i < array.size(); i++) {
			switch (i) {
				case 0:
					values.put("REPLAY_USER_ID1", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR1", array.get(i).user_avatar);
					break;
				case 1:
					values.put("REPLAY_USER_ID2", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR2", array.get(i).user_avatar);
					break;
				case 2:
					values.put("REPLAY_USER_ID3", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR3", array.get(i).user_avatar);
					break;
				case 3:
					values.put("REPLAY_USER_ID4", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR4", array.get(i).user_avatar);
					break;
			}
		}

		return database.insert("replay", null, values);
	}

	public boolean replaceAll(ArrayList<ReplayModel.HistoryBean> list) {
		try {
			// Clearing and inserting share one transaction: if anything throws before
			// setTransactionSuccessful, endTransaction in the finally block rolls back and the
			// previous rows stay.
			database.beginTransaction();
			clearAll();
			for (ReplayModel.HistoryBean o : list)
				insert(o);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		// True whenever no exception escapes; the row ids returned by insert are not examined.
		return true;
	}

	public ArrayList<ReplayModel.HistoryBean> queryAll() {
		ArrayList<ReplayModel.HistoryBean> array = new ArrayList<>();
		// There is no selection, so rows of every user are returned, unlike clearAll, which
		// removes only the current account's rows; an empty table yields an empty list.
		Cursor mCursor = database.query("replay", ReplayColumns.COLUMNS,
				null, null, null, null, null);
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				array.add(fromCursor(mCursor));
				mCursor.moveToNext();
			}
		}
		mCursor.close();
		return array;
	}

	/**
	 * Builds the same column values as insert, then updates the rows whose history ID equals m.id;
	 * returns true if at least one row changed.
	 */
	public boolean update(ReplayModel.HistoryBean m) {
		ContentValues values = new ContentValues();
		ReplayModel.HistoryBean.RecordBean r = m.record;
		List<ReplayModel.HistoryBean.RecordBean.FavourUsersBean> array = r.favour_users;

		values.put("REPLAY_HISTORY_ID", m.id);
		values.put("REPLAY_HISTORY_USER_ID", m.user_id);
		values.put("REPLAY_HISTORY_CREATED_AT", m.created_at);

		values.put("REPLAY_ID", r.id);
		values.put("REPLAY_RECORD", r.record);
		values.put("REPLAY_RECORD_PATH", r.record_path);
		values.put("REPLAY_RECORD_LENGTH", r.record_length);
		values.put("REPLAY_RECORD_FAVOUR", r.record_favour);
		values.put("REPLAY_RECORD_ADDRESS", r.record_address);
		values.put("REPLAY_RECORD_VERSION", r.record_version);
		if (r.is_recommend) {
			values.put("REPLAY_IS_RECOMMEND", 1);
		} else {
			values.put("REPLAY_IS_RECOMMEND", 0);
		}
		values.put("REPLAY_UID", r.uid);
		values.put("REPLAY_AVATAR", r.avatar);
		values.put("REPLAY_NICKNAME", r.nickname);
		values.put("REPLAY_ZODIAC", r.zodiac);
		values.put("REPLAY_ADDRESS_CODE", r.address_code);
		values.put("REPLAY_USE", r.use);
		values.put("REPLAY_CREATED_AT", r.created_at);
		if (r.visible) {
			values.put("REPLAY_VISIBLE", 1);
		} else {
			values.put("REPLAY_VISIBLE", 0);
		}
		values.put("REPLAY_DEFAULT_NAME", r.default_name);
		values.put("REPLAY_NAME", r.name);
		if (r.is_viewer_favour) {
			values.put("REPLAY_IS_VIEWER_FAVOUR", 1);
		} else {
			values.put("REPLAY_IS_VIEWER_FAVOUR", 0);
		}
		if (r.is_viewer_collect) {
			values.put("REPLAY_IS_VIEWER_COLLECT", 1);
		} else {
			values.put("REPLAY_IS_VIEWER_COLLECT", 0);
		}
		values.put("REPLAY_MARK", r.mark);
		values.put("REPLAY_RECORD_MONSTER_ID", r.record_monster_id);

		for (int i = 0; i < array.size(); i++) {
			switch (i) {
				case 0:
					values.put("REPLAY_USER_ID1", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR1", array.get(i).user_avatar);
					break;
				case 1:
					values.put("REPLAY_USER_ID2", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR2", array.get(i).user_avatar);
					break;
				case 2:
					values.put("REPLAY_USER_ID3", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR3", array.get(i).user_avatar);
					break;
				case 3:
					values.put("REPLAY_USER_ID4", array.get(i).user_id);
					values.put("REPLAY_USER_AVATAR4", array.get(i).user_avatar);
					break;
			}
		}

		String whereClause = "REPLAY_HISTORY_ID=?";
		return (database.update("replay", values, whereClause, new String[]{String.valueOf(m.id)}) > 0);
	}

	public boolean delete(String id) {
		String whereClause = "REPLAY_HISTORY_ID=?";
		// Returns true when at least one row with this history ID was removed.
		return (database.delete("replay", whereClause, new String[]{String.valueOf(id)}) > 0);
	}

	public ReplayModel.HistoryBean queryById(int id) {
		ReplayModel.HistoryBean m = null;
		// The id is written into the SQL text inside quotes instead of being passed as a bound
		// argument; the method returns null when no row matches and the first row when several do.
		String whereClause = "REPLAY_HISTORY_ID='" + id + "'";
		Cursor c = database.query("replay", ReplayColumns.COLUMNS,
				whereClause, null, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			m = fromCursor(c);
		}
		c.close();
		return m;
	}

	public boolean clearAll() {
		String whereClause = "REPLAY_HISTORY_USER_ID=?";
		// Deletes only rows whose history user ID equals AccountStore.getUid(), and returns false
		// when there were none to remove.
		return (database.delete("replay", whereClause, new String[]{String.valueOf(AccountStore.getUid())}) > 0);
	}

	/**
	 * Reads positions 0 to 32 in a fixed order. Reordering ReplayColumns.COLUMNS silently
	 * shifts every field.
	 */
	private ReplayModel.HistoryBean fromCursor(Cursor c) {
		ReplayModel.HistoryBean m = new ReplayModel.HistoryBean();
		ReplayModel.HistoryBean.RecordBean r = new ReplayModel.HistoryBean.RecordBean();

		String historyId = c.getString(0);
		String historyUserId = c.getString(1);
		int historyCreatedAt = c.getInt(2);
		String recordId = c.getString(3);
		String record = c.getString(4);
		String recordPath = c.getString(5);
		String recordLength = c.getString(6);
		String recordFavour = c.getString(7);
		String recordAddress = c.getString(8);
		int recordVersion = c.getInt(9);
		int isRecommend = c.getInt(10);
		String uid = c.getString(11);
		String avatar = c.getString(12);
		String nickname = c.getString(13);
		String zodiac = c.getString(14);
		String addressCode = c.getString(15);
		String use = c.getString(16);
		int createdAt = c.getInt(17);
		int visible = c.getInt(18);
		String defaultName = c.getString(19);
		String name = c.getString(20);
		int isViewerFavour = c.getInt(21);
		int isViewerCollect = c.getInt(22);
		String mark = c.getString(23);
		String recordMonsterId = c.getString(24);
		int favourUserId1 = c.getInt(25);
		String favourUserAvatar1 = c.getString(26);
		int favourUserId2 = c.getInt(27);
		String favourUserAvatar2 = c.getString(28);
		int favourUserId3 = c.getInt(29);
		String favourUserAvatar3 = c.getString(30);
		int favourUserId4 = c.getInt(31);
		String favourUserAvatar4 = c.getString(32);

		m.id = historyId;
		m.user_id = historyUserId;
		m.created_at = historyCreatedAt;

		r.id = recordId;
		r.record = record;
		r.record_path = recordPath;
		r.record_length = recordLength;
		r.record_favour = recordFavour;
		r.record_address = recordAddress;
		r.record_version = recordVersion;
		// Only a stored 1 becomes true; 0 or any other value reads as false.
		if (isRecommend == 1) {
			r.is_recommend = true;
		} else {
			r.is_recommend = false;
		}
		r.uid = uid;
		r.avatar = avatar;
		r.nickname = nickname;
		r.zodiac = zodiac;
		r.address_code = addressCode;
		r.use = use;
		r.created_at = createdAt;
		if (visible == 1) {
			r.visible = true;
		} else {
			r.visible = false;
		}
		r.name = name;
		r.default_name = defaultName;
		if (isViewerFavour == 1) {
			r.is_viewer_favour = true;
		} else {
			r.is_viewer_favour = false;
		}
		if (isViewerCollect == 1) {
			r.is_viewer_collect = true;
		} else {
			r.is_viewer_collect = false;
		}
		r.mark = mark;
		r.record_monster_id = recordMonsterId;

		// 点赞用户按顺序存储，遇到空位即停止
		List<ReplayModel.HistoryBean.RecordBean.FavourUsersBean> array = new ArrayList<>();
		// A user ID of 0 marks an empty slot, and each later slot is read only inside the earlier
		// slot's branch. For example, stored IDs 5, 0, 7, 0 give a one-element list, because slot
		// 3 is never reached once slot 2 is 0.
		if (favourUserId1 != 0) {
			ReplayModel.HistoryBean.RecordBean.FavourUsersBean fb = new ReplayModel.HistoryBean.RecordBean.FavourUsersBean();
			fb.user_id = favourUserId1;
			fb.user_avatar = favourUserAvatar1;
			array.add(fb);

			if (favourUserId2 != 0) {
				fb = new ReplayModel.HistoryBean.RecordBean.FavourUsersBean();
				fb.user_id = favourUserId2;
				fb.user_avatar = favourUserAvatar2;
				array.add(fb);

				if (favourUserId3 != 0) {
					fb = new ReplayModel.HistoryBean.RecordBean.FavourUsersBean();
					fb.user_id = favourUserId3;
					fb.user_avatar = favourUserAvatar3;
					array.add(fb);

					if (favourUserId4 != 0) {
						fb = new ReplayModel.HistoryBean.RecordBean.FavourUsersBean();
						fb.user_id = favourUserId4;
						fb.user_avatar = favourUserAvatar4;
						array.add(fb);
					}
				}
			}
		}
		// The record is attached first, and favour_users is then set through m.record, so both
		// land on the same RecordBean r.
		m.record = r;
		m.record.favour_users = array;

		return m;
	}


}
