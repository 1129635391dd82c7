/*
 * Rx completion callback that, when its stream finishes, passes the presenter it was created with
 * to the static NWorkoutPresenter.onFinish.
 */
package com.alsalor.misio.nworkout;

import rx.functions.Action0;

final class FinishAction implements Action0 {
    private final NWorkoutPresenter owner;

    private FinishAction(NWorkoutPresenter object) {
        this.owner = object;
    }

    public static Action0 create(NWorkoutPresenter object) {
        return new FinishAction(object);
    }

    @Override
    public void call() {
        NWorkoutPresenter.onFinish(this.owner);
    }
}
