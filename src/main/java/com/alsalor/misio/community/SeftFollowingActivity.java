/*
 * Shows a paged list of the users a given user follows. It uses the same load, cache and refresh
 * flow as the fans screen, backed by FollowingDao. followingListTask shows a loading dialog, and
 * both its success and error handlers dismiss it. On the signed-in user's own list, onMessageEvent
 * inserts or removes rows as follows change elsewhere; on another user's list it only updates the
 * is_following flags. Follow requests are sent only from another user's list, and only for rows
 * where the adapter passes position2 as 0.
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
import com.alsalor.misio.community.adapter.SeftFollowingAdapter;
import com.alsalor.misio.community.database.FollowingDao;
import com.alsalor.misio.community.model.BaseMsg;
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
import rx.subscriptions.CompositeSubscription;

public class SeftFollowingActivity extends BaseActivity implements View.OnClickListener {

    private View btn_back;
    private boolean isDialog = true;
    private XRecyclerView mRecycler;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    /**
     * Next server page to request. It starts at 1, refresh sets it back to 1, and each response
     * with status "200" adds one.
     */
    private int page = 1;
    private SeftFollowingAdapter mAdapter;
    private XRecyclerView.LoadingListener loadingListener;
    /**
     * Rows currently shown. getInfoData replaces this reference with the FollowingDao result, and
     * onMessageEvent edits it in place.
     */
    private List<FollowingModel.ListBean> followingModels;
    private View view_nodata;
    /**
     * Owner of the listed follows, read from the "uid" intent extra, or 0 when the extra is
     * absent. Equality with AccountStore.getUid() selects the own-list behaviour.
     */
    private int uid;
    private TextView following_Edit;
    private int is_follow;
    private TextView fans_empty;
    CompositeSubscription compositeSubscription;
    /**
     * One handler serves all delayed refresh and load-more runs, so that onDestroy can cancel the
     * pending ones together.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.activity_seftfollowings);
        followingModels = new ArrayList<>();
        compositeSubscription = new CompositeSubscription();
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Offline, only the own list can be shown, and only from FollowingDao. Another user's list
        // goes straight to the empty state.
        if (NetWorkUtil.isNetworkAvailable(SeftFollowingActivity.this.mContext)) {
            refresh();
        } else if (uid == AccountStore.getUid()) {
            getInfoData();
        } else {
            setDataAdapter(followingModels);
        }
    }

    private void initView() {
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        btn_back = findViewById(R.id.back);
        following_Edit = (TextView) findViewById(R.id.following_Edit);
        mRecycler = (XRecyclerView) findViewById(R.id.mRecycler);
        view_nodata = findViewById(R.id.view_nodata);
        fans_empty = (TextView) findViewById(R.id.fans_empty);
        btn_back.setOnClickListener(this);
    }


    /**
     * Visibility is reset in both branches. So when an empty own list gains a row through
     * onMessageEvent, the recycler shows again.
     */
    private void setDataAdapter(final List<FollowingModel.ListBean> followingModels) {
        if (followingModels != null && followingModels.size() != 0) {
            mRecycler.setVisibility(View.VISIBLE);
            view_nodata.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.setData(followingModels);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new SeftFollowingAdapter(mContext, followingModels, uid);
                mRecycler.setAdapter(mAdapter);
                loadingListener = new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting page and clearing the list before the request makes
                                // the response take the page == 2 branch. That branch replaces the
                                // stored table.
                                page = 1;
                                SeftFollowingActivity.this.followingModels.clear();
                                refresh();
                                mRecycler.refreshComplete();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onLoadMore() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecycler.refreshComplete();
                                // Load-more keeps page and the list, so the response is appended
                                // after the rows already shown.
                                refresh();
                                mRecycler.loadMoreComplete();

                            }
                        }, 1000);
                    }
                };
                mRecycler.setLoadingListener(loadingListener);
                mAdapter.setItemClickListener(new SeftFollowingAdapter.ItemClickListener() {
                    // Kept for the listener's lifetime; each put overwrites the single "类型" key.
                    Map<String, String> myRightParams = new HashMap<>();
                    Map<String, String> herRightParams = new HashMap<>();
                    Map<String, String> leftParams = new HashMap<>();

                    @Override
                    public void onClick(View v, int position, int position2, int position3) {
                        switch (v.getId()) {
                            case R.id.left_view:
                                if (SeftFollowingActivity.this.uid == AccountStore.getUid()) {
                                    UmengStats.reportClickMyseftFollowerHead(SeftFollowingActivity.this.mContext);
                                } else {
                                    leftParams.put("类型", "她的闺蜜");
                                    UmengStats.reportClickHerFollowHead(SeftFollowingActivity.this.mContext, leftParams);
                                }
                                NavUtils.startProfileSection2(SeftFollowingActivity.this.mContext,position);
                                break;
                            case R.id.right_view:
                                // On the own list, the right button only records a stats event,
                                // tagged by whether position2 is 1; no request is made.
                                if (SeftFollowingActivity.this.uid == AccountStore.getUid()) {
                                    if (position2 == 1) {
                                        myRightParams.put("类型", "互为闺蜜");
                                    } else {
                                        myRightParams.put("类型", "已加闺蜜");
                                    }
                                    UmengStats.reportClickMyseftFollowerBtn(SeftFollowingActivity.this.mContext, myRightParams);
                                } else {
                                    // On another user's list, only rows where position2 is 0 send
                                    // a follow request. The request uses the first int as the
                                    // target user id.
                                    if (position2 == 0) {
                                        herRightParams.put("类型", "她的闺蜜");
                                        UmengStats.reportClickHerFansAddBtn(SeftFollowingActivity.this.mContext, herRightParams);
                                        followTask(String.valueOf(position));
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        } else {
            if (uid != AccountStore.getUid()) {
                fans_empty.setText(getString(R.string.strid_profile_tab_profile_empty_other_follow_part));
            }
            mRecycler.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingEvent event) {
        Log.i("tag", "seftFollowing");
        // On another user's list, only the is_following flag of rows whose id equals
        // event.groupIndex is set: 1 when event.position is 1, otherwise 0.
        if (uid != AccountStore.getUid()) {
            for (int i = 0; i < followingModels.size(); i++) {
                if (event.groupIndex == followingModels.get(i).id) {
                    if (event.position == 1) {
                        followingModels.get(i).is_following = 1;
                    } else {
                        followingModels.get(i).is_following = 0;
                    }
                }
            }
        } else {
            // On the own list, a follow (event.position 1) puts the event's item at the top,
            // marked as followed. Any other value removes the first row whose id matches
            // event.groupIndex.
            if (event.position == 1) {
                event.followingItem.is_following = 1;
                followingModels.add(0, event.followingItem);
            } else {
                for (int i = 0; i < followingModels.size(); i++) {
                    if (followingModels.get(i).id == event.groupIndex) {
                        followingModels.remove(i);
                        break;
                    }
                }
            }
        }
        setDataAdapter(followingModels);
    }

    private void initData() {
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
        // uid is only set here, so onCreate must call initData before it checks uid for the
        // offline branch.
        uid = getIntent().getIntExtra("uid", 0);
        if (uid != AccountStore.getUid()) {
            following_Edit.setText(getString(R.string.strid_profile_info_follow));
        } else {
            following_Edit.setText(getString(R.string.strid_profile_info_follow));
        }
    }

    /**
     * Loads all stored follow rows, closes the DAO and shows them. The result replaces
     * followingModels rather than being merged into it.
     */
    public void getInfoData() {
        FollowingDao fansDao = new FollowingDao(mContext);
        fansDao.open();
        followingModels = fansDao.queryAll();
        fansDao.close();
        setDataAdapter(followingModels);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null)
            compositeSubscription.clear();
        // Drops delayed runnables still in the queue, so none of them calls refresh or touches the
        // recycler after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getuMengPageName() {
        return "SeftFollowingActivity";
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void refresh() {
        followingListTask();
    }

    public void setTextView_tvconcenrn(int position) {
    }

    public void followingListTask() {
        // Shown before every list request; followingListSuccess and followingListError both
        // dismiss it.
        LoadingDialogManager.show(this);
        isDialog = false;
        Subscription subscription = RetrofitHelper
                .getUserApi()
                .following(uid + "", page, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(FollowingListSuccessAction.create(this), FollowingListErrorAction.create(this));
        compositeSubscription.add(subscription);
    }

    /**
     * A null message only dismisses the dialog. Status "200" advances page before the items are
     * appended.
     */
    static void followingListSuccess(SeftFollowingActivity activity, BaseMsg msg) {
        LoadingDialogManager.dismiss(activity);
        if (msg == null) {
            return;
        }
        String status = msg.status;
        if ("200".equals(status)) {
            // Example: the first response moves page from 1 to 2, so no item is inserted and
            // replaceAll stores the list. The next response moves page to 3, so each item is
            // inserted one at a time.
            activity.page++;
            if (activity.uid == AccountStore.getUid()) {
                {
                    FollowingDao fansDao = new FollowingDao(activity.mContext);
                    fansDao.open();
                    for (FollowingModel.ListBean item : ((FollowingModel) msg.data).list) {
                        activity.followingModels.add(item);
                        if (activity.page > 2) {
                            fansDao.insert(item);
                        }
                    }
                    if (activity.page == 2) {
                        fansDao.replaceAll(activity.followingModels);
                    }
                    // The screen then shows the rows read back from FollowingDao, not the list
                    // that was appended to.
                    activity.getInfoData();
                    fansDao.close();
                }
            } else {
                //如果不是首页，则不存数据库，直接显示
                for (FollowingModel.ListBean item : ((FollowingModel) msg.data).list) {
                    activity.followingModels.add(item);
                }
                activity.setDataAdapter(activity.followingModels);
            }
        } else {
            // A non-200 status must be numeric text. It is passed to AccountStore.navigateWithId
            // together with the server message.
            AccountStore.navigateWithId(Integer.valueOf(status).intValue(), activity.mContext, msg.message);
        }

    }

    static void followingListError(SeftFollowingActivity activity, Throwable e) {
        // Only the dialog is dismissed, so the list and page stay as they were.
        LoadingDialogManager.dismiss(activity);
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
                .subscribe(FollowingFollowSuccessAction.create(this, userid), FollowingFollowErrorAction.getInstance());
        compositeSubscription.add(subscription);
    }

    /**
     * On status "200", puts the matching row itself into the event, not a copy. A subscriber that
     * changes the item therefore changes this list's row too. If no row matches, a freshly
     * constructed bean is sent instead.
     */
    static void followTaskSuccess(SeftFollowingActivity activity, String userid, BaseMsg msg) {
        FollowingModel.ListBean followingItem = new FollowingModel.ListBean();
        if (msg == null) {
            return;
        }
        String status = msg.status;
        if ("200".equals(status)) {
            for (FollowingModel.ListBean item : activity.followingModels) {
                if (item.id == Integer.valueOf(userid)) {
                    followingItem = item;
                }
            }
            // Reaches every registered FollowingEvent subscriber, including this activity and any
            // open fans screen.
            EventBus.getDefault().post(new FollowingEvent(1, Integer.valueOf(userid), followingItem));
        } else {
            AccountStore.navigateWithId(Integer.valueOf(status).intValue(), activity.getApplicationContext(), msg.message);

        }
    }

    static void followTaskError(Throwable e) {
    }
}
