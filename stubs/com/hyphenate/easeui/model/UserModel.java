// Stand-in for the EaseUI kit's UserModel (customised Easemob UI kit, not served): the chat
// partner's profile as the chat screens read it.
package com.hyphenate.easeui.model;

import java.io.Serializable;
import java.util.List;

public class UserModel implements Serializable {
    public int userId;
    public String userName;
    public String hxId;
    public String userType;
    public String headPhotoUrl;
    public String age;
    public String address;
    public String constellation;
    public String distance;
    public String sexuality;
    public String signature_sound;
    public long signature_sound_duration;
    public boolean greeted;
    public int is_follower;
    public int is_following;
    public int notification;
    public List<MonsterInfo> monsters;

    public static class MonsterInfo implements Serializable {
        public String monster;
        public String iconUri;

        public MonsterInfo(String monster, String iconUri) {
            this.monster = monster;
            this.iconUri = iconUri;
        }
    }
}
