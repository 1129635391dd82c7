package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.view.dialog.DialogFactory;

/**
 * Dialog callback that keeps the presenter and the model it was created with. The confirmed choice
 * index is forwarded to onBlackListDialogClick.
 */
final class ProfileDialogCallback implements DialogFactory.DialogCallback {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final UserNameModel model;

    private ProfileDialogCallback(NPersonalProfileDetailPresenterImpl presenter, UserNameModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    public static DialogFactory.DialogCallback create(NPersonalProfileDetailPresenterImpl presenter, UserNameModel model) {
        return new ProfileDialogCallback(presenter, model);
    }

    @Override
    public void onConfirm(int i) {
        NPersonalProfileDetailPresenterImpl.onBlackListDialogClick(this.presenter, this.model, i);
    }
}
