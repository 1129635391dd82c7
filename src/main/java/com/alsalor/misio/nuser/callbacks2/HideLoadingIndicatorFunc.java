package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;

import rx.Observable;
import rx.functions.Func1;

final class HideLoadingIndicatorFunc implements Func1 {

    private static final HideLoadingIndicatorFunc INSTANCE = new HideLoadingIndicatorFunc();

    private HideLoadingIndicatorFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    // Keeps only users that follow each other in the following list
    @Override
    public Object call(Object obj) {
        BaseMsg msg = (BaseMsg) obj;
        // A non-200 status, missing data or a null list passes the message through unchanged.
        return "200".equals(msg.status) && msg.data != null && ((FollowingModel) msg.data).list != null
                ? Observable.from(((FollowingModel) msg.data).list).filter(FollowingBothFilter.getInstance()).toList().flatMap(FollowingListWrapper.create(msg))
                : Observable.just(msg);
    }

    /**
     * Typed form of this lambda slot from the provider's other version; Rx calls call(Object).
     */
    public Object call(BaseMsg msg) {
        return PersonalProfileProvider.hideRvLoading(msg);
    }
}
