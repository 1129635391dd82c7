/*
 * A read-only nest of three levels: the reply holds current_play_list, each entry wraps one
 * UserBean, and each UserBean holds an id, nickname and avatar. There are no setters, so every
 * value comes from reflective filling of the private fields.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/record/current_play_list: the users playing right now.
 */
public class NV2BeatPlayUser implements BaseType, Serializable {

    private List<CurrentPlayListBean> current_play_list;

    public List<CurrentPlayListBean> getCurrent_play_list() {
        return current_play_list;
    }

    public static class CurrentPlayListBean implements BaseType, Serializable {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * This UserBean is a separate type from the one in NV2ActiveModel, so code that needs both
         * must convert between them.
         */
        public static class UserBean implements BaseType, Serializable {
            private int id;
            private String nickname;
            private String avatar;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
