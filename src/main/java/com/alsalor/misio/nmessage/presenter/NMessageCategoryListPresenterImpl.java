/*
 * Loads one message category page by page from NMessageCentralDataCenter into the list view, and
 * edits local chart rows through McChartDao for read, delete and read-all actions. pageIndex is
 * the shared cursor: loadMessageList resets it to 1, loadPage advances it only when a page has
 * items, and loadMessageListNextPage reuses it. Delete and read-all reload from page 1 afterwards.
 */
package com.alsalor.misio.nmessage.presenter;

import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageCategoryListPresenter;
import com.alsalor.misio.nmessage.NMessageCentralContract.NMessageListView;
import com.alsalor.misio.nmessage.data.NMessageCentralDataCenter;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;

import java.util.List;

import rx.Subscription;

public class NMessageCategoryListPresenterImpl implements NMessageCategoryListPresenter {

    NMessageListView view;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Only "interact", "system" and "accost" are handled in loadPage; any other value loads but
     * never refreshes the view.
     */
    String type;
    int pageIndex = 1;
    private PersonalProfileDataCenter userRepository;
    private NMessageCentralDataCenter messageRepository;


    public NMessageCategoryListPresenterImpl(NMessageListView view, String type) {
        this.view = view;
        this.type = type;
        messageRepository = new NMessageCentralDataCenter();
        userRepository = new PersonalProfileDataCenter();
    }

    @Override
    public void loadMessageList(boolean clearCache) {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void loadMessageListNextPage() {
        loadPage(pageIndex);
    }

    /**
     * Example: type "interact", page 2 returns 5 items, so pageIndex becomes 3; if page 3 then
     * returns none, pageIndex stays 3 and the next call asks for page 3 again.
     */
    private void loadPage(int page) {
        Subscription subscription = messageRepository.loadNMessageList(type, page)
                .doOnTerminate(() -> {
                    view.showRvLoadingIndicator(false, page > 1);
                })
                .subscribe(msg -> {
                    if ("200".equals(msg.status) && msg.data != null) {
                        List<NMessageViewModel.SysMessageItem> sysMsgList = msg.data.getSysMessages();
                        List<NMessageViewModel.InteractMessage> interactMsgList = msg.data.getInteractMessages();
                        List<NMessageViewModel.ChartMessageItem> chartMsgList = msg.data.getChartMessages();
                        boolean hasMore = false;
                        if ("interact".equals(type)) {
                            hasMore = interactMsgList.size() > 0;
                            view.refreshMessageList(interactMsgList, page > 1);
                        } else if ("system".equals(type)) {
                            hasMore = sysMsgList.size() > 0;
                            view.refreshMessageList(sysMsgList, page > 1);
                        } else if ("accost".equals(type)) {
                            // On the first accost page only, clearUnread updates the local view
                            // index before the list is shown.
                            if (page == 1) {
                                clearUnread();
                            }
                            hasMore = chartMsgList.size() > 0;
                            view.refreshMessageList(chartMsgList, page > 1);
                        }
                        pageIndex = hasMore ? page + 1 : page;
                    } else {
                        // A non-200 status or null data hands the whole response to the view and
                        // leaves pageIndex unchanged.
                        view.showNetworkMsg(msg);
                    }
                }, CategoryErrorLogger.getInstance());

        subscriptions.add(subscription);
    }

    /**
     * Resets the item's local count to 0 and sets its view index to READED before opening chat
     * with item.uid; view must be a BaseFragment or the cast throws ClassCastException.
     */
    @Override
    public void loadUserProfileAndToChart(NMessageViewModel.ChartMessageItem item) {
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        McChartItemModel toUpdate = new McChartItemModel();
        toUpdate.id = item.id;
        toUpdate.count = 0;
        mcChartDao.updateCountAndViewIndex(toUpdate, McChartItemModel.TYPE_VIEWINDEX_MC_READED);
        mcChartDao.close();

        NavUtils.startChatActivityThrottled(((BaseFragment) view).getContext(), item.uid, false);
    }

    final void clearUnread() {
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        mcChartDao.updateViewIndex(McChartItemModel.TYPE_VIEWINDEX_MC_DEFAULT, McChartItemModel.TYPE_VIEWINDEX_MC_ENTER_LIST);
        mcChartDao.close();
    }

    /**
     * Only chart items are deleted, by id, then the list reloads from page 1; other item kinds are
     * ignored.
     */
    @Override
    public void delMessageItem(NMessageViewModel.MessageItem item) {
        if (item instanceof NMessageViewModel.ChartMessageItem) {
            McChartDao mcChartDao = new McChartDao(App.getAppContext());
            mcChartDao.open();
            mcChartDao.deleteById(((NMessageViewModel.ChartMessageItem) item).id);
            mcChartDao.close();
            loadMessageList(false);
        }
    }

    /**
     * One updateViewIndex call with the ENTER_LIST and READED indexes, then a reload from page 1
     * so the list is rebuilt from the changed table.
     */
    @Override
    public void readAllGreet() { //全部已读
        McChartDao mcChartDao = new McChartDao(App.getAppContext());
        mcChartDao.open();
        mcChartDao.updateViewIndex(McChartItemModel.TYPE_VIEWINDEX_MC_ENTER_LIST, McChartItemModel.TYPE_VIEWINDEX_MC_READED);
        mcChartDao.close();
        loadMessageList(false);
    }


    /**
     * clear unsubscribes and removes pending requests but keeps the composite usable, so later
     * loads can still add to it.
     */
    @Override
    public void unSubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }


}
