/*
 * Second step of follow(): receives the chosen profile reply and, when its status is "200", starts
 * the follow request for the user; otherwise it re-emits the profile reply, even null, so
 * subscribers see that message instead.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.Observable;
import rx.functions.Func1;

final class FollowResultMapper implements Func1 {

    private final int userId;
    private final boolean isFollowing;
    private final boolean isMutual;
    private final boolean sendMessage;
    private final boolean ignoreNotification;

    private FollowResultMapper(int userId, boolean isFollowing, boolean isMutual, boolean sendMessage, boolean ignoreNotification) {
        this.userId = userId;
        this.isFollowing = isFollowing;
        this.isMutual = isMutual;
        this.sendMessage = sendMessage;
        this.ignoreNotification = ignoreNotification;
    }

    public static Func1 create(int userId, boolean isFollowing, boolean isMutual, boolean sendMessage, boolean ignoreNotification) {
        return new FollowResultMapper(userId, isFollowing, isMutual, sendMessage, ignoreNotification);
    }

    @Override
    public Object call(Object obj) {
        BaseMsg<PersonalProfileDetailViewModel> cc = (BaseMsg<PersonalProfileDetailViewModel>) obj;
        if (cc != null && "200".equals(cc.status)) {
            // The IM id is read from the profile's userName, so a "200" reply must carry data with
            // a userName.
            String hxid = cc.data.userName.getHxid();
            // Arguments pass on by position: sendMessage becomes FollowActionSubscriber's
            // ignoreNotification and ignoreNotification becomes its fromChat, which
            // handleFollowResult then reads as isFromIM and fromChat.
            return PersonalProfileProvider.repository.follow2(userId).doOnNext(
                    FollowActionSubscriber.create(userId, isFollowing, isMutual, hxid, sendMessage, cc, ignoreNotification));
        } else {
            return Observable.just(cc);
        }
    }
}
