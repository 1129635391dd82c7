/*
 * Caches ActiveModel list entries as rows of the SQLite table active, with one column per bean
 * field, and rebuilds beans from those rows. Each row written by insertActive carries a cache key
 * made of the account uid and the app language. The id-based and DEFAULT-group methods filter on
 * that key, so each account and language sees its own copy; the identify-based methods do not
 * filter on it. A second tag, the identify-save value with an order index, lets callers store
 * named groups beside the DEFAULT group that saveActive, saveAll and loadAll use. open() must run
 * before any other method, since it sets the database handle they all use.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AccountStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ActiveDao {

    /**
     * Set by open() and null until then; every query and write below uses it directly.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    /**
     * Identify-save tag given to rows from saveActive; loadAll accepts this value or NULL.
     */
    public static final String DEFAULT_TYPE = "DEFAULT";

    /**
     * Neither constructor opens anything, and the context argument is not kept, so callers still
     * need open().
     */
    public ActiveDao(Context context) {
        super();

    }

    public ActiveDao() {
        super();

    }

    /**
     * Takes the helper's writable database and returns this, so a chain such as new
     * ActiveDao().open().loadAll() works.
     */
    public ActiveDao open() {
        helper = DatabaseHelper.getInstance();
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper rather than the database field, and does nothing when open() never
     * ran.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Stores a bean in the DEFAULT group with order index 0, which is the form that loadAll reads
     * back.
     */
    public long saveActive(ActiveModel.ActiveListBean activeInfo) {
        return insertActive(activeInfo, DEFAULT_TYPE, 0);
    }

    /**
     * Counts rows with the given identify-save tag across every cache key, since the where clause
     * has no uid or language term. A null argument becomes the text "null" through String.valueOf,
     * so it matches that text and not NULL columns. The int count is widened to long for the
     * return.
     */
    public long countByIdentify(String identifySave) {
        Cursor c = database.rawQuery(MessageFormat.format(
                "SELECT COUNT(*) FROM {0} WHERE {1} = ?",
                "active",
                "ACTIVE_TYPE_IDENTIFY_SAVE"), new String[]{String.valueOf(identifySave)});
        // Stays 0 when the cursor has no first row.
        int count = 0;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * Builds one ContentValues row from the bean and inserts it, returning the new row id from
     * SQLiteDatabase.insert, which is -1 when the insert fails. The row is tagged with
     * identifySave, identifySaveOrderIndex and the current cacheKey(), and later lookups by id and
     * loadAll rely on those tags.
     */
    public long insertActive(ActiveModel.ActiveListBean activeInfo, String identifySave, int identifySaveOrderIndex) {
        ContentValues value = new ContentValues();
        List<ActiveModel.ActiveListBean.FavourUsersBean> favourUserList = activeInfo.favour_users;

        value.put("ACTIVE_TYPE_IDENTIFY_SAVE", identifySave);
        value.put("ACTIVE_TYPE_IDENTIFY_SAVE_ORDER_INDEX", identifySaveOrderIndex);
        value.put("ACTIVE_ID", activeInfo.id);
        value.put("ACTIVE_RECORD", activeInfo.record);
        value.put("ACTIVE_UID", activeInfo.uid);
        value.put("ACTIVE_RECORD_PATH", activeInfo.record_path);
        value.put("ACTIVE_RECORD_LENGTH", activeInfo.record_length);
        value.put("ACTIVE_RECORD_FAVOUR", activeInfo.record_favour);
        value.put("ACTIVE_RECORD_ADDRESS", activeInfo.record_address);
        value.put("ACTIVE_AVATAR", activeInfo.avatar);
        value.put("ACTIVE_NICKNAME", activeInfo.nickname);
        value.put("ACTIVE_ZODIAC", activeInfo.zodiac);
        value.put("ACTIVE_ADDRESS_CODE", activeInfo.address_code);
        value.put("ACTIVE_USE", activeInfo.use);
        value.put("ACTIVE_RECORD_SKIN_ID", activeInfo.record_skin_id);
        value.put("ACTIVE_CREATED_AT", activeInfo.created_at);
        // Booleans are stored as 1 or 0; readBean turns only 1 back into true.
        if (activeInfo.visible == true) {
            value.put("ACTIVE_VISIBLE", 1);
        } else {
            value.put("ACTIVE_VISIBLE", 0);
        }
        value.put("ACTIVE_NAME", activeInfo.name);
        value.put("ACTIVE_DEFAULT_NAME", activeInfo.default_name);
        if (activeInfo.is_recommend == true) {
            value.put("ACTIVE_IS_RECOMMEND", 1);
        } else {
            value.put("ACTIVE_IS_RECOMMEND", 0);
        }
        value.put("ACTIVE_RECORD_VERSION", activeInfo.record_version);
        if (activeInfo.is_viewer_collect == true) {
            value.put("ACTIVE_IS_VIEWER_COLLECT", 1);
        } else {
            value.put("ACTIVE_IS_VIEWER_COLLECT", 0);
        }
        value.put("ACTIVE_RECORD_MONSTER", activeInfo.record_monster);

        // Favour users are spread over six fixed column pairs in list order, and entries past the
        // sixth hit no case and are dropped. Example: a list of eight users fills slots 1 to 6
        // with the first six.
        if (favourUserList != null && favourUserList.size() != 0) {
            for (int i = 0; i < favourUserList.size(); i++) {
                switch (i) {
                    case 0:
                        value.put("ACTIVE_USER_ID1", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR1", favourUserList.get(i).user_avatar);
                        break;
                    case 1:
                        value.put("ACTIVE_USER_ID2", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR2", favourUserList.get(i).user_avatar);
                        break;
                    case 2:
                        value.put("ACTIVE_USER_ID3", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR3", favourUserList.get(i).user_avatar);
                        break;
                    case 3:
                        value.put("ACTIVE_USER_ID4", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR4", favourUserList.get(i).user_avatar);
                        break;
                    case 4:
                        value.put("ACTIVE_USER_ID5", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR5", favourUserList.get(i).user_avatar);
                        break;
                    case 5:
                        value.put("ACTIVE_USER_ID6", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR6", favourUserList.get(i).user_avatar);
                        break;
                }
            }
        }
        value.put("ACTIVE_RECORD_MONSTER_PURCHASE_URL", activeInfo.record_monster_purchase_url);
        value.put("ACTIVE_USER_MARK", activeInfo.user_mark);
        // Without this key the row would never match the uid-and-language filter used by loadById,
        // loadAll, the update methods and delete.
        value.put("ACTIVE_CACHE_UID_AND_LANG", cacheKey());
        // The topic is stored as Gson JSON text; if serialising throws, the trace is printed and
        // the row is inserted without that column.
        try {
            Gson gson = new Gson();
            String topic = gson.toJson(activeInfo.topic);
            value.put("ACTIVE_BIND_TOPIC", topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long id = database.insert("active", null, value);

        return id;
    }

    /**
     * Joins the account uid and the language value with a colon, so uid 42 and language value L
     * give "42:L". It is computed on every call, so a change of account or language switches which
     * rows the methods see.
     */
    @NonNull
    private String cacheKey() {
        return AccountStore.getUid() + ":" + App.islanguage();
    }

    /**
     * Changes only the viewer-collect flag of the row with this id under the current cache key,
     * and returns whether any row changed.
     */
    public boolean updateViewerCollect(int aid, boolean isViewerCollect) {
        ContentValues value = new ContentValues();
        value.put("ACTIVE_IS_VIEWER_COLLECT", isViewerCollect ? 1 : 0);
        String where = MessageFormat.format("{0} = ? AND {1} = ? ",
                "ACTIVE_ID",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        int row = database.update("active", value, where, new String[]{aid + "", cacheKey()});
        return row > 0;
    }

    /**
     * Rewrites every bean column of the row with the bean's id under the current cache key, and
     * returns true when at least one row matched. The identify-save tag, its order index and the
     * cache key are not in the values, so the row keeps its group and owner. Nothing is inserted
     * when no row matches.
     */
    public boolean updateActive(ActiveModel.ActiveListBean activeInfo) {
        ContentValues value = new ContentValues();
        List<ActiveModel.ActiveListBean.FavourUsersBean> favourUserList = activeInfo.favour_users;

        value.put("ACTIVE_ID", activeInfo.id);
        value.put("ACTIVE_RECORD", activeInfo.record);
        value.put("ACTIVE_UID", activeInfo.uid);
        value.put("ACTIVE_RECORD_PATH", activeInfo.record_path);
        value.put("ACTIVE_RECORD_LENGTH", activeInfo.record_length);
        value.put("ACTIVE_RECORD_FAVOUR", activeInfo.record_favour);
        value.put("ACTIVE_RECORD_ADDRESS", activeInfo.record_address);
        value.put("ACTIVE_AVATAR", activeInfo.avatar);
        value.put("ACTIVE_NICKNAME", activeInfo.nickname);
        value.put("ACTIVE_ZODIAC", activeInfo.zodiac);
        value.put("ACTIVE_ADDRESS_CODE", activeInfo.address_code);
        value.put("ACTIVE_USE", activeInfo.use);
        value.put("ACTIVE_RECORD_SKIN_ID", activeInfo.record_skin_id);
        value.put("ACTIVE_CREATED_AT", activeInfo.created_at);
        if (activeInfo.visible == true) {
            value.put("ACTIVE_VISIBLE", 1);
        } else {
            value.put("ACTIVE_VISIBLE", 0);
        }
        value.put("ACTIVE_NAME", activeInfo.name);
        value.put("ACTIVE_DEFAULT_NAME", activeInfo.default_name);
        if (activeInfo.is_recommend == true) {
            value.put("ACTIVE_IS_RECOMMEND", 1);
        } else {
            value.put("ACTIVE_IS_RECOMMEND", 0);
        }
        value.put("ACTIVE_RECORD_VERSION", activeInfo.record_version);
        if (activeInfo.is_viewer_collect == true) {
            value.put("ACTIVE_IS_VIEWER_COLLECT", 1);
        } else {
            value.put("ACTIVE_IS_VIEWER_COLLECT", 0);
        }
        value.put("ACTIVE_RECORD_MONSTER", activeInfo.record_monster);
        // Uses the same six-slot layout as insertActive, so readBean rebuilds the list the same
        // way.
        if (favourUserList != null && favourUserList.size() != 0) {
            for (int i = 0; i < favourUserList.size(); i++) {
                switch (i) {
                    case 0:
                        value.put("ACTIVE_USER_ID1", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR1", favourUserList.get(i).user_avatar);
                        break;
                    case 1:
                        value.put("ACTIVE_USER_ID2", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR2", favourUserList.get(i).user_avatar);
                        break;
                    case 2:
                        value.put("ACTIVE_USER_ID3", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR3", favourUserList.get(i).user_avatar);
                        break;
                    case 3:
                        value.put("ACTIVE_USER_ID4", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR4", favourUserList.get(i).user_avatar);
                        break;
                    case 4:
                        value.put("ACTIVE_USER_ID5", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR5", favourUserList.get(i).user_avatar);
                        break;
                    case 5:
                        value.put("ACTIVE_USER_ID6", favourUserList.get(i).user_id);
                        value.put("ACTIVE_USER_AVATAR6", favourUserList.get(i).user_avatar);
                        break;
                }
            }
        }
        value.put("ACTIVE_RECORD_MONSTER_PURCHASE_URL", activeInfo.record_monster_purchase_url);
        value.put("ACTIVE_USER_MARK", activeInfo.user_mark);
        try {
            Gson gson = new Gson();
            String topic = gson.toJson(activeInfo.topic);
            value.put("ACTIVE_BIND_TOPIC", topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String where = MessageFormat.format("{0} = ? AND {1} = ?",
                "ACTIVE_ID",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        int row = database.update("active", value, where, new String[]{activeInfo.id + "", cacheKey()});
        return row > 0 ? true : false;
    }

    /**
     * Applies caller-built columns to the row with this id under the current cache key; the keys
     * must be column names of the active table, and no value is checked here.
     */
    public boolean updateValues(ContentValues values, int id) {
        String where = MessageFormat.format("{0} = ? AND {1} = ?",
                "ACTIVE_ID",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        int row = database.update("active", values, where, new String[]{id + "", cacheKey()});
        return row > 0;
    }

    /**
     * Removes the row with this id only for the current cache key; the same id under another uid
     * or language stays.
     */
    public boolean delete(String id) {
        String where = MessageFormat.format("{0} = ? AND {1} = ? ",
                "ACTIVE_ID",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        int row = database.delete("active", where, new String[]{id, cacheKey()});
        return row > 0;
    }

    /**
     * Returns a bean built from the first row matching id and cache key, or null when no row
     * matches. Only that first row is read, even if several rows share the id.
     */
    public ActiveModel.ActiveListBean loadById(int aid) {
        ActiveModel.ActiveListBean bean = null;
        String where = MessageFormat.format("{0} = ? AND {1} = ? ",
                "ACTIVE_ID",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        Cursor c = database.query("active",
                ActiveColumns.ALL_COLUMNS,
                where,
                new String[]{aid + "", cacheKey()}, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            bean = readBean(c);
        }
        c.close();

        return bean;
    }

    /**
     * Reads every DEFAULT-group row of the current cache key into a new ActiveModel, in the order
     * SQLite returns them, since no orderBy is given. Rows saved under other identify tags are
     * left out. An empty result gives a model with an empty list, not null.
     */
    public ActiveModel loadAll() {
        ActiveModel model = new ActiveModel();
        List<ActiveModel.ActiveListBean> activeList = new ArrayList<>();
        // The IS NULL branch also admits rows whose tag was never set.
        String where = MessageFormat.format("{0} = ? AND ({1} IS NULL OR {1} = \"DEFAULT\")",
                "ACTIVE_CACHE_UID_AND_LANG",
                "ACTIVE_TYPE_IDENTIFY_SAVE"
        );
        Cursor c = database.query("active",
                ActiveColumns.ALL_COLUMNS,
                where,
                new String[]{cacheKey()}, /*selectionArgs*/
                null, /*groupBy*/
                null, /*having*/
                null  /*orderBy*/
        );
        // getCount is checked first so the loop never starts on an empty cursor.
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                activeList.add(readBean(c));
                c.moveToNext();
            }
        }
        c.close();

        model.active_list = activeList;

        return model;
    }

    /**
     * Deletes by identify tag alone, so matching rows of every uid and language go; returns
     * whether any row was removed.
     */
    public boolean deleteByIdentify(String identifySave) {
        String where = MessageFormat.format("{0} = ?",
                "ACTIVE_TYPE_IDENTIFY_SAVE"
        );
        int row = database.delete("active", where, new String[]{identifySave});
        return row > 0;
    }

    /**
     * Replaces the current cache key's rows with the model's list inside one transaction.
     * clearAll() removes all of this key's rows, including those under other identify tags, and
     * then each item is saved to the DEFAULT group with order index 0. If any step throws,
     * setTransactionSuccessful is skipped, endTransaction rolls everything back so the old rows
     * stay, and the exception reaches the caller.
     */
    public ActiveDao saveAll(ActiveModel activeModel) {
        try {
            database.beginTransaction();
            clearAll();
            for (ActiveModel.ActiveListBean item : activeModel.active_list) {
                saveActive(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return this;
    }

    /**
     * Deletes all rows of the current cache key whatever their identify tag, and returns whether
     * any were removed.
     */
    public boolean clearAll() {
        String where = MessageFormat.format("{0} = ? ",
                "ACTIVE_CACHE_UID_AND_LANG"
        );
        int row = database.delete("active", where, new String[]{cacheKey()});
        return row > 0;
    }

    /**
     * Collects rows with this identify tag from every cache key into a SparseArray keyed by order
     * index. Two rows with the same index collide, and the one read later replaces the earlier.
     * Example: rows with indexes 0, 1 and 1 give two entries.
     */
    public SparseArray<ActiveModel.ActiveListBean> loadSparseByIdentify(String identifySave) {
        SparseArray<ActiveModel.ActiveListBean> activeInfoArray = new SparseArray<>();
        String where = MessageFormat.format("{0} = ? ",
                "ACTIVE_TYPE_IDENTIFY_SAVE"
        );
        Cursor c = database.query("active",
                ActiveColumns.ALL_COLUMNS,
                where,
                new String[]{identifySave}, /*selectionArgs*/
                null, /*groupBy*/
                null, /*having*/
                null  /*orderBy*/
        );
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // keyed by the saved order index column
                activeInfoArray.put(c.getInt(38), readBean(c));
                c.moveToNext();
            }
        }
        c.close();
        return activeInfoArray;
    }

    /**
     * Builds a bean from the cursor's current row by column position, so these indices must follow
     * the order of ActiveColumns.ALL_COLUMNS used as the projection in every query. The cursor
     * must already point at a row, and this method does not move it.
     */
    private ActiveModel.ActiveListBean readBean(Cursor c) {
        ActiveModel.ActiveListBean bean = new ActiveModel.ActiveListBean();
        String id = c.getString(0);
        String uid = c.getString(1);
        String record = c.getString(2);
        String record_length = c.getString(3);
        String record_favour = c.getString(4);
        String record_address = c.getString(5);
        String avatar = c.getString(6);
        String nickname = c.getString(7);
        String zodiac = c.getString(8);
        String record_path = c.getString(9);
        String address_code = c.getString(10);
        String use = c.getString(11);
        // created_at is read as an int and boxed into the Integer field, as is record_skin_id
        // below.
        Integer created_at = (c.getInt(12));
        int is_viewer_collect = c.getInt(17);
        String record_monster = c.getString(18);
        Integer record_skin_id = (c.getInt(36));
        int user_id1 = c.getInt(19);
        String user_avatar1 = c.getString(20);
        int user_id2 = c.getInt(21);
        String user_avatar2 = c.getString(22);
        int user_id3 = c.getInt(23);
        String user_avatar3 = c.getString(24);
        int user_id4 = c.getInt(25);
        String user_avatar4 = c.getString(26);
        int user_id5 = c.getInt(27);
        String user_avatar5 = c.getString(28);
        int user_id6 = c.getInt(29);
        String user_avatar6 = c.getString(30);
        String default_name = c.getString(31);
        int visible = c.getInt(13);
        String name = c.getString(14);
        int is_recommend = c.getInt(15);
        int record_version = c.getInt(16);
        String user_mark = c.getString(33);
        String record_monster_purchase_url = c.getString(32);
        String topic = c.getString(35);
        bean.id = id;
        bean.record = record;
        bean.record_path = record_path;
        bean.record_length = record_length;
        bean.record_favour = record_favour;
        bean.record_address = record_address;
        bean.uid = uid;
        bean.avatar = avatar;
        bean.nickname = nickname;
        bean.zodiac = zodiac;
        bean.address_code = address_code;
        bean.use = use;
        bean.created_at = created_at;
        bean.user_mark = user_mark;
        bean.record_monster_purchase_url = record_monster_purchase_url;
        bean.record_skin_id = record_skin_id;
        if (visible == 1) {
            bean.visible = true;
        } else {
            bean.visible = false;
        }
        bean.name = name;
        bean.default_name = default_name;
        //推荐
        if (is_recommend == 1) {
            bean.is_recommend = true;
        } else {
            bean.is_recommend = false;
        }
        bean.record_version = record_version;
        //是否是收藏作品
        if (is_viewer_collect == 1) {
            bean.is_viewer_collect = true;
        } else {
            bean.is_viewer_collect = false;
        }
        bean.record_monster = record_monster;

        // Slots are read in order, and reading stops at the first user id of 0. Example: ids 5, 0,
        // 7 give a one-element list holding user 5. When slot 1 is 0 the list is empty, never
        // null.
        List<ActiveModel.ActiveListBean.FavourUsersBean> beanList = new ArrayList<>();
        if (user_id1 != 0) {
            ActiveModel.ActiveListBean.FavourUsersBean favourUsers1 = new ActiveModel.ActiveListBean.FavourUsersBean();
            favourUsers1.user_id = user_id1;
            favourUsers1.user_avatar = user_avatar1;
            beanList.add(favourUsers1);

            if (user_id2 != 0) {
                ActiveModel.ActiveListBean.FavourUsersBean favourUsers2 = new ActiveModel.ActiveListBean.FavourUsersBean();
                favourUsers2.user_id = user_id2;
                favourUsers2.user_avatar = user_avatar2;
                beanList.add(favourUsers2);

                if (user_id3 != 0) {
                    ActiveModel.ActiveListBean.FavourUsersBean favourUsers3 = new ActiveModel.ActiveListBean.FavourUsersBean();
                    favourUsers3.user_id = user_id3;
                    favourUsers3.user_avatar = user_avatar3;
                    beanList.add(favourUsers3);

                    if (user_id4 != 0) {
                        ActiveModel.ActiveListBean.FavourUsersBean favourUsers4 = new ActiveModel.ActiveListBean.FavourUsersBean();
                        favourUsers4.user_id = user_id4;
                        favourUsers4.user_avatar = user_avatar4;
                        beanList.add(favourUsers4);

                        if (user_id5 != 0) {
                            ActiveModel.ActiveListBean.FavourUsersBean favourUsers5 = new ActiveModel.ActiveListBean.FavourUsersBean();
                            favourUsers5.user_id = user_id5;
                            favourUsers5.user_avatar = user_avatar5;
                            beanList.add(favourUsers5);

                            if (user_id6 != 0) {
                                ActiveModel.ActiveListBean.FavourUsersBean favourUsers6 = new ActiveModel.ActiveListBean.FavourUsersBean();
                                favourUsers6.user_id = user_id6;
                                favourUsers6.user_avatar = user_avatar6;
                                beanList.add(favourUsers6);
                            }
                        }
                    }
                }
            }
        }
        bean.favour_users = beanList;
        // If the stored text cannot be parsed, the trace is printed and topic keeps the value a
        // new bean starts with.
        try {
            Gson gson2 = new Gson();
            bean.topic = gson2.fromJson(topic, NV2ActiveModel.ActiveListBean.TopicBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
