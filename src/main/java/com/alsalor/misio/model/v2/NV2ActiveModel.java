/*
 * A read-only tree for one page of active waves. active_list holds ActiveListBean entries, and
 * each entry links a UserBean author, a RecordMonsterInfoBean, FavourUsersBean entries, and a
 * TopicBean whose last_reply_list holds ReplayBean replies. Every class in the tree is
 * Serializable, so a whole entry can be serialized as one unit; a nested type without Serializable
 * would make serialization fail. Only TopicBean has setters, and the other beans take their values
 * by reflective filling.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.List;

/**
 * Page of api/record/active_list: the waves (records) to show, each with its author, monster,
 * the users who favoured it and the latest replies of its topic.
 */
public class NV2ActiveModel implements BaseType, Serializable {

    /**
     * The list is null until it is filled, so callers check it before iterating.
     */
    private List<ActiveListBean> active_list;

    /**
     * Returns the held list itself, not a copy, so a caller that edits it changes this page.
     */
    public List<ActiveListBean> getActive_list() {
        return active_list;
    }

    public static class ActiveListBean implements BaseType, Serializable {
        /**
         * The fields are protected rather than private, so subclasses and classes in this package
         * can read them without the getters.
         */
        protected int id;
        protected String record;
        protected String record_path;
        protected int record_length;
        protected int record_favour;
        protected int record_version;
        protected int record_skin_id;
        protected boolean is_recommend;
        protected int use;
        protected boolean visible;
        protected String record_name;
        protected boolean is_viewer_favour;
        protected boolean is_viewer_collect;
        protected UserBean user;
        protected RecordMonsterInfoBean record_monster_info;
        /**
         * created_at is an int while updated_at is a long, so comparing the two widens created_at
         * to long.
         */
        protected int created_at;
        protected long updated_at;
        /**
         * topic is the only public field, so code can reassign it directly as well as read it
         * through getTopic.
         */
        public TopicBean topic;
        protected List<FavourUsersBean> favour_users;
        /**
         * The element type is unknown, so callers must cast each element themselves; the typed
         * replies are available through topic's last_reply_list.
         */
        protected List<?> reply_list;

        public int getId() {
            return id;
        }

        public String getRecord() {
            return record;
        }

        public String getRecord_path() {
            return record_path;
        }

        public int getRecord_length() {
            return record_length;
        }

        public int getRecord_favour() {
            return record_favour;
        }

        public int getRecord_version() {
            return record_version;
        }

        public int getRecord_skin_id() {
            return record_skin_id;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public int getUse() {
            return use;
        }

        public boolean isVisible() {
            return visible;
        }

        public String getRecord_name() {
            return record_name;
        }

        public boolean isIs_viewer_favour() {
            return is_viewer_favour;
        }

        public boolean isIs_viewer_collect() {
            return is_viewer_collect;
        }

        public UserBean getUser() {
            return user;
        }

        public RecordMonsterInfoBean getRecord_monster_info() {
            return record_monster_info;
        }

        public int getCreated_at() {
            return created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public TopicBean getTopic() {
            return topic;
        }

        /**
         * Returns the held list directly, so any edit a caller makes shows up in this entry.
         */
        public List<FavourUsersBean> getFavour_users() {
            return favour_users;
        }

        public List<?> getReply_list() {
            return reply_list;
        }

        /**
         * ReplayBean reuses this type for reply authors, so a change here affects both wave
         * authors and reply authors.
         */
        public static class UserBean implements BaseType, Serializable {
            private int id;
            private String nickname;
            private String avatar;
            private String mark;
            private String zodiac;
            private String address_code;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMark() {
                return mark;
            }

            public String getZodiac() {
                return zodiac;
            }

            public String getAddress_code() {
                return address_code;
            }
        }

        public static class RecordMonsterInfoBean implements BaseType, Serializable {
            private String monster;
            private String buy_url;

            public String getMonster() {
                return monster;
            }

            public String getBuy_url() {
                return buy_url;
            }
        }

        public static class FavourUsersBean implements BaseType, Serializable {
            private int user_id;
            private String user_avatar;

            public int getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }
        }

        /**
         * Unlike the other beans it has setters, so its id and its reply list can be replaced
         * after reading.
         */
        public static class TopicBean implements BaseType, Serializable {
            private int id;
            private List<ReplayBean> last_reply_list;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the held list itself, so adding or removing replies through it changes the
             * topic.
             */
            public List<ReplayBean> getLast_reply_list() {
                return last_reply_list;
            }

            public void setLast_reply_list(List<ReplayBean> last_reply_list) {
                this.last_reply_list = last_reply_list;
            }
        }
    }

    /**
     * One of the latest replies of a wave's topic; content is the JSON list of content items.
     */
    public static class ReplayBean implements BaseType, Serializable {
        private int id;
        private int topic_id;
        /**
         * content stays raw JSON text; nothing here parses it, so readers decode it themselves.
         */
        private String content;
        private ActiveListBean.UserBean user;

        public int getId() {
            return id;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getContent() {
            return content;
        }

        public ActiveListBean.UserBean getUser() {
            return user;
        }
    }
}
