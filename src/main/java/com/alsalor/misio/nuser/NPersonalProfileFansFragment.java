/*
 * Shows one user's fan list in a paged recycler. The list is fetched from the user API, and the
 * signed-in user's own list is also mirrored into the FansDao cache. onCreateView registers with
 * EventBus, reads the uid argument, then requests the first page or falls back to the cache. Each
 * successful response appends rows to fansModels and advances page. setDataAdapter builds the
 * adapter, the refresh and load-more listeners and the item click handling on the first non-empty
 * list; later calls only swap the data. FollowingEvent posts update is_following on matching rows.
 * Follow taps go through PersonalProfileProvider. All requests share compositeSubscription, which
 * onDestroy clears.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.adapter.SeftFansAdapter;
import com.alsalor.misio.community.database.FansDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FansModel;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.callbacks2.PersonalProfileProvider;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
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

/**
 * The click listener only handles the back button, which finishes the hosting activity.
 */
public class NPersonalProfileFansFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = "NPersonalProfileFansFragment";

    private View mRoot;
    XRecyclerView mRecycler;
    private XRecyclerView.LoadingListener loadingListener;
    private View btn_back;

    /**
     * Owner of the list, read from the "uid" argument. Comparing it with AccountStore.getUid()
     * decides caching, the empty-state text and which stats events fire.
     */
    private int uid;
    private int is_follow;
    private SeftFansAdapter mAdapter;
    private boolean isDialog = true;

    private View view_nodata;
    private TextView follow_empty;
    private TextView fans_Edit;

    /**
     * Rows of every page fetched so far. getInfoData replaces this list with the cached rows.
     */
    List<FansModel.ListBean> fansModels;
    CompositeSubscription compositeSubscription;///组合一次性订阅

    private ScrollSpeedLinearLayoutManger linearLayoutManager;

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    /**
     * The id is stored as the "uid" argument, which initData reads; a fragment built without it
     * gets uid 0.
     */
    public static NPersonalProfileFansFragment getInstance(int id) {
        NPersonalProfileFansFragment fragment = new NPersonalProfileFansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRoot = View.inflate(getContext(), R.layout.activity_seftfans, null);
        fansModels = new ArrayList<FansModel.ListBean>();
        // EventBus throws when a subscriber registers twice. This guard stops that if the view is
        // created again while the same fragment instance is alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must exist before refresh runs, because follower adds its request to it.
        compositeSubscription = new CompositeSubscription();
        // initView must come first: initData uses mRecycler and fans_Edit, and uid set in initData
        // decides the branch below.
        initView();
        initData();
        // With a network connection the first page is fetched. Offline, the own list shows the
        // rows cached by FansDao, the only fan list ever written to that cache; another user's
        // list shows empty.
        if (NetWorkUtil.isNetworkAvailable(getContext())) {
            refresh();
        } else if (uid == AccountStore.getUid()) {
            getInfoData();
        } else {
            setDataAdapter(fansModels);
        }

        return mRoot;
    }

    private void initView() {

        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());

        // The fragment hides the layout's own title bar.
        mRoot.findViewById(R.id.view_title).setVisibility(View.GONE);

        btn_back = mRoot.findViewById(R.id.back);
        fans_Edit = (TextView)mRoot.findViewById(R.id.fans_Edit);
        mRecycler = ((XRecyclerView) mRoot.findViewById(R.id.mRecycler));
        view_nodata = mRoot.findViewById(R.id.view_nodata);
        follow_empty = (TextView)mRoot.findViewById(R.id.follow_empty);

        btn_back.setOnClickListener(this);
    }

    private void initData() {
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);

        // Defaults to 0 when the argument is absent.
        uid = getArguments().getInt("uid", 0);

        if (uid != AccountStore.getUid()) {
            fans_Edit.setText(getString(R.string.strid_profile_info_fans));
        } else {
            fans_Edit.setText(getString(R.string.strid_profile_info_fans));
        }
    }

    /**
     * Replaces fansModels with every cached row and renders them. Used offline, and after each
     * page of the own list is written to the cache.
     */
    public void getInfoData() {
        final FansDao fansDao = new FansDao(App.getAppContext());
        fansDao.open();
        fansModels = fansDao.queryAll();
        fansDao.close();
        setDataAdapter(fansModels);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
        }
    }

    /**
     * An empty list hides the recycler and shows the no-data view. The first non-empty list
     * creates the adapter and listeners, and later calls reuse them.
     */
    private void setDataAdapter(final List<FansModel.ListBean> fansList) {
        if (fansList != null & fansList.size() != 0) {

            if (mAdapter != null) {
                mAdapter.setData(fansList);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new SeftFansAdapter(getContext(), fansList, uid);
                mRecycler.setAdapter(mAdapter);
                loadingListener = new XRecyclerView.LoadingListener() {

                    @Override
                    public void onRefresh() {
                        // After one second it resets page to 1 and clears fansModels, so the next
                        // response rebuilds the list from the first page. refreshComplete runs
                        // right after the request starts, not when it returns.
                        new Handler().postDelayed(() -> {
                            page = 1;
                            fansModels.clear();
                            refresh();
                            mRecycler.refreshComplete();
                        }, 1 * 1000);///1秒后执行
                    }

                    @Override
                    public void onLoadMore() {
                        // Load more reuses refresh: page already points past the last loaded page,
                        // so this asks for the next one.
                        new Handler().postDelayed(() -> refresh(), 1 * 1000);///1秒后执行
                    }
                };
                mRecycler.setLoadingListener(loadingListener);

                mAdapter.setItemClickListener(new SeftFansAdapter.ItemClickListener(){
                    // Created once per listener and reused on every click; each holds the single
                    // "类型" entry.
                    Map<String,String> leftMap = new HashMap<>();
                    Map<String,String> rightMap = new HashMap<>();
                    @Override
                    public void onClick(View v, int position,int typeInt,int index) {
                        boolean isfollow = false;
                        switch(v.getId()) {
                            case R.id.right_view:
                                if (typeInt == 1) {
                                    if (index == 1) {
                                        UmengStats.reportClickMyseftFansBtn(getContext());
                                    }
                                } else {
                                    if (uid == AccountStore.getUid()) {
                                        UmengStats.reportClickMyseftFansAddBtn(getContext());///我的粉丝，点击按钮
                                    } else {
                                        rightMap.put("类型", "他的粉丝");
                                        UmengStats.reportClickHerFansAddBtn(getContext(), rightMap);///他的粉丝，点击列表加关注按钮
                                    }
                                    if (index == 1) {
                                        isfollow = true;
                                    }
                                    followTask(position, isfollow);
                                }
                                break;
                            case R.id.left_view:
                                if (uid == AccountStore.getUid()) {
                                    UmengStats.reportClickMyseftFansHead(getContext());///我的粉丝头像
                                } else {
                                    leftMap.put("类型", "她的粉丝");
                                    UmengStats.reportClickHerFollowHead(getContext(), leftMap);///她的粉丝头像
                                }
                                NavUtils.startProfileSection2(getContext(),position);
                                break;
                        }
                    }
                });
            }
        } else {
            // The own list keeps the layout's default empty text; other users' lists get a
            // dedicated string.
            if (uid != AccountStore.getUid()) {
                follow_empty.setText(getString(R.string.strid_profile_tab_profile_empty_other_fans_part));
            }
            mRecycler.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread. Example: groupIndex 42 with position 1 sets is_following to 1
     * on every row with id 42; any other position sets 0. The list is then re-rendered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingEvent followingEvent) {
        Log.i("tag", "seftFans");
        for(int i=0;i<fansModels.size();i++){///fansModels：当前页面的数据源
            if(followingEvent.groupIndex==fansModels.get(i).id){///groupIndex: 当前关注或是取消关注的人的ID，与当前列表中所拥有的ID匹配
                if(followingEvent.position ==1){////1是已关注，0 是未关注
                    fansModels.get(i).is_following = 1;
                } else {////取消关注
                    fansModels.get(i).is_following = 0;
                }
            }
        }
        setDataAdapter(fansModels);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {////销毁当前fragment，调用
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null) {//当前fragment销毁时，将订阅释放
            compositeSubscription.clear();
        }
    }

    /**
     * Next page to request. Starts at 1, is reset to 1 by pull-to-refresh and goes up by one after
     * each response with status "200".
     */
    int page = 1;

    final void refresh() {
        follower();////当建立的时候，就会调用
    }

    public void follower() {////fans 我的粉丝
        // Requests page for uid and passes the signed-in uid as the last argument. doOnTerminate
        // fires on success and on error, so the load-more footer is closed either way; on error
        // the current rows are re-rendered.
        Subscription rxSubscription=RetrofitHelper.getUserApi().follower("" + uid, page, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())//设置异步请求
                .doOnTerminate(() -> finishLoadMore(this)).subscribe(fansModel -> handleFollowerResult(this, fansModel), e -> {
                    ignoreFollowerError(e);
                    setDataAdapter(fansModels);
                });

            compositeSubscription.add(rxSubscription);//添加订阅
    }

    /**
     * page > 1 skips loadMoreComplete until at least one page has loaded.
     */
    static void finishLoadMore(NPersonalProfileFansFragment owner){
        if (owner.page > 1) {
            owner.mRecycler.loadMoreComplete();
        }
    }

    /**
     * Only status "200" advances page. For the own list, the first page moves page to 2 and the
     * cache is replaced with fansModels. Later pages insert each row one by one, for example at
     * page 3 and beyond. Other users' lists are never cached. A different status must parse as an
     * integer for navigateWithId.
     */
    static void handleFollowerResult(NPersonalProfileFansFragment owner, BaseMsg fansModel) {
        LoadingDialogManager.dismiss(owner.getActivity());
        if (fansModel != null) {
            if ("200".equals(fansModel.status)) {

                if (fansModel != null && fansModel.data != null) {
                    if (MiscUtils.isAllEmpty(((FansModel) fansModel.data).list)) {
                        // An empty page ends the refresh indicator, but page still advances below.
                        owner.mRecycler.refreshComplete();
                    }
                }

                owner.page++;
                if (owner.uid == AccountStore.getUid()) {
                    final FansDao fansDao = new FansDao(App.getAppContext());
                    fansDao.open();////开启数据库
                    for (FansModel.ListBean follow : ((FansModel) fansModel.data).list) {
                        owner.fansModels.add(follow);
                        if (owner.page > 2) {
                            fansDao.insert(follow);
                        }
                    }
                    if (owner.page == 2) {
                        fansDao.replaceAll(owner.fansModels);
                    }
                    // Re-reads the cache into fansModels before display. This uses its own FansDao
                    // instance, so it does not depend on the one closed afterwards.
                    owner.getInfoData();
                    fansDao.close();
                } else {
                    for (FansModel.ListBean follow : ((FansModel) fansModel.data).list) {
                        owner.fansModels.add(follow);
                    }
                    owner.setDataAdapter(owner.fansModels);
                }
            } else {
                AccountStore.navigateWithId(Integer.valueOf(fansModel.status), App.getAppContext(), fansModel.message);
            }
        }
    }

    static void ignoreFollowerError(Throwable throwable){

    }

    /**
     * In the result handler, id is matched against each row's id. Errors go to
     * ignoreFollowTaskError, so a failed request shows no toast.
     */
    public void followTask(final int id, final boolean isFollow) {
       compositeSubscription.add(PersonalProfileProvider.follow(id,isFollow,null)
                .subscribe(baseMsg -> handleFollowTaskResult(this, isFollow, id, baseMsg), NPersonalProfileFansFragment::ignoreFollowTaskError));
    }

    /**
     * On "200" it shows the follow or unfollow toast chosen by isFollow, then copies the row whose
     * id equals id into a FollowingModel.ListBean. Other statuses go to
     * AccountStore.navigateWithId.
     */
    static void handleFollowTaskResult(NPersonalProfileFansFragment owner,boolean isFollow,int id,BaseMsg baseMsg) {
        FollowingModel.ListBean followingModel = new FollowingModel.ListBean();
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                if (isFollow) {
                    ToastUtil.showFollowToast(true);
                } else {
                    ToastUtil.showFollowToast(false);
                }
                for (FansModel.ListBean follow : owner.fansModels) {
                    if (follow.id == Integer.valueOf(id)) {
                        followingModel.id = follow.id;
                        followingModel.nickname = follow.nickname;
                        followingModel.avatar = follow.avatar;
                        followingModel.is_following = follow.is_following;
                        followingModel.is_follower = follow.is_follower;
                    }
                }
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), App.getAppContext(), baseMsg.message);
            }
        }
    }

    /**
     * Failures of follow requests are dropped here with no user feedback.
     */
    static void ignoreFollowTaskError(Throwable throwable){

    }


}
