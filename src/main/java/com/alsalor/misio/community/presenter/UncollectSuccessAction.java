/*
 * Handles the server reply to an uncollect request the same way CollectSuccessAction handles a
 * collect. Status "200" posts a PairEvent and a TopicChangeEvent and shows a toast. Any other
 * status goes to AccountStore.navigateWithId, and a null reply is ignored.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Action for uncollect post success
 */
final class UncollectSuccessAction implements Action1<BaseMsg> {

    private final ReportAndBlockPresenter presenter;
    private final String topicId;

    private UncollectSuccessAction(ReportAndBlockPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    public static Action1<BaseMsg> create(ReportAndBlockPresenter presenter, String topicId) {
        return new UncollectSuccessAction(presenter, topicId);
    }

    @Override
    public void call(BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                if (topicId != null) {
                    // A first argument of 0 marks a removal, against 1 for a collect. topicId must
                    // parse as a decimal int, or Integer.valueOf throws.
                    EventBus.getDefault().post(new PairEvent(0, Integer.valueOf(topicId)));
                }
                EventBus.getDefault().post(new TopicChangeEvent(0, 0, "topicRemove", "", false));
                // The toast text and its context both come from App.getAppContext rather than from
                // the presenter's activity.
                ToastUtil.showToast(App.getAppContext().getString(R.string.strid_common_cancel_collect_succeed_toast), App.getAppContext());
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), presenter.activity, baseMsg.message);
            }

        }
    }
}
