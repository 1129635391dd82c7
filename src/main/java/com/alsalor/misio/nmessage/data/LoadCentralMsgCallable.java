/*
 * Shared Callable for the local path of loadCentralList. It wraps the counts from
 * MessageCenterProvider.loadCount in a BaseMsg marked "200", so CombineCountsFunc applies them as
 * it would a successful network response, provided the data is non-null.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;

import java.util.concurrent.Callable;

final class LoadCentralMsgCallable implements Callable {
    private static final LoadCentralMsgCallable INSTANCE = new LoadCentralMsgCallable();

    private LoadCentralMsgCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        BaseMsg<NV2MessageCount> msg = new BaseMsg<>();
        msg.status = "200";
        msg.data = MessageCenterProvider.loadCount();
        return msg;
    }
}
