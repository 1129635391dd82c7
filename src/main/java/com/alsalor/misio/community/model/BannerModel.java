/*
 * Holds one banner entry: display and content fields, an open way with a redirect URL and play id,
 * and an optional nested topic with its category. The nested beans hold only public fields and
 * have no behaviour, so any field not supplied stays null, zero or false.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

public class BannerModel implements BaseType, Serializable {

    /**
     * A fixed id lets serialized banners be read back after compatible field changes; without it
     * Java would derive an id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    /**
     * Declared int here, while TopicBean keeps created_at and updated_at as String, so the two
     * levels need different handling.
     */
    public int created_at;
    public int updated_at;
    public String title;
    public String thumb;
    public String description;
    public String display_type;
    public String content_type;
    public int content_id;
    public String open_way;
    public int play_id;
    public String redirect_url;
    /**
     * TopicBean and CategoryBean are Serializable, so a banner with a non-null topic can be
     * Java-serialized.
     */
    public TopicBean topic;

    /**
     * Declares no serialVersionUID, so its id is computed from the class shape, and changing its
     * fields makes earlier serialized banners with a topic unreadable.
     */
    public static class TopicBean implements Serializable {

        public int id;
        public int cat_id;
        public String cat_name;
        public int play_id;
        public String title;
        public String mark;
        public String topic_type;
        public String content;
        public String images;
        public int author_id;
        public String author_name;
        public String author_avatar;
        public int category_id;
        public int reply_count;
        public int favours;
        public int dislikes;
        public int view_count;
        public boolean is_excellent;
        public boolean is_recommend;
        public boolean is_wiki;
        public boolean is_top;
        public boolean is_blocked;
        public String created_at;
        public String updated_at;
        public String description;
        public String deleted_at;
        public CategoryBean category;
        public int joins_count;
        public int favorite_count;
        public int last_reply_user_id;
        public int last_reply_id;

        public static class CategoryBean implements Serializable {

            public int id;
            public String name;
            public String created_at;
            public String updated_at;
        }
    }
}
