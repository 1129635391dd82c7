/*
 * Writes a successful active-list reply into the local database as a side effect before the stream
 * continues. A reply whose status is not "200", or whose data is null, is skipped before the DAO
 * is opened.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2ActiveModel;

import rx.functions.Action1;

final class ActiveMsgConsumer implements Action1 {
    private final int type;

    private ActiveMsgConsumer(int type) {
        this.type = type;
    }

    public static Action1 create(int type) {
        return new ActiveMsgConsumer(type);
    }

    @Override
    public void call(Object o) {
        BaseMsg<NV2ActiveModel> msg = (BaseMsg<NV2ActiveModel>) o;
        if (!"200".equals(msg.status) || msg.data == null) return;
        ActiveDao activeDao = new ActiveDao().open();
        ActiveModel model = BeanConverter.amFrom(msg.data);
        // Type 1 saves the whole converted model via saveAll; any other type saves only the
        // entries of active_list, one at a time, so a null list stores nothing. Both branches
        // close the DAO they opened.
        if (type == 1) {
            activeDao.saveAll(model).close();
        } else {
            if (model.active_list != null) {
                for (ActiveModel.ActiveListBean bean : model.active_list)
                    activeDao.saveActive(bean);
            }
            activeDao.close();
        }
    }
}
