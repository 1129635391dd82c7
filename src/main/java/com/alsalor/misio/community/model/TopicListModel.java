/*
 * Holds one topic in a list: author, title, type, counters, flags, a last-reply summary, category,
 * an attached RecordBean as play, and replies whose element type is not fixed. pareseContent and
 * replyContent turn the JSON strings content and last_reply_content into TopicContentItem lists,
 * falling back to an immutable empty list when the string is null, empty or unparsable. It is
 * Serializable with no serialVersionUID, so its id is computed from the fields.
 */
package com.alsalor.misio.community.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class TopicListModel implements BaseType , Serializable{

    public int topic_id;
    public UserBean user;
    public String title;
    public String description;
    public String content;
    public String topic_type;
    public int type;
    public int view_count;
    public int reply_count;
    public int created_at;
    public int updated_at;
    public int myuid;
    public int id;
    public int favorite_count;
    public boolean is_viewer_collect;
    public boolean self_favour;
    public boolean self_dislike;
    public int favours;
    public int dislikes;
    public boolean is_top;
    public boolean is_hot;
    public boolean is_excellent;
    public boolean is_recommend;
    public boolean is_blocked;
    public int joins_count;
    public int last_reply_user_id;
    public String last_reply_user_name;
    public String last_reply_content;
    public String last_reply_user_avatar;
    /**
     * Shares SeftWaveModel.RecordBean, so changing that bean also changes this model's serialized
     * form.
     */
    public SeftWaveModel.RecordBean play;
    public int cat_id;
    public String cat_name;
    public boolean isAnimation;
    /**
     * The wildcard gives no element type, so readers must cast each entry.
     */
    public List<?> reply_list;

    public static class UserBean implements BaseType ,Serializable {

        public int id;
        public String nickname;
        public String avatar;
        public String mark;
        public List<MonsterListBean> monster_list;

    }

    /**
     * Parses the topic's JSON content into content items; returns an empty list if it is empty or invalid.
     */
    public List<TopicContentItem> pareseContent() {
        if(!TextUtils.isEmpty(this.content) && !"".equals(this.content)) {
            try {
                // For example,
                // [{"type":"text","string":"a"},{"type":"image","large":"u","w":4,"h":3}] yields a
                // text item and then an image item; the JSON literal null returns null.
                return new Gson().fromJson(this.content, new TypeToken<List<TopicContentItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Collections.emptyList();
    }

    /**
     * Parses the JSON content of the last reply into content items.
     */
    public List<TopicContentItem> replyContent() {
        // Uses the same guard and TypeToken as pareseContent, so the last reply is parsed exactly
        // like the topic body and gives an empty immutable list on null, empty or malformed input.
        if(!TextUtils.isEmpty(this.last_reply_content) && !"".equals(this.last_reply_content) ) {
            try {
                return new Gson().fromJson(this.last_reply_content, new TypeToken<List<TopicContentItem>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }
}
