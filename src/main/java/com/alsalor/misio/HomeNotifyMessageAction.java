/*
 * A stateless RxJava Action1 that hands each BaseMsg to the static
 * HomeActivity.handleMessageCount.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class HomeNotifyMessageAction implements Action1 {
    /**
     * Created once at class initialization, so create never allocates.
     */
    private static final HomeNotifyMessageAction instance = new HomeNotifyMessageAction();

    private HomeNotifyMessageAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HomeActivity.handleMessageCount((BaseMsg) obj);
    }
}
