/*
 * Carries a flag, a user name model or a version model. Each one-argument constructor sets only
 * its own field and leaves the others null or false.
 */
package com.alsalor.misio.event;

import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.VersionModel;

public class UserVersionEvent {

    public boolean flag;
    public UserNameModel userName;
    public VersionModel version;

    public UserVersionEvent() {
    }

    public UserVersionEvent(boolean flag) {
        this.flag = flag;
    }

    public UserVersionEvent(UserNameModel userName) {
        this.userName = userName;
    }

    public UserVersionEvent(VersionModel version) {
        this.version = version;
    }
}
