package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.List;

public class UpLoadWaveModel implements BaseType , Serializable{

    private static final long serialVersionUID = 1L;

    public int id;
    public String user_id;
    public int created_at;
    public RecordBean record;


    /**
     * Numeric-looking fields are Strings here, and Gson reads JSON numbers into them as text.
     * RecordBean and its nested beans are Serializable, so the model can be Java-serialized with a record.
     */
    public static class RecordBean implements Serializable {

        public String id;
        public String name;
        public String uid;
        public boolean visible;
        public String record;
        public String record_address;
        public String record_favour;
        public String record_path;
        public String record_length;
        public String use;
        public String nickname;
        public String avatar;
        public String address_code;
        public String zodiac;
        public int created_at;
        public List<FavourUsersBean> favour_users;

        public static class FavourUsersBean implements Serializable {
            public String user_id;
            public String user_avatar;
        }
    }


}
