/*
 * Rx success callback for saving a workout record: it keeps the presenter and WorkoutParams
 * captured at creation and, when the BaseMsg result arrives, hands all three to
 * NWorkoutPresenter.onRecordSaved.
 */
package com.alsalor.misio.nworkout;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nworkout.model.WorkoutParams;

import rx.functions.Action1;

final class RecordSaveAction implements Action1<BaseMsg> {
    private final NWorkoutPresenter owner;
    private final WorkoutParams params;

    private RecordSaveAction(NWorkoutPresenter owner, WorkoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    public static Action1<BaseMsg> create(NWorkoutPresenter owner, WorkoutParams params) {
        return new RecordSaveAction(owner, params);
    }

    @Override
    public void call(BaseMsg object) {
        NWorkoutPresenter.onRecordSaved(this.owner, this.params, object);
    }
}
