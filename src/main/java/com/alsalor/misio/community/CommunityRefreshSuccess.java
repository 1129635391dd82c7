/*
 * Success callback that casts each emitted result to BaseMsg and forwards it, along with the
 * CommunityFragment captured by create, to CommunityFragment._lambda$refresh$0.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CommunityRefreshSuccess implements Action1 {
    /**
     * Final and set once, so every result goes to the same fragment.
     */
    private final CommunityFragment fragment;

    private CommunityRefreshSuccess(final CommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final CommunityFragment fragment) {
        return new CommunityRefreshSuccess(fragment);
    }

    @Override
    public void call(final Object result) {
        CommunityFragment._lambda$refresh$0(this.fragment, (BaseMsg) result);
    }
}
