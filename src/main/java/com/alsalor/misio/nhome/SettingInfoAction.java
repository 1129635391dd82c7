/*
 * An Action1 bound to one NHealthTabFragment. Each emitted value is cast to BaseMsg and handed,
 * with that fragment, to NHealthTabFragment.onSettingInfoSuccess.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SettingInfoAction implements Action1 {
    /**
     * The fragment captured by of; every call uses this same fragment.
     */
    private final NHealthTabFragment fragment;

    private SettingInfoAction(NHealthTabFragment netHealthTabFragment) {
        fragment = netHealthTabFragment;
    }

    public static Action1 of(NHealthTabFragment netHealthTabFragment) {
        return new SettingInfoAction(netHealthTabFragment);
    }

    @Override
    public void call(Object obj) {
        NHealthTabFragment.onSettingInfoSuccess(fragment, (BaseMsg) obj);
    }
}
