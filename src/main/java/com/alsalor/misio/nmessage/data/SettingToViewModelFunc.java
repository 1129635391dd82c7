/*
 * Shared mapping function that turns a SettingModel response into a RemindSettings response by
 * copying status and message and converting data through RemindSettings.fromSettingModel.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.nmessage.viewmodel.RemindSettings;

import rx.functions.Func1;

final class SettingToViewModelFunc implements Func1 {
    private static final SettingToViewModelFunc INSTANCE = new SettingToViewModelFunc();

    private SettingToViewModelFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        BaseMsg<SettingModel> msg = (BaseMsg<SettingModel>) o;
        BaseMsg<RemindSettings> result = new BaseMsg<>();
        // A null input yields a new BaseMsg whose status, message and data stay unset, so
        // downstream gets an object instead of null.
        if (msg != null) {
            result.status = msg.status;
            result.message = msg.message;
            result.data = RemindSettings.fromSettingModel(msg.data);
        }
        return result;
    }
}
