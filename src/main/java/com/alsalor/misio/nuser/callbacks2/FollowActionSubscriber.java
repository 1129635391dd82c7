/*
 * Runs after the follow request answers, using the profile reply captured earlier in the chain.
 * For a non-null reply with status "200" it marks the user as followed in local storage, then
 * hands the captured flags, IM id and profile data to handleFollowResult, which sends the IM
 * messages and posts the follow event.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.functions.Action1;

// 关注对方后，开始发送各种消息
final class FollowActionSubscriber implements Action1 {

    private final int userId;
    private final boolean notifyPeer;
    private final boolean isMutual;
    private final String hxid;
    private final boolean ignoreNotification;
    /**
     * Profile reply from the first step of follow(); its data is cast to
     * PersonalProfileDetailViewModel when the follow succeeds.
     */
    private final BaseMsg result;
    private final boolean fromChat;

    private FollowActionSubscriber(int userId, boolean notifyPeer, boolean isMutual, String hxid, boolean ignoreNotification, BaseMsg result, boolean fromChat) {
        this.userId = userId;
        this.notifyPeer = notifyPeer;
        this.isMutual = isMutual;
        this.hxid = hxid;
        this.ignoreNotification = ignoreNotification;
        this.result = result;
        this.fromChat = fromChat;
    }

    public static Action1 create(int userId, boolean notifyPeer, boolean isMutual, String hxid, boolean ignoreNotification, BaseMsg result, boolean fromChat) {
        return new FollowActionSubscriber(userId, notifyPeer, isMutual, hxid, ignoreNotification, result, fromChat);
    }

    @Override
    public void call(Object object) {
        BaseMsg cc = (BaseMsg) object;
        if (cc != null && "200".equals(cc.status)) {
            // 1 is the value written on follow; UnfollowResultAction writes 0 for the same user.
            PersonalProfileProvider.repository.updateLocalFollowState(1, userId);
            PersonalProfileProvider.handleFollowResult(userId, notifyPeer, isMutual, hxid, ignoreNotification, (PersonalProfileDetailViewModel) result.data, fromChat);
        }
    }
}
