/*
 * A read-only two-level holder: a list of ListBean users, each with an id, avatar, nickname and
 * sexuality. It implements neither BaseType nor Serializable, so it cannot be used where either
 * type is required.
 */
package com.alsalor.misio.model.v2;

import java.util.List;

/**
 * Reply data of api/user/search: {list:[{id, avatar, nickname, sexuality}]}.
 */
public class NV2SearchUserModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String avatar;
        private String nickname;
        private String sexuality;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSexuality() {
            return sexuality;
        }
    }
}
