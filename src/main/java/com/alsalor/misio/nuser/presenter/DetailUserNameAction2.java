/*
 * Writes each UserNameModel it receives into the userNameModel field of the presenter given at
 * creation. This is the same assignment as DetailUserNameAction, so the last value delivered by
 * either one wins.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Action1;

final class DetailUserNameAction2 implements Action1<UserNameModel> {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private DetailUserNameAction2(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<UserNameModel> create(NPersonalProfileDetailPresenterImpl presenter){
        return new DetailUserNameAction2(presenter);
    }
    @Override
    public void call(UserNameModel arg1) {
        presenter.userNameModel = arg1;
    }

}
