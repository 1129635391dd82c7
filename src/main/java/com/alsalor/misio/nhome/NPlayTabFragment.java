/*
 * Drives a home-screen tab that lists activity items in a pull-to-refresh recycler view and hosts
 * an expandable floating menu of play and remote-control buttons. List loading, reservations,
 * collecting and wave playback go to an NPlayTabContract presenter created in onCreateView. That
 * presenter calls back through the IView methods to replace or append data, end loading indicators
 * and navigate. EventBus events, a connectivity broadcast receiver and lifecycle callbacks feed
 * updates into the adapter, each registered and released in matching pairs (onStart/onStop,
 * onResume/onPause, onCreateView/onDestroyView). The menu's expanded state lives in isShow and is
 * changed only by showBtnsAnim and hideBtnsAnim, while scrolling separately slides the whole
 * button bar out and back through hideBtns and showBtnNormal.
 */
package com.alsalor.misio.nhome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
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
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.event.ByteValueEvent;
import com.alsalor.misio.event.HeartBeatEvent;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.event.LogoutEvent;
import com.alsalor.misio.event.ModeEvent;
import com.alsalor.misio.nhome.adapter.AdapterHomeTabPlay;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.DisallowView;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.WaveView;
import com.alsalor.misio.view.dialog.DialogFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NPlayTabFragment extends BaseFragment implements View.OnClickListener, NPlayTabContract.IView {
    public static final String TAG = "NPlayTabFragment";
    /**
     * Millisecond durations: DUR_ANIM paces the menu expand and collapse, DUR_ANIM_BTN the slower
     * slide of the whole button bar during scrolling.
     */
    public static final int DUR_ANIM = 300;
    public static final int DUR_ANIM_BTN = 750;

    /**
     * Shared spring settings for the menu buttons; a damping ratio of 0.4 is below 1, so each
     * spring overshoots its rest position and bounces before settling at zero translation.
     */
    public static final float SA_DAMP_DEFAULT = 0.4f;
    public static final int SA_STIFF_DEFAULT = 400;


    @BindView(R.id.xrv)
    XRecyclerView xrv;
    Unbinder unbinder;
    @BindView(R.id.view_nodata)
    FrameLayout viewNodata;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;
    @BindView(R.id.llNetUnavaliableContainer)
    LinearLayout llNetUnavaliableContainer;
    @BindView(R.id.rlPlayBtns)
    View rlPlayBtns;
    @BindView(R.id.llControl)
    LinearLayout llControl;
    @BindView(R.id.llPlay)
    LinearLayout llPlay;
    @BindView(R.id.ivPlayBtnInter)
    ImageView ivPlayBtnInter;
    @BindView(R.id.flPlayBtnHand)
    FrameLayout flPlayBtnHand;
    private AdapterHomeTabPlay mAdapter;
    @BindView(R.id.ivBtnControl)
    ImageView ivBtnControl;
    @BindView(R.id.tvPlaySelf)
    TextView tvPlaySelf;
    @BindView(R.id.tvPlayControl)
    TextView tvPlayControl;
    @BindView(R.id.vBtnBgGrad)
    View vBtnBg;
    @BindView(R.id.ivBtnNormal)
    ImageView ivBtnNormal;
    @BindView(R.id.ivBtnPlay)
    ImageView ivBtnPlay;
    @BindView(R.id.ivKgeBtn)
    ImageView ivKgeBtn;
    @BindView(R.id.flKgeBtns)
    FrameLayout flKgeBtns;
    @BindView(R.id.ivKgeBtnInter)
    ImageView ivKgeBtnInter;
    /**
     * True while the menu is expanded; set by showBtnsAnim, cleared by hideBtnsAnim, and read by
     * the expand button and by wave clicks to decide whether to collapse.
     */
    private boolean isShow = false;
    @BindView(R.id.ivBtnBgBottom)
    ImageView ivBtnBgBottom;
    @BindView(R.id.vMaskEvent)
    DisallowView vMaskEvent;


    NPlayTabContract.IPresenter mPresenter;
    private NPlayTabContract.IStatstics mStatistics;
    private Dialog mDialogCompleteSoundSignature;

    /**
     * Spring animations are created on the first expand and then reused, so a repeated expand
     * cancels and restarts the same instance instead of stacking new ones on the view.
     */
    SpringAnimation animControlX;
    SpringAnimation animControlY;
    SpringAnimation animPlayX;
    SpringAnimation animPlayY;

    /**
     * Static and bound to the main looper, so delayed menu steps and load-more completion run on
     * the UI thread, and the handler is shared by every instance of this fragment.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Listens for connectivity changes only between onStart and onStop, where it is registered and
     * unregistered.
     */
    private ConnectStateReceiver receiver = new ConnectStateReceiver();

    /**
     * Smallest nonzero scroll offset seen by clipIt, or a zero seen before anything else was
     * recorded; Integer.MAX_VALUE means nothing is recorded yet.
     */
    private int xrvOffsetY = Integer.MAX_VALUE;

    public static NPlayTabFragment getInstance() {
        return new NPlayTabFragment();
    }

    // Toggles child clipping; unclipping only applies at or above the smallest recorded scroll offset
    private void clipIt(boolean clip) {
        // Nothing happens when clipping already matches the request, so repeated start and end
        // callbacks cost only this check.
        if (xrv != null && xrv.getClipChildren() != clip) {
            int offsetY = xrv.computeVerticalScrollOffset();
            boolean flag = xrvOffsetY == Integer.MAX_VALUE && offsetY == 0;
            // Worked cases: a first call at offset 0 sets the flag and records 0, and a later call
            // at 120 keeps 0 because 120 is not smaller. If the first call came at 80 instead, 80
            // is recorded, a later 40 lowers it to 40, and a 0 after that is ignored because zero
            // only counts before anything is recorded.
            xrvOffsetY = offsetY < xrvOffsetY && (Math.abs(offsetY) > 0 || flag) ? offsetY : xrvOffsetY;
            AppLogger.debug(TAG, "offsetY:" + offsetY + ">" + xrvOffsetY + ">" + clip);
            // Clipping back on always applies; turning it off applies only at or below the
            // recorded offset, so at offset 120 with 0 recorded the list stays clipped.
            if (clip || offsetY <= xrvOffsetY) {
                xrv.setClipChildren(clip);
                rlContainer.setClipToPadding(clip);
            }
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_nhome_xlistview_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        rlContainer.setPadding(1, 0, 0, 0);

        xrv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter also observes the activity lifecycle; onDestroyView removes that observer
        // again.
        mAdapter = new AdapterHomeTabPlay(xrv);
        xrv.setAdapter(mAdapter);
        if (this.getActivity() != null) {
            this.getActivity().getLifecycle().addObserver(mAdapter);
        }

        // While the adapter's top-heart animation runs, clipping is lifted through clipIt, and it
        // is restored when the animation ends or is cancelled.
        mAdapter.setHeartAListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                clipIt(false);
            }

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
        });


        // Top and bottom padding are zeroed while the horizontal padding from the layout is kept.
        xrv.setPadding(xrv.getPaddingLeft(), 0, xrv.getPaddingRight(), 0);

        mAdapter.setItemListener(new AdapterHomeTabPlay.OnActiveItemClickListener() {

            @Override
            public void onMatchClick(View v, QuickMatchBean qmb) {
                // Null beans are ignored. Before the event or after it closes, a tap books a
                // reservation unless one already exists for this activity id, in which case only
                // the success toast is shown; while it is open, a tap raises a hand to join. Any
                // other stage does nothing.
                if (qmb != null) {
                    if (qmb.getStage() == QuickMatchBean.STAGE_BEFORE
                            || qmb.getStage() == QuickMatchBean.STAGE_CLOSED) {
                        if (!qmb.hasReservation(qmb.getActivityId())) {
                            mPresenter.reservation(qmb.getActivityId(), qmb.getActivityTime());
                        } else {
                            showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_appointment_success));
                        }
                    } else if (qmb.getStage() == QuickMatchBean.STAGE_OPENING) {
                        UmengStats.reportMatchJoinBtn();
                        mPresenter.handsup(qmb.getActivityId());
                    }
                }
            }

            @Override
            public void onCollect(View v, boolean collected, int pk) {
                // The flag is inverted because the presenter is given the new state: an item that
                // is already collected gets uncollected.
                mPresenter.doCollectWave(!collected, pk);
            }

            @Override
            public void onWaveClick(View v, int pk, int authorId, boolean playable,
                                    int playSoundFreq, int playbackVolume) {
                //未连接设备的话弹出提示dialog
                if (App.isBleConnected()) {
                    // For a playable wave, an open menu is collapsed instantly before the
                    // presenter loads the wave data and the click is counted; an unplayable wave
                    // only gets a toast, and with no Bluetooth device connected the connect-device
                    // dialog appears instead.
                    if (playable) {
                        if (isShow) {
                            hideBtnsAnim(true);
                        }
                        mPresenter.loadWaveData(pk, authorId, playSoundFreq, playbackVolume);
                        mStatistics.clickHomeWaveItemCount();
                    } else {
                        ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_play_replay_record_hidden), App.getAppContext());
                    }
                } else {
                    showConnectDeviceDialog_play();
                }

            }

            @Override
            public void onMonsterClick(View v, String monsterName, String monsterImgUrl) {
                navToMonsterStore(monsterImgUrl);
            }

            @Override
            public void onAvatarClick(View v, int accountId) {
                navToProfile(accountId);
            }

            @Override
            public void onTopicClick(View v, String title) {
                NavUtils.startTopicActivity(getActivity(), title);
                mStatistics.clickHomeWaveTopicCount();
            }

        });
        xrv.setLoadingMoreEnabled(true);

        xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, pauses wave animations, slides the
                // button bar away and restores clipping; returning to idle resumes animations and
                // slides the bar back.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        WaveView.resumeAnim(false);
                        showBtnNormal();
                        break;
                    default:
                        WaveView.pauseAnim(false);
                        hideBtns();
                        clipIt(true);
                        break;
                }
            }
        });
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //加载第一页最新的数据
                mPresenter.loadActiveList(true, true);
            }

            @Override
            public void onLoadMore() {
                // Completion of the refresh header is posted to the main handler and runs after
                // this callback returns; completion of the next page comes back later through
                // showLoadingIndicator.
                mHandler.post(() -> {
                    xrv.refreshComplete();
                });
                //加载第二页以后的历史数据
                mPresenter.loadActiveListNextPage();
            }
        });

        // The presenter is created here, after the adapter and its listeners exist, since its
        // callbacks write straight into mAdapter and xrv.
        setPresenter(new NPlayTabPresenter(this));
        mStatistics = new HomeStatisticsReporter();
        // Guarded so the same instance is not registered twice; onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tells listeners whether unread messages exist, passing true only when the stored count
        // is above zero.
        if (AccountStore.getMessageCount() > 0) {
            EventBus.getDefault().post(HomeEvent.create(1, true));
        } else {
            EventBus.getDefault().post(HomeEvent.create(1, false));
        }

        // Initial menu state: the secondary button frame and both option rows are hidden while the
        // bar itself is visible, and hideBtnsAnim(true) then snaps everything else to the
        // collapsed state with zero-length animations.
        flKgeBtns.setVisibility(View.INVISIBLE);
        rlPlayBtns.setVisibility(View.VISIBLE);
        llPlay.setVisibility(View.INVISIBLE);
        llControl.setVisibility(View.INVISIBLE);
        vBtnBg.setOnClickListener((View view) -> {
            hideBtnsAnim(false);
        });
        // The dimming background takes taps only while the menu is expanded; showBtnsAnim turns
        // them on.
        vBtnBg.setClickable(false);
        hideBtnsAnim(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * Arms or disarms the mask view owned by the activity's HomeFragment, so taps outside this
     * fragment can collapse the menu; it does nothing when the host is not HomeActivity or the
     * fragment or mask is missing.
     */
    public void setHomeMaskViewClickable(boolean clickable, View.OnClickListener listener) {
        if (getActivity() instanceof HomeActivity) {
            HomeFragment fragment = ((HomeActivity) getActivity()).getContent();
            if (fragment != null) {
                View view = fragment.getCommunityMaskView();
                if (view != null) {
                    view.setOnClickListener(listener);
                    view.setClickable(clickable);
                }
            }
        }
    }


    private class ConnectStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast rechecks availability, toggles the adapter's offline
            // row and redraws through the hasChanges=false path of updateUI.
            boolean isAvailable = NetWorkUtil.isNetworkAvailable(null);
            showNoNetworkUI(!isAvailable);
            updateUI(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WaveView.resumeAnim(true);
        getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible resumes wave animations; becoming hidden does not pause them here.
        if (isVisibleToUser) {
            WaveView.resumeAnim(true);
        }
    }

    /**
     * Forwards a scale to the adapter's top heart and is ignored before the adapter exists.
     */
    public void scaleBeatTop(float scale) {
        if (mAdapter != null) {
            mAdapter.scaleTopHeart(scale);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ByteValueEvent event) {
        // Only a value of 0 starts the top-heart animation; other values are ignored.
        if (event.getValue() == 0 && mAdapter != null) {
            mAdapter.animTopHeart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HeartBeatEvent event) {
        if (event.heartBeat != null) {
            ActiveTopBean topBean = mAdapter.getTopData();
            if (topBean == null) {
                return;
            }

            // The count is written and the list redrawn only when the active-user count differs,
            // so repeated identical heartbeats cause no refresh; without top data the event is
            // dropped.
            if (topBean.mCurrentBeatCount != event.heartBeat.active_users) {
                topBean.mCurrentBeatCount = event.heartBeat.active_users;
                updateUI(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        if (mPresenter != null) {
            mPresenter.loadActiveList(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter subscribes while the fragment is resumed and unsubscribes in onPause; both
        // are skipped while it does not exist yet.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void setPresenter(NPlayTabContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void replaceActiveList(List<ActiveItemBean> data) {
        // The boolean given to setItemsData is false here and true in appendActiveList, which is
        // the only difference between the two.
        mAdapter.setItemsData(data, false);
    }

    @Override
    public void appendActiveList(List<ActiveItemBean> data) {
        mAdapter.setItemsData(data, true);
    }

    @Override
    public void replaceActiveTopBeats(ActiveTopBean topBeat, boolean animTopHeart) {
        mAdapter.setTopData(topBeat, animTopHeart);
    }

    @Override
    public void replaceActiveTopQuickMatch(QuickMatchBean qmb) {
        AppLogger.debug(TAG, "replaceActiveTopQuickMatch");
        if (this.getActivity() != null) {
            // The bean is stored on HomeActivity and read back from there, so the adapter shows
            // the activity's copy; ModeEvent(1) is posted even when no activity is attached.
            HomeActivity activity = (HomeActivity) this.getActivity();
            activity.setQmb(qmb);
            mAdapter.setMatchData(activity.getQmb());
        }
        EventBus.getDefault().post(new ModeEvent(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuickMatchItem(ModeEvent mode) {
        // Only mode 2 refreshes the match row from the activity's bean, so the ModeEvent(1) posted
        // by replaceActiveTopQuickMatch does not come back into this handler.
        if (mode != null && 2 == mode.mode) {
            if (mAdapter != null) {
                QuickMatchBean qmb = ((HomeActivity) this.getActivity()).getQmb();
                mAdapter.setMatchData(qmb);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoadingIndicator(boolean active, boolean isLoadMore) {
        // Only the end of loading is handled; it is posted to the view so it runs on the UI
        // thread, and isLoadMore picks whether the footer or the pull-to-refresh header is
        // completed.
        if (!active) {
            xrv.post(() -> {
                if (isLoadMore) {
                    xrv.loadMoreComplete();
                } else {
                    xrv.refreshComplete();
                }
            });
        }
    }

    @Override
    public void updateUI(boolean hasChanges) {
        // hasChanges chooses between the recycler's notifyDataSetChanged and its
        // notifyDataSetChangedEx variant.
        if (hasChanges) {
            xrv.notifyDataSetChanged();
        } else {
            xrv.notifyDataSetChangedEx();
        }
    }

    @Override
    public void updateActiveItem(ActiveItemBean item) {

    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            LoadingDialogManager.show(getActivity());
        } else {
            LoadingDialogManager.dismiss(getActivity());
        }
    }

    @Override
    public void showCollectOk(boolean collected) {
        ToastUtil.showToast(StringUtils.getFormattedString(collected ?
                        R.string.strid_common_collect_succeed : R.string.strid_common_cancel_collect_succeed_toast),
                App.getAppContext());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg, App.getAppContext());
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showNoNetworkUI(boolean show) {
        mAdapter.setShowNetworkUnavailable(show);
    }

    @Override
    public void showNoNetworkToast() {
        ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), App.getAppContext());
    }

    @Override
    public void navToQuickMatch() {
        NavUtils.startQuickMatch(getActivity());
    }

    @Override
    public void navToProfile(int accountId) {
        NavUtils.startProfileSection2(getActivity(), accountId);
    }

    @Override
    public void navToMonsterStore(String imgUrl) {
        NavUtils.startMonsterAdoptWeb(getActivity(), imgUrl);
    }

    @Override
    public void navToPlayBack(byte[] soundData, int playType, int playSoundFreq, int playbackVolume, int pk) {
        NavUtils.startNPlayActivity(getActivity(), soundData, 3, playType, true, playSoundFreq, playbackVolume, pk);
    }

    public void navToPlayNew() {
        NavUtils.startNPlayActivity(getActivity());
    }

    public void navToRemoteControlActivity() {
        NavUtils.startRemoteControlActivity(getActivity());
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showCompleteSoundSignatureDialog() {
        // The dialog is built once and reused on later calls; its confirm action opens sound
        // editing, and the cancel listener is set again before each show.
        if (mDialogCompleteSoundSignature == null) {
            mDialogCompleteSoundSignature = DialogFactory.createDialog(getActivity(), StringUtils.getFormattedString(R.string.strid_profile_edit_set_sound_signature), null, null, 0, which -> {
                navToSoundEdit();
            });
        }

        // 声音签名引导页,用户点击取消按键触发
        mDialogCompleteSoundSignature.setOnCancelListener(
                dialog -> {
                    UmengStats.reportMatchVoiceSignatureQuit();
                }
        );

        mDialogCompleteSoundSignature.show();
    }

    @Override
    public void navToSoundEdit() {
        NavUtils.startProfileSection4(getActivity());
    }

    @OnClick({R.id.ivBtnPlay, R.id.ivBtnControl, R.id.ivBtnNormal})
    public void onViewClicked(View view) {
        // Remote control and self play both need a connected Bluetooth device and otherwise open
        // the connect dialog; after navigating, the menu collapses instantly. The expand button
        // toggles between showBtnsAnim and hideBtnsAnim(false). All three count the tap first.
        switch (view.getId()) {
            case R.id.ivBtnControl:
                mStatistics.clickHomeRemoteControlButtonCount();
                //未连接设备的话弹出提示dialog
                if (App.isBleConnected()) {
                    navToRemoteControlActivity();
                    hideBtnsAnim(true);
                } else {
                    showConnectDeviceDialog_control();
                }
                break;
            case R.id.ivBtnPlay:
                mStatistics.clickHomeSelfPlayButtonCount();
                //未连接设备的话弹出提示dialog
                if (App.isBleConnected()) {
                    navToPlayNew();
                    hideBtnsAnim(true);
                } else {
                    showConnectDeviceDialog_play();
                }
                break;
            case R.id.ivBtnNormal:
                mStatistics.clickHomeMainExpandButtonCount();
                if (isShow) {
                    hideBtnsAnim(false);
                } else {
                    showBtnsAnim();
                }
                break;
        }
    }

    /**
     * Latch set by hideBtns and cleared by showBtnNormal, so the several non-idle scroll states of
     * one gesture start the slide-away only once.
     */
    private boolean isCtlBtnsHiding = false;

    private void hideBtns() {
        if (isCtlBtnsHiding) return;

        isCtlBtnsHiding = true;

        rlPlayBtns.clearAnimation();
        // Slides the bar down by its own height; fillAfter holds it there and the end callback
        // makes it invisible. All three buttons stop taking taps at once.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        anim.setFillAfter(true);
        anim.setDuration(DUR_ANIM_BTN);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlPlayBtns.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlPlayBtns.startAnimation(anim);
        ivBtnNormal.setClickable(false);
        ivBtnControl.setClickable(false);
        ivBtnPlay.setClickable(false);
    }

    private void showBtnNormal() {
        // Returns early once the view binding is gone.
        if (rlPlayBtns == null) return;

        isCtlBtnsHiding = false;

        rlPlayBtns.clearAnimation();
        // The reverse slide, from one bar height below back into place; only the expand button
        // becomes clickable again, and the option buttons stay off until the menu expands.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 1.0f);
        anim.setFillAfter(true);
        anim.setDuration(DUR_ANIM_BTN);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlPlayBtns.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlPlayBtns.startAnimation(anim);
        ivBtnNormal.setClickable(true);

    }

    public void showBtnsAnim() {
        AppLogger.debug(TAG, "showBtnsAnim");
        llPlay.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.VISIBLE);

        // While the menu is expanded, a tap on the activity's mask collapses it with animation.
        setHomeMaskViewClickable(true, (View view) -> {
            hideBtnsAnim(false);
        });

        isShow = true;
        AlphaAnimation alpha0 = new AlphaAnimation(0.0f, 1.0f);
        alpha0.setDuration(DUR_ANIM);
        alpha0.setFillAfter(true);
        vBtnBg.clearAnimation();
        vBtnBg.startAnimation(alpha0);
        vBtnBg.setClickable(true);
        vBtnBg.setVisibility(View.VISIBLE);

        // The bottom background slides up from one of its own heights below over 200 ms, DUR_ANIM
        // minus 100.
        TranslateAnimation anim1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE, 1f);
        anim1.setFillAfter(true);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.setDuration(DUR_ANIM - 100);
        ivBtnBgBottom.setVisibility(View.VISIBLE);
        ivBtnBgBottom.startAnimation(anim1);


        // The control row starts 100 ms after the play row, staggering the two springs.
        mHandler.postDelayed(() -> {
            showControlBtnsAnim();
        }, 100);

        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(DUR_ANIM / 2);
        alpha.setFillAfter(true);
        llPlay.startAnimation(alpha);
        // The play row starts 55 dp right and 50 dp down and springs back to zero translation on
        // both axes, while fading from half to full opacity over 150 ms.
        llPlay.setTranslationX(DisplayUtil.dpToPx(getResources(), 55));
        llPlay.setTranslationY(DisplayUtil.dpToPx(getResources(), 50));

        SpringForce sfX = new SpringForce(0).setDampingRatio(SA_DAMP_DEFAULT).setStiffness(SA_STIFF_DEFAULT);
        // Each axis gets its own SpringForce; an existing animation is cancelled first so the
        // restart begins from the new offsets.
        if (animPlayX == null) {
            animPlayX = new SpringAnimation(llPlay, SpringAnimation.TRANSLATION_X).setSpring(sfX);
        } else {
            animPlayX.cancel();
        }
        sfX = new SpringForce(0).setDampingRatio(SA_DAMP_DEFAULT).setStiffness(SA_STIFF_DEFAULT);
        if (animPlayY == null) {
            animPlayY = new SpringAnimation(llPlay, SpringAnimation.TRANSLATION_Y).setSpring(sfX);
        } else {
            animPlayY.cancel();
        }
        animPlayX.start();
        animPlayY.start();

        llPlay.setVisibility(View.VISIBLE);

        RotateAnimation aRotate = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aRotate.setDuration(DUR_ANIM);
        aRotate.setFillAfter(true);
        ivPlayBtnInter.startAnimation(aRotate);
        ivPlayBtnInter.setVisibility(View.VISIBLE);

        // The hand frame shrinks to 60% around its bottom centre while the inner icon turns 45
        // degrees; when the scale ends, the expand button shows its close drawable, the hand is
        // raised 2.75 dp and the rotated icon is hidden.
        ScaleAnimation aScale = new ScaleAnimation(1, 0.6f, 1, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        aScale.setDuration(DUR_ANIM);
        aScale.setFillAfter(true);
        aScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBtnNormal.setBackgroundResource(R.drawable.sis_hardware_botton_key_close);
                flPlayBtnHand.setTranslationY(-DisplayUtil.dpToPx(getResources(), 2.75f));
                ivPlayBtnInter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        flPlayBtnHand.startAnimation(aScale);


        ivBtnControl.setClickable(true);
        ivBtnPlay.setClickable(true);
    }

    private void showControlBtnsAnim() {
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(DUR_ANIM / 2);
        alpha.setFillAfter(true);
        llControl.startAnimation(alpha);
        // Mirrors the play row: it starts 55 dp left and 50 dp down and springs back to zero.
        llControl.setTranslationX(DisplayUtil.dpToPx(getResources(), -55));
        llControl.setTranslationY(DisplayUtil.dpToPx(getResources(), 50));

        SpringForce sfX = new SpringForce(0).setDampingRatio(SA_DAMP_DEFAULT).setStiffness(SA_STIFF_DEFAULT);
        if (animControlX == null) {
            animControlX = new SpringAnimation(llControl, SpringAnimation.TRANSLATION_X).setSpring(sfX);
        } else {
            animControlX.cancel();
        }
        sfX = new SpringForce(0).setDampingRatio(SA_DAMP_DEFAULT).setStiffness(SA_STIFF_DEFAULT);
        if (animControlY == null) {
            animControlY = new SpringAnimation(llControl, SpringAnimation.TRANSLATION_Y).setSpring(sfX);
        } else {
            animControlY.cancel();
        }

        animControlX.start();
        animControlY.start();

        llControl.setVisibility(View.VISIBLE);
    }

    public void hideBtnsAnim(boolean noDelay) {
        AppLogger.debug(TAG, "hideBtnsAnim:" + noDelay);
        // With DUR_ANIM at 300, 300 / 2 * 2 - 100 gives 200 ms; noDelay makes every animation here
        // zero length, so fillAfter jumps each one straight to its end state.
        int duration = noDelay ? 0 : DUR_ANIM / 2 * 2 - 100;

        setHomeMaskViewClickable(false, null);
        isShow = false;
        vBtnBg.clearAnimation();
        ivBtnBgBottom.clearAnimation();

        // The backgrounds fade and slide only in the animated collapse; with noDelay their
        // animations were cleared above and nothing replaces them.
        if (!noDelay) {
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(duration);
            alpha.setFillAfter(true);
            vBtnBg.startAnimation(alpha);

            TranslateAnimation anim1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim1.setFillAfter(true);
            anim1.setDuration(duration);
            anim1.setInterpolator(new AccelerateInterpolator());
            ivBtnBgBottom.startAnimation(anim1);
        }

        // Both backgrounds are set to GONE right away, just after their fade animations were
        // started.
        vBtnBg.setClickable(false);
        vBtnBg.setVisibility(View.GONE);
        ivBtnBgBottom.setVisibility(View.GONE);


        // The control row moves 55 dp left and 50 dp down while fading, starting 100 ms later; the
        // play row below mirrors it to the right with no start offset. Both use ABSOLUTE pixel
        // deltas, which DisplayUtil.dpToPx produces from the dp values.
        int curDist = -55;
        TranslateAnimation taControl = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DisplayUtil.dpToPx(getResources(), curDist),
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DisplayUtil.dpToPx(getResources(), 50));

        AlphaAnimation alphaControl = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet setC = new AnimationSet(true);
        setC.setStartOffset(100);
        setC.addAnimation(taControl);
        setC.addAnimation(alphaControl);
        setC.setFillAfter(true);
        setC.setDuration(duration);
        setC.setInterpolator(new AccelerateInterpolator());
        llControl.startAnimation(setC);

        curDist = 55;

        TranslateAnimation taPlay = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DisplayUtil.dpToPx(getResources(), curDist),
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DisplayUtil.dpToPx(getResources(), 50));

        AlphaAnimation alphaPlay = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet setP = new AnimationSet(true);
        setP.addAnimation(taPlay);
        setP.addAnimation(alphaPlay);
        setP.setFillAfter(true);
        setP.setDuration(duration);
        setP.setInterpolator(new AccelerateInterpolator());
        llPlay.startAnimation(setP);

        // Rotation and scale reverse the expand: 45 back to 0 degrees and 0.6 back to full size.
        RotateAnimation aRotate = new RotateAnimation(45, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aRotate.setDuration(duration);
        aRotate.setFillAfter(true);
        ivPlayBtnInter.startAnimation(aRotate);

        ScaleAnimation aScale = new ScaleAnimation(0.6f, 1, 0.6f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        aScale.setDuration(duration);
        aScale.setFillAfter(true);
        flPlayBtnHand.startAnimation(aScale);

        // The button background and hand offset are restored at once rather than at animation end,
        // and the option buttons stop taking taps.
        ivBtnNormal.setBackgroundResource(R.drawable.selector_nhome_tab_play_btn);
        flPlayBtnHand.setTranslationY(0);
        ivBtnControl.setClickable(false);
        ivBtnPlay.setClickable(false);
    }


    private void showConnectDeviceDialog_control() {
        // Builds a new dialog on each call from the shared layout, shows it, and reveals the
        // rl_controla section.
        final Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
        dialog.setContentView(R.layout.menu_control_dialog);
        dialog.show();
        View controlA = dialog.findViewById(R.id.rl_controla);
        View controlBtn = dialog.findViewById(R.id.rl_control_btn);
        controlA.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);

        View view = dialog.getWindow().getDecorView();
        View layout = view.findViewById(android.R.id.content);
        // Tapping anywhere on the content root or the dialog's button dismisses it, and
        // setCancelable(true) lets the back key dismiss it too.
        layout.setOnClickListener((View v) -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        controlBtn.setOnClickListener((View v) -> {
            dialog.dismiss();
        });
    }

    /**
     * The same dialog as the remote-control variant, used by the play button and by wave clicks;
     * here the button also checks isShowing before dismissing.
     */
    public void showConnectDeviceDialog_play() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MDialog);
        dialog.setContentView(R.layout.menu_control_dialog);
        dialog.show();
        View controlA = dialog.findViewById(R.id.rl_controla);
        View controlBtn = dialog.findViewById(R.id.rl_control_btn);
        controlA.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);

        View view = dialog.getWindow().getDecorView();
        View layout = view.findViewById(android.R.id.content);
        layout.setOnClickListener((View v) -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        controlBtn.setOnClickListener((View v) -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released first, so the view fields are not to be used after this call.
        unbinder.unbind();

        if (this.getActivity() != null && mAdapter != null) {
            this.getActivity().getLifecycle().removeObserver(mAdapter);
            // Removed from the lifecycle, the adapter gets no ON_DESTROY, so its timer stops here.
            mAdapter.onDestroy();
        }

        // Pairs with the registration in onCreateView, so events stop arriving once the view is
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
