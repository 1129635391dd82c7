/*
 * Shows a paged list of one user's fans, whose id comes from the launching intent, and lets the
 * viewer follow people from that list. onCreate wires the views, then either fetches page one
 * through follower, falls back to the FansDao copy, or shows the empty state. Each response with
 * status "200" appends to fansModels and advances page. For the signed-in user's own list, the
 * rows are also written to FansDao and the list is then reloaded from it. setDataAdapter builds
 * the adapter and its refresh, load-more and item-click listeners on the first non-empty list, and
 * only swaps data afterwards. A successful follow posts a FollowingEvent, which onMessageEvent
 * uses to update the is_following flags.
 */
package com.alsalor.misio.community;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.adapter.SeftFansAdapter;
import com.alsalor.misio.community.database.FansDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FansModel;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SeftFansActivity extends BaseActivity implements View.OnClickListener {

    private View btn_back;
    private boolean isDialog = true;
    private XRecyclerView mRecycler;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    /**
     * Next server page to request. It starts at 1, pull-to-refresh sets it back to 1, and it grows
     * by one after each response with status "200".
     */
    private int page = 1;
    private SeftFansAdapter mAdapter;
    private XRecyclerView.LoadingListener loadingListener;
    /**
     * Rows currently shown. getInfoData replaces this reference with the list read from FansDao,
     * so later appends go into that list.
     */
    private List<FansModel.ListBean> fansModels;
    private View view_nodata;
    /**
     * Owner of the listed fans, read from the "uid" intent extra, or 0 when the extra is absent.
     * It is compared with AccountStore.getUid() to choose between own-list and other-user
     * behaviour.
     */
    private int uid;
    private TextView fans_Edit;
    private int is_follow;
    private TextView follow_empty;
    /**
     * Collects every network subscription so that onDestroy can drop them all with one clear call.
     */
    CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.activity_seftfans);
        fansModels = new ArrayList<>();
        // Registered before any request starts, so follow results posted while the screen loads
        // still reach onMessageEvent.
        EventBus.getDefault().register(this);
        compositeSubscription = new CompositeSubscription();
        initView();
        initData();
        // Online, fetch the first page from the server. Offline, show what FansDao last stored,
        // which only ever holds the signed-in user's own fans, so another user's list shows empty.
        if (NetWorkUtil.isNetworkAvailable(SeftFansActivity.this.mContext)) {
            refresh();
        } else if (uid == AccountStore.getUid()) {
            getInfoData();
        } else {
            setDataAdapter(fansModels);
        }
    }

    private void initView() {
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        btn_back = findViewById(R.id.back);
        fans_Edit = (TextView) findViewById(R.id.fans_Edit);
        mRecycler = (XRecyclerView) findViewById(R.id.mRecycler);
        view_nodata = findViewById(R.id.view_nodata);
        follow_empty = (TextView) findViewById(R.id.follow_empty);
        btn_back.setOnClickListener(this);
    }

    private void initData() {
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
        // uid is only known after this line, and onCreate reads it for its online and offline
        // branch after initData returns.
        uid = getIntent().getIntExtra("uid", 0);
        if (uid != AccountStore.getUid()) {
            fans_Edit.setText(getString(R.string.strid_profile_info_fans));
        } else {
            fans_Edit.setText(getString(R.string.strid_profile_info_fans));
        }
    }

    /**
     * Reads every stored fan row from FansDao, closes the DAO and shows the result. The field is
     * replaced, not merged, so rows held only in memory are dropped.
     */
    public void getInfoData() {
        FansDao fansDao = new FansDao(mContext);
        fansDao.open();
        fansModels = fansDao.queryAll();
        fansDao.close();
        setDataAdapter(fansModels);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * A non-empty list either creates the adapter and its listeners once, or hands the new list to
     * the existing adapter and redraws it. An empty list hides the recycler and shows the no-data
     * view instead.
     */
    private void setDataAdapter(final List<FansModel.ListBean> fansModels) {
        if (fansModels != null & fansModels.size() != 0 ? true : false) {
            if (mAdapter != null) {
                mAdapter.setData(fansModels);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new SeftFansAdapter(mContext, fansModels, uid);
                mRecycler.setAdapter(mAdapter);
                // Both callbacks wait 1000 ms through a Handler before they request data.
                loadingListener = new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Setting page to 1 and clearing the list makes the next success
                                // take the page == 2 path. That path replaces the stored table
                                // with the fresh first page.
                                page = 1;
                                SeftFansActivity.this.fansModels.clear();
                                refresh();
                                mRecycler.refreshComplete();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onLoadMore() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecycler.refreshComplete();
                                // Load-more keeps both page and the list, so the response is
                                // appended as the next page.
                                refresh();
                                mRecycler.loadMoreComplete();
                            }
                        }, 1000);
                    }
                };
                mRecycler.setLoadingListener(loadingListener);
                mAdapter.setItemClickListener(new SeftFansAdapter.ItemClickListener() {
                    // These maps live as long as the listener. Each put uses the same key and
                    // overwrites it, so each map holds at most one entry.
                    Map<String, String> leftParams = new HashMap<>();
                    Map<String, String> rightParams = new HashMap<>();

                    @Override
                    public void onClick(View v, int position, int position2, int position3) {
                        switch (v.getId()) {
                            case R.id.left_view:
                                if (SeftFansActivity.this.uid == AccountStore.getUid()) {
                                    UmengStats.reportClickMyseftFansHead(SeftFansActivity.this.mContext);
                                } else {
                                    leftParams.put("类型", "她的粉丝");
                                    UmengStats.reportClickHerFollowHead(SeftFansActivity.this.mContext, leftParams);
                                }
                                // The first int from the adapter is used here as the id of the
                                // profile to open. The follow request below uses it as the user id
                                // as well.
                                NavUtils.startProfileSection2(SeftFansActivity.this.mContext,position);
                                break;
                            case R.id.right_view:
                                // When position2 is 1, no follow request is sent; a stats event is
                                // recorded only if position3 is also 1.
                                if (position2 != 1) {
                                    if (SeftFansActivity.this.uid == AccountStore.getUid()) {
                                        UmengStats.reportClickMyseftFansAddBtn(SeftFansActivity.this.mContext);
                                    } else {
                                        rightParams.put("类型", "他的粉丝");
                                        UmengStats.reportClickHerFansAddBtn(SeftFansActivity.this.mContext, rightParams);
                                    }
                                    followTask(String.valueOf(position));
                                } else if (position3 == 1) {
                                    UmengStats.reportClickMyseftFansBtn(SeftFansActivity.this.mContext);
                                }
                                break;
                        }
                    }
                });
            }
        } else {
            // Only another user's list changes the empty message; the own list keeps the text from
            // the layout.
            if (uid != AccountStore.getUid()) {
                follow_empty.setText(getString(R.string.strid_profile_tab_profile_empty_other_fans_part));
            }
            mRecycler.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingEvent event) {
        Log.i("tag", "seftFans");
        for (int i = 0; i < fansModels.size(); i++) {
            if (event.groupIndex == fansModels.get(i).id) {
                if (event.position == 1) {
                    fansModels.get(i).is_following = 1;
                } else {
                    fansModels.get(i).is_following = 0;
                }
            }
        }
        setDataAdapter(fansModels);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the subscriptions stop events and network results from
        // reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    public String getuMengPageName() {
        return "SeftFansActivity";
    }

    private void refresh() {
        follower();
    }

    public void setTextView_tvconcenrn(int position) {
    }

    public void follower() {
        // Requests the current page of uid's fans and sends the signed-in user's id along. On
        // error the current list is redrawn, so an empty list still ends in the no-data view.
        Subscription subscription = RetrofitHelper
                .getUserApi()
                .follower(uid + "", page, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(FansFollowerSuccessAction.create(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        followerError(e);
                        setDataAdapter(fansModels);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Static, so it reaches the screen's fields only through the activity argument. A null message
     * only dismisses the loading dialog.
     */
    static void followerSuccess(SeftFansActivity activity, BaseMsg msg) {
        LoadingDialogManager.dismiss(activity);
        if (msg == null) {
            return;
        }
        String status = msg.status;
        if ("200".equals(status)) {
            // Example: the first response turns page 1 into 2, so no row is inserted and
            // replaceAll stores the whole list. The second response turns page into 3, so each of
            // its items is inserted one by one.
            activity.page++;
            if (activity.uid == AccountStore.getUid()) {
                {
                    FansDao fansDao = new FansDao(activity.mContext);
                    fansDao.open();
                    for (FansModel.ListBean item : ((FansModel) msg.data).list) {
                        activity.fansModels.add(item);
                        if (activity.page > 2) {
                            fansDao.insert(item);
                        }
                    }
                    if (activity.page == 2) {
                        fansDao.replaceAll(activity.fansModels);
                    }
                    // The shown list is then re-read from the database, rather than showing the
                    // appended list directly.
                    activity.getInfoData();
                    fansDao.close();
                }
            } else {
                //如果不是首页，则不存数据库，直接显示
                for (FansModel.ListBean item : ((FansModel) msg.data).list) {
                    activity.fansModels.add(item);
                }
                activity.setDataAdapter(activity.fansModels);
            }
        } else {
            // Any other status must be numeric text. It is passed, together with the server
            // message, to AccountStore.navigateWithId.
            AccountStore.navigateWithId(Integer.valueOf(status).intValue(), activity.mContext, msg.message);
        }
    }

    static void followerError(Throwable e) {
    }

    /**
     * @param userid 行为操作的人id
     *               点击相应item关注的操作
     */
    public void followTask(final String userid) {
        Subscription subscription = RetrofitHelper
                .getUserApi()
                .follow(userid, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(FansFollowSuccessAction.create(this, userid), FansFollowErrorAction.getInstance());
        compositeSubscription.add(subscription);
    }

    /**
     * On status "200", copies the id, nickname, avatar and both follow flags of the matching fan
     * into a FollowingModel.ListBean and broadcasts it. If no fan matches, the event carries the
     * bean as it was constructed.
     */
    static void followTaskSuccess(SeftFansActivity activity, String userid, BaseMsg msg) {
        FollowingModel.ListBean followingItem = new FollowingModel.ListBean();
        if (msg == null) {
            return;
        }
        String status = msg.status;
        if ("200".equals(status)) {
            for (FansModel.ListBean item : activity.fansModels) {
                if (item.id == Integer.valueOf(userid)) {
                    followingItem.id = item.id;
                    followingItem.nickname = item.nickname;
                    followingItem.avatar = item.avatar;
                    followingItem.is_following = item.is_following;
                    followingItem.is_follower = item.is_follower;
                }
            }
            // Every registered FollowingEvent subscriber receives this event. That includes this
            // activity's onMessageEvent and any open SeftFollowingActivity.
            EventBus.getDefault().post(new FollowingEvent(1, Integer.valueOf(userid), followingItem));
        } else {
            AccountStore.navigateWithId(Integer.valueOf(status).intValue(), activity.getApplicationContext(), msg.message);
        }
    }

    static void followTaskError(Throwable e) {
    }
}
