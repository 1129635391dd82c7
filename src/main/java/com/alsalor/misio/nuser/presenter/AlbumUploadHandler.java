/*
 * Rx Action1 that casts each emitted value to BaseMsg and hands it, with the presenter bound by
 * create, to the static onProfileLoaded; a value of another type throws ClassCastException.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class AlbumUploadHandler implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AlbumUploadHandler(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new AlbumUploadHandler(presenter);
    }

    @Override
    public void call(Object baseMsg) {
        NPersonalProfileDetailPresenterImpl.onProfileLoaded(this.presenter, (BaseMsg) baseMsg);
    }
}
