/*
 * Shows a paged list of one user's recorded waves, either the signed-in user's own list or someone
 * else's, and lets the user play, collect, uncollect, edit or delete them, or pick one to return
 * to the caller when opened from the emoji keyboard. initData reads the intent extras, then
 * refresh() fetches a page from the play API. For the own list, the records are written into
 * SeftWaveDao under type 1 and the screen re-reads that cache through getWaveModels before calling
 * setAdapter. For another user, records pile up in seftWaveModels and go straight to setAdapter.
 * Pull-down and load-more adjust page, page_top, page_buttom and record_id_ before each refresh,
 * and a SEFTWAVE_UPDATA broadcast patches or reloads the list. onDestroy unregisters the receivers
 * and clears every pending subscription.
 */
package com.alsalor.misio.community;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.adapter.SeftWaveAdapter;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.BaseMsg;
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
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.dialog.NoPaddingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description:个人波形 赛我播放列表界面
 */
public class SeftWaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action of the broadcast that the receiver registered in onCreate listens for; a sender uses
     * it to make this screen patch or reload its list.
     */
    public static final String SEFTWAVE_UPDATA = "SEFTWAVE_UPDATA";
    private XRecyclerView mRecyclerView;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    private View mBack;
    /**
     * Next page to request; refresh() raises it by one after each successful response, so after
     * the first page is loaded it is 2, which refresh uses to tell the first page from later ones.
     */
    private int page = 1;
    private SeftWaveAdapter seftWaveAdapter;
    private boolean isMengHei = true;
    /**
     * Records received from the server in arrival order. For the own list, it replaces the
     * database cache after the first page; for another user, it is the list shown.
     */
    private ArrayList<SeftWaveModel.RecordBean> seftWaveModels;
    private View view_nodata;
    private String recordId, intentType;
    /**
     * uid is the owner whose waves are listed. recordSkinId and recordVersion come from the tapped
     * item for playback. record_id is the record to scroll to once and is cleared by setAdapter on
     * first use, while record_id_ keeps that record for paging until pull-down or load-more drops
     * it.
     */
    private int uid, recordSkinId, recordVersion, record_id, record_id_;
    private boolean isIntent = false;
    //控制刷新上拉和下啦的页数
    private int page_top = 0;
    private int page_buttom = 0;
    private int page_bum = 0;
    //上拉和下啦
    private boolean top_buttom = true;
    //在绑定时进来相对于上个页面传值
    private int recordBeanId;
    private TextView insertWaveBtn;
    /**
     * Selected item index in picking mode, or -1 when nothing is selected; selectVaveEven toggles
     * it and the insert button reads it.
     */
    private int position = -1;
    private View view_text4;
    /**
     * Holds every Rx subscription this screen starts, so onDestroy can stop them all and late
     * responses do not reach a destroyed activity.
     */
    CompositeSubscription compositeSubscription;
    private TextView mTopic_Edit;
    private TextView text1;
    /**
     * editDialog and dialog are created on first use and then reused, while delWaveDialog is built
     * anew for each delete request.
     */
    Dialog delWaveDialog;
    Dialog editDialog;
    private Dialog dialog;
    /**
     * Bluetooth status bar bound to the connected and low-battery panels; its receivers are
     * released in onDestroy.
     */
    private BlueView ble;
    private View base_ble;
    private View connect_err_dialog;
    private TextView connect_err_dialog_error1_tv;
    private View connected_dialog;
    private View low_battery_dialog;
    /**
     * Result code sent back with the picked record under "waveData"; its value 1 is the same as
     * Activity.RESULT_FIRST_USER.
     */
    public static int RESULT_SEFTWAVE_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seftwave);
        // Must exist before initData, because initData may call refresh, which adds its
        // subscription to this container.
        compositeSubscription = new CompositeSubscription();
        // initView must come first, because initData shows and hides views that initView looks up.
        initView();
        initData();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEFTWAVE_UPDATA);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void initData() {
        // Created before any request or broadcast can add records to it.
        seftWaveModels = new ArrayList<>();
        // Missing extras default to 0, so a missing uid is then compared against the signed-in uid
        // like any other value.
        uid = getIntent().getIntExtra("uid", 0);
        recordBeanId = getIntent().getIntExtra("recordBeanId", 0);
        record_id = getIntent().getIntExtra("record_id", 0);
        // Copy of the scroll target that paging keeps using after setAdapter has reset record_id
        // to 0.
        record_id_ = record_id;
        intentType = getIntent().getStringExtra("intentType");
        // Picking mode holds only when the caller type is exactly "EmojiKeyboardFragment": the
        // insert button shows and the Bluetooth bar hides. A null or other type shows the bar
        // instead.
        if (intentType != null & "EmojiKeyboardFragment".equals(intentType)) {
            insertWaveBtn.setVisibility(View.VISIBLE);
            base_ble.setVisibility(View.GONE);
        } else {
            insertWaveBtn.setVisibility(View.GONE);
            base_ble.setVisibility(View.VISIBLE);
        }
        // Viewing another user's list swaps the title text.
        if (uid != AccountStore.getUid()) {
            mTopic_Edit.setText(getString(R.string.strid_notification_notify_type_page_other_title));
            //友盟统计进入他人波形列表
            UmengStats.reportHisWaveList(mContext);
        } else {
            //友盟统计进入自己波形列表
            UmengStats.reportSeftWaveList(mContext);
        }
        // When online, the first page is fetched. When offline, the own list comes from the local
        // type-1 cache, and another user's list shows the empty state, since nothing is cached for
        // other users.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            //请求网络，先下拉刷新旧数据后，开始上拉加载更多数据
            refresh();
        } else {
            //本地取出数据
            if (uid == AccountStore.getUid()) {
                getWaveModels();
            } else {
                setAdapter(null, 0);
            }
        }
        mRecyclerView.setPadding(0, 0, 0, (int) DisplayUtil.dpToPx(getResources(),20));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both listener callbacks wait one second through a Handler on the main thread
                // before changing paging state and requesting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // While an anchor record is set, pull-down steps page_top back by one and
                        // loads that page without clearing the list; once page_top is 1 or less the
                        // anchor is dropped and the list restarts from page 1.
                        if (record_id_ != 0) {
                            top_buttom = false;
                            if (page_top > 1) {
                                page_top--;
                                page = page_top;
                            } else {
                                record_id_ = 0;
                                page = 1;
                                seftWaveModels.clear();
                            }
                        } else {
                            // Without a target record, pull-down starts again from page 1 and
                            // empties the collected list, so refresh rebuilds it instead of
                            // appending duplicates.
                            page = 1;
                            seftWaveModels.clear();
                        }
                        refresh();
                        // The pull-down header is closed as soon as the request starts, not when
                        // the response arrives.
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // While an anchor record is set, load-more uses page_buttom as the page;
                        // when page_buttom equals page_bum the anchor is dropped and page keeps
                        // its next value.
                        if(record_id_ != 0) {
                            // page_buttom and page_bum both start at 0, so the first load-more
                            // with a target record set takes this branch: it clears record_id_ and
                            // requests whatever page refresh left in page.
                            if(page_buttom == page_bum) {
                                record_id_ =0;
                            } else {
                                page_buttom++;
                                page = page_buttom;
                                top_buttom = true;
                            }
                        }
                        // isLoading tells setAdapter to close the load-more footer; it is cleared
                        // when setAdapter runs or the request fails.
                        isLoading = true;
                        mRecyclerView.refreshComplete();
                        // Requests the current value of page, which is the page after the last one
                        // that loaded successfully.
                        refresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Shows every cached type-1 record, which is how refresh stores the own list. The database is
     * open only for the read, and an empty result makes setAdapter show the no-data view.
     */
    private void getWaveModels() {
        SeftWaveDao seftWaveDao = new SeftWaveDao(mContext);
        seftWaveDao.open();
        ArrayList<SeftWaveModel.RecordBean> list = seftWaveDao.queryByType(1);
        setAdapter(list, 0);
        seftWaveDao.close();
    }

    private void initView() {
        mBack = findViewById(R.id.mTopic_back);
        mBack.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecycler);
        view_nodata = findViewById(R.id.view_nodata);
        text1 = (TextView) findViewById(R.id.text1);
        insertWaveBtn = (TextView) findViewById(R.id.insertWaveBtn);
        view_text4 = findViewById(R.id.view_text4);
        mTopic_Edit = (TextView) findViewById(R.id.mTopic_Edit);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 1));
        // Kept in a field because moveToPosition scrolls through this manager directly.
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        connect_err_dialog = findViewById(R.id.connect_err_dialog);
        connect_err_dialog_error1_tv = (TextView) connect_err_dialog.findViewById(R.id.textView1);
        connected_dialog = findViewById(R.id.connected_dialog);
        low_battery_dialog = findViewById(R.id.low_battery_dialog);

        base_ble = findViewById(R.id.base_ble);
        ble = new BlueView(this, base_ble, connected_dialog, low_battery_dialog, 1);

        insertWaveBtn.setOnClickListener(this);

    }

    /**
     * 显示连接错误提示
     */
    public void showConnectErrDialoga() {
        // The error panel is a view inside this layout, not a window. Each call sets the
        // Bluetooth-connect message and a close button that hides the panel again.
        connect_err_dialog.setVisibility(View.VISIBLE);
        connect_err_dialog_error1_tv.setText(getResources().getString(R.string.strid_common_bluetooth_connect_alert));

        connect_err_dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect_err_dialog.setVisibility(View.GONE);
            }
        });

    }

    private void refresh() {

        // Asks for page `page` of uid's waves, with the signed-in uid as the viewer and the fixed
        // arguments 0 and "0,1,2". Delivery happens on the main thread, so the fields below are
        // only touched there.
        Subscription subscription = RetrofitHelper.getPlayApi()
                .getUserWaveBeans(uid, AccountStore.getUid(), page, 0, "0,1,2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((msg) -> {
                    // A null response is ignored. A non-200 status is parsed as an integer and
                    // passed with the server message to AccountStore.navigateWithId.
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            // Raised before the records are handled, so the page checks below see
                            // the new value: the first page gives 2.
                            page++;
                            if (uid == AccountStore.getUid()) {
                                SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
                                seftWaveDao.open();
                                for (SeftWaveModel.RecordBean bean : msg.data.records) {
                                    // For each record with recent replies, every reply is tagged
                                    // with the record id and inserted or updated in ReplyDao,
                                    // keyed by record id and reply id.
                                    if(bean.topic != null && (bean.topic.last_reply_list != null && bean.topic.last_reply_list.size() != 0)) {
                                        ReplyDao replyDao = new ReplyDao(App.getAppContext());
                                        replyDao.open();
                                        for (int i = 0; i < bean.topic.last_reply_list.size(); i++) {
                                            if (bean.topic == null & bean.topic.last_reply_list == null & bean.topic.last_reply_list.size() <= 0) {
                                                break;
                                            }
                                            ReplyModel replyModel = replyDao.findByRecordAndId(bean.id, bean.topic.last_reply_list.get(i).id);
                                            bean.topic.last_reply_list.get(i).record_id = bean.id;
                                            if (replyModel != null) {
                                                replyDao.update(bean.topic.last_reply_list.get(i));
                                            } else {
                                                replyDao.insert(bean.topic.last_reply_list.get(i));
                                            }
                                            // Only the first three reply ids are copied onto the
                                            // bean; later replies are still stored in ReplyDao but
                                            // not referenced from it.
                                            switch (i) {
                                                case 0:
                                                    bean.reply_id1 = bean.topic.last_reply_list.get(i).id;
                                                    break;
                                                case 1:
                                                    bean.reply_id2 = bean.topic.last_reply_list.get(i).id;
                                                    break;
                                                case 2:
                                                    bean.reply_id3 = bean.topic.last_reply_list.get(i).id;
                                                    break;
                                            }
                                        }
                                        replyDao.close();
                                    }
                                    // These values mark the row as part of the own list (type 1)
                                    // and as belonging to the signed-in user when it is cached.
                                    bean.index = 0;
                                    bean.type = 1;
                                    bean.myuid = AccountStore.getUid();
                                    seftWaveModels.add(bean);
                                    // From the second page on (page 3 or more after the raise),
                                    // each record is inserted one by one. For example, the second
                                    // response moves page from 2 to 3, and its records are
                                    // appended to the cache.
                                    if (page > 2) {
                                        seftWaveDao.insert(bean);
                                    }
                                }
                                // After the first page (page just became 2), the whole type-1
                                // cache is replaced with the collected list, which drops rows for
                                // waves that no longer exist.
                                if (page == 2) {
                                    seftWaveDao.replaceByType(seftWaveModels, 1);
                                }
                                seftWaveDao.close();
                                // The screen shows the database rows rather than seftWaveModels,
                                // so flags that were changed in the cache by other actions stay
                                // visible.
                                getWaveModels();//从数据库获取id列表
                            } else {
                                // Another user's records are only kept in memory and shown;
                                // nothing is cached for them.
                                for (SeftWaveModel.RecordBean bean : msg.data.records) {
                                    seftWaveModels.add(bean);
                                }
                                setAdapter(seftWaveModels, 0);
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                        }
                    }
                }, (e) -> {
                    // Failures are only logged. The load-more footer is closed if one is open; the
                    // pull-down header is already closed.
                    Log.i("Observable", "throwable -- seftWaveFragment -- " + e.toString());
                    if (isLoading) {
                        mRecyclerView.loadMoreComplete();
                        isLoading = false;
                    }
                });
        compositeSubscription.add(subscription);
    }

    private boolean isLoading = false;

    private void setAdapter(List<SeftWaveModel.RecordBean> list, int index) {
        // A null or empty list hides the recycler and shows the no-data view. For another user's
        // list, it also uses the other-user text and hides view_text4.
        if (list == null || list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
            if (uid != AccountStore.getUid()) {
                text1.setText(getString(R.string.strid_profile_tab_wave_null_other_f));
                view_text4.setVisibility(View.GONE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            view_nodata.setVisibility(View.GONE);
            // The adapter is built once, from the first non-empty list, and later calls only swap
            // its data; this keeps a single click listener registered.
            if (seftWaveAdapter != null) {
                seftWaveAdapter.setData(list);
                seftWaveAdapter.notifyDataSetChanged();
            } else {
                // recordBeanId, passed in from the previous screen, goes to the adapter together
                // with uid and the caller type.
                seftWaveAdapter = new SeftWaveAdapter(mContext, list, uid, intentType, recordBeanId);
                mRecyclerView.setAdapter(seftWaveAdapter);
                seftWaveAdapter.setItemClickListener(((view, model, position) -> {
                    switch (view.getId()) {
                        case R.id.rlItemBg:
                        case R.id.wv:
                            // In picking mode, a tap toggles the selection instead of playing the
                            // wave.
                            if (intentType != null & "EmojiKeyboardFragment".equals(intentType)) {
                                selectVaveEven(position);
                            } else {
                                // Guests are sent to login before anything plays.
                                if (AccountStore.isGuest()) {
                                    goLoginActivity();
                                    break;
                                }
                                // While App.isBleCont is false, the control dialog is shown
                                // instead of playing. It is built once and reused, and a tap on
                                // its content area or its button dismisses it.
                                if (!App.isBleCont) {
                                    if (dialog == null) {
                                        dialog = new Dialog(mContext, R.style.MDialog);
                                        dialog.setContentView(R.layout.menu_control_dialog);
                                    }
                                    dialog.show();
                                    View rl_controla = dialog.findViewById(R.id.rl_controla);
                                    View rl_control_btn = dialog.findViewById(R.id.rl_control_btn);
                                    rl_controla.setVisibility(View.VISIBLE);
                                    dialog.setCancelable(true);
                                    dialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(v -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    });
                                    rl_control_btn.setOnClickListener(v -> dialog.dismiss());
                                } else {
                                    // These are stored in fields because startPlayActivity reads
                                    // them later, after the audio download finishes.
                                    recordId = model.id + "";
                                    recordVersion = model.record_version;
                                    recordSkinId = model.record_skin_id;
                                    isIntent = true;
                                    LoadingWaceTask(model.id + "");
                                    if (uid == AccountStore.getUid()) {
                                        //自己播放波形统计
                                        UmengStats.reportSeftPlayWave(mContext);
                                    } else {
                                        //他人播放波形统计
                                        UmengStats.reportHisPlayWave(mContext);
                                    }
                                }
                            }
                            break;
                        case R.id.replyView1:
                        case R.id.replyView2:
                        case R.id.replyView3:
                            // All three reply views open the topic of the first entry in
                            // last_reply_list, whichever of the three was tapped.
                            Intent intent = new Intent(mContext, TopicActivity.class);
                            intent.putExtra("topic_id", model.topic.last_reply_list.get(0).topic_id + "");
                            startActivity(intent);
                            break;
                        // Avatar n opens the profile of favour_users entry n-1; the user id is
                        // held as a string and parsed to an int.
                        case R.id.ivAvatarPlayer1:
                            NavUtils.startProfileSection2(mContext, Integer.valueOf(model.favour_users.get(0).user_id));
                            break;
                        case R.id.ivAvatarPlayer2:
                            NavUtils.startProfileSection2(mContext, Integer.valueOf(model.favour_users.get(1).user_id));
                            break;
                        case R.id.ivAvatarPlayer3:
                            NavUtils.startProfileSection2(mContext, Integer.valueOf(model.favour_users.get(2).user_id));
                            break;
                        case R.id.ivAvatarPlayer4:
                            NavUtils.startProfileSection2(mContext, Integer.valueOf(model.favour_users.get(3).user_id));
                            break;
                        case R.id.ivWaveDeviceType:
                            // The buy page opens only when the record has a non-empty buy URL.
                            if (model.record_monster_info.buy_url != null && !"".equals(model.record_monster_info.buy_url)) {
                                NavUtils.startMonsterAdoptWeb(mContext, model.record_monster_info.buy_url);
                            }
                            break;
                        case R.id.ivCollect:
                            // Which request is sent depends on the collect flag the item currently
                            // holds.
                            if (!model.is_viewer_collect) {
                                collectWaveTask(model.id + "");
                            } else {
                                unCollectWaveTask(model.id + "");
                            }
                            break;
                        case R.id.radioButtonView:
                            selectVaveEven(position);
                            break;
                        case R.id.moreBtn:
                            // On the own list, the more button opens the edit dialog; on another
                            // user's list, it toggles collect just like ivCollect.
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
                    }
                }));

            }
        }
        // Closes the load-more footer in both the empty and the non-empty case, and resets the
        // flag for the next load-more.
        if (isLoading) {
            mRecyclerView.loadMoreComplete();
            isLoading = false;
        }

        // The scroll to the target record happens only once: record_id is reset first, so later
        // calls skip this block, and list ids are matched against record_id_. For example, a match
        // at list index 4 scrolls to position 5. The scroll is posted so it runs after the new
        // data is laid out.
        if (record_id != 0) {
            record_id = 0;
            for (int i = 0; list != null && i < list.size(); i++) {
                if (record_id_ == Integer.valueOf(list.get(i).id)) {
                    int finali = i;
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            moveToPosition(finali + 1);
                        }
                    });
                }
            }
        }
    }

    public void selectVaveEven(int position) {
        // Tapping the selected position again clears the selection to -1 and gives the insert
        // button its inactive background. Any other position becomes the selection. Example:
        // select 2, tap 2 again, and the selection is -1. This needs the adapter to exist.
        if (this.position == position) {
            this.position = -1;
            seftWaveAdapter.setSelectPosition(-1);
            insertWaveBtn.setBackground(getResources().getDrawable(R.drawable.seftwave_top_color_bg_no));
        } else {
            this.position = position;
            seftWaveAdapter.setSelectPosition(position);
            insertWaveBtn.setBackground(getResources().getDrawable(R.drawable.seftwave_top_color_bg));
        }
        seftWaveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopic_back:
                finish();
                break;
            case R.id.insertWaveBtn:
                // Returns a record only when an adapter exists and an item is selected; otherwise
                // the tap does nothing.
                if (seftWaveAdapter != null & position != -1) {
                    SeftWaveModel.RecordBean waveData = seftWaveAdapter.getRecordBean(position);
                    Intent intent = new Intent();
                    intent.putExtra("waveData", waveData);
                    setResult(SeftWaveActivity.RESULT_SEFTWAVE_DATA, intent);
                    finish();
                }
                break;
        }
    }

    //编辑波形弹出框
    private void replyDataDelDialog(String record_name, boolean visible, SeftWaveModel.RecordBean model, boolean is_viewer_collect, int bean_id) {
        // The dialog is built once, but the listeners are set again on every call, so the reused
        // dialog acts on the record most recently tapped. The collect flag is captured when the
        // dialog opens.
        if (editDialog == null) {
            editDialog = new NoPaddingDialog(mContext, R.style.MDialog);
            editDialog.setContentView(R.layout.seftwave_edit_dialog);
        }
        editDialog.show();
        View releaseWaveTextView = editDialog.findViewById(R.id.releaseWaveTextView);
        TextView collectWaveTextView = (TextView) editDialog.findViewById(R.id.collectWaveTextView);
        View editTextView = editDialog.findViewById(R.id.editTextView);
        View delTextView = editDialog.findViewById(R.id.delTextView);
        View cancelWave = editDialog.findViewById(R.id.cancelWaveTextView);
        // The release option is hidden while App.islanguage is true.
        if (App.islanguage) {
            releaseWaveTextView.setVisibility(View.GONE);
        } else {
            releaseWaveTextView.setVisibility(View.VISIBLE);
        }
        // The label follows the collect flag the record had when the dialog opened.
        if (!is_viewer_collect) {
            collectWaveTextView.setText(StringUtils.getFormattedString(R.string.strid_forum_common_collect));
        } else {
            collectWaveTextView.setText(StringUtils.getFormattedString(R.string.strid_forum_common_cancel_collect));
        }
        editDialog.setCancelable(true);
        releaseWaveTextView.setOnClickListener(v -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            intentTopicEditActivity(mContext, getString(R.string.strid_forum_topicedit_xianbai), model);
        });
        editTextView.setOnClickListener(v -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            // isIntent is set before the edit screen starts, as it is before playback.
            isIntent = true;
            Intent intent = new Intent(mContext, SeftWaveEditActivity.class);
            intent.putExtra("record_id", model.id + "");
            intent.putExtra("name", record_name);
            intent.putExtra("visible", visible);
            intent.putExtras(new Bundle());
            startActivity(intent);
        });
        collectWaveTextView.setOnClickListener(v -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            if (!is_viewer_collect) {
                collectWaveTask(bean_id + "");
            } else {
                unCollectWaveTask(bean_id + "");
            }
        });
        delTextView.setOnClickListener(v -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
            // Deleting only opens a confirmation dialog here; the request is sent from that
            // dialog.
            delWaveDialog(model.id);
        });
        cancelWave.setOnClickListener(v -> {
            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }
        });
    }

    //删除波形确认
    public void delWaveDialog(int record_id) {
        // The record_id parameter here hides the field of the same name. A new dialog is built on
        // every call; confirm sends the delete and dismisses, while cancel or a tap on the content
        // area only dismisses.
        delWaveDialog = new Dialog(mContext, R.style.MDialog);
        delWaveDialog.setContentView(R.layout.dialog);
        delWaveDialog.show();
        View ll_enter_panel = delWaveDialog.findViewById(R.id.wave_del_dia);
        View rl_del_wave = delWaveDialog.findViewById(R.id.rl_del_wave);
        View rl_del_wave_quxiao = delWaveDialog.findViewById(R.id.rl_del_wave_quxiao);
        ll_enter_panel.setVisibility(View.VISIBLE);
        delWaveDialog.setCancelable(true);
        delWaveDialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(v -> {
            if (delWaveDialog != null && delWaveDialog.isShowing()) {
                delWaveDialog.dismiss();
            }
        });
        rl_del_wave.setOnClickListener(v -> {
            delSeftwaveTask(record_id + "");
            delWaveDialog.dismiss();//删除选择回去，将dialog隐藏
        });
        rl_del_wave_quxiao.setOnClickListener(v -> {
            delWaveDialog.dismiss();//删除选择回去，将dialog隐藏
        });
    }

    //跳转到话题编辑页面
    public static void intentTopicEditActivity(Context mContext, String type, SeftWaveModel.RecordBean model) {
        // Static, so other screens can call it too. The intent is built with the application
        // context but started with the caller's context.
        Intent intent = new Intent(App.getAppContext(), TopicEditActivity.class);
        intent.putExtra("seftWaveModel", model);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For another user's list, the extras "model" and "record_id" patch the matching
            // in-memory record. For the own list, the list is reloaded from the type-1 cache, so
            // the change must already be in the database.
            if (intent.getAction().equals(SEFTWAVE_UPDATA)) {
                if (uid != AccountStore.getUid()) {
                    ActiveUpdataModel activeUpdataModel = (ActiveUpdataModel) intent.getSerializableExtra("model");
                    String record_id_string = intent.getStringExtra("record_id");
                    if (activeUpdataModel != null && record_id_string != null) {
                        for (int i = 0; i < seftWaveModels.size(); i++) {
                            // The broadcast's id string is parsed on every pass, so a non-numeric
                            // id throws here.
                            if (seftWaveModels.get(i).id == Integer.valueOf(record_id_string)) {
                                seftWaveModels.get(i).use = activeUpdataModel.record_uses;
                                seftWaveModels.get(i).record_favour = activeUpdataModel.record_favours;
                                // The favour users are replaced, not merged; ids and avatars are
                                // turned into strings with "" + value.
                                seftWaveModels.get(i).favour_users.clear();
                                for (ActiveUpdataModel.RecordFavourUsersBean bean : activeUpdataModel.record_favour_users) {
                                    SeftWaveModel.RecordBean.FavourUsersBean record_favour_users = new SeftWaveModel.RecordBean.FavourUsersBean();
                                    record_favour_users.user_avatar = "" + bean.user_avatar;
                                    record_favour_users.user_id = "" + bean.user_id;
                                    seftWaveModels.get(i).favour_users.add(record_favour_users);
                                }
                            }
                        }
                        // The list is redrawn even when no record matched the id.
                        setAdapter(seftWaveModels, 0);
                    }
                } else {
                    SeftWaveDao seftWaveDao = new SeftWaveDao(mContext);
                    seftWaveDao.open();
                    ArrayList<SeftWaveModel.RecordBean> list = seftWaveDao.queryByType(1);
                    seftWaveDao.close();
                    setAdapter(list, 0);
                }
            }
        }
    };

    /**
     * 跳转播放页面逻辑
     *
     * @param audioBytes 音频byte数组
     */
    private void startPlayActivity(byte[] audioBytes) {
        // Uses the id, version and skin stored by the click handler, the downloaded bytes, the
        // signed-in uid and the fixed values 3 and false.
        NavUtils.startNPlayActivity(this, audioBytes, Integer.valueOf(3), Integer.valueOf(ParseUtils.parseInt(recordId)),
                false, recordVersion, Integer.valueOf(AccountStore.getUid()),recordSkinId);
    }

    /**
     * 通过record_id请求服务器地址接口
     *
     * @param record_id_parm
     */
    public void LoadingWaceTask(String record_id_parm) {
        // Asks the server where the record's audio is, then downloads it. A non-200 status or an
        // error is ignored without any message to the user.
        Subscription subscription = RetrofitHelper.getPlayApi().getWaveLocationBeans(record_id_parm,
                AccountStore.getToken(), HttpManager.channelIds, MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordPathModel -> {
                    if (recordPathModel != null) {
                        if ("200".equals(recordPathModel.status)) {
                            // The returned record value is passed to the download task as its only
                            // parameter.
                            new LoadAudioTask().execute(recordPathModel.data.record);
                        }
                    }
                }, e -> {

                });
        compositeSubscription.add(subscription);
    }

    /**
     * 下载波形音频数据
     */
    class LoadAudioTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(SeftWaveActivity.this);
        }

        @Override
        protected byte[] doInBackground(String... params) {
            return loadAudioBytes(params);
        }

        @Override
        protected void onPostExecute(byte[] audioBytes) {
            playLoadedAudio(audioBytes);
        }

        /**
         * 非UI线程
         *
         * @param params
         * @return
         */
        protected byte[] loadAudioBytes(String... params) {
            byte[] audioBytes = null;
            try {
                // Any exception leaves the bytes null, so playLoadedAudio only closes the dialog
                // and nothing plays.
                audioBytes = HttpDownloader.downloadBytes(params[0], mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return audioBytes;
        }

        /**
         * 音频下载完成之后UI线程，打开播放view
         *
         * @param audioBytes
         */
        protected void playLoadedAudio(byte[] audioBytes) {
            LoadingDialogManager.dismiss(SeftWaveActivity.this);
            if (audioBytes != null) {
                startPlayActivity(audioBytes);
            }
        }
    }

    private void goLoginActivity() {
        NavUtils.startLoginActivity(this, 1, "menu");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the app-wide BLE object; onResume forwards the resume.
        App.getInstance().getBLE().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().getBLE().onResume();
        // For the own list, the cache is read again on every resume, including right after
        // onCreate, so edits and deletes made on other screens show when the user comes back.
        if (uid == AccountStore.getUid()) {
            //获取本地皮肤id列表
            getWaveModels();
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param n 要跳转的位置
     */
    private void moveToPosition(final int n) {
        // First scrolls item n to the top so that it is laid out and findViewByPosition can return
        // it. The posted step then scrolls it again, this time with an offset.
        linearLayoutManager.scrollToPositionWithOffset(n, 0);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int mRecyclerViewHeight = getWindowManager().getDefaultDisplay().getHeight();
                View view = linearLayoutManager.findViewByPosition(n);
                // The offset is half the display height, minus 88 dp and 64 dp when the view was
                // found. Example: 1920 px tall at density 3 gives 960 - 264 - 192 = 504 px from
                // the top.
                int distance = mRecyclerViewHeight / 2;
                if (view != null) {
                    distance = distance - (int) DisplayUtil.dpToPx(getResources(),88) - (int) DisplayUtil.dpToPx(getResources(),64);
                }
                animation(view);
                linearLayoutManager.scrollToPositionWithOffset(n, distance);
            }
        });

    }

    //点击收藏的波形
    public void collectWaveTask(String record_id) {
        // Sends the collect request with "1". On success, another user's list marks the matching
        // in-memory record and redraws it, while the own list updates the cached row and reloads
        // from it. A non-200 status goes to navigateWithId, and errors are ignored.
        Subscription subscription = RetrofitHelper
                .getUserApi()
                .collectWave(record_id, "1", AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            if (uid != AccountStore.getUid()) {
                                for (int i = 0; i < seftWaveModels.size(); i++) {
                                    if (record_id == null && seftWaveModels.get(i).id == 0) {
                                        return;
                                    }
                                    // Ids are compared as strings, so record_id must be the
                                    // record's decimal id.
                                    if (record_id.equals(seftWaveModels.get(i).id + "")) {//更新页面显示
                                        seftWaveModels.get(i).is_viewer_collect = true;
                                        break;
                                    }
                                }
                                //更新 view
                                setAdapter(seftWaveModels, 0);
                            } else {
                                SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
                                seftWaveDao.open();
                                SeftWaveModel.RecordBean recordBean = seftWaveDao.queryById(record_id, 1);
                                if (recordBean != null) {
                                    recordBean.is_viewer_collect = true;
                                    seftWaveDao.update(recordBean, 1);
                                }
                                seftWaveDao.close();
                                getWaveModels();
                            }
                            ToastUtil.showToast(getString(R.string.strid_common_collect_succeed), App.getAppContext());
                            //友盟统计查看他人收藏波形
                            if (uid != AccountStore.getUid()) {
                                UmengStats.reportClickHerCollectWave(App.getAppContext());
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                        }
                    }
                }, e -> {

                });
        compositeSubscription.add(subscription);
    }

    //点击取消收藏的波形
    public void unCollectWaveTask(String record_id) {
        // Same flow as collectWaveTask but with "0". On success it also posts a "waveRemove"
        // TopicChangeEvent carrying the record id, so subscribers elsewhere learn of the removal.
        Subscription subscription = RetrofitHelper
                .getUserApi()
                .uncollectWave(record_id, "0", AccountStore.getToken(), MiscUtils.getDeviceCode())//record_ids,collect=0
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            if (uid != AccountStore.getUid()) {
                                for (int i = 0; i < seftWaveModels.size(); i++) {
                                    if (record_id == null && seftWaveModels.get(i).id == 0) {
                                        return;
                                    }
                                    if (record_id.equals(seftWaveModels.get(i).id + "")) {//更新页面显示
                                        seftWaveModels.get(i).is_viewer_collect = false;
                                        break;
                                    }
                                }
                                //更新 view
                                setAdapter(seftWaveModels, 0);
                            } else {
                                SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
                                seftWaveDao.open();
                                SeftWaveModel.RecordBean recordBean = seftWaveDao.queryById(record_id, 1);
                                if (recordBean != null) {
                                    recordBean.is_viewer_collect = false;
                                    seftWaveDao.update(recordBean, 1);
                                }
                                seftWaveDao.close();
                                getWaveModels();
                            }
                            EventBus.getDefault().post(new TopicChangeEvent(0, 0, "waveRemove", record_id, false));
                            ToastUtil.showToast(getString(R.string.strid_common_cancel_collect_succeed_toast), App.getAppContext());
                            //友盟统计查看他人移除波形
                            if (uid != AccountStore.getUid()) {
                                UmengStats.reportClickHerUncollectWave(App.getAppContext());
                            }
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                        }
                    }
                }, e -> {

                });
        compositeSubscription.add(subscription);
    }

    // 定位后的条目播放抖动动画
    void animation(View view) {
        // A null view, meaning the target row was not laid out, gets no animation.
        if (view == null || mContext == null) {
            return;
        }
        // The shake animation is loaded fresh on each call and reset before it starts.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.seftwave_shake);
        animation.reset();
        view.startAnimation(animation);
    }

    @Override
    public String getuMengPageName() {
        // Page name this screen reports to analytics.
        return "SeftWaveActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BLE receivers and the update receiver are released here, since both were registered
        // for this activity's lifetime.
        ble.unregisterReceivers();

        unregisterReceiver(mBroadcastReceiver);

        if (compositeSubscription != null) {
            // clear() unsubscribes every pending request but leaves the container usable, unlike
            // unsubscribe().
            compositeSubscription.clear();
        }
    }

    public void delSeftwaveTask(String id) {
        // Deleting is reached only from the own list's edit dialog. On success, the cached type-1
        // row is removed and the list is shown again from the cache; seftWaveModels is not
        // changed.
        Subscription subscription = RetrofitHelper.getUserApi()
                .delWave(id,
                AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            ToastUtil.showToast(getString(R.string.strid_common_delete_success), App.getAppContext());
                            SeftWaveDao seftWaveDao = new SeftWaveDao(App.getAppContext());
                            seftWaveDao.open();
                            seftWaveDao.delete(id, 1);
                            seftWaveDao.close();
                            UserNameModel loginModel = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
                            // Keeps the stored user's wave count in step with the deletion, for
                            // example 5 becomes 4. The new user model is saved and posted as a
                            // UserVersionEvent so other screens refresh their counts.
                            loginModel.setRecord_count(loginModel.getRecord_count() - 1);
                            UserNameDao userNameDao = new UserNameDao(App.getAppContext());
                            userNameDao.open();
                            userNameDao.update(loginModel);
                            userNameDao.close();
                            EventBus.getDefault().post(new UserVersionEvent(loginModel));
                            getWaveModels();
                        } else {
                            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
                        }
                    }
                }, e -> {

                });
        compositeSubscription.add(subscription);
    }
}
