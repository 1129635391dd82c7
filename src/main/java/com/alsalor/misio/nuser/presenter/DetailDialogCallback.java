package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.view.dialog.DialogFactory;

/**
 * Captures the presenter and view model at creation, and each confirm passes both, with the dialog
 * id unchanged, to onRemoveAttentionDialogClick. The view model used is the one given at creation, not one
 * looked up at confirm time.
 */
final class DetailDialogCallback implements DialogFactory.DialogCallback {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final PersonalProfileDetailViewModel viewModel;

    private DetailDialogCallback(NPersonalProfileDetailPresenterImpl presenter,
                         PersonalProfileDetailViewModel viewModel) {
        this.presenter = presenter;
        this.viewModel = viewModel;
    }

    public static DialogFactory.DialogCallback create(NPersonalProfileDetailPresenterImpl presenter,
                                        PersonalProfileDetailViewModel viewModel){
        return new DetailDialogCallback(presenter, viewModel);
    }

    @Override
    public void onConfirm(int did) {
        NPersonalProfileDetailPresenterImpl.onRemoveAttentionDialogClick(presenter, viewModel, did);
    }
}
