/*
 * Carries counts of record uses and favours plus the favouring users; it and its nested user bean
 * are both BaseType and Serializable.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.List;

public class ActiveUpdataModel implements  BaseType, Serializable {
    private static final long serialVersionUID = 1L;

    public int record_uses;
    public int record_favours;
    public List<RecordFavourUsersBean> record_favour_users;

    public static class RecordFavourUsersBean implements BaseType, Serializable{

        public int user_id;
        public String user_avatar;
    }
}
