package com.alsalor.misio.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Announces a freshly loaded user profile to the screens that show it (sticky, as the register
 * screen does).
 */
public class UserPresenter {

    public static void onUserLoaded(BaseMsg<UserNameModel> msg) {
        if (msg != null && msg.data != null) {
            EventBus.getDefault().postSticky(new UserVersionEvent(msg.data));
        }
    }
}
