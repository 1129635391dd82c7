/*
 * Declares the presenter and view interfaces that pair each message screen with its presenter: the
 * fragment implements a view and holds a presenter, and the presenter calls the view back with
 * data and navigation requests. All presenters are lifecycle observers and have unSubscribe for
 * teardown. The list views share refreshMessageList with a page flag through the generic
 * NMessageListView, and each list kind adds its own navigation calls.
 */
package com.alsalor.misio.nmessage;

import android.arch.lifecycle.LifecycleObserver;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup.MessageGroupItem;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

import java.util.List;

public interface NMessageCentralContract {
  /**
   * Extending LifecycleObserver lets a fragment register the presenter with
   * getLifecycle().addObserver, as NMessageCentralFragment does.
   */
  interface BasePresenter extends LifecycleObserver {
    void unSubscribe();
  }

  interface BaseView {
    void showRvLoadingIndicator(boolean isOn, boolean isLogin);
    void showLoading();
    void dismissLoading();
    void showNetworkMsg(BaseMsg msg);
    void showComDelMsg();
    void closePage();
  }

  interface NMessageCentralPresenter extends BasePresenter {
    void loadMessage();

    void delMessageItem(MessageGroupItem viewModel);

    void loadUserProfileAndToChart(int uid, int kind);

    void clearSysMsgCount();

    void clearFeedMsgCount();

    void clearInteractMsgCount();
  }

  interface NMessageCategoryListPresenter extends BasePresenter {

    /**
     * NMessageAccostListFragment passes false on create and on resume, and true from its onRefresh
     * listener.
     */
    void loadMessageList(boolean isRefresh);

    void loadUserProfileAndToChart(NMessageViewModel.ChartMessageItem sysMessageItem);

    void loadMessageListNextPage();

    /**
     * The parameter type is MessageItem, which the accost fragment fills with its
     * ChartMessageItem.
     */
    void delMessageItem(NMessageViewModel.MessageItem viewModel);

    void readAllGreet();
  }

  interface NMessageSettingPresenter extends BasePresenter {
    void loadSetting();

    void updateSetting(String key, boolean isOn);
  }


  interface NMessageCentralView extends BaseView {

    void refreshMessageList(MessageGroup vmList);

    void navToChart(UserNameModel profileModel);

    void removeItem(MessageGroupItem content);
  }


  /**
   * LIST is the item list type of each screen; the accost view passes the boolean on to its
   * adapter as firstPage.
   */
  interface NMessageListView<LIST> extends BaseView {
    void refreshMessageList(LIST itemList, boolean refresh);
  }

  interface NMessageSystemListView extends NMessageListView<List<NMessageViewModel.SysMessageItem>> {
    void navToWebView(String url);

    void navToUserProfileDetail(int tarId);

    void navToTopicDetail(int topicId);
  }

  interface NMessageAccostListView extends NMessageListView<List<NMessageViewModel.ChartMessageItem>> {
    void navToChart(UserNameModel target);
  }

  interface NMessageInteractListView extends NMessageListView<List<NMessageViewModel.InteractMessage>> {
    void navToCommentDetail(int topicId, int commentId, String commentContent);

    void navToTopicDetail(int topicId, String topicContent);

    void navToReplyDetail(int replyId, String content);

    void navToSeftWaveList(int tarId);
  }
  interface NMessageSettingView extends BaseView {
    void refreshToggleButton(String key, boolean isOn);
  }
}
