/*
 * Stateless singleton flatMap function that validates an active-list BaseMsg and converts its data
 * with BeanConverter.aibFrom. A null message throws RuntimeException "empty" and a status other
 * than "200" throws RxBaseMsgExcpetion, so the surrounding flatMap turns either into onError.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.exception.RxBaseMsgExcpetion;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2ActiveModel;

import rx.Observable;
import rx.functions.Func1;

final class ActiveMsgMapper implements Func1 {
    private static final ActiveMsgMapper INSTANCE = new ActiveMsgMapper();

    private ActiveMsgMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        BaseMsg<NV2ActiveModel> msg = (BaseMsg<NV2ActiveModel>) o;
        if (msg == null) throw new RuntimeException("empty");
        else if (!"200".equals(msg.status)) throw new RxBaseMsgExcpetion(msg);
        // Emit the whole list as a single item
        return Observable.just((Object) BeanConverter.aibFrom(msg.data));
    }
}
