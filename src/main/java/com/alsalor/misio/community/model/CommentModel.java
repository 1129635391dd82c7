/*
 * Holds one comment on a topic: its author as a nested UserBean, the reply and target-user ids it
 * points to, flags and text fields. It has only public fields and no behaviour.
 */
package com.alsalor.misio.community.model;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

public class CommentModel implements BaseType , Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public int topic_id;
    /**
     * UserBean is Serializable, so a comment with a non-null user can be Java-serialized.
     */
    public UserBean user;
    public int reply_id;
    /**
     * created_at, updated_at and deleted_at are int here, unlike the String created_at in
     * BannerModel.TopicBean.
     */
    public int created_at;
    public int updated_at;
    public String description;
    public boolean is_blocked;
    public boolean is_reply_author;
    public boolean is_topic_author;
    public int deleted_at;
    public String comment_to_user_name;
    public int comment_to_user_id;
    public int comment_to_id;
    public String comment_to_user_avatar;
    public String content;

    public static class UserBean implements Serializable {

        public int id;
        public String name;
        public String avatar;
    }
}
