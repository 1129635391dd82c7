/*
 * Stateless Rx callback, shared as a single instance, that forwards each emitted SimpleModel to
 * the static NWorkoutPresenter.onSimpleModel handler.
 */
package com.alsalor.misio.nworkout;

import com.alsalor.misio.model.SimpleModel;

import rx.functions.Action1;

final class SimpleModelAction implements Action1<SimpleModel> {
    private static final SimpleModelAction INSTANCE = new SimpleModelAction();

    private SimpleModelAction() {
    }

    public static Action1<SimpleModel> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(SimpleModel simpleModel) {
        NWorkoutPresenter.onSimpleModel(simpleModel);
    }
}
