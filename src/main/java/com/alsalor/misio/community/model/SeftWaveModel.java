/*
 * Holds a page of records: page is a String but page_total is an int, and records lists RecordBean
 * entries. Each RecordBean carries the record's path, name, length and counters, a nested user,
 * monster info, the users who favoured it, and a topic whose last replies are ReplyModel objects.
 * CollectWaveListModel and TopicListModel.play reuse RecordBean.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.List;

public class SeftWaveModel implements BaseType , Serializable{

    /**
     * Covers only the outer class; the nested beans declare none and get ids computed from their
     * fields.
     */
    private static final long serialVersionUID = 1L;

    public String page;
    public int page_total;
    public List<RecordBean> records;

    /**
     * RecordMonsterInfoBean, UserBean, FavourUsersBean, TopicBean and ReplyModel each implement
     * Serializable.
     */
    public static class RecordBean implements BaseType ,Serializable{

        public int id;
        public int topic_id;
        public boolean visible;
        public String record;
        public int record_length;
        public int use;
        public int created_at;
        public int type;
        public int reply_id1;
        public int reply_id2;
        public int reply_id3;
        public int record_favour;
        public int myuid;
        public int index;
        public boolean is_viewer_favour;
        public boolean is_viewer_collect;
        public int record_version;
        public RecordMonsterInfoBean record_monster_info;
        public UserBean user;
        public boolean is_recommend;
        public int record_skin_id;
        public String record_path;
        public String record_name;
        public List<FavourUsersBean> favour_users;
        public TopicBean topic;

        public static class TopicBean  implements BaseType ,Serializable {
            public int id;
            public List<ReplyModel> last_reply_list;
        }

        public static class FavourUsersBean  implements BaseType ,Serializable{
            /**
             * user_id is a String here, while UserBean.id is an int.
             */
            public String user_id;
            public String user_avatar;
        }

        public static class RecordMonsterInfoBean  implements BaseType ,Serializable{

            public String monster;
            public String buy_url;
        }

        public static class UserBean  implements BaseType ,Serializable{
            public int id;
            public String nickname;
            public String avatar;
            public String zodiac;
            public List<MonsterListBean> monster_list;
            public String address_code;
            public String mark;
        }
    }
}
