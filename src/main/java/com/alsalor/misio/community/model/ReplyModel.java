/*
 * Holds one reply to a topic: author data and a nested UserBean, counters, favour and dislike
 * flags, a summary of the last comment, and a list of LastThreeCommentsBean. pareseContent turns
 * the JSON string in content into TopicContentItem objects; the other members are plain fields.
 */
package com.alsalor.misio.community.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.model.BaseType;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ReplyModel implements BaseType , Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String description;
    public String content;
    public int topic_id;
    public int author_id;
    public int created_at;
    public int updated_at;
    public int comment_count;
    public int record_id;
    public int type;
    public String author_avatar;
    public boolean is_author;
    public int last_comment_user_id;
    public String last_comment_user_name;
    public String last_comment_content;
    public int last_comment_id;
    public boolean isAnimation;
    public String author_name;
    public int index=0;
    public boolean is_blocked;
    public int favours;
    public int dislikes;
    public boolean self_favour;
    public boolean self_dislike;
    public UserBean user;
    public int favorite_count;
    public List<LastThreeCommentsBean> last_three_comments;

    /**
     * Parses the JSON content into content items; returns an empty list if it is empty or invalid.
     */
    public List<TopicContentItem> pareseContent() {
        // TextUtils.isEmpty is true for both null and "", so neither value reaches Gson.
        if(!TextUtils.isEmpty(content)) {
            try {
                // The anonymous TypeToken subclass keeps the List<TopicContentItem> type at
                // runtime, and a new Gson is built on every call. For example,
                // [{"type":"text","string":"hi"}] yields one item with type "text". A content
                // holding the JSON literal null returns null rather than an empty list.
                return new Gson().fromJson(this.content, new TypeToken<List<TopicContentItem>>(){}.getType());
            } catch (Exception e) {
                // Malformed JSON is only logged here, and control falls through to the empty-list
                // return.
                e.printStackTrace();
            }
        }
        // The empty list is immutable, so callers must copy it before adding items.
        return Collections.emptyList();
    }
    public static class LastThreeCommentsBean implements BaseType ,Serializable {
        public String comment_author_nickname;
        public String comment_content;
        public int comment_author_userid;
    }

    public static class UserBean implements BaseType ,Serializable {

        public int id;
        public String nickname;
        public String avatar;
        public String mark;
        public List<MonsterListBean> monster_list;

    }


}
