package com.alsalor.misio.model;

/**
 * Avatar upload result: the new avatar url, and status/message when the reply is read as a whole.
 */
public class AvatarUploadModel implements BaseType {

    public String avatar;
    public int status;
    public String message;

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
