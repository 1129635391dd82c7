/*
 * Holds one user's profile and the flags that describe how the viewer relates to that user, with
 * static helpers that classify a user type string by case-insensitive match. It also models a
 * mixed "recent content" list. RecentContentBeanConvert reads each element's content_type and
 * builds it as a WaveBean (a played recording) or a TopicBean (a topic). Any other element becomes
 * an empty placeholder. The two bean types also have from methods that build them from an existing
 * ActiveListBean or TopicListModel.
 */
package com.alsalor.misio.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.util.AppLogger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class UserNameModel implements BaseType, Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE_COMMON = "common";
    public static final String TYPE_MONSTER = "monster";
    public static final String TYPE_OFFICIAL = "official";
    /**
     * A second official spelling; the helpers below accept both values as official.
     */
    public static final String TYPE_OFFICAL = "offical";

    /**
     * sexuality of user
     */
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";


    /**
     * True for either official spelling or for a monster, compared case-insensitively, so
     * "Official", "offical" and "MONSTER" all pass while "common" does not; a null type yields
     * false because equalsIgnoreCase returns false for null.
     */
    public static final boolean isOfficial(String type) {
        return TYPE_OFFICAL.equalsIgnoreCase(type) || TYPE_OFFICIAL.equalsIgnoreCase(type) || TYPE_MONSTER.equalsIgnoreCase(type);
    }

    /**
     * Same test as isOfficial but without the monster case, so "monster" returns false here while
     * "official" and "offical" return true; null also returns false.
     */
    public static final boolean isOfficialNotMonster(String type) {
        return TYPE_OFFICAL.equalsIgnoreCase(type) || TYPE_OFFICIAL.equalsIgnoreCase(type);
    }

    /**
     * Case-insensitive check for the monster type only; null returns false.
     */
    public static final boolean isMonster(String type) {
        return TYPE_MONSTER.equalsIgnoreCase(type);
    }


    /**
     * Under Gson's default field naming these snake_case names are the JSON keys, so renaming a
     * field changes which key fills it.
     */
    private boolean is_blackened;
    private String hxid;
    private boolean is_banned;
    /**
     * Boxed so that it can stay null when the value is absent; unboxing the getter's result into a
     * boolean would then throw a NullPointerException.
     */
    private Boolean login_mode;
    private String token;
    private String avatar;
    private int im_remind;
    private int greet_remind;
    private boolean is_greeted;
    /**
     * Public as well as exposed through getSexuality and setSexuality, so it can be written
     * directly without the setter.
     */
    public String sexuality;


    /**
     * is black info
     */
    private boolean is_black;

    private int id;
    private String mark;
    private String nickname;
    private String birthday;
    private String zodiac;
    private String city;
    private String address;
    private String points;
    private String tightness;
    private String duration;
    private String temperature;
    private String menstruation_version;
    private int total_favours;
    private int user_favours;
    private int active_users;
    private int common_users;
    private String address_code;
    private String uuid;
    private int following_users;
    private int followers;
    private int favorite_topics;
    private int launch_topics;
    private int participate_topics;
    private String signature;
    private String cover;
    private int record_count;// 录音数量
    /**
     * Held as an int rather than a boolean, like is_follower and is_unfollow, so callers compare
     * it to numbers.
     */
    private int is_following;
    private int is_follower;
    private String type;
    private String contact_type;
    private String contact_id;

    private List<MonsterListBean> monster_list;

    public String signature_sound;
    /**
     * Stored as a long beside the sound path; the unit is not fixed by this class.
     */
    public long signature_sound_duration;

    public List<NV2AlbumCreateModel> albums;
    /**
     * Elements are typed by the RecentContentBean interface, which has no fields. A JSON parser
     * needs a deserializer such as RecentContentBeanConvert to pick a concrete class for each
     * element.
     */
    public List<RecentContentBean> recent_content;

    /**
     * Gson deserializer that chooses the concrete class for a recent-content element from its
     * content_type value. If the value is missing, null or unknown, or the element is not an
     * object, it returns an empty anonymous RecentContentBean instead of failing.
     */
    public static class RecentContentBeanConvert implements JsonDeserializer<RecentContentBean> {
        /**
         * The same string is the JSON key that selects the subtype and the tag passed to
         * AppLogger.debug.
         */
        public static final String TYPE_KEY = "content_type";

        @Override
        public RecentContentBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // A JSON null, array or primitive fails this test and goes straight to the empty
            // fallback.
            if (json instanceof JsonObject){
                JsonObject asJsonObject=(JsonObject) json;

                // Requires the key to be present and not a JSON null, since getAsString on a
                // JsonNull would throw.
                if (asJsonObject!=null&&asJsonObject.has(TYPE_KEY)&&!asJsonObject.get(TYPE_KEY).isJsonNull()) {
                    JsonElement type = asJsonObject.get(TYPE_KEY);
                    final  String ur = type.getAsString().toUpperCase(Locale.ROOT);
                    // There is no default branch, so any other value, for example "VIDEO", drops
                    // out of the switch to the empty fallback below.
                    switch (ur) {
                        case RecentContentBean.TYPE_PLAY:

                            // Delegates to the context with the concrete WaveBean class, so Gson
                            // fills the inherited ActiveListBean fields plus name and default_name
                            // from the same JSON object.
                            WaveBean wb = context.deserialize(json, WaveBean.class);
                            AppLogger.debug(TYPE_KEY, "wb:" +wb);
                            return wb;

                        case RecentContentBean.TYPE_TOPIC:

                            // Same delegation for topics; every inherited TopicListModel field is
                            // filled from the element.
                            TopicBean tb = context.deserialize(json, TopicBean.class);

                            AppLogger.debug(TYPE_KEY, "tb:" + tb);
                            return tb;
                    }
                }

            }
            // Anonymous instance that carries no data and matches neither WaveBean nor TopicBean,
            // so code that walks recent_content must check the element's type before casting.
            return new RecentContentBean() {
            };
        }
    }

    /**
     * Marker for the entries of recent_content. Extending Serializable lets the list travel with
     * the Serializable UserNameModel. The two constants are the uppercase content_type values that
     * the converter switches on.
     */
    public interface RecentContentBean extends Serializable{
        public static final String TYPE_PLAY="PLAY";
        public static final String TYPE_TOPIC="TOPIC";
    }
    //最近播放节点
    public static class WaveBean extends NV2ActiveModel.ActiveListBean implements RecentContentBean{

        /**
         * Builds a new WaveBean by copying each listed field from the given ActiveListBean through
         * its getters, including record_name. It does not set name or default_name, which stay
         * null.
         */
        public static WaveBean from(NV2ActiveModel.ActiveListBean ab) {

            WaveBean wb = new WaveBean();
            wb.id = ab.getId();
            wb.record = ab.getRecord();
            wb.record_path = ab.getRecord_path();
            wb.record_length = ab.getRecord_length();
            wb.record_favour = ab.getRecord_favour();
            wb.record_version = ab.getRecord_version();
            wb.record_skin_id = ab.getRecord_skin_id();
            wb.is_recommend = ab.isIs_recommend();
            wb.use = ab.getUse();
            wb.visible = ab.isVisible();
            wb.record_name = ab.getRecord_name();
            wb.is_viewer_favour = ab.isIs_viewer_favour();
            wb.is_viewer_collect = ab.isIs_viewer_collect();
            wb.user = ab.getUser();
            wb.record_monster_info = ab.getRecord_monster_info();
            wb.created_at = ab.getCreated_at();
            wb.updated_at = ab.getUpdated_at();
            wb.topic = ab.getTopic();
            wb.favour_users = ab.getFavour_users();
            wb.reply_list = ab.getReply_list();
            return wb;
        }

        public String default_name;
        public String name;

        /**
         * Returns the subclass's own name field, not the inherited record_name. After a JSON
         * parse, the getter gives the name key while record_name keeps the record_name key.
         */
        @Override
        public String getRecord_name() {
            return name;
        }

        @Override
        public String toString() {
            // Prints the inherited fields, including record_name rather than name. The converter's
            // debug log calls it for each PLAY element.
            return "WaveBean{" +
                    "id=" + id +
                    ", record='" + record + '\'' +
                    ", record_path='" + record_path + '\'' +
                    ", record_length=" + record_length +
                    ", record_favour=" + record_favour +
                    ", record_version=" + record_version +
                    ", record_skin_id=" + record_skin_id +
                    ", is_recommend=" + is_recommend +
                    ", use=" + use +
                    ", visible=" + visible +
                    ", record_name='" + record_name + '\'' +
                    ", is_viewer_favour=" + is_viewer_favour +
                    ", is_viewer_collect=" + is_viewer_collect +
                    ", user=" + user +
                    ", record_monster_info=" + record_monster_info +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", topic=" + topic +
                    ", favour_users=" + favour_users +
                    ", reply_list=" + reply_list +
                    '}';
        }
    }
    //最近话题

    public static  class  TopicBean extends TopicListModel implements  RecentContentBean{

        /**
         * An instance method. It needs an existing TopicBean to call it, but it leaves that
         * receiver unchanged and returns a fresh TopicBean filled field by field from tm.
         */
        public TopicBean from(TopicListModel tm){

            TopicBean topicBean = new TopicBean();
            topicBean.id = tm.id;
            topicBean.title = tm.title;
            topicBean.description = tm.description;
            topicBean.content = tm.content;
            topicBean.topic_type = tm.topic_type;
            topicBean.favours = tm.favours;
            topicBean.dislikes = tm.dislikes;
            topicBean.is_excellent = tm.is_excellent;
            topicBean.is_blocked = tm.is_blocked;
            topicBean.reply_count = tm.reply_count;
            topicBean.view_count = tm.view_count;
            topicBean.favorite_count = tm.favorite_count;
            topicBean.last_reply_user_id = tm.last_reply_user_id;
            topicBean.last_reply_user_name = tm.last_reply_user_name;
            topicBean.last_reply_content = tm.last_reply_content;
            topicBean.last_reply_user_avatar = tm.last_reply_user_avatar;
            topicBean.created_at = tm.created_at;
            topicBean.updated_at = tm.updated_at;
            topicBean.self_favour = tm.self_favour;
            topicBean.self_dislike = tm.self_dislike;
            // Copies the topic's own type field, which is separate from the content_type key used
            // to choose this class during parsing.
            topicBean.type = tm.type;
            topicBean.topic_id = tm.topic_id;
            topicBean.is_hot = tm.is_hot;
            topicBean.is_top = tm.is_top;
            topicBean.joins_count = tm.joins_count;
            topicBean.is_viewer_collect = tm.is_viewer_collect;
            topicBean.myuid = tm.myuid;
            topicBean.isAnimation = tm.isAnimation;
            topicBean.user = tm.user;
            topicBean.cat_id = tm.cat_id;
            topicBean.cat_name = tm.cat_name;
            topicBean.is_recommend = tm.is_recommend;
            topicBean.reply_list = tm.reply_list;
            topicBean.play = tm.play;
            return topicBean;
        }

        @Override
        public String toString() {
            // Called when the converter logs each TOPIC element, so the whole field set, including
            // the content and reply_list values, goes to the debug log.
            return "TopicBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", content='" + content + '\'' +
                    ", topic_type='" + topic_type + '\'' +
                    ", favours=" + favours +
                    ", dislikes=" + dislikes +
                    ", is_excellent=" + is_excellent +
                    ", is_blocked=" + is_blocked +
                    ", reply_count=" + reply_count +
                    ", view_count=" + view_count +
                    ", favorite_count=" + favorite_count +
                    ", last_reply_user_id=" + last_reply_user_id +
                    ", last_reply_user_name='" + last_reply_user_name + '\'' +
                    ", last_reply_content='" + last_reply_content + '\'' +
                    ", last_reply_user_avatar='" + last_reply_user_avatar + '\'' +
                    ", created_at=" + created_at +
                    ", updated_at=" + updated_at +
                    ", self_favour=" + self_favour +
                    ", self_dislike=" + self_dislike +
                    ", type=" + type +
                    ", topic_id=" + topic_id +
                    ", is_hot=" + is_hot +
                    ", is_top=" + is_top +
                    ", joins_count=" + joins_count +
                    ", is_viewer_collect=" + is_viewer_collect +
                    ", myuid=" + myuid +
                    ", isAnimation=" + isAnimation +
                    ", user=" + user +
                    ", cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    ", is_recommend=" + is_recommend +
                    ", reply_list=" + reply_list +
                    ", play=" + play +
                    '}';
        }
    }

    public boolean isIs_blackened() {
        return is_blackened;
    }

    public void setIs_blackened(boolean is_blackened) {
        this.is_blackened = is_blackened;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public boolean isIs_banned() {
        return is_banned;
    }

    public void setIs_banned(boolean is_banned) {
        this.is_banned = is_banned;
    }

    /**
     * May return null when login_mode was never set or arrived as null.
     */
    public Boolean getLogin_mode() {
        return login_mode;
    }

    public void setLogin_mode(Boolean login_mode) {
        this.login_mode = login_mode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIm_remind() {
        return im_remind;
    }

    public void setIm_remind(int im_remind) {
        this.im_remind = im_remind;
    }

    public int getGreet_remind() {
        return greet_remind;
    }

    public void setGreet_remind(int greet_remind) {
        this.greet_remind = greet_remind;
    }

    public boolean isIs_greeted() {
        return is_greeted;
    }

    public void setIs_greeted(boolean is_greeted) {
        this.is_greeted = is_greeted;
    }

    public boolean isIs_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTightness() {
        return tightness;
    }

    public void setTightness(String tightness) {
        this.tightness = tightness;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getMenstruation_version() {
        return menstruation_version;
    }

    public void setMenstruation_version(String menstruation_version) {
        this.menstruation_version = menstruation_version;
    }

    public int getTotal_favours() {
        return total_favours;
    }

    public void setTotal_favours(int total_favours) {
        this.total_favours = total_favours;
    }

    public int getUser_favours() {
        return user_favours;
    }

    public void setUser_favours(int user_favours) {
        this.user_favours = user_favours;
    }

    public int getActive_users() {
        return active_users;
    }

    public void setActive_users(int active_users) {
        this.active_users = active_users;
    }

    public int getCommon_users() {
        return common_users;
    }

    public void setCommon_users(int common_users) {
        this.common_users = common_users;
    }

    public String getAddress_code() {
        return address_code;
    }

    public void setAddress_code(String address_code) {
        this.address_code = address_code;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getFollowing_users() {
        return following_users;
    }

    public void setFollowing_users(int following_users) {
        this.following_users = following_users;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFavorite_topics() {
        return favorite_topics;
    }

    public void setFavorite_topics(int favorite_topics) {
        this.favorite_topics = favorite_topics;
    }

    public int getLaunch_topics() {
        return launch_topics;
    }

    public void setLaunch_topics(int launch_topics) {
        this.launch_topics = launch_topics;
    }

    public int getParticipate_topics() {
        return participate_topics;
    }

    public void setParticipate_topics(int participate_topics) {
        this.participate_topics = participate_topics;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * Returns the raw int value that was stored, with no conversion to a boolean.
     */
    public int getIs_following() {
        return is_following;
    }

    public void setIs_following(int is_following) {
        this.is_following = is_following;
    }

    public int getIs_follower() {
        return is_follower;
    }

    public void setIs_follower(int is_follower) {
        this.is_follower = is_follower;
    }

    public String getContact_type() {
        return contact_type;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    /**
     * Kept as the raw string; this class does no parsing or expiry check on it.
     */
    private String expire;

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }


    /**
     * Pass this value to isOfficial, isOfficialNotMonster or isMonster to classify it; the getter
     * itself does no normalisation of case.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private int is_unfollow;

    public int getIs_unfollow() {
        return is_unfollow;
    }

    public void setIs_unfollow(int is_unfollow) {
        this.is_unfollow = is_unfollow;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<MonsterListBean> getMonster_list() {
        return monster_list;
    }

    public void setMonster_list(List<MonsterListBean> monster_list) {
        this.monster_list = monster_list;
    }

    public String getSexuality() {
        return sexuality;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }


    /**
     * Sets only id, nickname and avatar. Every other field keeps its default: 0, false or null,
     * and null for login_mode and the lists.
     */
    public UserNameModel(int id, String nickname, String avatar) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * Declared explicitly because defining the three-argument constructor removes the implicit
     * no-argument one, and callers creating an empty model depend on it.
     */
    public UserNameModel() {
    }
}
