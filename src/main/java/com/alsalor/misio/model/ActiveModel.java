/*
 * Holds an activity list response as public fields: the id string, the activity entries and per-id
 * user info. Every nested class except RecordBean is Serializable, and topic reuses the TopicBean
 * type from NV2ActiveModel.
 */
package com.alsalor.misio.model;

import com.alsalor.misio.model.v2.NV2ActiveModel;

import java.io.Serializable;
import java.util.List;

public class ActiveModel implements BaseType, Serializable {
    /**
     * A fixed id lets serialized instances be read after compatible field changes. The nested
     * classes declare none, so Java derives theirs from the class shape, and any change to them
     * breaks earlier serialized data.
     */
    private static final long serialVersionUID = 1L;

    public String active_ids;
    public List<ActiveListBean> active_list;

    public List<ActiveUserInfoModel> active_ids_with_user_info;

    public static class ActiveUserInfoModel implements Serializable {

        public int record_id ;
        public String avatar;
        public String nickname;
    }

    public static class ActiveListBean implements Serializable {

        public String avatar;
        public String nickname;
        public String default_name;

        public String record ;

        public String record_address;

        public String record_path;

        public String id;

        public String record_length;

        public String record_favour;

        public int created_at;

        public String use;

        public String address_code;

        public boolean visible;

        public NV2ActiveModel.ActiveListBean.TopicBean topic;

        public List<FavourUsersBean> favour_users;

        public boolean is_recommend;

        public int record_version;

        public int record_skin_id;

        public String record_monster_purchase_url;

        public String record_monster;

        public String record_monster_id;

        public String uid;

        //签名
        public String user_mark;
        //星座
        public String zodiac;
        //片段名称
        public String name;

        //我是否收藏
        public boolean is_viewer_collect;

        public boolean is_viewer_favour;

        public static class FavourUsersBean implements Serializable {

            public int user_id;
            public String user_avatar;

        }
    }

    /**
     * Wraps one ActiveListBean and is not Serializable.
     */
    public static class RecordBean{
        public ActiveListBean record;
    }
}
