package com.alsalor.misio.event;

import com.alsalor.misio.model.UserNameModel;

/**
 * Posted after the signed-in user's cached profile changed.
 */
public class UserInfoEvent {
    public UserNameModel userName;

    public UserInfoEvent(UserNameModel userName) {
        this.userName = userName;
    }
}
