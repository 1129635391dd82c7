/*
 * Stores each UserNameModel from the stream in the userNameModel field of the presenter captured
 * at creation. A later value overwrites an earlier one, and nothing else, such as a view update,
 * happens here.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.UserNameModel;

import rx.functions.Action1;

final class DetailUserNameAction implements Action1<UserNameModel> {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private DetailUserNameAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<UserNameModel> create(NPersonalProfileDetailPresenterImpl presenter){
        return new DetailUserNameAction(presenter);
    }
    @Override
    public void call(UserNameModel arg1) {
        presenter.userNameModel = arg1;
    }
}
