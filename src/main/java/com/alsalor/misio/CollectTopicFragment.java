/*
 * Shows the signed-in user's collected topics. They are kept in a local TopicDao cache under type
 * 4 and refreshed page by page from the server. Data reaches the screen one way:
 * handleTopicsResult writes a server page into the cache, getInfoData rereads the cache, and
 * setAdapter shows either the list or the empty view. The page counter, the topicModels buffer and
 * the isLoading flag are shared by the fetch, load-more and event paths. The EventBus registration
 * made in onCreateView is undone in onDestroy, which also cancels pending requests.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.adapter.CollectTopicAdapter;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectTopicListModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements RABIView so the report/block presenter's removeListViewItem callback can drop a row
 * from the adapter.
 */
public class CollectTopicFragment extends Fragment implements View.OnClickListener, RABIView {

private View parentView;
private ScrollSpeedLinearLayoutManger linearLayoutManager;
private int topic_id;
XRecyclerView mRvMyReply;
CollectTopicAdapter topicAdapter;
public int uid;
ArrayList<TopicListModel> topicModels;
/**
 * Set when a topic is opened; onResume clears it and rereads the cache so changes made in the
 * topic screen show up here.
 */
boolean isReleaseTopic = false;
View mTopicEmpty;

ReportAndBlockPresenter rabPresenter;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    parentView = inflater.inflate(R.layout.activity_newtopic_self, container, false);
    EventBus.getDefault().register(this);
    uid = AccountStore.getUid();
    rabPresenter = new ReportAndBlockPresenter(getActivity(), this, true);
    // The subscription container must exist before initData, because initData may start a request
    // whose subscription is added to it.
    compositeSubscription = new CompositeSubscription();
    initView();
    initListener();
    initData();
    return parentView;
}

void initView() {
    mRvMyReply = (XRecyclerView) parentView.findViewById(R.id.mTopic);
    mTopicEmpty = parentView.findViewById(R.id.mTopicEmpty);
    mRvMyReply.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
}

void initListener() {
}

void initData() {
    topicModels = new ArrayList<>();
    linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
    mRvMyReply.setLayoutManager(linearLayoutManager);
    mRvMyReply.setHasFixedSize(true);
    // Cached rows are shown first so the list is filled while the network page loads; without a
    // network only the cache is shown.
    getInfoData();
    if (NetWorkUtil.isNetworkAvailable(getActivity()))
        refresh();
    else
        ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), getActivity());
}

/**
 * Builds the adapter and its listeners on the first non-empty cache load; setAdapter reuses it
 * afterwards until onStop drops it.
 */
private void initData(List<TopicListModel> topicList) {
    topicAdapter = new CollectTopicAdapter(getActivity(), topicList, uid);
    mRvMyReply.setAdapter(topicAdapter);
    mRvMyReply.setPullRefreshEnabled(false);
    mRvMyReply.setLoadingListener(new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Restarting at page 1 with an empty buffer makes handleTopicsResult replace the cache
            // rather than append to it.
            page = 1;
            topicModels.clear();
            refresh();
            mRvMyReply.refreshComplete();
        }

        @Override
        public void onLoadMore() {
            // After one second, flags a load-more so the cache reload or the failure paths close
            // the footer. page already points to the next page because the previous success
            // incremented it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading = true;
                    mRvMyReply.refreshComplete();
                    refresh();
                }
            }, 1000);
        }
    });
    topicAdapter.setItemClickListener((v, position, count, isFavour, isBlock) ->
            onItemClick(this, v, position, count, isFavour, isBlock));
}

/**
 * Routes taps by view id, and ids not listed are ignored. The position argument is forwarded as
 * the topic id, both to TopicActivity and to the like request. focusType 0, 1 or 2 is passed as
 * TopicActivity's type extra.
 */
static void onItemClick(CollectTopicFragment fragment, View v, int position, int count, boolean isFavour, boolean isBlock) {

    switch (v.getId()) {
        case R.id.view_headPic:
            NavUtils.startProfileSection2(fragment.getContext(), count);
            break;
        case R.id.vBlockAndReport:
            fragment.rabPresenter.showDialogForCollectWithBlock(-1, "" + position
                    , isBlock, 2, false);
            break;
        case R.id.view_click:
            fragment. intentTopicActivity(position, 0);
            break;
        case R.id.view_content:
            fragment. intentTopicActivity(position, 0);
            break;
        case R.id.community_gridview:
            fragment. intentTopicActivity(position, 0);
            break;
        case R.id.community_comment:
            fragment. intentTopicActivity(position, 1);
            break;
        case R.id.community_view_reply:
            fragment. intentTopicActivity(position, 2);

            break;
        case R.id.community_view_favours:
            // Likes are sent only for topics not already favoured; nothing is sent to undo a like.
            fragment. vote_up(position, isFavour);
            break;
    }

}

private void setData(int topicId) {
    topic_id = topicId;
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onMessageEvent(PairEvent event) {
    // first == 0 removes one topic, event.second, from the type 4 cache and rereads the list
    // without a network call. Any other value restarts paging from page 1 and refetches.
    if (event.first == 0) {
        TopicDao topicDao = new TopicDao(getActivity());
        topicDao.open();
        topicDao.delete(event.second, 4);
        topicDao.close();
        getInfoData();
    } else {
        page = 1;
        topicModels.clear();
        refresh();
    }
}

@Override
public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Unsubscribes in-flight fetch and like requests so their callbacks do not run against the
    // destroyed view.
    compositeSubscription.clear();
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.mTopic_back:
            BroadcastActions.sendFinish();
            break;
        default:
            break;
    }
}

private void refresh() {
    collectionTopicsTask();
}

public void getInfoData() {
    TopicDao topicDao = new TopicDao(getActivity());
    topicDao.open();
    // Reads only type 4 rows stored for the current uid.
    ArrayList<TopicListModel> topics = topicDao.queryList(4, uid);
    topicDao.close();
    setAdapter(topics);

}

public void setAdapter(ArrayList<TopicListModel> infos) {
    // A null or empty list shows the empty view and hides the recycler. Otherwise the existing
    // adapter gets the new list, or a new adapter is created.
    if (infos == null || infos.size() == 0) {
        mTopicEmpty.setVisibility(View.VISIBLE);
        mRvMyReply.setVisibility(View.GONE);
    } else {
        mTopicEmpty.setVisibility(View.GONE);
        mRvMyReply.setVisibility(View.VISIBLE);
        if (topicAdapter != null) {
            topicAdapter.setData(infos);
            topicAdapter.notifyDataSetChanged();
        } else {
            initData(infos);
        }
    }
    // Closes the load-more footer on every reload that follows a load-more, including one that
    // finds the cache empty.
    if (isLoading) {
        mRvMyReply.loadMoreComplete();
        isLoading = false;
    }

}

@Override
public void removeListViewItem(int position, int type) {
    topicAdapter.removeItem(position);
    mRvMyReply.notifyDataSetChanged();
}


boolean isLoading = false;
int page = 1;
CompositeSubscription compositeSubscription;

public void collectionTopicsTask() {
        // Requests the page numbered by page for uid, passing the signed-in uid again at call
        // time. Success goes through handleTopicsResult. A failure changes no data but still
        // closes the load-more footer.
        Subscription subscription= RetrofitHelper.getUserApi()
                                        .collectionTopics(uid, page, AccountStore.getUid())
                                .compose(AsyncSchedulers.asyncTransformer())
                                        .subscribe(
                                                msg -> handleTopicsResult(this, msg),
                                                throwable -> {
                                                    handleTopicsError(throwable);
                                                    if (isLoading) {
                                                        mRvMyReply.loadMoreComplete();
                                                        isLoading = false;
                                                    }
                                                }
                                        );
        compositeSubscription.add(subscription);
    }


/**
 * Merges one server page into the cache. The host activity must be a CollectActivity for
 * updateTopicCount. A non-200 status goes through Integer.valueOf, so it must be numeric, and is
 * passed to AccountStore.navigateWithId. A null message only closes the load-more footer.
 */
static void handleTopicsResult(CollectTopicFragment fragment,BaseMsg msg) {
    if (msg != null) {
        if ("200".equals(msg.status)) {
            // An empty page leaves the page counter untouched and clears the cache only when it is
            // the first page; the list is still reloaded from the cache below.
            if (((CollectTopicListModel) msg.data).topics.size() != 0) {
                TopicDao topicDao = new TopicDao(App.getAppContext());
                topicDao.open();
                // page is incremented before the loop, so the checks below see the next page
                // number. A first page of 10 topics moves page from 1 to 2, skips the per-row
                // inserts and replaces the cache with all 10. A second page moves page to 3 and
                // inserts each row.
                fragment.page += 1;
                ((CollectActivity) fragment.getActivity()). updateTopicCount(((CollectTopicListModel) msg.data).topics.size());
                for (TopicListModel tmp : ((CollectTopicListModel) msg.data).topics) {
                    // Tagging each row with type 4 and the current uid lets getInfoData's
                    // queryList(4, uid) find it again.
                    tmp.type = 4;
                    tmp.myuid = AccountStore.getUid();
                    fragment.topicModels.add(tmp);
                    // Later pages are appended to the cache one by one
                    if (fragment.page > 2) {
                        topicDao.insert(tmp);
                    }
                }
                // The first page replaces the cached collected topics
                if (fragment.page == 2) {
                    topicDao.replaceByType(fragment.topicModels, 4);
                }
                topicDao.close();
                // Broadcasts the server's total collection count to other EventBus subscribers.
                EventBus.getDefault().post(new TopicChangeEvent(0,((CollectTopicListModel) msg.data).total,"upDataTopic","",false));
            } else if (fragment.page == 1) {
                TopicDao topicDao = new TopicDao(App.getAppContext());
                topicDao.open();
                // An empty first page means nothing is collected, so the cached type 4 rows are
                // cleared.
                topicDao.replaceByType(new ArrayList<TopicListModel>(), 4);
                topicDao.close();
            }
            // The cache is reread only while the host activity is alive, since getInfoData opens
            // the DAO with it and updates views.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
                fragment.getInfoData();
        } else {
            // Failures here close the footer themselves because no cache reload follows.
            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
            if (fragment.isLoading) {
                fragment.mRvMyReply.loadMoreComplete();
                fragment.isLoading = false;
            }
        }
    }else {
        if(fragment.isLoading) {
            fragment.mRvMyReply.loadMoreComplete();
            fragment.isLoading = false;
        }
    }
}


static void  handleTopicsError(final Throwable throwable) {
    // Load failures are ignored; the cached list stays visible
}

@Override
public void onResume() {
    super.onResume();
    // Rereads only after returning from a topic opened through intentTopicActivity, not on every
    // resume.
    if (isReleaseTopic) {
        isReleaseTopic = false;
        getInfoData();
    }

}

@Override
public void onPause() {
    super.onPause();
}

@Override
public void onStop() {
    super.onStop();
    // Dropping the adapter makes the next non-empty setAdapter build a fresh adapter and listener
    // through initData(list).
    if (topicAdapter != null) {
        topicAdapter = null;
    }
}

private void intentTopicActivity(int position, int focusType) {
    isReleaseTopic = true;
    Intent intent = new Intent(getActivity(), TopicActivity.class);
    // The topic id travels as a string extra; topic_type 4 matches the cache type used throughout
    // this fragment.
    intent.putExtra("topic_id", "" + position);
    intent.putExtra("type", focusType);
    intent.putExtra("topic_type", 4);
    startActivity(intent);

}


private void vote_up(int position, boolean isFavour) {

    if (!isFavour) {
        voteupTopicTask(position, 1);
    }

}

/**
 * Sends a like with the account token and device code, and vote_up passes type 1. Success is
 * silent, a non-200 status goes to navigateWithId, and a failure logs and shows the
 * network-disconnected toast.
 */
public void voteupTopicTask(int id, int type) {
       Subscription subscription= RetrofitHelper.getCommunityApi()
                                        .topicLike(id, type, AccountStore.getToken(), MiscUtils.getDeviceCode())
                                        .compose(AsyncSchedulers.asyncTransformer())
                                        .subscribe(
                                                msg -> handleVoteupResult(msg),
                                                throwable -> handleVoteupError(this, throwable)
                                        );
        compositeSubscription.add(subscription);
    }

static void handleVoteupResult( BaseMsg msg) {
    if (msg != null) {
        if (!"200".equals(msg.status)) {
            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
        }
    }
}
static void  handleVoteupError(CollectTopicFragment fragment,final Throwable throwable) {
    Log.i("Observable", "throwable -- CollectTopicFragment__topicLike");
    ToastUtil.showToast(fragment.getString(R.string.strid_common_network_disconnect), App.getAppContext());
}

}
