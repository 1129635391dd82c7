/*
 * Handles the server reply to a collect request. A non-null reply with status "200" posts EventBus
 * events announcing the added topic and shows a success toast. Any other status is handed to
 * AccountStore.navigateWithId with the reply message, and a null reply is ignored.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Action for collect post success
 */
final class CollectSuccessAction implements Action1<BaseMsg> {

    private final ReportAndBlockPresenter presenter;
    private final String topicId;

    private CollectSuccessAction(ReportAndBlockPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    public static Action1<BaseMsg> create(ReportAndBlockPresenter presenter, String topicId) {
        return new CollectSuccessAction(presenter, topicId);
    }

    @Override
    public void call(BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                if (topicId != null) {
                    // A PairEvent whose first argument is 1 marks a collect, against 0 in
                    // UncollectSuccessAction. topicId must be a decimal integer string, or
                    // Integer.valueOf throws.
                    EventBus.getDefault().post(new PairEvent(1, Integer.valueOf(topicId)));
                }
                EventBus.getDefault().post(new TopicChangeEvent(0, 0, "topicAdd", "", false));
                ToastUtil.showToast(presenter.activity.getString(R.string.strid_common_collect_succeed), presenter.activity);
            } else {
                // The status string is parsed as an int here, so it must be numeric.
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), presenter.activity, baseMsg.message);
            }

        }
    }
}
