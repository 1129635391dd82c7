/*
 * Error handler for startDfu: whatever the throwable, it only asks the DfuAction to switch the
 * upgrade dialog to its failure state.
 */
package com.alsalor.misio.presenter;

import rx.functions.Action1;

final class DfuErrorAction implements Action1 {

    private final DfuPresenter presenter;

    private DfuErrorAction(DfuPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DfuPresenter presenter) {

        return new DfuErrorAction(presenter);
    }

    public void call(Object throwable) {
        presenter.dfuAction.switchHvDialogFailType();
    }
}
