/*
 * Holds one notification as flat fields with getters only. extra stays raw text. The two nested
 * classes have public fields and no methods, and serve only as shapes that a caller decodes extra
 * into. Nothing in this class decodes extra.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.BaseType;

import java.io.Serializable;

/**
 * One message of api/notifications by category (system, interact, ...). extra is the JSON text
 * of the type's details: ExtUserInfo for "followed_by_user", ExtThumbTxt for topic covers and
 * activities.
 */
public class NV2MessageModel implements BaseType, Serializable {

    private int id;
    /**
     * type is a free string, and no check limits it to known values.
     */
    private String type;
    private String msg;
    private int sender_id;
    private String sender_name;
    private String sender_avatar;
    private int content_id;
    private String content_url;
    private String content;
    private String extra;
    private String pend_type;
    /**
     * is_readed is a boolean, but is_accessible is stored as an int despite its is_ name, so
     * callers compare it as a number.
     */
    private boolean is_readed;
    private int is_accessible;
    /**
     * created_at and updated_at are plain ints with no unit conversion applied here.
     */
    private int created_at;
    private int updated_at;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_avatar() {
        return sender_avatar;
    }

    public int getContent_id() {
        return content_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getPend_type() {
        return pend_type;
    }

    public boolean isIs_readed() {
        return is_readed;
    }

    public int getIs_accessible() {
        return is_accessible;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    /**
     * The nested classes are static and Serializable, so they can be created on their own and
     * passed along like the message itself.
     */
    public static class ExtUserInfo implements Serializable {
        public int id;
        public String nickname;
        public String avatar;
        public String sexuality;
        public String birthday;
        public String address_code;
    }

    public static class ExtThumbTxt implements Serializable {
        public String thumb;
        public String title;
    }
}
