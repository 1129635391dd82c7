/*
 * Drives the message-centre home list: it loads grouped messages from NMessageCentralDataCenter,
 * reloads on lifecycle resume and on IndexEvent posts from EventBus, and edits local chart rows or
 * stored counters on user actions. needReload starts true, is set true by each IndexEvent and goes
 * false only after a load delivers data; its negation is passed to loadCentralList. The
 * constructor registers with EventBus, so unSubscribe must be called to unregister and drop
 * pending loads.
 */
package com.alsalor.misio.nmessage.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.event.IndexEvent;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageCentralPresenter;
import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageCentralView;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nmessage.data.NMessageCentralDataCenter;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class NMessageCentralPresenterImpl implements NMessageCentralPresenter {
    public static final String TAG = "NMessageCentralPresenterImpl";
    NMessageCentralView view;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private NMessageCentralDataCenter messageRepository;
    private PersonalProfileDataCenter userRepository;

    /**
     * Example: the first load passes false; once data arrives it is false, so a resume load passes
     * true until the next IndexEvent.
     */
    boolean needReload = true;

    public NMessageCentralPresenterImpl(NMessageCentralView view) {
        this.view = view;
        messageRepository = new NMessageCentralDataCenter();
        userRepository = new PersonalProfileDataCenter();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs only while this object observes a lifecycle; each resume starts a load.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        loadMessage();
    }

    /**
     * Delivered on the main thread; forces the next request to pass false before loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexEvent indexEvent) {
        AppLogger.debug(TAG, "onMessageEvent");
        needReload = true;
        loadMessage();
    }

    @Override
    public void loadMessage() {
        Subscription subscription = messageRepository.loadCentralList(!needReload)
                .subscribe(msg -> {
                    // A null response or null data leaves needReload unchanged, so the next load
                    // repeats the same flag; errors are only printed by CentralErrorLogger.
                    if (msg != null && msg.data != null ) {
                        view.refreshMessageList(msg.data);
                        needReload = false;
                    }
                }, CentralErrorLogger.getInstance());
        subscriptions.add(subscription);
    }

    /**
     * Zeroes the local count of row id with updateCount, leaving its view index as is, then opens
     * chat with uid from the fragment's activity; view must be a BaseFragment.
     */
    @Override
    public void loadUserProfileAndToChart(int uid, int id) {
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        McChartItemModel toUpdate = new McChartItemModel();
        toUpdate.id = id;
        toUpdate.count = 0;
        mcChartDao.updateCount(toUpdate);
        mcChartDao.close();

        NavUtils.startChatActivityThrottled(((BaseFragment) view).getActivity(), uid, false);
    }

    /**
     * An unread count of exactly 4 deletes every local row of type 4; any other value notifies the
     * conversation by title and deletes the row whose id is item.getKind().
     */
    @Override
    public void delMessageItem(MessageGroup.MessageGroupItem item) {
        if (item.getUnreadCount() == 4) {
            clearCategory(4);
        } else {
            MessageCenterProvider.notifyConversation(item.getTitle());
            deleteMessage(item.getKind());
        }
    }

    /**
     * Each delete path opens and closes its own DAO, then reloads with the current needReload
     * value.
     */
    private void deleteMessage(int Id) {
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        mcChartDao.deleteById(Id);
        mcChartDao.close();

        loadMessage();
    }

    private void clearCategory(int type) {
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        mcChartDao.deleteByType(type);
        mcChartDao.close();

        loadMessage();
    }

    /**
     * Each clear method loads the stored counter, zeroes one field and saves it back; when no
     * counter is stored nothing is saved.
     */
    @Override
    public void clearInteractMsgCount() {
        NV2MessageCount count = MessageCenterProvider.loadCount();
        if (count != null) {
            count.interact_count = 0;
            MessageCenterProvider.saveCount(count);
        }
    }

    @Override
    public void clearSysMsgCount() {
        NV2MessageCount count = MessageCenterProvider.loadCount();
        if (count != null) {
            count.system_count = 0;
            MessageCenterProvider.saveCount(count);
        }
    }

    @Override
    public void clearFeedMsgCount() {
        NV2MessageCount count = MessageCenterProvider.loadCount();
        if (count != null) {
            count.feed_count = 0;
            MessageCenterProvider.saveCount(count);
        }
    }


    /**
     * Clears pending loads first, then unregisters only if still registered, so repeated calls are
     * harmless.
     */
    @Override
    public void unSubscribe() {
        subscriptions.clear();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
