/*
 * On confirm it passes the dialog id unchanged, together with the presenter captured at creation,
 * to the static onSampleDialogConfirm. Any choice made by id happens in that handler.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.view.dialog.DialogFactory;

final class SSEditDialogCallback implements DialogFactory.DialogCallback {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditDialogCallback(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static DialogFactory.DialogCallback create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditDialogCallback(presenter);
    }

    @Override
    public void onConfirm(int did) {
        NPersonalProfileSSEditPresenterImpl.onSampleDialogConfirm(presenter, did);
    }
}
