/*
 * Reads and writes user profiles in the username table, converting between UserNameModel and rows.
 * A caller constructs the DAO, calls open to get the writable database from DatabaseHelper, runs
 * its queries, then calls close. Writes also keep a per-user store of recent content: insert and
 * update delete what ActiveDao and TopicDao saved under a key built from KEY_PREFIX, the user id
 * and App.islanguage(), then save each recent_content item with its list position. All reads go
 * through fromCursor, which depends on the column order of UserNameColumns.ALL_COLUMNS.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UserNameDao {

    public static final String TAG = "UserNameInfoHelper";

    /**
     * Prefix of the key that ties saved recent content to a user. With id 42 the key is TRC42
     * followed by whatever App.islanguage() returns, so a different islanguage() result gives a
     * different key and a separate set of saved content.
     */
    public static final String KEY_PREFIX = "TRC";

    private final Context context;

    private DatabaseHelper dbHelper;

    /**
     * Null until open runs. Every query and write method dereferences it, so calling one before
     * open throws NullPointerException. countById is the exception: it catches this and returns 0.
     */
    private SQLiteDatabase database;

    public UserNameDao(Context context) {
        this.context = context;
    }

    /**
     * Returns this so construction and opening can be chained. getInstance takes no arguments, so
     * the helper does not depend on the context given to this DAO.
     */
    public UserNameDao open(){
        dbHelper = DatabaseHelper.getInstance();
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper taken in open, and does nothing if open was never called. The database
     * field is not cleared, so methods called afterwards still use the same SQLiteDatabase object.
     */
    public void close(){
        if (dbHelper != null){
            dbHelper.close();
        }
    }

    /**
     * Counts rows whose UID equals uid. It returns 0 when nothing matches and also when the query
     * throws, because the exception is only printed.
     */
    public long countById(int uid){
        long result = 0;
        Cursor cursor = null;
        try {
            // uid is turned into a String first because MessageFormat formats a number argument
            // with locale grouping, which would turn 12345 into 12,345 and break the SQL. With uid
            // 42 the text is SELECT COUNT(USERNAME_UID) FROM username WHERE USERNAME_UID = 42.
            String sql = MessageFormat.format("SELECT COUNT({0}) FROM {1} WHERE {2} = {3}",UserNameColumns.UID,"username",UserNameColumns.UID,uid+"");
            // Logged before the query runs, so this line always shows 0.
            AppLogger.debug(TAG, "countById->" + result);
            cursor = database.rawQuery(sql, null);
            // A COUNT query always yields exactly one row, so the cursor can be moved to it and
            // column 0 read without checking.
            cursor.moveToFirst();
            result = cursor.getLong(0);
            AppLogger.debug(TAG, "countById->" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Writes a new row for the model, then rebuilds that user's saved recent content. Returns the
     * row id from SQLiteDatabase.insert, or -1 if that insert fails. UUID is the one column of
     * ALL_COLUMNS this does not set.
     */
    public long insert(UserNameModel userNameInfoModel) {
        ContentValues values = new ContentValues();
        values.put(UserNameColumns.TOKEN, userNameInfoModel.getToken());
        values.put(UserNameColumns.AVATAR, userNameInfoModel.getAvatar());
        values.put(UserNameColumns.UID, userNameInfoModel.getId());
        values.put(UserNameColumns.NICKNAME, userNameInfoModel.getNickname());
        values.put(UserNameColumns.BIRTHDAY, userNameInfoModel.getBirthday());
        values.put(UserNameColumns.ZODIAC, userNameInfoModel.getZodiac());
        values.put(UserNameColumns.CITY, userNameInfoModel.getCity());
        values.put(UserNameColumns.ADDRESS, userNameInfoModel.getAddress());
        values.put(UserNameColumns.POINTS, userNameInfoModel.getPoints());
        values.put(UserNameColumns.TIGHTNESS, userNameInfoModel.getTightness());
        values.put(UserNameColumns.DURATION, userNameInfoModel.getDuration());
        values.put(UserNameColumns.TEMPERATURE, userNameInfoModel.getTemperature());
        values.put(UserNameColumns.MENSTRUATION_VERSION, userNameInfoModel.getMenstruation_version());
        values.put(UserNameColumns.TOTAL_FAVOURS, userNameInfoModel.getTotal_favours());
        values.put(UserNameColumns.USER_FAVOURS, userNameInfoModel.getUser_favours());
        values.put(UserNameColumns.ACTIVE_USERS, userNameInfoModel.getActive_users());
        values.put(UserNameColumns.COMMON_USERS, userNameInfoModel.getCommon_users());
        values.put(UserNameColumns.ADDRESS_CODE, userNameInfoModel.getAddress_code());
        values.put(UserNameColumns.FOLLOWING_USERS, userNameInfoModel.getFollowing_users());
        values.put(UserNameColumns.FOLLOWERS, userNameInfoModel.getFollowers());
        values.put(UserNameColumns.FAVORITE_TOPICS, userNameInfoModel.getFavorite_topics());
        values.put(UserNameColumns.LAUNCH_TOPICS, userNameInfoModel.getLaunch_topics());
        values.put(UserNameColumns.PARTICIPATE_TOPICS, userNameInfoModel.getParticipate_topics());
        values.put(UserNameColumns.SIGNATURE, userNameInfoModel.getSignature());
        values.put(UserNameColumns.COVER, userNameInfoModel.getCover());
        values.put(UserNameColumns.RECORD_COUNT, userNameInfoModel.getRecord_count());
        values.put(UserNameColumns.IS_FOLLOWING, userNameInfoModel.getIs_following());
        values.put(UserNameColumns.IS_FOLLOWER, userNameInfoModel.getIs_follower());
        values.put(UserNameColumns.CONTACT_TYPE, userNameInfoModel.getContact_type());
        values.put(UserNameColumns.CONTACT_ID, userNameInfoModel.getContact_id());
        // A later put for the same key replaces the earlier one, so the stored CONTACT_ID comes
        // from the last put.
        values.put(UserNameColumns.CONTACT_ID, userNameInfoModel.getContact_id());
        values.put(UserNameColumns.MARK, userNameInfoModel.getMark());
        values.put(UserNameColumns.SEXUALITY, userNameInfoModel.getSexuality());
        // This put replaces the previous SEXUALITY value, so the public field sexuality is what
        // ends up stored.
        values.put(UserNameColumns.SEXUALITY, userNameInfoModel.sexuality);

        // Albums are stored as JSON text. Gson writes a null list as the text null, which
        // fromCursor turns back into a null list.
        String obj = new Gson().toJson(userNameInfoModel.albums);
        values.put(UserNameColumns.ALBUMS, obj);
        values.put(UserNameColumns.SIGNATURE_SOUND_DURATION, userNameInfoModel.signature_sound_duration);
        values.put(UserNameColumns.SIGNATURE_SOUND, userNameInfoModel.signature_sound);

        values.put(UserNameColumns.IM_REMIND, userNameInfoModel.getIm_remind());
        values.put(UserNameColumns.GREET_REMIND, userNameInfoModel.getGreet_remind());
        // Booleans go in through ContentValues and SQLite stores them as 1 or 0; fromCursor reads
        // them back with > 0.
        values.put(UserNameColumns.IS_GREETED, userNameInfoModel.isIs_greeted());
        values.put(UserNameColumns.IS_BLACK, userNameInfoModel.isIs_black());
        values.put(UserNameColumns.HXID, userNameInfoModel.getHxid());
        values.put(UserNameColumns.IS_BANNED,userNameInfoModel.isIs_banned());
        values.put(UserNameColumns.TYPE,userNameInfoModel.getType());

        long insert = database.insert("username", null, values);
        ActiveDao activeDao = new ActiveDao(App.getAppContext());
        activeDao.open();
        // The key is built and old saved content deleted whether or not the insert above
        // succeeded, and even when recent_content is null. A null list therefore leaves this user
        // with no saved content.
        String identify = KEY_PREFIX + userNameInfoModel.getId()+App.islanguage();
        activeDao.deleteByIdentify(identify);
        TopicDao topicDao = new TopicDao(App.getAppContext());
        topicDao.open();
        topicDao.deleteBySaveIdentify(identify);
        if (userNameInfoModel.recent_content != null) {
            // Each item is saved with its index i so the saved rows keep the list order. Items
            // that are neither WaveBean nor TopicBean are skipped.
            for (int i = 0;i < userNameInfoModel.recent_content.size(); i++) {
                UserNameModel.RecentContentBean dataBean = userNameInfoModel.recent_content.get(i);

                if (dataBean instanceof UserNameModel.WaveBean) {
                    activeDao.insertActive(BeanConverter.albFrom((UserNameModel.WaveBean) dataBean),identify,i);
                }

                if (dataBean instanceof UserNameModel.TopicBean) {
                    UserNameModel.TopicBean topicBean = (UserNameModel.TopicBean) dataBean;
                    // Topics get type Integer.MAX_VALUE - 1, which is 2147483646, before saving.
                    // This also changes the bean inside the caller's model.
                    topicBean.type = Integer.MAX_VALUE - 1;
                    topicDao.insertSaved(topicBean,identify,i);
                }

            }
        }
        // Both helper DAOs are closed before returning, but an exception thrown earlier skips
        // these calls.
        activeDao.close();
        topicDao.close();
        return insert;
    }

    /**
     * Applies the caller's ContentValues to the row with this uid; the WHERE clause quotes the
     * number, e.g. USERNAME_UID='42'. Returns true if at least one row changed and leaves saved
     * recent content untouched.
     */
    public boolean updateById(ContentValues values,int uid){
        int update = database.update("username", values, UserNameColumns.UID + "=" + "'" + uid + "'", null);
        return update > 0;
    }

    /**
     * Overwrites every column except UUID for the row whose UID is the model's id, then rebuilds
     * the saved recent content. Returns true only if a username row matched, yet the recent
     * content is rewritten even when no row matched.
     */
    public boolean update(UserNameModel userNameInfoModel) {
        boolean isSuccess = false;
        ContentValues values = new ContentValues();
        values.put(UserNameColumns.TOKEN, userNameInfoModel.getToken());
        values.put(UserNameColumns.AVATAR, userNameInfoModel.getAvatar());
        values.put(UserNameColumns.UID, userNameInfoModel.getId());
        values.put(UserNameColumns.NICKNAME, userNameInfoModel.getNickname());
        values.put(UserNameColumns.BIRTHDAY, userNameInfoModel.getBirthday());
        values.put(UserNameColumns.ZODIAC, userNameInfoModel.getZodiac());
        values.put(UserNameColumns.CITY, userNameInfoModel.getCity());
        values.put(UserNameColumns.ADDRESS, userNameInfoModel.getAddress());
        values.put(UserNameColumns.POINTS, userNameInfoModel.getPoints());
        values.put(UserNameColumns.TIGHTNESS, userNameInfoModel.getTightness());
        values.put(UserNameColumns.DURATION, userNameInfoModel.getDuration());
        values.put(UserNameColumns.TEMPERATURE, userNameInfoModel.getTemperature());
        values.put(UserNameColumns.MENSTRUATION_VERSION, userNameInfoModel.getMenstruation_version());
        values.put(UserNameColumns.TOTAL_FAVOURS, userNameInfoModel.getTotal_favours());
        values.put(UserNameColumns.USER_FAVOURS, userNameInfoModel.getUser_favours());
        values.put(UserNameColumns.ACTIVE_USERS, userNameInfoModel.getActive_users());
        values.put(UserNameColumns.COMMON_USERS, userNameInfoModel.getCommon_users());
        values.put(UserNameColumns.ADDRESS_CODE, userNameInfoModel.getAddress_code());
        values.put(UserNameColumns.FOLLOWING_USERS, userNameInfoModel.getFollowing_users());
        values.put(UserNameColumns.FOLLOWERS, userNameInfoModel.getFollowers());
        values.put(UserNameColumns.FAVORITE_TOPICS, userNameInfoModel.getFavorite_topics());
        values.put(UserNameColumns.LAUNCH_TOPICS, userNameInfoModel.getLaunch_topics());
        values.put(UserNameColumns.PARTICIPATE_TOPICS, userNameInfoModel.getParticipate_topics());
        values.put(UserNameColumns.SIGNATURE, userNameInfoModel.getSignature());
        values.put(UserNameColumns.COVER, userNameInfoModel.getCover());
        values.put(UserNameColumns.RECORD_COUNT, userNameInfoModel.getRecord_count());
        values.put(UserNameColumns.IS_FOLLOWING, userNameInfoModel.getIs_following());
        values.put(UserNameColumns.IS_FOLLOWER, userNameInfoModel.getIs_follower());
        values.put(UserNameColumns.CONTACT_TYPE, userNameInfoModel.getContact_type());
        values.put(UserNameColumns.CONTACT_ID, userNameInfoModel.getContact_id());
        values.put(UserNameColumns.MARK, userNameInfoModel.getMark());
        values.put(UserNameColumns.SEXUALITY, userNameInfoModel.getSexuality());
        values.put(UserNameColumns.SEXUALITY, userNameInfoModel.sexuality);

        String obj = new Gson().toJson(userNameInfoModel.albums);
        values.put(UserNameColumns.ALBUMS, obj);
        values.put(UserNameColumns.SIGNATURE_SOUND_DURATION, userNameInfoModel.signature_sound_duration);
        values.put(UserNameColumns.SIGNATURE_SOUND, userNameInfoModel.signature_sound);

        values.put(UserNameColumns.IM_REMIND, userNameInfoModel.getIm_remind());
        values.put(UserNameColumns.GREET_REMIND, userNameInfoModel.getGreet_remind());
        values.put(UserNameColumns.IS_GREETED, userNameInfoModel.isIs_greeted());
        values.put(UserNameColumns.IS_BLACK, userNameInfoModel.isIs_black());
        values.put(UserNameColumns.IS_BANNED,userNameInfoModel.isIs_banned());
        values.put(UserNameColumns.HXID, userNameInfoModel.getHxid());
        values.put(UserNameColumns.TYPE,userNameInfoModel.getType());

        // The model's id both selects the row and is written into UID, so the row keeps its key.
        int update = database.update("username", values, UserNameColumns.UID + "=" + "'" + userNameInfoModel.getId() + "'", null);
        ActiveDao activeDao = new ActiveDao(App.getAppContext());
        activeDao.open();
        TopicDao topicDao = new TopicDao(App.getAppContext());
        topicDao.open();
        // Unlike insert, a null or empty recent_content leaves the previously saved content in
        // place; only a non-empty list replaces it.
        if(userNameInfoModel.recent_content != null && !userNameInfoModel.recent_content.isEmpty()){
            String identify = KEY_PREFIX + userNameInfoModel.getId()+App.islanguage();
            activeDao.deleteByIdentify(identify);
            topicDao.deleteBySaveIdentify(identify);
            for (int i = 0; i < userNameInfoModel.recent_content.size(); i++) {
                UserNameModel.RecentContentBean dataBean = userNameInfoModel.recent_content.get(i);
                if (dataBean instanceof UserNameModel.WaveBean) {
                    activeDao.insertActive(BeanConverter.albFrom(((UserNameModel.WaveBean) dataBean)),identify,i);
                }

                if (dataBean instanceof UserNameModel.TopicBean) {
                    UserNameModel.TopicBean topicBean = (UserNameModel.TopicBean) dataBean;
                    topicBean.type = Integer.MAX_VALUE - 1;
                    topicDao.insertSaved(topicBean,identify,i);
                }
            }
        }
        activeDao.close();
        topicDao.close();
        // Success reflects only the username row update, not the writes to ActiveDao or TopicDao.
        if (update > 0){
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Changes only the AVATAR column of the row with this uid. Returns false when no row has that
     * uid, for example when the profile was never inserted.
     */
    public boolean updateAvatar(int uid, String avatarUrl){
        boolean isUpdateSuccess = false;
        ContentValues values = new ContentValues();
        values.put(UserNameColumns.AVATAR, avatarUrl);
        int update = database.update("username", values, UserNameColumns.UID + "=" + "'" + uid + "'", null);
        if(update > 0){
            isUpdateSuccess = true;
        }
        return isUpdateSuccess;
    }

    /**
     * Changes only IM_REMIND for this uid and reports whether any row was updated; saved recent
     * content is not touched.
     */
    public boolean updateImRemind(int uid,int remind){
        boolean isUpdateSuccess = false;
        ContentValues values = new ContentValues();
        values.put(UserNameColumns.IM_REMIND, remind);
        int update = database.update("username", values, UserNameColumns.UID + "=" + "'" + uid + "'", null);
        if(update > 0){
            isUpdateSuccess = true;
        }
        return isUpdateSuccess;
    }

    /**
     * Returns every row as a model, in the order the query yields them. An empty table gives an
     * empty list, because after moveToFirst the cursor already reports isAfterLast.
     */
    public List<UserNameModel> getAll() {
        List<UserNameModel> elements = new ArrayList<>();

        Cursor cursor = database.query("username", UserNameColumns.ALL_COLUMNS, null, null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            UserNameModel element = fromCursor(cursor);
            elements.add(element);
            cursor.moveToNext();
        }
        cursor.close();

        return elements;
    }

    /**
     * Returns the model for uid, or null when no row matches. If several rows share the uid, only
     * the first is returned.
     */
    public UserNameModel getById(int uid){
        UserNameModel userNameInfoModel = null;
        String selectionArgs = UserNameColumns.UID + "=" + "'" + uid + "'";
        Cursor cursor = database.query("username", UserNameColumns.ALL_COLUMNS, selectionArgs, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            userNameInfoModel = fromCursor(cursor);
        }
        cursor.close();
        return userNameInfoModel;
    }

    public UserNameModel getByMark(String mark) {
        UserNameModel userNameInfoModel = null;
        String selectionArgs = UserNameColumns.MARK + "=?";
        // The mark is passed as a bound argument, not pasted into the SQL text. String.valueOf
        // turns a null mark into the text null, which is then matched literally.
        Cursor cursor = database.query("username", UserNameColumns.ALL_COLUMNS, selectionArgs, new String[]{String.valueOf(mark)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            userNameInfoModel = fromCursor(cursor);
        }
        cursor.close();
        return userNameInfoModel;
    }

    /**
     * Looks up by HXID the same way getByMark does: a bound argument, the same null-to-text
     * conversion, and only the first matching row returned.
     */
    public UserNameModel getByHxid(String hxid) {
        UserNameModel userNameInfoModel = null;
        String selectionArgs = UserNameColumns.HXID + "=?";
        Cursor cursor = database.query("username", UserNameColumns.ALL_COLUMNS, selectionArgs, new String[]{String.valueOf(hxid)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            userNameInfoModel = fromCursor(cursor);
        }
        cursor.close();
        return userNameInfoModel;
    }

    /**
     * Builds a model from the cursor's current row. The cursor must already sit on a row and must
     * have been queried with ALL_COLUMNS as its projection, since every read uses a fixed
     * COLUMN_INDEX position.
     */
    private UserNameModel fromCursor(Cursor cursor) {

        UserNameModel userNameInfoModel = new UserNameModel();

        String token = cursor.getString(UserNameColumns.COLUMN_INDEX_0);
        String avatar = cursor.getString(UserNameColumns.COLUMN_INDEX_1);
        int uid = cursor.getInt(UserNameColumns.COLUMN_INDEX_2);
        String nickname = cursor.getString(UserNameColumns.COLUMN_INDEX_3);
        String birthday = cursor.getString(UserNameColumns.COLUMN_INDEX_4);
        String zodiac = cursor.getString(UserNameColumns.COLUMN_INDEX_5);
        String city = cursor.getString(UserNameColumns.COLUMN_INDEX_6);
        String address = cursor.getString(UserNameColumns.COLUMN_INDEX_7);
        String points = cursor.getString(UserNameColumns.COLUMN_INDEX_8);
        String tightness = cursor.getString(UserNameColumns.COLUMN_INDEX_9);
        String duration = cursor.getString(UserNameColumns.COLUMN_INDEX_10);
        String temperature = cursor.getString(UserNameColumns.COLUMN_INDEX_11);
        String menstruation_version = cursor.getString(UserNameColumns.COLUMN_INDEX_12);
        int total_favours = cursor.getInt(UserNameColumns.COLUMN_INDEX_13);
        int user_favours = cursor.getInt(UserNameColumns.COLUMN_INDEX_14);
        int active_users = cursor.getInt(UserNameColumns.COLUMN_INDEX_15);
        int common_users = cursor.getInt(UserNameColumns.COLUMN_INDEX_16);
        String address_code = cursor.getString(UserNameColumns.COLUMN_INDEX_17);
        String uuid = cursor.getString(UserNameColumns.COLUMN_INDEX_18);
        int following_users = cursor.getInt(UserNameColumns.COLUMN_INDEX_19);
        int followers = cursor.getInt(UserNameColumns.COLUMN_INDEX_20);
        int favorite_topics = cursor.getInt(UserNameColumns.COLUMN_INDEX_21);
        int launch_topics = cursor.getInt(UserNameColumns.COLUMN_INDEX_22);
        int participate_topics = cursor.getInt(UserNameColumns.COLUMN_INDEX_23);
        String signature = cursor.getString(UserNameColumns.COLUMN_INDEX_24);
        String cover = cursor.getString(UserNameColumns.COLUMN_INDEX_25);
        int record_count = cursor.getInt(UserNameColumns.COLUMN_INDEX_26);
        int is_following = cursor.getInt(UserNameColumns.COLUMN_INDEX_27);
        int is_follower = cursor.getInt(UserNameColumns.COLUMN_INDEX_28);
        String contact_type = cursor.getString(UserNameColumns.COLUMN_INDEX_29);
        String contact_id = cursor.getString(UserNameColumns.COLUMN_INDEX_30);
        String mark = cursor.getString(UserNameColumns.COLUMN_INDEX_31);
        String sexuality = cursor.getString(UserNameColumns.COLUMN_INDEX_32);

        String albumsStr = cursor.getString(UserNameColumns.COLUMN_INDEX_33);
        Gson gson = new Gson();
        Type listType = new TypeToken<List<NV2AlbumCreateModel>>(){}.getType();
        // albums keeps this empty list only when the JSON is malformed. A NULL column or the
        // stored text null makes fromJson return null, so callers can receive a null albums list.
        ArrayList<NV2AlbumCreateModel> albums = new ArrayList<>();
        try {
            albums = gson.fromJson(albumsStr, listType);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }

        long signatureSoundDuration = cursor.getLong(UserNameColumns.COLUMN_INDEX_34);
        String signatureSound = cursor.getString(UserNameColumns.COLUMN_INDEX_35);


        int im_remind = cursor.getInt(UserNameColumns.COLUMN_INDEX_36);
        int greet_remind = cursor.getInt(UserNameColumns.COLUMN_INDEX_37);
        // Flags stored as 1 or 0 become true for any value above 0, so a stored 0 or NULL reads as
        // false.
        boolean isGreeted = cursor.getInt(UserNameColumns.COLUMN_INDEX_38) > 0;
        boolean isBlack = cursor.getInt(UserNameColumns.COLUMN_INDEX_39) > 0;
        boolean is_banned = cursor.getInt(UserNameColumns.COLUMN_INDEX_40) > 0;
        String hxid = cursor.getString(UserNameColumns.COLUMN_INDEX_41);
        String type = cursor.getString(UserNameColumns.COLUMN_INDEX_42);

        userNameInfoModel.setToken(token);
        userNameInfoModel.setAvatar(avatar);
        userNameInfoModel.setId(uid);
        userNameInfoModel.setNickname(nickname);
        userNameInfoModel.setBirthday(birthday);
        userNameInfoModel.setZodiac(zodiac);
        userNameInfoModel.setCity(city);
        userNameInfoModel.setAddress(address);
        userNameInfoModel.setPoints(points);
        userNameInfoModel.setTightness(tightness);
        userNameInfoModel.setDuration(duration);
        userNameInfoModel.setTemperature(temperature);
        userNameInfoModel.setMenstruation_version(menstruation_version);
        userNameInfoModel.setTotal_favours(total_favours);
        userNameInfoModel.setUser_favours(user_favours);
        userNameInfoModel.setActive_users(active_users);
        userNameInfoModel.setCommon_users(common_users);
        userNameInfoModel.setAddress_code(address_code);
        userNameInfoModel.setUuid(uuid);
        userNameInfoModel.setFollowing_users(following_users);
        userNameInfoModel.setFollowers(followers);
        userNameInfoModel.setFavorite_topics(favorite_topics);
        userNameInfoModel.setLaunch_topics(launch_topics);
        userNameInfoModel.setParticipate_topics(participate_topics);
        userNameInfoModel.setSignature(signature);
        userNameInfoModel.setCover(cover);
        userNameInfoModel.setRecord_count(record_count);
        userNameInfoModel.setIs_following(is_following);
        userNameInfoModel.setIs_follower(is_follower);
        userNameInfoModel.setContact_type(contact_type);
        userNameInfoModel.setContact_id(contact_id);
        userNameInfoModel.setMark(mark);
        userNameInfoModel.setSexuality(sexuality);
        // Sexuality is set through the setter and then directly on the public field, so the field
        // holds the column value either way.
        userNameInfoModel.sexuality = sexuality;
        userNameInfoModel.albums = albums;
        userNameInfoModel.signature_sound = signatureSound;
        userNameInfoModel.signature_sound_duration = signatureSoundDuration;

        userNameInfoModel.setIm_remind(im_remind);
        userNameInfoModel.setGreet_remind(greet_remind);
        userNameInfoModel.setIs_greeted(isGreeted);
        userNameInfoModel.setIs_black(isBlack);
        userNameInfoModel.setIs_banned(is_banned);
        userNameInfoModel.setHxid(hxid);
        userNameInfoModel.setType(type);
        return userNameInfoModel;
    }
}
