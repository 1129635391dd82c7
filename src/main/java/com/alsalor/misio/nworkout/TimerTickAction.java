/*
 * Rx callback for a timer stream: each emitted tick number is passed, together with the presenter
 * captured at creation, to NWorkoutPresenter.onTick.
 */
package com.alsalor.misio.nworkout;

import rx.functions.Action1;

final class TimerTickAction implements Action1<Long> {
    private final NWorkoutPresenter owner;

    private TimerTickAction(NWorkoutPresenter owner) {
        this.owner = owner;
    }

    public static Action1<Long> create(NWorkoutPresenter owner) {
        return new TimerTickAction(owner);
    }

    @Override
    public void call(Long t) {
        NWorkoutPresenter.onTick(this.owner, t);
    }
}
