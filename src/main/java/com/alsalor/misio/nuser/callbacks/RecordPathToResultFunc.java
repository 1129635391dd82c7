/*
 * Stateless singleton raw Func1 that casts its input to RecordPathModel and returns the result of
 * PersonalProfileDataCenter.callRecordPathApi.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.model.RecordPathModel;

import rx.functions.Func1;

final class RecordPathToResultFunc implements Func1 {
    private static final RecordPathToResultFunc INSTANCE = new RecordPathToResultFunc();

    public static Func1 instance() {
        return INSTANCE;
    }

    private RecordPathToResultFunc() {
    }

    @Override
    public Object call(Object model) {
        return PersonalProfileDataCenter.callRecordPathApi((RecordPathModel) model);
    }
}
