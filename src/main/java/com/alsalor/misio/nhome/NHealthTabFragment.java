/*
 * Runs the home health tab: a two-column staggered list of score cards that a presenter fills, and
 * a floating button bar that slides out while the list scrolls and slides back in when it stops.
 * The fragment is the view side of the contract. The presenter pushes user lists, the user's own
 * score and statistics into the adapter, then asks for a list refresh. Loading is tied to the
 * lifecycle: subscribe in onResume, unsubscribe in onPause. Broadcast receivers and an EventBus
 * subscription react to device connection, a first-workout signal, a play action and connectivity
 * changes. After the first-workout signal, a dialog shown on the next resume can switch on a
 * workout reminder both locally and on the server.
 */
package com.alsalor.misio.nhome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.event.ByteValueEvent;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabHealth;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.view.DisallowView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页健康标签页
 */
@SuppressWarnings("ALL")
public class NHealthTabFragment extends BaseFragment implements NHealthTabContract.IView {

    /**
     * Static handler on the main looper, also used by the loading listener; anything posted to it
     * runs on the UI thread after the current message finishes.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 主按钮栏 - 消失动画时长
     */
    public static final int DUR_BTN_HIDE = 550;

    /**
     * Views bound by ButterKnife in onCreateView; unbinder releases them in onDestroyView, so they
     * are only usable between those two calls.
     */
    @BindView(R.id.rlContainer) RelativeLayout rlContainer;
    @BindView(R.id.xrv) XRecyclerView xrv;
    @BindView(R.id.vMaskEvent) DisallowView vMaskEvent;
    @BindView(R.id.flKgeBtns) FrameLayout flKgeBtns;
    @BindView(R.id.ivKgeBtn) ImageView ivKgeBtn;
    @BindView(R.id.vBtnBgGrad) View vBtnBg;
    @BindView(R.id.view_nodata) FrameLayout viewNodata;
    @BindView(R.id.btnRefresh) Button btnRefresh;
    @BindView(R.id.ivKgeBtnInter) ImageView ivKgeBtnInter;
    @BindView(R.id.llNetUnavaliableContainer) LinearLayout llNetUnavaliableContainer;

    @BindView(R.id.ivBtnNormal) ImageView ivBtnNormal;
    @BindView(R.id.ivBtnControl) ImageView ivBtnControl;
    @BindView(R.id.ivBtnPlay) ImageView ivBtnPlay;
    @BindView(R.id.ivPlayBtnInter) ImageView ivPlayBtnInter;
    @BindView(R.id.tvPlaySelf) TextView tvPlaySelf;
    @BindView(R.id.tvPlayControl) TextView tvPlayControl;
    @BindView(R.id.llControl) LinearLayout llControl;
    @BindView(R.id.llPlay) LinearLayout llPlay;
    @BindView(R.id.flPlayBtnHand) FrameLayout flPlayBtnHand;
    @BindView(R.id.rlPlayBtns) RelativeLayout rlPlayBtns;
    Unbinder unbinder;
    /**
     * Set once in onCreateView through setPresenter; onResume, onPause, the receivers and the
     * loading listener all dereference it.
     */
    NHealthTabContract.IPresenter mPresenter;

    /**
     * 主页统计
     */
    private HomeStatisticsImpl mStatistics;

    /**
     * 适配器
     */
    private AdapterHomeTabHealth mAdapter;
    /**
     * 网格控制器
     */
    private StaggeredGridLayoutManager mSGlm;
    /**
     * xrv 的 offset
     */
    private int xrvOffsetY = Integer.MAX_VALUE;
    /**
     * 控制按钮是否正在隐藏中
     */
    private boolean isCtlBtnsHiding = false;

    /**
     * Returns a fresh instance on each call; no arguments bundle is attached.
     */
    public static NHealthTabFragment getInstance() {
        return new NHealthTabFragment();
    }

    @SuppressWarnings("SuspiciousNameCombination") @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_nhome_xlistview_tab, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Padding goes on rlContainer, whose clipToPadding clipIt toggles, so unclipping lets list
        // children draw across this padding band.
        int padding = view.getResources().getDimensionPixelSize(R.dimen.nhome_tab_nhealth_xlist_padding_left_right);
        rlContainer.setPadding(padding, 0, padding, 0);
        // Two vertical spans. GAP_HANDLING_NONE stops the layout manager from moving items between
        // spans to close gaps after scrolling.
        xrv.setLayoutManager(mSGlm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mSGlm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrv.addItemDecoration(new SpaceItemDecoration(getContext(), getResources().getDimensionPixelSize(R.dimen.nhome_tab_health_item_space)));
        xrv.setAdapter(mAdapter = new AdapterHomeTabHealth());
        // While the adapter's heart animation runs, clipping is turned off so it can draw past
        // item bounds; clipping is restored on both end and cancel.
        mAdapter.setHeartAListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                clipIt(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clipIt(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                clipIt(false);
            }
        });
        // Tapping the own-score card opens the tendency screen for that uid and type; avatar and
        // item taps both open the same profile screen.
        mAdapter.setItemClickListener(new AdapterHomeTabHealth.ItemClickListener() {
            @Override
            public void onSelfHealthClick(int uid, AdapterHomeTabHealth.TendencyType type) {
                navToKgeSelfScoreDetail(uid, type);
            }

            @Override
            public void onAvatarClick(View view, int uid) {
                NavUtils.startProfileSection2(getActivity(), uid);
            }

            @Override
            public void onItemClick(View view, int uid) {
                NavUtils.startProfileSection2(getActivity(), uid);
            }
        });
        // Refresh and load-more callbacks go to NHealthTabLoadingListener, which reaches back into
        // mPresenter and xrv.
        xrv.setLoadingMoreEnabled(true);
        xrv.setLoadingListener(new NHealthTabLoadingListener(this));
        // Any non-idle state (dragging or settling) hides the bar and turns clipping back on, and
        // idle shows the bar again. Because hideBtns ignores repeat calls while hiding, the drag
        // and settle changes of one fling start only one hide animation.
        xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 停止滚动
                        showBtnNormal();
                        break;
                    default:
                        hideBtns();
                        clipIt(true);
                        break;
                }
            }
        });
        // The presenter and statistics must exist before onResume runs, because it calls
        // mPresenter.subscribe() without a null check.
        setPresenter(new KgeScorePresenter(this));
        mStatistics = new HomeStatisticsImpl();
        // Start with the main kge button bar shown and the play button group hidden.
        flKgeBtns.setVisibility(View.VISIBLE);
        rlPlayBtns.setVisibility(View.GONE);
        //注册广播
        receiver = new HealthConnectReceiver();
        // Registered on the activity here and unregistered in onDestroyView, so it keeps listening
        // while the tab is paused or stopped, as long as the view exists.
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("com.alsalor.misio.ble.connect");
        inFilter.addAction("ACTION_FIRST_WORKOUT");
        inFilter.addAction("playacticity.broadcast.action");
        getActivity().registerReceiver(receiver, inFilter);
        // EventBus throws if the same subscriber registers twice, for example when the view is
        // recreated but this fragment instance is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * @param clip 是否裁剪 clipChildren 和 clipToPadding
     */
    private void clipIt(boolean clip) {
        // Acts only when the requested state differs from the list's current clipChildren, so the
        // many calls from scroll and animation callbacks usually return at once.
        if (xrv != null
                && xrv.getClipChildren() != clip) {
            // xrvOffsetY keeps the smallest scroll offset seen. The Integer.MAX_VALUE sentinel is
            // replaced by the first reading, including zero. After that, only a smaller positive
            // offset replaces it. Example: a first reading of 0 stores 0, and a later unclip
            // request at offset 300 returns early because 300 > 0. If the first reading is 120, a
            // later 80 replaces it but a later 0 does not.
            int offsetY = xrv.computeVerticalScrollOffset();
            boolean isNotInit = xrvOffsetY == Integer.MAX_VALUE;
            isNotInit = isNotInit && offsetY == 0;
            boolean offsetChange = offsetY < xrvOffsetY
                    && (Math.abs(offsetY) > 0 || isNotInit);
            xrvOffsetY = offsetChange ? offsetY : xrvOffsetY;
            // Unclipping is refused once the list sits past the recorded offset, while a request
            // to clip is always applied.
            if (!clip && offsetY > xrvOffsetY) return;
            // Both flags change together so children can draw outside the list and outside the
            // container's padding, or neither can.
            xrv.setClipChildren(clip);
            rlContainer.setClipToPadding(clip);
        }
    }

    /**
     * Forwards a heart scale factor to the adapter; it has no effect before onCreateView has
     * created the adapter.
     */
    public void scaleBeatTop(float scaleFactor) {
        if (mAdapter != null) {
            mAdapter.scaleTopHeart(scaleFactor);
        }
    }

    /**
     * 主体控制按钮栏消失
     */
    private void hideBtns() {
        // The flag makes repeated hides no-ops until showBtnNormal clears it.
        if (isCtlBtnsHiding) return;
        isCtlBtnsHiding = true;
        flKgeBtns.clearAnimation();
        // Slides the bar down by its own height from a 1-pixel absolute start. fillAfter keeps it
        // off-screen after the motion, and setting it INVISIBLE at the end stops it from taking
        // touches at its real position, which a view animation does not move.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 1f,
                Animation.RELATIVE_TO_SELF, +1f);
        anim.setFillAfter(true);
        anim.setDuration(DUR_BTN_HIDE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flKgeBtns.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flKgeBtns.startAnimation(anim);
    }

    /**
     * 界面正常状态下,显示按钮
     */
    private void showBtnNormal() {
        // Clearing the flag first lets the next non-idle scroll start a new hide.
        isCtlBtnsHiding = false;
        flKgeBtns.clearAnimation();
        // The reverse of hideBtns: from one self height below back to a 1-pixel absolute offset.
        // clearAnimation first cuts off any hide still running, and the bar becomes VISIBLE only
        // when this slide ends.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, +1f,
                Animation.ABSOLUTE, 1f);
        anim.setFillAfter(true);
        anim.setDuration(DUR_BTN_HIDE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flKgeBtns.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flKgeBtns.startAnimation(anim);

    }

    @Override
    public void setPresenter(NHealthTabContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Delivered on the main thread; a value of 1 replays the top-heart animation and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ByteValueEvent event) {
        if (1 == event.getValue() && mAdapter != null) {
            mAdapter.animTopHeart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unSubscribe in onPause, so presenter work is bound to the foreground period.
        mPresenter.subscribe();
        if (mAdapter != null) mAdapter.animTopHeart();
        // The flag is set by the ACTION_FIRST_WORKOUT broadcast and cleared before the dialog
        // opens, so the dialog appears at most once per broadcast. It opens only when the user has
        // no settings row or the reminder is not on (motion_remind != 1).
        if (firstWorkoutDialog) {
            SettingDao dao = new SettingDao(getActivity());
            dao.open();
            final SettingModel model = dao.queryByUserId(AccountStore.getUid());
            if (model == null) {
                firstWorkoutDialog = false;
                firstWorkoutDialog();
            } else {
                if (model.motion_remind != 1) {
                    firstWorkoutDialog = false;
                    firstWorkoutDialog();
                }
            }
            dao.close();
        }
    }

    /**
     * Finds the community mask view of the hosting HomeActivity's content fragment; in any other
     * activity, or when the fragment or view is null, it does nothing.
     */
    public void setHomeMaskViewClickable(boolean clickable, View.OnClickListener listener) {
        if (getActivity() instanceof HomeActivity) {
            HomeFragment frag = ((HomeActivity) getActivity()).getContent();
            if (frag != null) {
                View maskView = frag.getCommunityMaskView();
                if (maskView != null) {
                    maskView.setOnClickListener(listener);
                    maskView.setClickable(clickable);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unSubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver runs right after registering
        // and the no-network state is refreshed on each start; onStop unregisters it.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(internetReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(internetReceiver);
    }

    @Override
    public String getUMengPageName() {
        return "NHealthTabFragment";
    }

    /**
     * Replace and append share one adapter method and differ only in its second flag: false
     * replaces, true appends.
     */
    @Override
    public void replaceKgeUserScores(List<UserKgeScoreBean> userKgeScores) {
        mAdapter.setUserKgeScoreList(userKgeScores, false);
    }

    @Override
    public void appendKgeUserScores(List<UserKgeScoreBean> userKgeScores) {
        mAdapter.setUserKgeScoreList(userKgeScores, true);
    }

    @Override
    public void replaceKgeSelfScore(SelfKgeScoreBean kgeScore) {
        mAdapter.setSelfHealthData(kgeScore);
    }

    @Override
    public void replaceKgeScoreStatistics(KgeScoreStatistics statist) {
        mAdapter.setKgeScoreStatistics(statist);
    }

    @Override
    public void showLoadingIndicator(boolean active, boolean loadMore) {
        // Only the inactive case acts, and it posts to the main handler instead of running inline,
        // so the work happens on the UI thread after the current message.
        if (!active) {
            mHandler.post(ShowLoadingRunnable.of(this, loadMore));
        }
    }

    /**
     * Static and given the fragment explicitly. XRecyclerView has separate completion calls for
     * load-more and pull-to-refresh, so the flag must match the load that just finished.
     */
    static void finishLoading(NHealthTabFragment fragment, boolean loadMore) {
        if (loadMore) {
            fragment.xrv.loadMoreComplete();
        } else {
            fragment.xrv.refreshComplete();
        }
    }

    @Override
    public void updateListUI() {
        xrv.notifyDataSetChanged();
    }

    @Override
    public void showNoDataUI() {

    }

    @Override
    public void showNoNetworkUI(boolean show) {
        // Only flags the adapter; ConnectStateReceiver calls updateListUI right after to redraw.
        mAdapter.setShowNetworkUnavailable(show);
    }

    @Override
    public void navToKge() {
        NavUtils.startNWorkoutActivity(getActivity());
    }

    @Override
    public void navToKgeSelfScoreDetail(int uid, AdapterHomeTabHealth.TendencyType type) {
        NavUtils.startTendencyActivity(getActivity(),
                uid, type);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    /**
     * Only the kge button is bound here: it opens the workout screen, then counts the click in the
     * home statistics.
     */
    @OnClick({R.id.ivKgeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivKgeBtn:
                // to kge btn
                navToKge();
                mStatistics.clickHomeKgeButtonCount();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in onCreateView; the getActivity check covers a fragment
        // that is already detached.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        // EventBus holds a reference to each registered subscriber, so this undoes the
        // onCreateView registration for every view that is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 网络状态广播
     */
    private ConnectStateReceiver internetReceiver = new ConnectStateReceiver();

    private class ConnectStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recomputed on every connectivity broadcast: the no-network UI is shown exactly when
            // the network is reported unavailable.
            boolean show = !NetWorkUtil.isNetworkAvailable(null);
            showNoNetworkUI(show);
            updateListUI();
        }
    }


    Dialog dialog;
    private HealthConnectReceiver receiver;
    /**
     * Reminder values that onFirstWorkoutConfirmed fills and settingInfoUpDataTask then sends to
     * the server.
     */
    int settingModel_id;
    int motion_remind;
    int motion_remind_rate;
    String motion_remind_time;

    private void deviceType() {
        // The callback is installed before the read is requested, so a result cannot arrive with
        // no handler set.
        App.getInstance().getBLE().setHwInfoCallback(DeviceTypeCallback.getInstance());
        App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
    }


    public class HealthConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action. A BLE connect triggers a hardware-info read, and the
            // first-workout action arms the dialog for the next onResume. The play action reloads
            // the top list, but only once a presenter exists.
            if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {
                deviceType();
            } else if (intent.getAction().equals("ACTION_FIRST_WORKOUT")){
                firstWorkoutDialog = true;
            } else if (intent.getAction().equals("playacticity.broadcast.action") && mPresenter != null) {
                mPresenter.loadKgeTop(false);
            }
        }
    }

    static void onDeviceTypeResult(String deviceMac, String deviceType) {
        // Logs the reported type with the current thread name, then stores it under "deviceType"
        // in the app preferences.
        AppLogger.debug(BLEManagerClass.TAG, "deviceType.." + deviceType + ":" + Thread.currentThread().getName());
        if (!BLEManagerClass.isJkModel(deviceType)) {
            App.getInstance().sp.putString("deviceType", deviceType);
        } else {
            App.getInstance().sp.putString("deviceType", deviceType);
        }

    }
    /**
     * Armed by ACTION_FIRST_WORKOUT and consumed in onResume.
     */
    boolean firstWorkoutDialog = false;

    /**
     * Builds a new dialog on each call and keeps it in dialog, which onFirstWorkoutConfirmed later
     * dismisses. The panel pops in with a 500 ms scale-and-fade as the dialog shows.
     */
    public void firstWorkoutDialog() {
        dialog = new Dialog(getActivity(), R.style.MDialog);
        dialog.setContentView(R.layout.dialog);
        final View view = dialog.findViewById(R.id.first_playworkout_dialog);
        View cancel = dialog.findViewById(R.id.workout_cancel);
        view.setVisibility(View.VISIBLE);
        showAnimation(view);
        dialog.setCancelable(true);
        cancel.setOnClickListener(FirstWorkoutClickListener.of(this, view));
        dialog.show();

    }
    /**
     * Expects dialog to have been created by firstWorkoutDialog. If a settings row exists and its
     * reminder is already on, the reminder is only rescheduled. Otherwise rate 2 and "21:00" are
     * written into the row and the fragment fields, uploaded, and then rescheduled. Either way the
     * row's time and rate are copied into preferences. Without a row nothing is saved, but the
     * dialog still closes.
     */
    static void onFirstWorkoutConfirmed(NHealthTabFragment fragment, View view, View cancel) {
        SettingDao dao = new SettingDao(fragment.getActivity());
        dao.open();
        SettingModel model = dao.queryByUserId(AccountStore.getUid());
        if (model != null) {
            if (model.motion_remind == 1) {
                DateUtils2.resetWorkoutRemind();
            } else {
                fragment.settingModel_id = model.id;
                fragment.motion_remind = 1;
                model.motion_remind_rate = 2;
                fragment.motion_remind_rate = model.motion_remind_rate;
                model.motion_remind_time = "21:00";
                fragment.motion_remind_time = model.motion_remind_time;
                fragment.settingInfoUpDataTask();
                DateUtils2.resetWorkoutRemind();
            }
            App.getInstance().sp.putString("workout_remind_time",
                    model.motion_remind_time);
            App.getInstance().sp.putInt("intensity_training",
                    model.motion_remind_rate);
        }
        fragment.dialog.dismiss();
        fragment.dismissAnimation(view);

        dao.close();
    }


    public void settingInfoUpDataTask()
    {
        // Sends the four reminder fields with the account token and device code; they must be
        // filled first, as onFirstWorkoutConfirmed does. AsyncSchedulers' transformer sets the
        // threads for the call and its result.
        RetrofitHelper.getSettingInfoApi().settingUpDate2(AccountStore.getToken(),
                MiscUtils.getDeviceCode(),
                motion_remind, motion_remind_rate, motion_remind_time)
                .compose(AsyncSchedulers.<BaseMsg<SettingModel>>asyncTransformer())
                .subscribe(SettingInfoAction.of(this), SettingErrorAction.getInstance());

    }

    static void onSettingInfoSuccess(NHealthTabFragment fragment, BaseMsg<SettingModel> settingModelBaseMsg) {
        // Only a status string of "200" writes the returned model to the local settings table; a
        // null message or any other status changes nothing.
        if (settingModelBaseMsg != null && "200".equals(settingModelBaseMsg.status)) {
            SettingDao dao = new SettingDao(fragment.getActivity());
            dao.open();
            dao.update(settingModelBaseMsg.data);
            dao.close();
        }
    }
    static void onSettingInfoError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showAnimation(View view) {
        // Scales up from 30% about the view's centre while fading in from 0.1 alpha, both over 500
        // ms in one shared set; dismissAnimation runs the same steps in reverse.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
    }

    private void dismissAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
    }

    /**
     * <p>define the item decoration for share_health recyclerview
     *
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(Context context, int space) {
            // Each item takes half the configured space on its sides, so two neighbours together
            // show the full gap. Example: a 16 px dimen gives 8 px per side and 16 px between
            // columns; an odd 15 px truncates to 7.
            mSpace = (int) (space * 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Positions are measured against the header count. The first data item gets no top
            // offset, later items get the half space on all sides, and headers get none.
            // NO_POSITION (-1) also falls into the zero branch.
            if (parent.getChildAdapterPosition(view) == xrv.getHeaderSize()) {
                outRect.top = 0;
                outRect.left = mSpace;
                outRect.bottom = mSpace;
                outRect.right = mSpace;
            } else if (parent.getChildAdapterPosition(view) > xrv.getHeaderSize()) {
                outRect.top = mSpace;
                outRect.left = mSpace;
                outRect.bottom = mSpace;
                outRect.right = mSpace;
            } else {
                outRect.top = 0;
                outRect.left = 0;
                outRect.bottom = 0;
                outRect.right = 0;
            }

        }
    }
}
