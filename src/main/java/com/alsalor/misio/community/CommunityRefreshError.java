/*
 * Stateless error callback: one shared instance forwards each Throwable to the static
 * CommunityFragment._lambda$refresh$1 and holds no fragment reference.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class CommunityRefreshError implements Action1 {
    private static final CommunityRefreshError INSTANCE = new CommunityRefreshError();

    private CommunityRefreshError() {
    }

    public static Action1 getInstance() {
        return CommunityRefreshError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        // A non-Throwable argument fails the cast with ClassCastException.
        CommunityFragment._lambda$refresh$1((Throwable) throwable);
    }
}
