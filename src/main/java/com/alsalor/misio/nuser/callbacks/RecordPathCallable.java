/*
 * Callable holding a RecordPathModel; only call() runs
 * PersonalProfileDataCenter.queryRecordPathApiCore on it and returns the result.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.model.RecordPathModel;

import java.util.concurrent.Callable;

final class RecordPathCallable implements Callable {
    private final RecordPathModel model;

    private RecordPathCallable(RecordPathModel model) {
        this.model = model;
    }

    /**
     * Returns a new instance per model, so each call site keeps its own model.
     */
    public static Callable create(RecordPathModel model) {
        return new RecordPathCallable(model);
    }

    @Override
    public Object call() throws Exception {
        return PersonalProfileDataCenter.queryRecordPathApiCore(model);
    }
}
