package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Holds the uid and hxid given at creation, so each message is passed on with the ids of the
 * profile it was requested for.
 */
final class RecentContentAction implements Action1<BaseMsg> {
    private final int uid;
    private final String hxid;

    private RecentContentAction(int uid, String hxid) {
        this.uid = uid;
        this.hxid = hxid;
    }

    public static Action1<BaseMsg> create(int uid, String hxid) {
        return new RecentContentAction(uid, hxid);
    }

    @Override
    public void call(BaseMsg recentMsg) {
        PersonalProfileProvider.onRecentContent(uid, hxid, recentMsg);
    }
}
