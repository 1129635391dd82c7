/*
 * Holds one featured entry of a board page, with public fields named after snake_case response
 * keys. Its nested TopicBean holds the linked topic, whose content is itself JSON text;
 * pareseContent decodes that text into TopicContentItem objects and gives an empty list when it is
 * blank or cannot be parsed.
 */
package com.alsalor.misio.ncommunity.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.community.model.TopicContentItem;

import java.util.Collections;
import java.util.List;

/**
 * 精选topic实体类(板块详情)
 */

public class FeaturedTopicModel {
    public int id;
    public String title;
    public String description;
    public String thumb;
    public String display_type;
    public int play_id;
    public String open_way;
    public String redirect_url;
    public String content_type;
    public int content_id;
    /**
     * Must be set before pareseContent runs, since that method reads topic.content directly.
     */
    public TopicBean topic;
    /**
     * These outer timestamps are ints, while TopicBean's created_at and updated_at are Strings.
     */
    public int created_at;
    public int updated_at;


    public static class TopicBean {
        public int id;
        public int category_id;
        public CategoryBean category;
        public String topic_type;
        public String title;
        public String description;
        public String images;
        public int author_id;
        public String author_name;
        public String author_avatar;
        public int view_count;
        public int reply_count;
        public int joins_count;
        public boolean is_excellent;
        public boolean is_recommend;
        public boolean is_top;
        public String mark;
        public int favours;
        public int last_reply_user_id;
        public int favorite_count;
        /**
         * JSON array text that pareseContent decodes.
         */
        public String content;
        public int play_id;
        public boolean is_wiki;
        public int cat_id;
        public String cat_name;
        public int last_reply_id;
        public String created_at;
        public String updated_at;
        public boolean is_blocked;
        public String deleted_at;
        public int dislikes;

        public static class CategoryBean {
            public int id;
            public String name;
            public String created_at;
            public String updated_at;
        }
    }

    /**
     * 解析topic内容
     */
    public List<TopicContentItem> pareseContent() {
        if (!TextUtils.isEmpty(topic.content) && !"".equals(topic.content)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<TopicContentItem> type, so Gson
                // builds TopicContentItem objects.
                return gson.fromJson(topic.content, new TypeToken<List<TopicContentItem>>() {
                }.getType());
            } catch (Exception e) {
                // Any parse failure is printed and swallowed, so control falls through to the
                // empty list below.
                e.printStackTrace();
            }
        }
        // Collections.emptyList() is immutable, so adding to the result throws.
        return Collections.emptyList();
    }

}
