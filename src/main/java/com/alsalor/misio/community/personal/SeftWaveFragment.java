/*
 * Shows one user's list of waves, fetched a page at a time from the play API, and lets the viewer
 * play, collect, edit or delete them. The user is chosen by the static uid. When uid is the
 * signed-in account, each page is written to SeftWaveDao as type 1 rows and replies go to
 * ReplyDao, and the list is always redrawn from that cache. For any other user the pages build up
 * in seftWaveModels, which is shown directly. Collect changes, deletes, TopicChangeEvent posts,
 * SEFTWAVE_UPDATA broadcasts and returns from the play or edit screens all lead back to
 * setAdapter. Each network call is added to compositeSubscription, which onDestroy clears.
 */
package com.alsalor.misio.community.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.SeftWaveEditActivity;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.TopicEditActivity;
import com.alsalor.misio.community.adapter.SeftWaveAdapter;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.ActiveUpdataModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.HttpDownloader;
import com.alsalor.misio.util.HttpManager;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.dialog.NoPaddingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 功能：个人波列表
 */
public class SeftWaveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and is not assigned anywhere in this class. It is
     * compared with "hardware" to choose which stats event a play or collect reports, and it is
     * passed to the adapter.
     */
    public static String state;
    /**
     * Static id of the user whose list is shown, and it is not assigned here. Comparing it with
     * AccountStore.getUid() chooses between the cached own-list path and the in-memory path for
     * other users throughout the class.
     */
    public static int uid;
    /**
     * Created in onCreateView before initData, because initData can call refresh, which adds to
     * it.
     */
    rx.subscriptions.CompositeSubscription compositeSubscription;
    private XRecyclerView mRecyclerView;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    private SeftWaveAdapter seftWaveAdapter;
    /**
     * Gathers every page refresh receives. For other users it is the list the adapter shows and
     * the one the collect and broadcast handlers edit. For the own list it is the batch written to
     * the cache when the first page arrives.
     */
    private List<SeftWaveModel.RecordBean> seftWaveModels;
    private TextView text1;
    private View view_nodata;
    private View view_text4;
    public boolean seftWaveRead = false;
    public UserNameModel userNameModel; // 个人资料Model
    /**
     * Number of the next page to request. It advances only on a "200" reply, so a failed request
     * asks for the same page again. initData and an empty reload in setAdapter reset it to 1.
     */
    private int page = 1;
    /**
     * Set before opening the play or edit screen, so that onResume reloads the own list from the
     * cache once and then clears the flag.
     */
    private boolean isIntent = false; // 是否跳转到了其他页面
    /**
     * True while a load-more request is in flight. setAdapter or the error handler in refresh then
     * closes the footer with loadMoreComplete and clears the flag.
     */
    private boolean isLoading = false; // 是否是上拉加载
    /**
     * Taken from the clicked item together with recordSkinId and recordId, and read later in
     * startPlayActivity, once the download has finished.
     */
    private int recordVersion; // 铭记到详情页 版本
    private int recordSkinId; // 铭记到详情页 铭记皮肤
    public static int record_id;
    /**
     * Id of the clicked wave as a string. startPlayActivity turns it into an int with
     * ParseUtils.parseInt.
     */
    private String recordId;
    public static String hardware_name;
    private TextView fuhao;
    private Dialog dialog;
    private View parentView; // 根布局　
    /**
     * Action that mBroadcastReceiver listens for. Other screens send it with a "model" and a
     * "record_id" extra.
     */
    public static final String SEFTWAVE_UPDATA = "SEFTWAVE_UPDATA";
    public static final String TAG = "SeftWaveFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        parentView = inflater.inflate(R.layout.activity_new_seftwave, container, false);
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
        // initView must run first, since initData uses mRecyclerView at once for padding and
        // listeners.
        initView();
        initData();
        // Registered here and released in onDestroy. A view rebuilt before onDestroy (pager) finds
        // the subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This receiver is matched by unregisterReceiver in onDestroy.
        IntentFilter intent = new IntentFilter();
        intent.addAction(SEFTWAVE_UPDATA);
        getActivity().registerReceiver(mBroadcastReceiver, intent);
        return parentView;
    }

    public static SeftWaveFragment newInstance() {
        // The arguments bundle is empty. The fragment reads its user and state from the static
        // fields instead.
        SeftWaveFragment fragment = new SeftWaveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void upDataLoadingUserNameModel() {
        // Loads the cached profile for uid. userNameModel is later sent as the "usernamemodel"
        // extra to the edit screen.
        UserNameDao dao = new UserNameDao(getActivity());
        dao.open();
        userNameModel = dao.getById(uid);
        dao.close();
    }

    /**
     * Built lazily once in replyDataDelDialog and reused. Its listeners are set again on each
     * show, so they capture the model that was clicked.
     */
    Dialog editDialog; // 波列表编辑

    private void initData() {
        // Sets up state in this order: profile, a fresh empty list and page 1, stats, the cached
        // rows for the own list, the first network page, and then the load-more listener.
        upDataLoadingUserNameModel();
        seftWaveModels = new ArrayList<>();
        // The list starts empty, so a rebuilt view loads again from page 1.
        page = 1;
        // Another user's list gets 20 dp of bottom padding and a different list-view stats event.
        if (uid != AccountStore.getUid()) {
            UmengStats.reportHisWaveList(getActivity());
            mRecyclerView.setPadding(0, 0, 0, (int) DisplayUtil.dpToPx(getResources(), 20.0F));
        } else {
            UmengStats.reportSeftWaveList(getActivity());
        }
        // For the own list, cached rows are shown at once through getDbData(false), before any
        // network reply arrives.
        if (uid == AccountStore.getUid()) {
            getDbData(false);
        }
        // With a network, refresh loads page 1. Without one, null takes setAdapter's empty branch
        // with isFavour false, and a disconnect toast is shown.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            refresh();
            seftWaveRead = true;
        } else {
            seftWaveRead = true;
            setAdapter(null, false);
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), getActivity());
        }
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more can fetch the next
        // pages.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more waits one second, then sets isLoading so that refresh's reply or error
                // closes the footer. The Handler is created in a main-thread callback, so the
                // Runnable also runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = true;
                        mRecyclerView.refreshComplete();
                        refresh();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Reads every type 1 row from the cache and passes it to setAdapter. With isFavour true, an
     * empty cache leads setAdapter to reset page and fetch page 1 again from the network.
     */
    public void getDbData(boolean isFavour) {
        SeftWaveDao mDao = new SeftWaveDao(getActivity());
        mDao.open();
        List<SeftWaveModel.RecordBean> dbData = mDao.queryByType(1);
        setAdapter(dbData, isFavour);
        mDao.close();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) parentView.findViewById(R.id.mRecycler);
        view_nodata = parentView.findViewById(R.id.view_nodata);
        text1 = (TextView) parentView.findViewById(R.id.text1);
        view_text4 = parentView.findViewById(R.id.view_text4);
        // 1 = 纵向分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
        // The ScrollSpeedLinearLayoutManger is kept in a field as the list's layout manager.
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This tells the RecyclerView that item changes never change its own size.
        mRecyclerView.setHasFixedSize(true);
        fuhao = (TextView) parentView.findViewById(R.id.fuhao);
    }

    /**
     * Runs on the main thread and only for the own list. It copies event.isCollect into each
     * cached row whose id matches event.recordId, then redraws. For example, recordId "42" updates
     * the row with id 42. An empty recordId leaves the cache and the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicChangeEvent event) {
        if (uid == AccountStore.getUid()) {
            SeftWaveDao mDao = new SeftWaveDao(getActivity());
            mDao.open();
            List<SeftWaveModel.RecordBean> seftWaveModelList = mDao.queryByType(1);
            if (!"".equals(event.recordId)) {
                for (int i = 0; i < seftWaveModelList.size(); i++) {
                    // The row's int id is turned into a string so it can be compared with the
                    // event's string id.
                    if (event.recordId.equals("" + seftWaveModelList.get(i).id)) {
                        seftWaveModelList.get(i).is_viewer_collect = event.isCollect;
                        mDao.update(seftWaveModelList.get(i), seftWaveModelList.get(i).type);
                    }
                }
                setAdapter(seftWaveModelList, false);
            }
            mDao.close();
        }
    }


    /**
     * 后台下载波数据后打开播放页面
     */
    class LoadWaveTask extends AsyncTask<String, Void, byte[]> {
        /**
         * The task downloads the wave bytes on a worker thread and opens the play screen on the
         * main thread. LoadingWaceTask supplies a single URL as params[0].
         */
        @Override
        protected byte[] doInBackground(String... params) {
            return loadWaveBytes(params);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Any exception thrown by the download is printed and turns into a null result.
         */
        protected byte[] loadWaveBytes(String... params) {
            String url = params[0];
            byte[] data = null;
            try {
                data = HttpDownloader.downloadBytes(url, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(byte[] buff) {
            startPlaying(buff);
        }


        protected void startPlaying(final byte[] buff) {
            if (buff != null) {
                startPlayActivity(buff);
            }
        }
    }

    /**
     * 加载一个水波
     *
     * @param waveId
     */
    public void LoadingWaceTask(String waveId) {
        // Playback has two steps. The API first returns where the wave is stored
        // (message.data.record), then LoadWaveTask downloads it. A null reply, a non-"200" status
        // or an error is dropped with no message shown.
        Subscription subscribeS;
        subscribeS = RetrofitHelper.getPlayApi().getWaveLocationBeans(waveId, AccountStore.getToken(), HttpManager.channelIds, MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (message != null) {
                        if ("200".equals(message.status)) {
                            LoadWaveTask lwt = new LoadWaveTask();
                            String[] waveInfo = new String[1];
                            waveInfo[0] = message.data.record; // 波存储地址
                            lwt.execute(waveInfo); //加载
                        }
                    }
                }, throwable -> {
                });
        compositeSubscription.add(subscribeS);


    }

    /// 分页加载波列表
    private void refresh() {
        // Requests page `page` of uid's waves, passing the viewer's uid, 0 and "0,1,2" as given.
        // The request runs on io and delivers to the main thread. The subscription joins
        // compositeSubscription so onDestroy can cancel it.
        Subscription subscribe = RetrofitHelper.getPlayApi().getUserWaveBeans(uid, AccountStore.getUid(), page, 0, "0,1,2")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> {
                            if (message != null) {
                                if ("200".equals(message.status)) {
                                    // page is raised before the caching step, so page == 2 there
                                    // means the first page has just arrived. For example, the
                                    // first reply moves page from 1 to 2 and the whole cache is
                                    // replaced. The next reply moves it to 3 and its rows are
                                    // inserted one by one.
                                    page++;
                                    if (uid == AccountStore.getUid()) {
                                        // The application context is used here rather than the
                                        // fragment's activity.
                                        SeftWaveDao mDao = new SeftWaveDao(App.getAppContext());
                                        mDao.open();
                                        for (SeftWaveModel.RecordBean recordsBean : message.data.records) {
                                            if (recordsBean.topic != null) {
                                                // For each record that has recent replies, every
                                                // reply is tagged with the record id and then
                                                // updated or inserted in ReplyDao, according to
                                                // findByRecordAndId.
                                                if (recordsBean.topic.last_reply_list != null && recordsBean.topic.last_reply_list.size() != 0) {
                                                    ReplyDao mReplyDao = new ReplyDao(App.getAppContext());
                                                    mReplyDao.open();
                                                    for (int i = 0; i < recordsBean.topic.last_reply_list.size(); i++) {
                                                        if (recordsBean.topic != null && recordsBean.topic.last_reply_list != null && recordsBean.topic.last_reply_list.size() > 0) {
                                                            // 回复数据
                                                            ReplyModel mReplyModel = mReplyDao.findByRecordAndId(recordsBean.id, recordsBean.topic.last_reply_list.get(i).id);
                                                            recordsBean.topic.last_reply_list.get(i).record_id = recordsBean.id;
                                                            if (mReplyModel != null) {
                                                                mReplyDao.update(recordsBean.topic.last_reply_list.get(i));
                                                            } else {
                                                                mReplyDao.insert(recordsBean.topic.last_reply_list.get(i));
                                                            }
                                                            // Only the first three reply ids are copied onto the
                                                            // record as reply_id1 to reply_id3. Any later
                                                            // replies are stored but not referenced here.
                                                            switch (i) {
                                                                case 0:
                                                                    recordsBean.reply_id1 = recordsBean.topic.last_reply_list.get(i).id;
                                                                    break;
                                                                case 1:
                                                                    recordsBean.reply_id2 = recordsBean.topic.last_reply_list.get(i).id;
                                                                    break;
                                                                case 2:
                                                                    recordsBean.reply_id3 = recordsBean.topic.last_reply_list.get(i).id;
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                    mReplyDao.close();
                                                }
                                            }
                                            // These fields mark the row as part of this list's
                                            // type 1 cache and as owned by the signed-in user.
                                            recordsBean.index = 0;
                                            recordsBean.type = 1;
                                            recordsBean.myuid = AccountStore.getUid();
                                            seftWaveModels.add(recordsBean);
                                            // From the second page on, each record is appended to
                                            // the cache one at a time.
                                            if (page > 2) {
                                                mDao.insert(recordsBean);
                                            }
                                        }
                                        // On the first page, replaceByType swaps the whole type 1
                                        // cache for seftWaveModels. That list holds only this
                                        // page, because it is emptied before page 1 is requested,
                                        // in initData or in the empty reload.
                                        if (page == 2)
                                            mDao.replaceByType(seftWaveModels, 1);
                                        mDao.close();
                                        // The own list is always drawn from the cache, not from
                                        // the reply, so it matches what was just stored.
                                        getDbData(false);
                                    } else {
                                        // For another user, the page is appended in memory and the
                                        // whole accumulated list is shown.
                                        for (SeftWaveModel.RecordBean recordsBean : message.data.records) {
                                            seftWaveModels.add(recordsBean);
                                        }
                                        setAdapter(seftWaveModels, false);
                                    }
                                } else {
                                    // A non-"200" status is parsed as an int and handed, with the
                                    // server message, to navigateWithId.
                                    AccountStore.navigateWithId(Integer.valueOf(message.status), App.getAppContext(), message.message);
                                }
                            }
                        },
                        throwable -> {
                            // Errors are only logged. The footer is released if this was a
                            // load-more, and page stays the same so the next attempt repeats it.
                            Log.i("Observable", "throwable -- seftWaveFragment -- " + throwable.toString());
                            if (isLoading) {
                                mRecyclerView.loadMoreComplete();
                                isLoading = false;
                            }
                        });
        compositeSubscription.add(subscribe);
    }

    /**
     * 设置列表数据及条目点击处理
     */
    private void setAdapter(List<SeftWaveModel.RecordBean> list, boolean isFavour) {
        // Returns when the fragment has no activity or the activity is finishing, because the code
        // below needs an activity to build views and dialogs.
        if(getActivity()==null||getActivity().isFinishing()) return;
        // A non-empty list shows the recycler and hides the empty view and the fuhao view.
        if (list != null && list.size() != 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            view_nodata.setVisibility(View.GONE);
            if (fuhao != null)
                fuhao.setVisibility(View.GONE);
            if(getActivity()==null||getActivity().isFinishing()) return;
            // The adapter is created once. Later calls only swap its data, so the click listener
            // below is attached a single time and works with the model passed on each click.
            if (seftWaveAdapter != null) {
                    seftWaveAdapter.setData(list);
                    seftWaveAdapter.notifyDataSetChanged();
            } else {
                seftWaveAdapter = new SeftWaveAdapter(getActivity(), list, uid, state, 0);
                mRecyclerView.setAdapter(seftWaveAdapter);
                // Item clicks are handled by the id of the clicked child view.
                seftWaveAdapter.setItemClickListener((v, model, pos) -> {
                    switch (v.getId()) {
                        case R.id.wv:
                        case R.id.rlItemBg:
                            // A guest is sent to login. A signed-in user without a connection
                            // (App.isBleCont false) sees the reusable connect dialog. Otherwise
                            // the item's id, version and skin are stored, isIntent is set, the
                            // wave is fetched for playback, and the matching stats event is sent.
                            if (!AccountStore.isGuest()) {  // 判断是否登录
                                if (App.isBleCont) { // 判断是否连接
                                    recordId = model.id + "";
                                    recordVersion = model.record_version;
                                    recordSkinId = model.record_skin_id;
                                    isIntent = true;
                                    LoadingWaceTask(model.id + "");
                                    if (state != null && "hardware".equals(state)) {
                                        UmengStats.reportClickHardwareWave(getActivity());
                                    } else {
                                        if (uid == AccountStore.getUid()) {
                                            UmengStats.reportSeftPlayWave(getActivity()); //  自己来播放
                                        } else {
                                            UmengStats.reportHisPlayWave(getActivity());  //  也就是他人
                                        }
                                    }
                                } else {
                                    // The connect dialog is built once and reused. Tapping its
                                    // content area or its button closes it.
                                    if (dialog == null) {
                                        dialog = new Dialog(getActivity(), R.style.MDialog);
                                        dialog.setContentView(R.layout.menu_control_dialog);
                                    }
                                    dialog.show();
                                    View linearLayout = dialog.findViewById(R.id.rl_controla);
                                    View btnControl = dialog.findViewById(R.id.rl_control_btn);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    dialog.setCancelable(true);
                                    dialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(itemView -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    });
                                    btnControl.setOnClickListener(control_btn -> {
                                        dialog.dismiss();
                                    });
                                }
                            } else {
                                goLoginActivity();
                            }
                            break;
                        case R.id.moreBtn:
                            // On the own list the more button opens the edit menu. On another
                            // user's list it toggles collect directly, based on is_viewer_collect.
                            if (uid == AccountStore.getUid()) {
                                replyDataDelDialog(model.record_name, model.visible, model, model.is_viewer_collect, model.id);

                            } else {
                                if (!model.is_viewer_collect) {
                                    collectWaveTask(model.id + "");
                                } else {
                                    unCollectWaveTask(model.id + "");
                                }

                            }
                            break;
                        case R.id.ivAvatarPlayer1:
                            // Avatar slots 1 to 4 read favour_users entries 0 to 3 and parse
                            // user_id with Integer.valueOf.
                            NavUtils.startProfileSection2(getActivity(), Integer.valueOf(model.favour_users.get(0).user_id));
                            break;
                        case R.id.ivAvatarPlayer2:
                            NavUtils.startProfileSection2(getActivity(), Integer.valueOf(model.favour_users.get(1).user_id));
                            break;
                        case R.id.ivAvatarPlayer3:
                            NavUtils.startProfileSection2(getActivity(), Integer.valueOf(model.favour_users.get(2).user_id));
                            break;
                        case R.id.ivAvatarPlayer4:
                            NavUtils.startProfileSection2(getActivity(), Integer.valueOf(model.favour_users.get(3).user_id));
                            break;
                        case R.id.ivCollect:
                            if (!model.is_viewer_collect) {
                                collectWaveTask(model.id + "");
                            } else {
                                unCollectWaveTask(model.id + "");
                            }
                            break;
                        case R.id.ivWaveDeviceType:
                            // The device-type icon opens the buy page only when buy_url is
                            // non-null and non-empty.
                            if (model.record_monster_info.buy_url != null && !"".equals(model.record_monster_info.buy_url)) {
                                NavUtils.startMonsterAdoptWeb(getActivity(), model.record_monster_info.buy_url);
                            }
                            break;
                        // Each of the three reply views opens the topic of the first recent reply,
                        // whichever view was tapped.
                        case R.id.replyView1:
                        case R.id.replyView2:
                        case R.id.replyView3:
                            if (model.topic != null && model.topic.last_reply_list != null && model.topic.last_reply_list.size() != 0) {
                                Intent intent = new Intent(getActivity(), TopicActivity.class);
                                intent.putExtra("topic_id", "" + model.topic.last_reply_list.get(0).topic_id);
                                startActivity(intent);
                            }
                            break;
                    }
                });
            }
        } else {
            // Empty or null list: the recycler is hidden and the empty view is shown.
            mRecyclerView.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
            // With isFavour true, the list is emptied and page 1 is fetched again. The early
            // return leaves isLoading set, so refresh's reply closes the footer.
            if (isFavour) {
                seftWaveModels.clear();
                page = 1;
                refresh();
                return;
            } else {
                // Only another user's empty list gets the other-user empty text and the fuhao
                // view, and view_text4 is hidden.
                if (uid != AccountStore.getUid()) {
                    if (fuhao != null)
                        fuhao.setVisibility(View.VISIBLE);
                    if (text1 != null)
                        text1.setText(getString(R.string.strid_profile_tab_wave_null_other_f));
                    if (view_text4 != null)
                        view_text4.setVisibility(View.GONE);
                }
            }
        }
        // Each non-returning path closes a pending load-more footer here.
        if (isLoading) {
            mRecyclerView.loadMoreComplete();
            isLoading = false;
        }
    }

    /**
     * Menu for one of the user's own waves. Here record_id is the clicked model's id, which hides
     * the static field of the same name.
     */
    private void replyDataDelDialog(String recordName, boolean visible, SeftWaveModel.RecordBean seftWaveModel, boolean isCollect, int record_id) {
        if (editDialog == null) {
            editDialog = new NoPaddingDialog(getActivity(), R.style.MDialog);
            editDialog.setContentView(R.layout.seftwave_edit_dialog);
        }
        editDialog.show();
        View releaseTextView = editDialog.findViewById(R.id.releaseWaveTextView);
        TextView collectTextView = (TextView) editDialog.findViewById(R.id.collectWaveTextView);
        View editTextView = editDialog.findViewById(R.id.editTextView);
        View delTextView = editDialog.findViewById(R.id.delTextView);
        View cancelTextView = editDialog.findViewById(R.id.cancelWaveTextView);
        View root = editDialog.findViewById(R.id.selectHeadImgLayout);
        root.setOnClickListener(view -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
        });
        // When App.islanguage is true the release option is hidden.
        if (App.islanguage) {
            releaseTextView.setVisibility(View.GONE);
        } else {
            releaseTextView.setVisibility(View.VISIBLE);
        }
        // The collect label is fixed when the menu opens, from the item's is_viewer_collect.
        if (!isCollect) {
            collectTextView.setText(StringUtils.getFormattedString(R.string.strid_forum_common_collect));
        } else {
            collectTextView.setText(StringUtils.getFormattedString(R.string.strid_forum_common_cancel_collect));
        }
        editDialog.setCancelable(true);
        releaseTextView.setOnClickListener(itemView -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            // Release opens the topic editor with the label string and the wave model.
            intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_xianbai), seftWaveModel);
        });
        editTextView.setOnClickListener(itemView -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            // isIntent makes onResume reload the cache after the edit screen closes.
            isIntent = true;
            Intent intent = new Intent(getActivity(), SeftWaveEditActivity.class);
            intent.putExtra("record_id", seftWaveModel.id + "");
            intent.putExtra("name", recordName);
            intent.putExtra("visible", visible);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("usernamemodel", userNameModel);
            intent.putExtras(mBundle);
            startActivity(intent);
        });
        collectTextView.setOnClickListener(itemView -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            if (!isCollect) {
                collectWaveTask(record_id + "");
            } else {
                unCollectWaveTask(record_id + "");
            }
        });
        delTextView.setOnClickListener(itemView -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            delWaveDialog(seftWaveModel.id);
        });
        cancelTextView.setOnClickListener(view -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
        });
    }

    /**
     * 发布编辑页面
     *
     * @param context
     * @param sharetype
     */
    public static void intentTopicEditActivity(Context context, String sharetype, SeftWaveModel.RecordBean seftWaveModel) {
        // RecordBean goes in as an extra, so it has to be Serializable or Parcelable for putExtra
        // to accept it.
        Intent intent = new Intent(App.getAppContext(), TopicEditActivity.class);
        intent.putExtra("type", sharetype);
        intent.putExtra("seftWaveModel", seftWaveModel);
        context.startActivity(intent);

    }

    /**
     * Unlike editDialog, this dialog is built again on every call to delWaveDialog.
     */
    Dialog delWaveDialog;

    /**
     * 删除波弹框 1.点击确定：删除波
     * 2.点击取消：关闭弹框，无改动
     *
     * @param seftWaveId
     */
    public void delWaveDialog(int seftWaveId) {
        delWaveDialog = new Dialog(getContext(), R.style.MDialog);
        delWaveDialog.setContentView(R.layout.dialog);
        delWaveDialog.show();
        View linearLayout = delWaveDialog.findViewById(R.id.wave_del_dia);
        View btnControl = delWaveDialog.findViewById(R.id.rl_del_wave);
        View rlDelWaveQuxiao = delWaveDialog.findViewById(R.id.rl_del_wave_quxiao);
        linearLayout.setVisibility(View.VISIBLE);
        delWaveDialog.setCancelable(true);
        delWaveDialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(itemView -> {
            if (delWaveDialog != null && delWaveDialog.isShowing()) {
                delWaveDialog.dismiss();
            }
        });
        // Confirm sends the delete request and closes the dialog. The list changes only when the
        // server replies with "200".
        btnControl.setOnClickListener(view -> {
            //拿到recordId去删除
            delSeftwaveTask(seftWaveId + "");
            delWaveDialog.dismiss();
        });
        rlDelWaveQuxiao.setOnClickListener(view -> {
            delWaveDialog.dismiss();
        });
    }


    @Override
    public void onClick(View v) {
        // The only id handled is mTopic_back, which sends the finish broadcast.
        switch (v.getId()) {
            case R.id.mTopic_back:
                BroadcastActions.sendFinish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the app's BLE object, and onResume does the same for resume.
        App.getInstance().getBLE().onPause();
    }

    @Override
    public String getUMengPageName() {
        return "SeftWaveFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().getBLE().onResume();
        // After returning from play or edit on the own list, the cache is reloaded with isFavour
        // true, so an empty cache triggers a fresh network load.
        if (isIntent && uid == AccountStore.getUid()) {
            getDbData(true);
            isIntent = false;
        }
    }

    /**
     * 登录页
     */
    private void goLoginActivity() {
        NavUtils.startLoginActivity(getActivity(), 1, "menu");
    }

    /**
     * 水波播放页面
     */
    private void startPlayActivity(byte[] data) {
        // Guards against the download finishing after the activity has gone.
        if(getActivity()==null||getActivity().isFinishing()) return;
        // The screen receives the downloaded bytes, the constant 3, the parsed record id, false,
        // and the version, viewer uid and skin stored at click time.
        NavUtils.startNPlayActivity(getActivity(), data, 3, ParseUtils.parseInt(recordId), false, recordVersion, AccountStore.getUid(), recordSkinId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 获取字符串资源
     *
     * @param strId
     * @return
     */
    public static String __getString(int strId) {
        // Uses the application context, so it still works when the fragment is detached and its
        // own getString would throw.
        return App.getAppContext().getString(strId);
    }


    public void collectWaveTask(String recordId) {
        // Sends a collect request with flag "1". On "200" for another user's list, the first
        // matching in-memory item is marked collected and the list redrawn. For the own list the
        // cached row is updated and the list redrawn from the cache. Then a toast and stats events
        // follow.
        Subscription sub = RetrofitHelper.getUserApi().collectWave(recordId, "1", AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(message -> {
                    if (message != null) {
                        if ("200".equals(message.status)) {
                            if (uid != AccountStore.getUid()) {
                                for (int i = 0; i < seftWaveModels.size(); i++) {
                                    if (recordId == null && seftWaveModels.get(i).id == 0) {
                                        return;
                                    }
                                    if (recordId.equals("" + seftWaveModels.get(i).id)) {
                                        seftWaveModels.get(i).is_viewer_collect = true;
                                        break;
                                    }
                                }
                                setAdapter(seftWaveModels, false);
                            } else {
                                SeftWaveDao mDao = new SeftWaveDao(App.getAppContext());
                                mDao.open();
                                SeftWaveModel.RecordBean recordBean = mDao.queryById(recordId, 1);
                                if (recordBean != null) {
                                    recordBean.is_viewer_collect = true;
                                    mDao.update(recordBean, 1);
                                }
                                getDbData(false);
                            }
                            ToastUtil.showToast(__getString(R.string.strid_common_collect_succeed), App.getAppContext());
                            if (state != null && "hardware".equals(state)) {
                                UmengStats.reportClickHardwareUncollect(App.getAppContext());
                            }
                            if (uid != AccountStore.getUid()) {
                                UmengStats.reportClickHerCollectWave(App.getAppContext());
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(message.status), App.getAppContext(), message.message);
                        }
                    }
                }, throwable -> {
                });
        compositeSubscription.add(sub);
    }


    /**
     * The uncollect request mirrors collectWaveTask with flag "0". It also posts a
     * TopicChangeEvent and shows a disconnect toast when the reply is null.
     */
    public void unCollectWaveTask(String recordId) {
        Subscription sub = RetrofitHelper.getUserApi().uncollectWave(recordId, "0", AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(message -> {
                    if (message != null) {
                        if ("200".equals(message.status)) {
                            if (uid != AccountStore.getUid()) {
                                for (int i = 0; i < seftWaveModels.size(); i++) {
                                    if (recordId == null && seftWaveModels.get(i).id == 0) {
                                        return;
                                    }
                                    if (recordId.equals("" + seftWaveModels.get(i).id)) {
                                        seftWaveModels.get(i).is_viewer_collect = false;
                                        break;
                                    }
                                }
                                setAdapter(seftWaveModels, false);
                            } else {
                                SeftWaveDao mDao = new SeftWaveDao(App.getAppContext());
                                mDao.open();
                                SeftWaveModel.RecordBean recordBean = mDao.queryById(recordId, 1);
                                if (recordBean != null) {
                                    recordBean.is_viewer_collect = false;
                                    mDao.update(recordBean, 1);
                                }
                                mDao.close();
                                getDbData(false);
                            }
                            // The event carries recordId and false. This fragment's own
                            // onMessageEvent receives it too, and for the own list it writes the
                            // same false flag to the cache.
                            EventBus.getDefault().post(new TopicChangeEvent(0, 0, "waveRemove", recordId, false));
                            ToastUtil.showToast(getString(R.string.strid_common_cancel_collect_succeed_toast), App.getAppContext());
                            if (uid != AccountStore.getUid()) {
                                UmengStats.reportClickHerUncollectWave(App.getAppContext());
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(message.status), App.getAppContext(), message.message);
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), App.getAppContext());
                    }
                }, throwable -> {
                });
        compositeSubscription.add(sub);
    }

    public void delSeftwaveTask(String recordId) {
        // On "200" the cached row is deleted and the profile's record count is lowered by one, for
        // example from 5 to 4. The count is saved and announced with UserVersionEvent. Reloading
        // with isFavour true fetches page 1 again once the last wave is gone. An error shows a
        // disconnect toast.
        Subscription sub = RetrofitHelper.getUserApi().delWave(recordId, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(message -> {
                    if (message != null) {
                        if ("200".equals(message.status)) {
                            ToastUtil.showToast(getString(R.string.strid_common_delete_success), App.getAppContext());
                            SeftWaveDao mDao = new SeftWaveDao(App.getAppContext());
                            mDao.open();
                            mDao.delete(recordId, 1);
                            mDao.close();

                            UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                            userNameModel.setRecord_count(userNameModel.getRecord_count() - 1);
                            UserNameDao mUserNameDao = new UserNameDao(App.getAppContext());
                            mUserNameDao.open();
                            mUserNameDao.update(userNameModel);
                            mUserNameDao.close();
                            EventBus.getDefault().post(new UserVersionEvent(userNameModel));
                            getDbData(true);
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(message.status), App.getAppContext(), message.message);
                        }
                    }
                }, throwable -> ToastUtil.showToast(__getString(R.string.strid_common_network_disconnect), App.getAppContext()));
        compositeSubscription.add(sub);
    }

    /**
     * 广播接受返回
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // For another user, the in-memory item whose id equals the parsed "record_id" gets new use
        // and favour counts and a new favour-users list from the ActiveUpdataModel. For the own
        // list the cache is simply read again and shown.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SEFTWAVE_UPDATA)) {
                if (uid != AccountStore.getUid()) {
                    ActiveUpdataModel model = (ActiveUpdataModel) intent.getSerializableExtra("model");
                    String recordId1 = intent.getStringExtra("record_id");
                    if (model != null && recordId1 != null) {
                        for (int i = 0; i < seftWaveModels.size(); i++) {
                            if (seftWaveModels.get(i).id == Integer.valueOf(recordId1)) {
                                seftWaveModels.get(i).use = model.record_uses;
                                seftWaveModels.get(i).record_favour = model.record_favours;
                                // The favour-users list is cleared and rebuilt, so the avatar
                                // clicks in setAdapter index the new entries.
                                seftWaveModels.get(i).favour_users.clear();
                                for (ActiveUpdataModel.RecordFavourUsersBean favour_user : model.record_favour_users) {
                                    SeftWaveModel.RecordBean.FavourUsersBean favourUsersBean = new SeftWaveModel.RecordBean.FavourUsersBean();
                                    favourUsersBean.user_avatar = favour_user.user_avatar + "";
                                    favourUsersBean.user_id = favour_user.user_id + "";
                                    seftWaveModels.get(i).favour_users.add(favourUsersBean);
                                }
                            }
                        }
                        setAdapter(seftWaveModels, false);
                    }
                } else {
                    SeftWaveDao dao = new SeftWaveDao(getActivity());
                    dao.open();
                    ArrayList<SeftWaveModel.RecordBean> recordBeen = dao.queryByType(1);
                    dao.close();
                    setAdapter(recordBeen, false);
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreateView. Clearing compositeSubscription
        // unsubscribes every pending request, so no callback touches this fragment afterwards.
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }
}
