/*
 * Holds one notification: receiver and author ids and names, type fields, a message, a content
 * reference, read flags, timestamps and a count.
 */
package com.alsalor.misio.community.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is computed from the fields, and any field change
 * breaks reading earlier serialized forms.
 */
public class NotificationsModel implements Serializable {

    public int id;
    public int receiver_id;
    public String receiver_name;
    public int author_id;
    public String author_name;
    public String type;
    public String pend_type;
    public String msg;
    public String content_url;
    public String content_id;
    public boolean is_readed;
    public int is_accessible;
    public int created_at;
    public int updated_at;
    public int content_idX;
    public boolean isRead;
    public int count;
}
