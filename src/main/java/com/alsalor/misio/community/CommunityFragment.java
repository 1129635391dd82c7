/*
 * Shows the community feed: a list of topics with a banner header, loaded page by page over the
 * network and cached in a local topic database. The banner request runs first, and a successful
 * banner result (or the cached banners on failure) starts the first topic request. Each topic page
 * is written to the cache, and mListViewsetData redraws the list from what the cache holds. The
 * fields page, index, topicListModels, bannerModels and isViewData carry the paging and render
 * state shared by these steps. EventBus events, broadcasts and a one-minute timer also trigger
 * redraws, notification-count checks and scrolling; the registrations made in onCreateView are
 * undone in onDestroy.
 */
package com.alsalor.misio.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.adapter.TopicListAdapter;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.CodeFlagEvent;
import com.alsalor.misio.event.PairEvent;
import com.alsalor.misio.event.ToggleEvent;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements RABIView so the report-and-block presenter can call back into removeListViewItem
 * after it finishes.
 */
public class CommunityFragment extends BaseFragment implements RABIView {

    /**
     * Also returned as the UMeng page name by getUMengPageName.
     */
    public static final String TAG = "CommunityFragment";
    private XRecyclerView mRecyclerView;
    private View parentView;
    private ArrayList<TopicListModel> topicListModels;
    private List<BannerModel> bannerModels;
    /**
     * Next 1-based page to request. It goes up only when a 200 response carries topics and is
     * reset to 1 on pull-to-refresh, so after the first page succeeds it reads 2, which
     * processResult uses to spot the first page.
     */
    private int page = 1;
    private XRecyclerView.LoadingListener loadingListener;
    /**
     * Static so both the instance and the static intentTopicEditActivity can set it before opening
     * another screen; onResume consumes it and redraws from the cache instead of reloading.
     */
    public static boolean isReleaseTopic = false;
    TopicListAdapter mAdapter;

    private Timer mHeartTimer;
    private TimerTask mHeartTimerTask;
    NotificationsCountTask notificationsCountTask;
    private VoteUpTopicTask voteupTopicTask;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    ReportAndBlockPresenter rabPresenter;
    /**
     * True until mListViewsetData first finds data; that call builds the adapter, and later calls
     * only swap its data.
     */
    boolean isViewData;
    /**
     * Running counter stamped into topic_id of every fetched topic, so the first topic after a
     * refresh gets 1; reset together with page.
     */
    private int index = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.community, container, false);
        topicListModels = new ArrayList<>();
        bannerModels = new ArrayList<>();
        // Reset for each new view so the next render builds a fresh adapter bound to this view's
        // RecyclerView.
        isViewData = true;
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The presenter gets this fragment as its view so it can call removeListViewItem.
        rabPresenter = new ReportAndBlockPresenter(getActivity(), this, true);
        // Views and the loading listener must exist before the loads below, because the offline
        // branch renders synchronously into mRecyclerView.
        setUpViews();
        // With a network, topics are requested after banners arrive non-empty with status 200, or
        // with the cached banners when the banner request fails. Without one, cached banners and
        // cached topics are shown.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            bannerTask();
        } else {
            getBannerData();
            mListViewsetData();
        }
        // Both actions go to mBroadcastReceiver; the matching unregisterReceiver is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_MESSAGE);
        intentFilter.addAction(ACTION_TITLE);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        return parentView;
    }

    /**
     * Reads the banners cached in AccountStore. A null message leaves bannerModels as it was; a
     * message with null data sets it to null, which mListViewsetData treats as having no banners.
     */
    public void getBannerData() {
        BaseMsg<List<BannerModel>> msg = AccountStore.getBannerList();
        if (null != msg)
            bannerModels = msg.data;
    }

    /**
     * Kept so onDestroy can cancel a banner request still in flight.
     */
    private Subscription bannerSubscription;

    private void bannerTask() {

        // The map step returns its input unchanged. With status "200" and, say, three banners,
        // bannerModels is replaced and refresh() requests topic page 1. A 200 with an empty list
        // does nothing, so no topics are requested; any other status is parsed as an int and
        // handed to navigateWithId.
        bannerSubscription = RetrofitHelper.getFeaturedApi()
                .getFeaturedBanners(AccountStore.getUid())
                .map(new Func1<BaseMsg<List<BannerModel>>, BaseMsg<List<BannerModel>>>() {
                    @Override
                    public BaseMsg<List<BannerModel>> call(BaseMsg<List<BannerModel>> listBaseMsg) {
                        return listBaseMsg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMsg<List<BannerModel>>>() {
                    @Override
                    public void call(BaseMsg<List<BannerModel>> msg) {
                        if ("200".equals(msg.status)) {
                            if (msg.data != null && msg.data.size() != 0) {
                                bannerModels = msg.data;
                                refresh();
                            }
                        } else
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.info("Observable", "getBannerPicgetBannerPicgetBannerPic");
                        // On a failed request the cached banners stand in, and topics are still
                        // requested so the feed can load.
                        getBannerData();
                        refresh();
                    }
                });
    }


    private void setUpViews() {
        mRecyclerView = (XRecyclerView) parentView.findViewById(R.id.community_listview);
        // A vertical divider is drawn between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLaodingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hides the compose control from HomeFragment when a scroll starts and shows it again when
        // the list comes to rest, with extra rules for when it rests at the bottom.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // isSlidingToLast is cleared by onScrolled whenever dy is zero or negative and set
            // again on the first rest at the bottom. isState true means the next non-idle state
            // should hide the control. isScroll is true while the list rests away from the bottom.
            boolean isSlidingToLast = true;
            boolean isState = true;
            boolean isScroll = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    AppLogger.debug(TAG, "SCROLL_STATE_IDLE:" + lastItemPosition + "-->" + totalItemCount);
                    // Bottom test: with 20 items, a last fully visible position of 19 counts as
                    // the bottom.
                    if (lastItemPosition == totalItemCount - 1) {
                        HomeFragment.compileVisible();
                        // Only the first rest at the bottom clears isScroll. From then until the
                        // list rests away from the bottom, a non-idle state hides the control only
                        // after an upward or zero-dy scroll has cleared isSlidingToLast.
                        if (isScroll) {
                            isScroll = false;
                            isSlidingToLast = true;
                        }
                    } else {
                        HomeFragment.compileVisible();
                        // Resting away from the bottom re-arms both flags, so the next drag hides
                        // the control once.
                        isState = true;
                        isScroll = true;
                    }
                } else if (isState) {
                    HomeFragment.compileInVisible();
                    isState = false;
                } else if (!isSlidingToLast && !isScroll) {
                    HomeFragment.compileInVisible();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0) {
                    isSlidingToLast = false;
                }
            }
        });
        // Stored in a field so onResume can start a refresh itself through the same code path.
        mRecyclerView.setLoadingListener(loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The new Handler posts to the thread that calls onRefresh, after a one-second
                // delay. The paging state and in-memory list are reset before refresh() asks for
                // page 1; refreshComplete runs as soon as the request starts, not when it returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UmengStats.reportCommunityRefresh(getActivity());
                        page = 1;
                        index = 0;
                        topicListModels.clear();
                        refresh();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            // Asks for the current value of page; the load-more indicator is ended by
            // processResult or by the request's error handler.
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UmengStats.reportCommunityLoad(getActivity());
                        mRecyclerView.refreshComplete();
                        refresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Holds the single topic-page request in flight, so refresh can drop a previous one and
     * onDestroy can cancel it.
     */
    Subscription communityTopicPageModelSubscription;

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    /**
     * Fetches the page held in page and hands the response to processResult; without a network it
     * only shows a toast.
     */
    private void refresh() {

        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Dropping an unfinished request keeps two responses from both appending topics and
            // both advancing page.
            if (communityTopicPageModelSubscription != null && !communityTopicPageModelSubscription.isUnsubscribed()) {
                communityTopicPageModelSubscription.unsubscribe();
                communityTopicPageModelSubscription = null;
            }
            // Id of the first topic whose is_top flag is false, or 0 when the list is empty or
            // every topic has that flag set. For ids 5 (flag set), 9 and 7, the value sent is 9.
            int raise_topic_id = 0;
            if (topicListModels != null && topicListModels.size() != 0) {
                for (int i = 0; i < topicListModels.size(); i++) {
                    if (!topicListModels.get(i).is_top) {
                        raise_topic_id = topicListModels.get(i).id;
                        break;
                    }
                }
            }
            // On error the stack trace is printed and the spinner stopped; page is left unchanged,
            // so the next load asks for the same page again.
            communityTopicPageModelSubscription = RetrofitHelper.getCommonApi()
                    .communityTopicPage(page, raise_topic_id, "" + AccountStore.getUid())
                    .compose(AsyncSchedulers.asyncTransformer())
                    .subscribe(msg -> processResult(msg),
                            throwable -> {
                                throwable.printStackTrace();
                                mRecyclerView.loadMoreComplete();
                            });
        } else
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), getActivity());

    }

    /**
     * Redraws from the cache whenever a ToggleEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleEvent event) {
        mListViewsetData();
    }

    /**
     * Sets or clears the collect flag of the cached topic whose id is event.second: first == 0
     * clears it, any other value sets it. The row is written back before the redraw, so the list
     * reads the new flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PairEvent event) {
        TopicDao topicDao = new TopicDao(getActivity());
        topicDao.open();
        TopicListModel topicListModel = topicDao.queryOne(event.second, 1);
        if (event.first == 0) {
            topicListModel.is_viewer_collect = false;
        } else {
            topicListModel.is_viewer_collect = true;
        }
        topicDao.updateModel(topicListModel);
        topicDao.close();
        mListViewsetData();
    }

    /**
     * The notification timer starts only for non-guest users and only when no timer exists yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHeartTimer == null && !AccountStore.isGuest()) {
            startNotificationTimer();
        }
        // Returning from a topic screen redraws from the cache. Otherwise a refresh runs only when
        // an adapter exists and is empty; before the first render mAdapter is null, so nothing
        // runs here.
        if (isReleaseTopic) {
            isReleaseTopic = false;
            mListViewsetData();
        } else {
            if (loadingListener != null) {
                if (mAdapter != null && mAdapter.getItemCount() == 0)
                    loadingListener.onRefresh();
            }
        }
        // timeThead is true while this fragment is resumed and false after onPause.
        HomeFragment.timeThead = true;
        HomeFragment.compileVisible(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeFragment.timeThead = false;
    }

    /**
     * Stops the timer and both requests, then undoes the EventBus and receiver registrations made
     * in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
        }
        if (communityTopicPageModelSubscription != null && !communityTopicPageModelSubscription.isUnsubscribed()) {
            communityTopicPageModelSubscription.unsubscribe();
        }
        if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
            bannerSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Reads cached topics of type 1, the type processResult stamps on every fetched topic. It
     * renders only when both the cached topics and the banners are non-empty; otherwise the
     * current list stays on screen.
     */
    private void mListViewsetData() {
        ArrayList<TopicListModel> topicListModelArrayList;
        TopicDao topicDao = new TopicDao(getActivity());
        topicDao.open();
        topicListModelArrayList = topicDao.queryList(1, 0);
        topicDao.close();
        if ((topicListModelArrayList == null || topicListModelArrayList.size() == 0) || (bannerModels == null || bannerModels.size() == 0))
            return;

        if (isViewData) {
            isViewData = false;
            initViewData(topicListModelArrayList);
        } else {
            mAdapter.setAdapterData(topicListModelArrayList);
            mAdapter.notifyDataSetChanged();
        }
        // App.isRelease asks for one jump back to the top, and is cleared so it happens once.
        if (App.isRelease) {
            moveToPosition(0);
            App.isRelease = false;
        }
    }

    /**
     * Converts the string flag and position kept by VoteUpTopicTask. A flag of "0" sets the row to
     * false and any other value sets it to true, so an up-vote sent as "1" at position "3" becomes
     * setData(3, true).
     */
    private void setmAdapterViewData(String arrivedPoistion, String voteupFlag) {
        if ("0".equals(voteupFlag)) {
            mAdapter.setData(Integer.valueOf(arrivedPoistion), false);
        } else {
            mAdapter.setData(Integer.valueOf(arrivedPoistion), true);
        }
        adapterNotifyDataSetChanged();
    }

    private void adapterNotifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is built when the activity is gone or finishing. The adapter receives the cached
     * topic list and the current banner list.
     */
    private void initViewData(List<TopicListModel> topicListModels) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mAdapter = new TopicListAdapter(getActivity(), topicListModels, this.bannerModels);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new TopicListAdapter.ItemClickListener() {

            @Override
            public void onClick(View v, int topicId, int viewerId2, int position, boolean isVoteUpClick, boolean isCollectClick, int pasteHolder) {
                // Topic body, content and image grid open the topic screen with 0, the comment
                // button with 1, and the reply button with 2.
                int id = v.getId();
                switch (id) {
                    case R.id.viewBlockAndReport:
                        rabPresenter.showDialogForCollect(position, "" + topicId, isCollectClick, 0);
                        //collect,report
                        break;
                    case R.id.community_view_favours: {
                        if (AccountStore.isGuest()) {
                            goLoginActivity();
                            return;
                        }
                        // Disabled before the vote starts so repeated taps on the same row do not
                        // send more votes; pasteHolder is what vote_up uses as the row position.
                        v.setClickable(false);
                        vote_up(topicId, isVoteUpClick, pasteHolder);
                        //回去网络数据 修改该position的数据 并刷新列表
                    }
                    break;
                    case R.id.view_headPic: {
                        NavUtils.startProfileSection2(getActivity(), viewerId2);
                    }
                    break;
                    case R.id.rl_topic:
                    case R.id.view_content:
                    case R.id.community_gridview:
                        intentTopicActivity(topicId, 0);
                        break;
                    case R.id.community_comment:
                        intentTopicActivity(topicId, 1);
                        break;
                    case R.id.community_view_reply:
                        intentTopicActivity(topicId, 2);
                        break;
                    //点击monster后的回调
                    case R.id.monster_view:
                    case R.id.monster_view_bottom:
                        UmengStats.reportClickTopicHardware(getActivity());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * remove the topic whether is reported or removed black
     */
    @Override
    public void removeListViewItem(int position, int userId) {
        // Only the position is used; userId plays no part here.
        mAdapter.removeItem(position);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Handles one topic page: on 200 with data, advances page, caches owners' monsters and the
     * topics, then redraws from the cache. Every outcome ends the load-more indicator.
     */
    private void processResult(BaseMsg<List<TopicListModel>> result) {
        if (result != null) {
            if ("200".equals(result.status)) {
                if (result.data.size() != 0) {
                    // Advanced before the loop, so the first page of a fresh feed leaves page at 2
                    // and later pages leave it above 2.
                    page++;
                    TopicDao topicDao = new TopicDao(getActivity());
                    topicDao.open();
                    MonsterDao monsterDao = new MonsterDao(App.getAppContext());
                    monsterDao.open();
                    if (result.data.size() != 0) {
                        for (TopicListModel data : result.data) {
                            // Each monster is tagged with its owner's id before that owner's rows
                            // are replaced; an owner with no monsters has all rows removed.
                            if (data.user.monster_list != null && data.user.monster_list.size() != 0) {
                                List<MonsterListBean> monsterList = new ArrayList<>();
                                for (MonsterListBean monsterListBean : data.user.monster_list) {
                                    monsterListBean.setUid(data.user.id);
                                    monsterList.add(monsterListBean);
                                }
                                monsterDao.replaceAllMonsters(monsterList, data.user.id);
                            } else {
                                monsterDao.deleteMonstersByUid(data.user.id);
                            }
                            data.type = 1;
                            // After a refresh, a first page of 10 topics gets ids 1 to 10 and the
                            // next page 11 to 20.
                            data.topic_id = ++index;
                            topicListModels.add(data);

                            // Load-more pages are inserted row by row; the first page instead
                            // replaces the whole cache below.
                            if (page > 2)
                                topicDao.insert(data);
                        }
                        // Since onRefresh clears topicListModels, on the first page it holds just
                        // that page, so the cache is rebuilt from it.
                        if (page == 2)
                            topicDao.replaceAll(topicListModels);
                        mListViewsetData();
                        monsterDao.close();
                        topicDao.close();
                    }
                }
                mRecyclerView.loadMoreComplete();
            } else {
                // Any non-200 status is parsed as an int and passed to navigateWithId.
                AccountStore.navigateWithId(Integer.valueOf(result.status), App.getAppContext(), result.message);
                mRecyclerView.loadMoreComplete();
            }

        } else {
            // A null response is reported as a lost connection.
            ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_common_network_disconnect), getActivity());
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * The parameter index hides the field of the same name; its 0, 1 or 2 from the click handler
     * goes out as the "type" extra. Setting isReleaseTopic makes onResume redraw from the cache on
     * return.
     */
    private void intentTopicActivity(int topicId, int index) {
        UmengStats.reportClickTopicParticulars(getActivity());
        isReleaseTopic = true;
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        intent.putExtra("topic_id", "" + topicId);
        intent.putExtra("type", index);
        intent.putExtra("topic_type", 1);//1代表是社区界面
        startActivity(intent);
    }

    public void intentTopicEditActivity(String circleId) {
        intentTopicEditActivity(getActivity(), circleId);
    }

    /**
     * Static so other screens can open the editor; it still sets isReleaseTopic so this fragment
     * redraws from the cache when resumed. circleId goes out as the "type" extra.
     */
    public static void intentTopicEditActivity(Activity activity, String circleId) {

        isReleaseTopic = true;
        Intent intent = new Intent(activity, TopicEditActivity.class);
        intent.putExtra("type", circleId);
        activity.startActivity(intent);
    }

    /**
     * A new vote sends flag "1" and a cancel sends "0". For topic 42 at row 3 with isCancel false,
     * the params are {"42", "1", "3"}. An earlier task still running is cancelled, so one vote
     * task is active at a time.
     */
    private void vote_up(int topicId, boolean isCancel, int position) {
        String cancel;
        if (!isCancel)
            cancel = "1";
        else
            cancel = "0";
        String[] params = new String[]{topicId + "", cancel, position + ""};
        if (voteupTopicTask != null && voteupTopicTask.getStatus() == AsyncTask.Status.RUNNING) {
            voteupTopicTask.cancel(true);
        }
        voteupTopicTask = new VoteUpTopicTask();
        voteupTopicTask.execute(params);
    }

    /**
     * Copies the flag and position from its params into fields so onPostExecute can apply them. A
     * 200 result updates that row; other statuses navigate by code and redraw; a null result just
     * redraws.
     */
    class VoteUpTopicTask extends AsyncTask<String, Void, BaseMsg<List<CommentModel>>> {
        String voteFlag;
        String position;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected BaseMsg<List<CommentModel>> doInBackground(String... params) {
            try {
                voteFlag = params[1];
                position = params[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(BaseMsg<List<CommentModel>> result) {

            if (result != null) {
                if ("200".equals(result.status)) {
                    setmAdapterViewData(position, voteFlag);
                } else {
                    AccountStore.navigateWithId(Integer.valueOf(result.status), App.getAppContext(), result.message);
                    adapterNotifyDataSetChanged();
                }
            } else {
                adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * Both action strings are filtered in onCreateView and handled by mBroadcastReceiver.
     */
    public static final String ACTION_MESSAGE = "notification_message";
    public static final String ACTION_TITLE = "Back_to_Top";

    /**
     * A message broadcast starts a one-off notification count check; a back-to-top broadcast
     * smooth-scrolls to row 0.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_MESSAGE)) {
                notificationsCountTask = new NotificationsCountTask();
                notificationsCountTask.execute();

            } else if (action.equals(ACTION_TITLE)) {
                linearLayoutManager.smoothScrollToPosition(mRecyclerView, null, 0);
            }
        }
    };


    /**
     * request notifications
     */
    public void startNotificationTimer() {
        // The timer thread is a daemon. It first runs after 200 ms and then every 60000 ms (one
        // minute), each time cancelling any earlier count task before starting a new one.
        if (mHeartTimer == null) {
            mHeartTimer = new Timer(true);
            mHeartTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (notificationsCountTask != null) {
                        if (!notificationsCountTask.isCancelled()) {
                            notificationsCountTask.cancel(true);
                        }
                        notificationsCountTask = null;
                    }
                    notificationsCountTask = new NotificationsCountTask();
                    notificationsCountTask.execute();
                }
            };
            mHeartTimer.schedule(mHeartTimerTask, 200, 60000);
        }
    }

    private void goLoginActivity() {
        NavUtils.startLoginActivity(getActivity(), 1);
    }

    /**
     * Compares the returned count with the stored one. With 3 stored, a count of 5 posts
     * CodeFlagEvent(5, true) and a count of 3 posts CodeFlagEvent(3, false). The new count is then
     * stored either way.
     */
    class NotificationsCountTask extends AsyncTask<Void, Void, BaseMsg<NotificationsModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseMsg<NotificationsModel> doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(BaseMsg<NotificationsModel> result) {

            if (result != null) {
                if ("200".equals(result.status)) {
                    if (result.data.count > AccountStore.getMessageCount()) {
                        EventBus.getDefault().post(new CodeFlagEvent(result.data.count, true));
                    } else {
                        EventBus.getDefault().post(new CodeFlagEvent(result.data.count, false));
                    }
                    AccountStore.setMessageCount(result.data.count);
                } else {
                    // Any non-200 status is parsed as an int and passed to navigateWithId.
                    AccountStore.navigateWithId(Integer.valueOf(result.status), getActivity(), result.message);
                }
            }
        }
    }

    /**
     * Jumps straight to the row with no animation, unlike the smooth scroll used by the
     * back-to-top broadcast.
     */
    private void moveToPosition(int n) {
        linearLayoutManager.scrollToPosition(n);
    }

}
