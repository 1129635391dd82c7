/*
 * Runs after an unblock request: for a non-null reply with status "200" it clears the stored
 * user's black flag, keeping the follow flags, and then removes the IM id from the Hyphenate
 * blacklist.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RecentContentAction implements Action1 {

    private final int userId;
    private final String hxid;

    private RecentContentAction(int userId, String hxid) {
        this.userId = userId;
        this.hxid = hxid;
    }

    public static Action1 create(int userId, String hxid) {
        return new RecentContentAction(userId, hxid);
    }

    @Override
    public void call(Object obj) {
        BaseMsg msg = (BaseMsg) obj;
        if (msg != null && "200".equals(msg.status)) {
            PersonalProfileProvider.setBlacklisted(userId, false);   // 移出黑名单
            // Hyphenate errors are printed inside removeFromBlacklist, so the local flag may
            // already be cleared when the IM call fails.
            PersonalProfileProvider.removeFromBlacklist(hxid);
        }
    }

    /**
     * Typed form of this lambda slot from the provider's other version; Rx calls call(Object).
     */
    public void call(BaseMsg recentMsg) {
        PersonalProfileProvider.onRecentContent(userId, hxid, recentMsg);
    }
}
