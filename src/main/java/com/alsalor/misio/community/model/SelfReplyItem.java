/*
 * Holds one reply together with a summary of its topic: the topic's author, type, content, favour
 * count and reply count. pareseContent and topicContent parse the JSON strings content and
 * topic_content into TopicContentItem lists in the same way, and each falls back to an immutable
 * empty list. toString prints most fields, and three fields also have JavaBean accessors. Unlike
 * ReplyModel, this class is neither Serializable nor a BaseType.
 */
package com.alsalor.misio.community.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

public class SelfReplyItem {

    public int id;
    public String title;
    public String description;
    public String content;
    public int topic_id;
    public int type;
    public int index;
    public boolean is_author;
    public int author_id;
    public String author_name;
    public int favours;
    public int dislikes;
    public boolean is_blocked;
    public int comment_count;
    public int favorite_count;
    public int created_at;
    public int updated_at;
    public String author_avatar;
    public int last_comment_user_id;
    public String last_comment_user_name;
    public String last_comment_content;
    public String topic_author;
    public int topic_author_id;
    public boolean self_favour;
    public boolean self_dislike;
    public int topic_favours;
    public String topic_type;
    public String topic_content;
    public int topic_reply_count;

    /**
     * Parses the reply's JSON content into content items; returns an empty list if it is empty or invalid.
     */
    public List<TopicContentItem> pareseContent() {
        // TextUtils.isEmpty already treats null and "" as empty, so a content of only spaces still
        // reaches Gson.
        if (!TextUtils.isEmpty(this.content) && !"".equals(this.content)) {
            try {
                // The cast to raw List assigns Gson's result without a generic check; the elements
                // are TopicContentItem because of the TypeToken. For example,
                // [{"type":"image","large":"a","w":10,"h":20}] yields one image item with w 10, h
                // 20 and a null small.
                return (List) (new Gson()).fromJson(this.content, new TypeToken<List<TopicContentItem>>() {
                }.getType());
            } catch (Exception e) {
                // A parse failure is only printed, and control falls through to the empty-list
                // return.
                e.printStackTrace();
            }
        }

        // The returned list is immutable, so callers must copy it before adding to it.
        return Collections.emptyList();
    }

    /**
     * Parses the JSON content of the replied topic into content items.
     */
    public List<TopicContentItem> topicContent() {
        // Uses the same guard and TypeToken as pareseContent but reads topic_content, so the reply
        // and its topic are parsed from separate strings.
        if(!TextUtils.isEmpty(topic_content) && !"".equals(this.topic_content)) {
            try {
                return new Gson().fromJson(this.topic_content, new TypeToken<List<TopicContentItem>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returned when topic_content is null, "" or fails to parse.
        return Collections.emptyList();
    }
    @Override
    public String toString() {
        // Omits type, index, self_favour, self_dislike, topic_author and topic_author_id; a null
        // string prints as 'null' inside the quotes.
        return "SelfReplyItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", content='" + content + '\'' +
                ", topic_id=" + topic_id +
                ", is_author=" + is_author +
                ", favours=" + favours +
                ", dislikes=" + dislikes +
                ", is_blocked=" + is_blocked +
                ", comment_count=" + comment_count +
                ", favorite_count=" + favorite_count +
                ", author_id=" + author_id +
                ", author_name='" + author_name + '\'' +
                ", author_avatar='" + author_avatar + '\'' +
                ", last_comment_user_id=" + last_comment_user_id +
                ", last_comment_user_name='" + last_comment_user_name + '\'' +
                ", last_comment_content='" + last_comment_content + '\'' +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", topic_type='" + topic_type + '\'' +
                ", topic_content='" + topic_content + '\'' +
                ", topic_reply_count=" + topic_reply_count +
                ", topic_favours=" + topic_favours +
                '}';
    }

    /**
     * These accessors read and write the same public fields that other code can set directly, and
     * they add no checks.
     */
    public boolean isSelf_favour() {
        return self_favour;
    }

    public void setSelf_favour(boolean self_favour) {
        this.self_favour = self_favour;
    }

    public boolean isSelf_dislike() {
        return self_dislike;
    }

    public void setSelf_dislike(boolean self_dislike) {
        this.self_dislike = self_dislike;
    }

    public String getTopic_author() {
        return topic_author;
    }

    public void setTopic_author(String topic_author) {
        this.topic_author = topic_author;
    }
}
