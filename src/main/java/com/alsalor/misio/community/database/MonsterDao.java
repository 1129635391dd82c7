/*
 * Caches monster entries for a user, grouped by the MONSTER_UID column of the local monster table.
 * As with the other DAOs, open must run before any other call because it sets the database field.
 * replaceAllMonsters swaps the cached set for one uid inside a transaction. queryMonsters reads
 * that set back through cursorToMonster, which rebuilds each bean and its nested user by column
 * position.
 */
package com.alsalor.misio.community.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalor.misio.database.DatabaseHelper;
import com.alsalor.misio.community.model.MonsterListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MonsterDao {

    // Database fields
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    private final Context context;

    public MonsterDao(Context context) {
        this.context = context;
    }

    public MonsterDao open() {
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (null != dbHelper) {
            dbHelper.close();
        }
    }

    /**
     * Each row is stored under the bean's own getUid value, not under any uid a caller passes
     * elsewhere. getUser must not return null. Failures are not reported, because the insert's row
     * id is discarded.
     */
    public void insertMonster(MonsterListBean monster) {
        ContentValues values = new ContentValues();
        values.put("MONSTER_UID", monster.getUid());
        values.put("MONSTER_ID", monster.getMonster_id());
        values.put("MONSTER", monster.getMonster());
        values.put("PRODUCT_ID", monster.getProduct_id());
        values.put("MONSTER_CREATED_AT", monster.getCreated_at());
        values.put("MONSTER_USER_ID", monster.getUser().getId());
        values.put("MONSTER_USER_NICKNAME", monster.getUser().getNickname());
        values.put("MONSTER_USER_AVATAR", monster.getUser().getAvatar());

        database.insert("monster", null, values);
    }

    /**
     * Only rows for the given uid are removed before the inserts, so other users' cached monsters
     * survive. If anything throws, the transaction rolls back and the old rows remain. Under
     * normal completion the method always returns true.
     */
    public boolean replaceAllMonsters(List<MonsterListBean> monsterList, int uid) {

        try {
            this.database.beginTransaction();

            deleteMonstersByUid(uid);
            Iterator<MonsterListBean> itr = monsterList.iterator();
            while (itr.hasNext()) {
                MonsterListBean monster = itr.next();
                this.insertMonster(monster);
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return true;
    }

    public ArrayList<MonsterListBean> queryMonsters(int uid) {
        ArrayList<MonsterListBean> monsterList = new ArrayList<>();
        // The uid is an int, so the quoted literal contains only digits. SQLite's type affinity
        // then compares it with the stored column value.
        String selection = "MONSTER_UID='" + uid + "'";
        Cursor dbCursor = database.query("monster", MonsterContract.ALL_COLUMNS, selection, null, null, null, null);
        if (dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            while (!dbCursor.isAfterLast()) {
                MonsterListBean monster = cursorToMonster(dbCursor);
                monsterList.add(monster);
                dbCursor.moveToNext();
            }
        }
        dbCursor.close();
        return monsterList;
    }

    /**
     * Matches on MONSTER_UID alone, so every row cached for that uid receives these same values.
     */
    public void updateMonster(MonsterListBean monster) {
        ContentValues values = new ContentValues();
        values.put("MONSTER_UID", monster.getUid());
        values.put("MONSTER_ID", monster.getMonster_id());
        values.put("MONSTER", monster.getMonster());
        values.put("PRODUCT_ID", monster.getProduct_id());
        values.put("MONSTER_CREATED_AT", monster.getCreated_at());
        values.put("MONSTER_USER_ID", monster.getUser().getId());
        values.put("MONSTER_USER_NICKNAME", monster.getUser().getNickname());
        values.put("MONSTER_USER_AVATAR", monster.getUser().getAvatar());
        String where = "MONSTER_UID='" + monster.getUid() + "'";
        database.update("monster", values, where, null);
    }

    /**
     * Returns true only if at least one row was removed, so false also means nothing was cached
     * for that uid.
     */
    public boolean deleteMonstersByUid(int uid) {
        String selection = "MONSTER_UID='" + uid + "'";
        return database.delete("monster", selection, null) > 0 ? true : false;
    }

    /**
     * Positions 0 to 7 must follow the order of MonsterContract.ALL_COLUMNS passed to
     * queryMonsters. For example, position 5 holds the user id and position 6 holds the nickname.
     */
    private MonsterListBean cursorToMonster(Cursor cursor) {

        MonsterListBean monster = new MonsterListBean();
        MonsterListBean.UserBean user = new MonsterListBean.UserBean();

        int uid = cursor.getInt(0);
        String monsterContent = cursor.getString(1);
        String monster_id = cursor.getString(2);
        String product_id = cursor.getString(3);
        int createdAt = cursor.getInt(4);
        int user_id = cursor.getInt(5);
        String user_nickname = cursor.getString(6);
        String user_avatar = cursor.getString(7);

        monster.setUid(uid);
        monster.setMonster(monsterContent);
        monster.setMonster_id(monster_id);
        monster.setProduct_id(product_id);
        monster.setCreated_at(createdAt);

        user.setId(user_id);
        user.setNickname(user_nickname);
        user.setAvatar(user_avatar);
        monster.setUser(user);

        return monster;
    }

}
