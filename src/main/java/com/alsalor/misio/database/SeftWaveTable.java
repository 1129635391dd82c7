/*
 * Defines the seftWave table's column names and their positions in a query result, and maps
 * between a table row and a SeftWaveModel.RecordBean in both directions. ALL_COLUMNS is the
 * projection the DAO passes to its queries. fromCursor reads each value by its POS_ index, not by
 * name, so the two lists must stay in the same order. toContentValues flattens the nested user,
 * the monster info and up to four favour users into flat columns. fromCursor rebuilds those nested
 * objects and also opens a ReplyDao to attach up to three stored replies to the record's topic.
 */
package com.alsalor.misio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing BaseColumns brings in the _ID and _COUNT names. Neither is listed in ALL_COLUMNS,
 * so fromCursor never reads them.
 */
public class SeftWaveTable implements BaseColumns{

    //seft表中存放字段
    public static final String COLUMN_INDEX ="SEFTWAVE_INDEX";
    public static final String COLUMN_ID ="SEFTWAVE_ID";
    public static final String COLUMN_RECORD ="SEFTWAVE_RECORD";
    public static final String COLUMN_RECORD_PATH ="SEFTWAVE_RECORD_PATH";
    public static final String COLUMN_RECORD_LENGTH ="SEFTWAVE_RECORD_LENGTH";
    public static final String COLUMN_RECORD_FAVOUR ="SEFTWAVE_RECORD_FAVOUR";
    public static final String COLUMN_RECORD_ADDRESS ="SEFTWAVE_RECORD_ADDRESS";
    public static final String COLUMN_UID ="SEFTWAVE_UID";
    public static final String COLUMN_AVATAR ="SEFTWAVE_AVATAR";
    public static final String COLUMN_NICKNAME ="SEFTWAVE_NICKNAME";
    public static final String COLUMN_ZODIAC ="SEFTWAVE_ZODIAC";
    public static final String COLUMN_ADDRESS_CODE ="SEFTWAVE_ADDRESS_CODE";
    public static final String COLUMN_USE ="SEFTWAVE_USE";
    public static final String COLUMN_CREATED_AT ="SEFTWAVE_CREATED_AT";
    public static final String COLUMN_VISIBLE ="SEFTWAVE_VISIBLE";
    public static final String COLUMN_NAME ="SEFTWAVE_NAME";
    public static final String COLUMN_IS_VIEWER_FAVOUR ="SEFTWAVE_IS_VIEWER_FAVOUR";
    public static final String COLUMN_IS_VIEWER_COLLECT ="SEFTWAVE_IS_VIEWER_COLLECT";
    public static final String COLUMN_IS_RECOMMEND ="SEFTWAVE_IS_RECOMMEND";
    public static final String COLUMN_TYPE ="SEFTWAVE_TYPE";
    public static final String COLUMN_MYUID ="SEFTWAVE_MYUID";

    /**
     * Monster id and buy URL come from the bean's nested record_monster_info object and are stored
     * as two flat columns.
     */
    public static final String COLUMN_RECORD_MONSTER_ID ="SEFTWAVE_RECORD_MONSTER_ID";
    public static final String COLUMN_RECORD_MONSTER_BUY_URL ="SEFTWAVE_RECORD_MONSTER_BUY_URL";

    /**
     * Four fixed slots hold favour users. toContentValues fills them in list order, and fromCursor
     * reads them back until it reaches the first empty slot.
     */
    public static final String COLUMN_USER_ID1 ="SEFTWAVE_USER_ID1";
    public static final String COLUMN_USER_AVATAR1 ="SEFTWAVE_USER_AVATAR1";
    public static final String COLUMN_USER_ID2 ="SEFTWAVE_USER_ID2";
    public static final String COLUMN_USER_AVATAR2 ="SEFTWAVE_USER_AVATAR2";
    public static final String COLUMN_USER_ID3 ="SEFTWAVE_USER_ID3";
    public static final String COLUMN_USER_AVATAR3 ="SEFTWAVE_USER_AVATAR3";
    public static final String COLUMN_USER_ID4 ="SEFTWAVE_USER_ID4";
    public static final String COLUMN_USER_AVATAR4 ="SEFTWAVE_USER_AVATAR4";

    public static final String COLUMN_DEFAULT_NAME ="SEFTWAVE_DEFAULT_NAME";
    public static final String COLUMN_RECORD_VERSION ="SEFTWAVE_RECORD_VERSION";
    public static final String COLUMN_TOPIC_ID ="SEFTWAVE_TOPIC_ID";
    /**
     * Reply ids 1 to 3 are not copied onto the bean. fromCursor uses them only to look up replies
     * through ReplyDao for the topic's last-reply list.
     */
    public static final String COLUMN_REPLY_ID1 ="SEFTWAVE_REPLY_ID1";
    public static final String COLUMN_REPLY_ID2 ="SEFTWAVE_REPLY_ID2";
    public static final String COLUMN_REPLY_ID3 ="SEFTWAVE_REPLY_ID3";
    public static final String COLUMN_RECORD_SKIN_ID ="SEFTWAVE_RECORD_SKIN_ID";

    //seft表字段索引
    public static final int POS_INDEX =0;
    /**
     * Each POS_ value is the index of the matching name in ALL_COLUMNS. For example, POS_TOPIC_ID
     * is 33 and ALL_COLUMNS[33] is COLUMN_TOPIC_ID. Adding or moving a column means changing both
     * lists together, or fromCursor reads values into the wrong fields.
     */
    public static final int POS_ID =1;
    public static final int POS_RECORD =2;
    public static final int POS_RECORD_PATH =3;
    public static final int POS_RECORD_LENGTH =4;
    public static final int POS_RECORD_FAVOUR =5;
    public static final int POS_RECORD_ADDRESS =6;
    public static final int POS_UID =7;
    public static final int POS_AVATAR =8;
    public static final int POS_NICKNAME =9;
    public static final int POS_ZODIAC =10;
    public static final int POS_ADDRESS_CODE =11;
    public static final int POS_USE =12;
    public static final int POS_CREATED_AT =13;
    public static final int POS_VISIBLE =14;
    public static final int POS_NAME =15;
    public static final int POS_IS_VIEWER_FAVOUR =16;
    public static final int POS_IS_VIEWER_COLLECT =17;
    public static final int POS_IS_RECOMMEND =18;
    public static final int POS_TYPE =19;
    public static final int POS_MYUID =20;
    public static final int POS_RECORD_MONSTER_ID =21;
    public static final int POS_RECORD_MONSTER_BUY_URL =22;

    public static final int POS_USER_ID1 =23;
    public static final int POS_USER_AVATAR1 =24;
    public static final int POS_USER_ID2 =25;
    public static final int POS_USER_AVATAR2 =26;
    public static final int POS_USER_ID3 =27;
    public static final int POS_USER_AVATAR3 =28;
    public static final int POS_USER_ID4 =29;
    public static final int POS_USER_AVATAR4 =30;

    public static final int POS_DEFAULT_NAME =31;
    public static final int POS_RECORD_VERSION =32;

    public static final int POS_TOPIC_ID =33;
    public static final int POS_REPLY_ID1 =34;
    public static final int POS_REPLY_ID2 =35;
    public static final int POS_REPLY_ID3 =36;
    public static final int POS_RECORD_SKIN_ID =37;

    /**
     * This order fixes the column positions of every cursor the DAO creates. It has 38 entries,
     * matching POS_INDEX 0 through POS_RECORD_SKIN_ID 37.
     */
    public static final String[] ALL_COLUMNS = {
            COLUMN_INDEX,
            COLUMN_ID,
            COLUMN_RECORD,
            COLUMN_RECORD_PATH,
            COLUMN_RECORD_LENGTH,
            COLUMN_RECORD_FAVOUR,
            COLUMN_RECORD_ADDRESS,
            COLUMN_UID,
            COLUMN_AVATAR,
            COLUMN_NICKNAME,
            COLUMN_ZODIAC,
            COLUMN_ADDRESS_CODE,
            COLUMN_USE ,
            COLUMN_CREATED_AT,
            COLUMN_VISIBLE,
            COLUMN_NAME,
            COLUMN_IS_VIEWER_FAVOUR,
            COLUMN_IS_VIEWER_COLLECT,
            COLUMN_IS_RECOMMEND,
            COLUMN_TYPE,
            COLUMN_MYUID,
            COLUMN_RECORD_MONSTER_ID,
            COLUMN_RECORD_MONSTER_BUY_URL,
            COLUMN_USER_ID1,
            COLUMN_USER_AVATAR1,
            COLUMN_USER_ID2,
            COLUMN_USER_AVATAR2,
            COLUMN_USER_ID3,
            COLUMN_USER_AVATAR3,
            COLUMN_USER_ID4,
            COLUMN_USER_AVATAR4,
            COLUMN_DEFAULT_NAME,
            COLUMN_RECORD_VERSION,
            COLUMN_TOPIC_ID,
            COLUMN_REPLY_ID1,
            COLUMN_REPLY_ID2,
            COLUMN_REPLY_ID3,
            COLUMN_RECORD_SKIN_ID
    };

    /**
     * Requires source.user, source.record_monster_info and source.favour_users to be non-null.
     * Each is dereferenced without a check, so a null throws NullPointerException before any value
     * is returned. The DAO passes the result straight to insert and update, so the keys put here
     * are exactly the columns those calls write.
     */
    public static ContentValues toContentValues(SeftWaveModel.RecordBean source){
        ContentValues values=new ContentValues();
        List<SeftWaveModel.RecordBean.FavourUsersBean> usersBeanList=source.favour_users;
        // The topic and reply ids are written here, even though fromCursor uses the reply ids only
        // for lookups and never copies them back onto the bean.
        values.put(SeftWaveTable.COLUMN_TOPIC_ID,source.topic_id);
        values.put(SeftWaveTable.COLUMN_REPLY_ID1,source.reply_id1);
        values.put(SeftWaveTable.COLUMN_REPLY_ID2,source.reply_id2);
        values.put(SeftWaveTable.COLUMN_REPLY_ID3,source.reply_id3);

        values.put(SeftWaveTable.COLUMN_INDEX,source.index);
        values.put(SeftWaveTable.COLUMN_ID,source.id);
        values.put(SeftWaveTable.COLUMN_RECORD,source.record);
        values.put(SeftWaveTable.COLUMN_RECORD_PATH,source.record_path);
        values.put(SeftWaveTable.COLUMN_RECORD_LENGTH,source.record_length);
        values.put(SeftWaveTable.COLUMN_RECORD_FAVOUR,source.record_favour);

        values.put(SeftWaveTable.COLUMN_UID,source.user.id);
        values.put(SeftWaveTable.COLUMN_AVATAR,source.user.avatar);
        values.put(SeftWaveTable.COLUMN_NICKNAME,source.user.nickname);
        values.put(SeftWaveTable.COLUMN_ZODIAC,source.user.zodiac);
        values.put(SeftWaveTable.COLUMN_ADDRESS_CODE,source.user.address_code);

        values.put(SeftWaveTable.COLUMN_USE,source.use);
        values.put(SeftWaveTable.COLUMN_CREATED_AT,source.created_at);

        // Flags are stored as 1 or 0 because fromCursor reads them with getInt and treats only 1
        // as true.
        if(source.visible){
            values.put(SeftWaveTable.COLUMN_VISIBLE,1);
        }else{
            values.put(SeftWaveTable.COLUMN_VISIBLE,0);
        }
        values.put(SeftWaveTable.COLUMN_NAME,source.record_name);
        if(source.is_viewer_favour){
            values.put(SeftWaveTable.COLUMN_IS_VIEWER_FAVOUR,1);
        }else{
            values.put(SeftWaveTable.COLUMN_IS_VIEWER_FAVOUR,0);
        }
        if(source.is_viewer_collect){
            values.put(SeftWaveTable.COLUMN_IS_VIEWER_COLLECT,1);
        }else {
            values.put(SeftWaveTable.COLUMN_IS_VIEWER_COLLECT,0);
        }
        values.put(SeftWaveTable.COLUMN_IS_VIEWER_COLLECT,source.is_viewer_collect);
        values.put(SeftWaveTable.COLUMN_IS_RECOMMEND,source.is_recommend);
        values.put(SeftWaveTable.COLUMN_TYPE,source.type);
        values.put(SeftWaveTable.COLUMN_MYUID,source.myuid);
        values.put(SeftWaveTable.COLUMN_RECORD_MONSTER_ID,source.record_monster_info.monster);
        values.put(SeftWaveTable.COLUMN_RECORD_MONSTER_BUY_URL,source.record_monster_info.buy_url);
        values.put(SeftWaveTable.COLUMN_RECORD_VERSION,source.record_version);
        values.put(SeftWaveTable.COLUMN_RECORD_SKIN_ID,source.record_skin_id);

        // Only the first four favour users are stored, and any further entries match no case. With
        // a list of two, only the slot 1 and 2 columns are put. The slot 3 and 4 columns are then
        // absent from the values rather than set to null. An empty list puts no slot columns at
        // all.
        for (int i=0;i<usersBeanList.size();i++){
            switch (i){
                case 0:
                    values.put(SeftWaveTable.COLUMN_USER_ID1,usersBeanList.get(i).user_id);
                    values.put(SeftWaveTable.COLUMN_USER_AVATAR1,usersBeanList.get(i).user_avatar);
                    break;
                case 1:
                    values.put(SeftWaveTable.COLUMN_USER_ID2,usersBeanList.get(i).user_id);
                    values.put(SeftWaveTable.COLUMN_USER_AVATAR2,usersBeanList.get(i).user_avatar);
                    break;
                case 2:
                    values.put(SeftWaveTable.COLUMN_USER_ID3,usersBeanList.get(i).user_id);
                    values.put(SeftWaveTable.COLUMN_USER_AVATAR3,usersBeanList.get(i).user_avatar);
                    break;
                case 3:
                    values.put(SeftWaveTable.COLUMN_USER_ID4,usersBeanList.get(i).user_id);
                    values.put(SeftWaveTable.COLUMN_USER_AVATAR4,usersBeanList.get(i).user_avatar);
                    break;
            }
        }
        return values;
    }

    /**
     * Expects the cursor to sit on a row of a query whose projection is ALL_COLUMNS, because every
     * value is read by its POS_ index. A shorter or reordered projection would fill the wrong
     * fields or fail on a missing index. The caller moves and closes the cursor. This method only
     * reads the current row.
     */
    public static SeftWaveModel.RecordBean fromCursor(Cursor cursor) {
        SeftWaveModel.RecordBean recordBean=new SeftWaveModel.RecordBean();
        SeftWaveModel.RecordBean.RecordMonsterInfoBean recordMonsterInfoBean=new SeftWaveModel.RecordBean.RecordMonsterInfoBean();
        SeftWaveModel.RecordBean.UserBean userBean=new SeftWaveModel.RecordBean.UserBean();
        SeftWaveModel.RecordBean.TopicBean topicBean=new SeftWaveModel.RecordBean.TopicBean();
        List<ReplyModel> temp_list=new ArrayList<>();

        // The reply ids are read with the other columns but are used only at the end, after the
        // record is built, as keys for the ReplyDao lookups.
        int topic_id=cursor.getInt(SeftWaveTable.POS_TOPIC_ID);
        int reply_id1=cursor.getInt(SeftWaveTable.POS_REPLY_ID1);
        int reply_id2=cursor.getInt(SeftWaveTable.POS_REPLY_ID2);
        int reply_id3=cursor.getInt(SeftWaveTable.POS_REPLY_ID3);

        int index=cursor.getInt(SeftWaveTable.POS_INDEX);
        String id=cursor.getString(SeftWaveTable.POS_ID);
        String record=cursor.getString(SeftWaveTable.POS_RECORD);
        String record_path=cursor.getString(SeftWaveTable.POS_RECORD_PATH);
        int record_length=cursor.getInt(SeftWaveTable.POS_RECORD_LENGTH);
        int record_favour=cursor.getInt(SeftWaveTable.POS_RECORD_FAVOUR);
        String record_address=cursor.getString(SeftWaveTable.POS_RECORD_ADDRESS);
        int uid=cursor.getInt(SeftWaveTable.POS_UID);
        String avatar=cursor.getString(SeftWaveTable.POS_AVATAR);
        String nickname=cursor.getString(SeftWaveTable.POS_NICKNAME);
        String zodiac=cursor.getString(SeftWaveTable.POS_ZODIAC);
        String address_code=cursor.getString(SeftWaveTable.POS_ADDRESS_CODE);
        String use=cursor.getString(SeftWaveTable.POS_USE);
        Integer created_at=cursor.getInt(SeftWaveTable.POS_CREATED_AT);
        int visible=cursor.getInt(SeftWaveTable.POS_VISIBLE);
        String name=cursor.getString(SeftWaveTable.POS_NAME);
        int is_viewer_favour=cursor.getInt(SeftWaveTable.POS_IS_VIEWER_FAVOUR);
        int is_viewer_collect=cursor.getInt(SeftWaveTable.POS_IS_VIEWER_COLLECT);
        int is_recommend=cursor.getInt(SeftWaveTable.POS_IS_RECOMMEND);
        int type=cursor.getInt(SeftWaveTable.POS_TYPE);
        int myuid=cursor.getInt(SeftWaveTable.POS_MYUID);
        String monster_id=cursor.getString(SeftWaveTable.POS_RECORD_MONSTER_ID);
        String monster_buy_url=cursor.getString(SeftWaveTable.POS_RECORD_MONSTER_BUY_URL);
        String record_version=cursor.getString(SeftWaveTable.POS_RECORD_VERSION);
        String user_id1=cursor.getString(SeftWaveTable.POS_USER_ID1);
        String user_avatar1=cursor.getString(SeftWaveTable.POS_USER_AVATAR1);
        String user_id2=cursor.getString(SeftWaveTable.POS_USER_ID2);
        String user_avatar2=cursor.getString(SeftWaveTable.POS_USER_AVATAR2);
        String user_id3=cursor.getString(SeftWaveTable.POS_USER_ID3);
        String user_avatar3=cursor.getString(SeftWaveTable.POS_USER_AVATAR3);
        String user_id4=cursor.getString(SeftWaveTable.POS_USER_ID4);
        String user_avatar4=cursor.getString(SeftWaveTable.POS_USER_AVATAR4);
        String default_name=cursor.getString(SeftWaveTable.POS_DEFAULT_NAME);

        int record_skin_id=cursor.getInt(SeftWaveTable.POS_RECORD_SKIN_ID);

        recordBean.record_skin_id=record_skin_id;
        recordBean.topic_id=topic_id;
        // record_version is stored as text and is converted back to a number through
        // ParseUtils.parseInt.
        recordBean.record_version= ParseUtils.parseInt(record_version);

        recordBean.index=index;
        // id is stored as text and parsed with Integer.valueOf. A null or non-numeric value throws
        // NumberFormatException, and the whole row read fails.
        recordBean.id=Integer.valueOf(id);
        recordBean.record=record;
        recordBean.record_path=record_path;
        recordBean.record_length=record_length;
        recordBean.record_favour=record_favour;

        userBean.id=uid;
        userBean.avatar=avatar;
        userBean.nickname=nickname;
        userBean.zodiac=zodiac;
        userBean.address_code=address_code;

        // use is also stored as text. Integer.valueOf throws NumberFormatException if it is null
        // or not a number.
        recordBean.use=Integer.valueOf(use);
        recordBean.created_at=created_at;
        // Any stored value other than 1 becomes false. A row written by toContentValues always
        // holds 1 or 0 here.
        if(visible==1){
            recordBean.visible =true;
        }else{
            recordBean.visible =false;
        }
        recordBean.record_name=name;
        if(is_viewer_favour==1){
            recordBean.is_viewer_favour =true;
        }else{
            recordBean.is_viewer_collect =false;
        }
        if(is_viewer_collect==1){
            recordBean.is_viewer_collect =true;
        }else{
            recordBean.is_viewer_collect =false;
        }
        if(is_recommend==1){
            recordBean.is_recommend =true;
        }else{
            recordBean.is_recommend =false;
        }
        recordBean.type=type;
        recordBean.myuid=myuid;
        recordMonsterInfoBean.monster=monster_id;
        recordMonsterInfoBean.buy_url=monster_buy_url;
        List<SeftWaveModel.RecordBean.FavourUsersBean> temp_usersBeanList=new ArrayList<>();
        // Favour users are rebuilt from the slots in order and stop at the first slot whose id is
        // null or empty. For example, if slots 1 and 3 hold ids but slot 2 is empty, only the slot
        // 1 user is returned. An empty slot 1 gives an empty list, not null.
        if(user_id1!=null&&!"".equals(user_id1)){
            SeftWaveModel.RecordBean.FavourUsersBean usersBean=new SeftWaveModel.RecordBean.FavourUsersBean();
            usersBean.user_id=user_id1;
            usersBean.user_avatar=user_avatar1;
            temp_usersBeanList.add(usersBean);
            if(user_id2!=null&&!"".equals(user_id2)){
                SeftWaveModel.RecordBean.FavourUsersBean usersBean2=new SeftWaveModel.RecordBean.FavourUsersBean();
                usersBean2.user_id=user_id2;
                usersBean2.user_avatar=user_avatar2;
                temp_usersBeanList.add(usersBean2);
                if(user_id3!=null&&!"".equals(user_id3)){
                    SeftWaveModel.RecordBean.FavourUsersBean usersBean3=new SeftWaveModel.RecordBean.FavourUsersBean();
                    usersBean3.user_id=user_id3;
                    usersBean3.user_avatar=user_avatar3;
                    temp_usersBeanList.add(usersBean3);
                    if(user_id4!=null&&!"".equals(user_id4)){
                        SeftWaveModel.RecordBean.FavourUsersBean usersBean4=new SeftWaveModel.RecordBean.FavourUsersBean();
                        usersBean4.user_id=user_id4;
                        usersBean4.user_avatar=user_avatar4;
                        temp_usersBeanList.add(usersBean4);
                    }
                }
            }
        }
        recordBean.favour_users=temp_usersBeanList;
        recordBean.record_monster_info=recordMonsterInfoBean;
        recordBean.user=userBean;

        // A new ReplyDao is opened for every row read, so a list query of n rows runs 3n reply
        // lookups. Each lookup is keyed by this record's id and one stored reply id.
        ReplyDao replyDao=new ReplyDao(App.getAppContext());
        replyDao.open();
        ReplyModel replyModel1=replyDao.findByRecordAndId(Integer.valueOf(id),reply_id1);
        ReplyModel replyModel2=replyDao.findByRecordAndId(Integer.valueOf(id),reply_id2);
        ReplyModel replyModel3=replyDao.findByRecordAndId(Integer.valueOf(id),reply_id3);
        replyDao.close();
        // Only the replies that are found are kept, in the order of reply ids 1, 2, 3. With none
        // found, last_reply_list is an empty list.
        if (replyModel1!=null){
            temp_list.add(replyModel1);
        }
        if (replyModel2!=null){
            temp_list.add(replyModel2);
        }
        if (replyModel3!=null){
            temp_list.add(replyModel3);
        }
        // Only last_reply_list is set on the topic. The topic id itself stays in
        // recordBean.topic_id.
        topicBean.last_reply_list=temp_list;
        recordBean.topic=topicBean;
        return recordBean;
    }

}
