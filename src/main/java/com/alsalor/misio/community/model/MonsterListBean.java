/*
 * Holds one adopted monster as private fields with getter/setter pairs, plus the nested UserBean
 * for its owner. The accessors keep the snake_case field names (getMonster_id, getCreated_at).
 * Renaming a field therefore also changes the key that a field-name mapper reads or writes. Both
 * classes are Serializable, so a whole bean, owner included, can be put into an Intent or Bundle.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

/**
 * One monster a user adopted (an entry of MonsterListModel.list and of a user's monster_list).
 */
public class MonsterListBean implements BaseType, Serializable {
    /**
     * Fixed so that serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int uid;
    private String monster;
    private String monster_id;
    private String product_id;
    /**
     * Kept as an int, so only values that fit in 32 bits can be held.
     */
    private int created_at;
    /**
     * The owner. Its type must be Serializable too, or serializing this bean fails with
     * NotSerializableException.
     */
    private UserBean user;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMonster() {
        return monster;
    }

    public void setMonster(String monster) {
        this.monster = monster;
    }

    public String getMonster_id() {
        return monster_id;
    }

    public void setMonster_id(String monster_id) {
        this.monster_id = monster_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The owner's id, nickname and avatar, serialized together with the monster that holds it.
     */
    public static class UserBean implements BaseType, Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String nickname;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
