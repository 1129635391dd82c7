/*
 * Runs the main home screen: a pager of hardware-play, health and community pages with tab
 * indicators, background cross-fades, a sliding side menu, and a header that shows Bluetooth
 * device state. Bluetooth changes arrive through two broadcast receivers, a main-thread Handler
 * and the checks in onResume. They switch the header between a scan animation, a bluetooth-off
 * icon and a battery gauge, and raise connected, error, bluetooth-closed and low-battery overlays.
 * Most overlays depend on the static isPosition flag, which is true while the community page is
 * selected, so each page change re-checks them. EventBus events update the community message icon,
 * whose count changes start a scale-then-wobble animation repeated by a one-second RxJava timer.
 * onCreateView restores child fragments, builds the views and adapter, and registers EventBus and
 * the receivers; onDestroy releases them.
 */
package com.alsalor.misio;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.CommunityFragment;
import com.alsalor.misio.community.HistoryNotificationsActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.view.FeatherPrintView;
import com.alsalor.misio.database.HardwareDao;
import com.alsalor.misio.event.ByteValueEvent;
import com.alsalor.misio.event.CodeFlagEvent;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.model.HardwareModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.ncommunity.view.NCommunityFragment;
import com.alsalor.misio.nhome.NHealthTabFragment;
import com.alsalor.misio.nhome.NPlayTabFragment;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nuser.NCompleteInfoActivity;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BaseNavProcess;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NotifyNavProcess;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.CommunityIndicator;
import com.alsalor.misio.view.ExViewPager;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.Indicator;
import com.alsalor.misio.view.MsgBadge99View;
import com.alsalor.misio.view.NumberTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = HomeFragment.class.getSimpleName();

    private HardwareModel model;
    private HardwareDao infoHelper;
    /**
     * Takes three message codes. 1 ends scanning and switches the header to the battery gauge. 2
     * is posted 3000 ms after the connected overlay appears; it hides that overlay and may raise
     * the low-battery overlay. 3 restarts the scan animation. The no-argument Handler uses the
     * looper of the thread that built the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                App.getInstance().getBLE().setLegacyMode(false);
                // In case 1 the pending messages are cleared before shiftBattery runs. The delayed
                // code 2 that shiftBattery may post through showConnectedDialog therefore comes
                // after the clearing and is kept.
                instance.clearAnim();
                handler.removeCallbacksAndMessages(null);
                instance.shiftBattery();
            } else if (msg.what == 2) {
                connected_dialog.setVisibility(View.GONE);
                int power = App.getInstance().getBLE().getPower();
                // The dialog opens only for a reported power from 1 to 30. For example, 25 opens
                // it and 0 does not. App.isFirstBatteryLowRemind limits it to the first such
                // reading until something sets that flag back.
                if (power <= 30 & power != 0) {
                    if (App.isFirstBatteryLowRemind) {
                        App.isFirstBatteryLowRemind = false;
                        showLowBatteryDialog();
                    }
                }
            } else if (msg.what == 3) {
                getAnim();
            }
        }
    };

    private HomeActivity parentActivity;
    private VdiskPreferences sp;
    private boolean isNewData = false;
    /**
     * Last state given to onPageScrollStateChanged, or -1 before the first one; onPageScrolled
     * reads it to decide whether to scale the tab beats.
     */
    private int mContainerState = -1;
    /**
     * Self reference set in onCreateView; the handler and the receivers call through it, so it is
     * null until the view is first created.
     */
    HomeFragment instance;
    private ImageView communityView;
    private ImageView headTitleView;
    public static final String KEY_SP_HAS_NEED_SHOW_HEALTH_POPOU = "KEY_SP_HAS_NEED_SHOW_HEALTH_POPOU";

    private ArcProgress ap_home_battery;
    private AnimationDrawable animationDrawable;
    private Animation animation;
    /**
     * One map reused for every analytics report; each click or page change overwrites its single
     * key, so a report carries only the latest action.
     */
    Map<String, String> clickType = new HashMap<>();
    private TextView connect_err_dialog_error1_tv;
    private String S_CONNECT_ERROR1_TYPE1;
    private String S_CONNECT_ERROR1_TYPE2;

    public static final float[] HARDWAREBGCOLOR = {254, 206, 22};
    public static final float[] HEALTHBGCOLOR = {16, 211, 135};

    /**
     * These static flags are shared by every instance and keep their values after the fragment is
     * destroyed. isPosition is true while page 2 (community) is selected, and the dialog checks
     * read it.
     */
    public static boolean timeThead = true;
    static boolean isPosition = false;
    public static boolean isFirstClick = true;
    static boolean is_blueClose = false;

    /**
     * Set when a connect error comes in while its overlay cannot be shown; showBlue shows the
     * overlay later and clears the flag.
     */
    public static boolean isShow_connect_err_dialog = false;
    static boolean showDialogBatteryLow = false;

    /**
     * Minimum gap in milliseconds between two accepted taps on the Bluetooth button or battery
     * gauge; lastClickTime holds the last accepted tap.
     */
    public final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    Boolean isLogin = false;

    @Override
    public String getUMengPageName() {
        return "HomeFragment";
    }

    private SlidingMenu mResideMenu;

    public NCommunityFragment getCommunityFragment() {
        return mCommunityFragment;
    }

    private ExViewPager mContainer;
    private View mParentView;
    private ArrayList<Fragment> mFragments;
    public NHealthTabFragment mHealthFragment;
    private NPlayTabFragment mHardwareFragment;
    private NCommunityFragment mCommunityFragment;

    public ImageView mMainBg;
    public ImageView mCommunityBg;
    public FrameLayout mContentFrame;
    public ImageView mIvContentFrame;
    public ExtendImageView mHeadView;
    public ViewGroup mRlHeadView;

    public View mBtnBluetoothState;
    private View mHardwareTitle;
    private View mHealthTitle;
    private View communityTitle;
    public View communityFeaturedTitle;
    public View communityPlazaTitle;
    private View mCommunityMaskView;

    public View mDarkenBg;

    private View backHardware;

    private Indicator mIndicator;
    private CommunityIndicator indicatorCommunity;
    private RelativeLayout rl_home_batteray;
    private TextView tv_home_batteray;
    private ImageView mIvKgeBadge;

    private View dialog_battery_low;
    private View btn_battery_close;
    private View message_view;
    private ImageView messageImageview;
    private View blue_view;
    private NumberTextView messages;

    FeatherPrintView mFpv;
    public MsgBadge99View tvMessageCenterCount;

    private LayoutInflater mInflater;
    private View dialog_blue;
    private View connected_dialog;
    private View connect_err_dialog;

    View rlPopou2;
    int rlPopouWidth2;
    TextView tvPopContent2;
    Button dialog_close;

    /**
     * Unread count last applied to the message icon; showBlue starts the wobble only when it is
     * not 0, and onMessageEvent compares new counts against it.
     */
    private int messageNum = 0;
    //动画旋转次数
    private int time = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mParentView = mInflater.inflate(R.layout.home, container, false);
        // The child fragments are restored before setUpViews builds the adapter, because the
        // ColorPagerAdapter constructor creates new instances only for fields that are still null.
        if (savedInstanceState != null) {
            mHardwareFragment = (NPlayTabFragment) getChildFragmentManager().getFragment(savedInstanceState, "mHardwareFragment");
            mHealthFragment = (NHealthTabFragment) getChildFragmentManager().getFragment(savedInstanceState, "mHealthFragment");
            mCommunityFragment = (NCommunityFragment) getChildFragmentManager().getFragment(savedInstanceState, "mCommunityFragment");
        }


        // The EventBus registration is paired with unregister in onDestroy; if both are not kept,
        // @Subscribe methods would reach views that no longer exist.
        EventBus.getDefault().register(this);

        S_CONNECT_ERROR1_TYPE1 = getString(R.string.strid_common_bluetooth_connect_alert);
        S_CONNECT_ERROR1_TYPE2 = getString(R.string.strid_play_hardware_noDevice);
        instance = this;

        View view = mParentView.findViewById(R.id.llHeaderArea);
        DisplayUtil.applyImmersiveTop(container.getContext(), view);

        // sp must exist before setUpViews, which reads it for the head badge and the first-run
        // key. updateView runs after setUpViews because it loads into mHeadView.
        sp = new VdiskPreferences();
        model = new HardwareModel();
        infoHelper = new HardwareDao(getActivity());
        setUpViews();

        updateView();

        // Both receivers stay registered from view creation until onDestroy, not just while the
        // fragment is resumed.
        getActivity().registerReceiver(MyReceiverScan, buildScanReceiverFilter());
        getActivity().registerReceiver(MyReceiverConnect, buildConnectReceiverFilter());


        // This can finish the host activity, so it runs last, after all setup.
        userInspectAttribute();
        MessageCenterProvider.refreshConversations();
        return mParentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContainer exists only after onCreateView; the null check keeps a second
        // onActivityCreated from adding a duplicate listener.
        if (mOnPageChangeListener == null) {
            mOnPageChangeListener = new MOnPageChangeListener();
            mContainer.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    /**
     * If a saved user record exists but its sexuality field is empty, this opens
     * NCompleteInfoActivity with type 1 and finishes the host activity. isLogin is false at this
     * point, so the overridden startActivityForResult adds no slide transition. A missing record
     * (null) changes nothing.
     */
    public void userInspectAttribute() {
        UserNameModel data = AccountStore.loadUserName(AccountStore.getUid(), getActivity());
        if (data != null && TextUtils.isEmpty(data.getSexuality())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), NCompleteInfoActivity.class);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            getActivity().finish();
        }
    }

    public ExViewPager getVPContainer() {
        return mContainer;
    }

    public View getMainBg() {
        return mMainBg;
    }

    /**
     * Main listener for the outer pager. Page indexes follow the adapter list: 0 hardware, 1
     * health, 2 community.
     */
    class MOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // On the community page the Bluetooth area gives way to the message icon. showBlue
            // fades the icon in and, if the unread count is not 0, starts the wobble timer. The
            // feather-print hint is shown and both indicators slide.
            if (position == 2) {
                message_view.setVisibility(View.VISIBLE);
                blue_view.setVisibility(View.GONE);
                showBlue(message_view, blue_view, true);
                isPosition = true;
                showCommunityWhiteColor(communityView);
                showCommunityRedBadgeColor(headTitleView);
                insertFeatherPrintView();
                timeThead = true;
                mCommunityFragment.setCurrentItem(0);
                indicatorCommunity.rightToLeftView();
                mIndicator.rightToLeftView();

            } else {
                // The indicators slide back only when leaving the community page; moving between
                // pages 0 and 1 does not slide them. The pending wobble timer is cancelled so it
                // stops touching a hidden icon.
                if (isPosition) {
                    indicatorCommunity.leftToRightView();
                    mIndicator.leftToRightView();
                }
                blue_view.setVisibility(View.VISIBLE);
                message_view.setVisibility(View.GONE);
                rxJavaTimerUnsubscribed();
                isPosition = false;
                if (App.isEvent) {
                    if (!isPosition) {
                        BroadcastActions.postBleConnectionState(true);
                    }
                }
                showCommunityWhiteBadgeColor(communityView);
                showCommunityWhiteBadgeColor(headTitleView);
                deleteFeatherPrintView();
                timeThead = false;
            }
            // The bluetooth-closed and low-battery overlays depend on isPosition, which was just
            // updated, so they are re-checked here.
            showDialogBClose();
            showDialogBatteryLow();

            int dropPosition = cpa.getCount() - 1;
            rlPopou2.setVisibility(View.INVISIBLE);
            //判断是否满足显示kage chart条件
            long dataSetsSize = DateUtils2.getDataSetsSize();
            // The KGE badge needs at least 7 data sets and the feature enabled. For example, 6
            // data sets hides it and reports 0. The branch below hides it again on any page other
            // than 0, so it can appear only on page 0.
            if (dataSetsSize >= 7L && DateUtils2.isKgeEnabled()) {
                showKgeBadge(View.VISIBLE);
                StatsReporter.report(View.VISIBLE, dataSetsSize);
            } else {
                showKgeBadge(View.INVISIBLE);
                StatsReporter.report(View.INVISIBLE, 0L);
            }

            // The side menu takes swipes over the whole screen only on page 0. On other pages
            // TOUCHMODE_NONE stops the menu catching gestures, so they reach the pager.
            if (position == 0) {
                clickType.put("类型", "划动切换到高潮tab");
                mResideMenu.setMode(SlidingMenu.LEFT);
                mResideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            } else {
                showKgeBadge(View.INVISIBLE);
                clickType.put("类型", "划动切换到健康tab");
                if (AccountStore.isGuest() || !isNewData) {

                }

                mResideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            }

            if (!App.isBleCont) {
                UmengStats.reportFirstEnterMainUIBrowse(getActivity(), clickType);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Only the gap between pages 0 and 1 moves the main indicator. Offsets past page 1 are
            // left to the community indicator.
            if (position < 1) {
                mIndicator.scroll(position, positionOffset);
            }
            // Backgrounds cross-fade with the drag. For example, position 0 with offset 0.25 gives
            // the community background alpha (int)(255 * 0.75) = 191. From position 1 the main
            // background fades the same way. At position 2 both are 0.
            if (position == 0) {
                mCommunityBg.setImageAlpha((int) (255 * (1 - positionOffset)));
            }

            if (position == 1) {
                mCommunityBg.setImageAlpha(0);
                mMainBg.setImageAlpha((int) (255 * (1 - positionOffset)));
            }

            if (position == 2) {
                UmengStats.reportUseCommunity(getActivity());
                clickType.put("类型", "划动切换到蜜曰(社区)");
                if (!App.isBleCont) {
                    UmengStats.reportFirstEnterMainUIBrowse(getActivity(), clickType);
                }
                mMainBg.setImageAlpha(0);
                mCommunityBg.setImageAlpha(0);
            }

            // the tab beat is only scaled while the user drags the pager
            if (ViewPager.SCROLL_STATE_DRAGGING == mContainerState) {
                scaleTabHeatBeat(position, positionOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            AppLogger.debug(TAG, "onPageScrollStateChanged..." + state + ">>" + mContainer.getCurrentItem());
            // At SETTLING the current item is posted as a byte event for other subscribers. The
            // state is stored only after that, so onPageScrolled sees the new state on its next
            // call.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                EventBus.getDefault().post(new ByteValueEvent((byte) mContainer.getCurrentItem()));
            }
            mContainerState = state;
        }

    }

    MOnPageChangeListener mOnPageChangeListener;
    /**
     * Given to the community fragment through setOnPageChangeListener; it drives the community
     * indicator from that fragment's inner pager and only logs other callbacks.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d(TAG, "positionOffset:" + positionOffset);
            Log.d(TAG, "onPageScrolled:" + position);
            indicatorCommunity.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected:" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged:" + state);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppLogger.debug(TAG, "isVisibleToUser");
            // A pending jump to health applies only when the adapter has exactly two pages, that
            // is, when the community page has been removed. The status is reset either way, so the
            // request is used once.
            if (NotifyNavProcess.status == BaseNavProcess.Status.TO_HEALTH) {
                if (mContainer != null && mContainer.getAdapter() != null && mContainer.getAdapter().getCount() == 2) {
                    AppLogger.debug(TAG, "setCurrentItem:1");
                    mContainer.setCurrentItem(1);
                }
                NotifyNavProcess.status = BaseNavProcess.Status.NONE;
            }

            long dataSetsSize = DateUtils2.getDataSetsSize();
            if (dataSetsSize >= 7L && DateUtils2.isKgeEnabled()) {
                showKgeBadge(View.VISIBLE);
                StatsReporter.report(View.VISIBLE, dataSetsSize);
            } else {
                showKgeBadge(View.INVISIBLE);
                StatsReporter.report(View.INVISIBLE, 0L);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header follows the adapter state. With no adapter, or one that is off or turning
        // off, it shows the bluetooth-off icon. Otherwise a connected device shows the battery
        // gauge and an unconnected one shows the scan animation.
        if (BluetoothAdapter.getDefaultAdapter() != null
                && BluetoothAdapter.getDefaultAdapter().getState() != BluetoothAdapter.STATE_OFF
                && BluetoothAdapter.getDefaultAdapter().getState() != BluetoothAdapter.STATE_TURNING_OFF) {
            if (App.isBleCont) {
                instance.clearAnim();
                mBtnBluetoothState.setVisibility(View.GONE);
                rl_home_batteray.setVisibility(View.VISIBLE);
                tv_home_batteray.setText(App.getInstance().getBLE().getPower() + "");
                ap_home_battery.setProgress(App.getInstance().getBLE().getPower());
            } else {
                instance.getAnim();
            }
        } else {
            instance.bleClose();
        }
        // show or hide the community tab depending on the language setting
        if (!App.islanguage) {
            if (communityTitle.getVisibility() == View.GONE) {
                communityTitle.setVisibility(View.VISIBLE);
                // Showing: the pager jumps to page 0, the indicator gets weight 3 and 210 dp
                // height, the community fragment is appended, and the adapter is notified.
                mContainer.setCurrentItem(0);
                mIndicator.setWeightSum(3.0F);
                ViewGroup.LayoutParams layoutParams = mIndicator.getLayoutParams();
                layoutParams.height = (int) DisplayUtil.dpToPx(getResources(), 210.0F);
                mIndicator.setLayoutParams(layoutParams);
                mIndicator.requestLayout();
                mFragments.add(mCommunityFragment);
                cpa.notifyDataSetChanged();
            }
        } else if (communityTitle.getVisibility() == View.VISIBLE) {
            // Hiding: the pager jumps to page 0, the indicator gets weight 2 and 159 dp height,
            // and the last list entry is removed. That entry is the community fragment only while
            // it is still last.
            mContainer.setCurrentItem(0);
            mIndicator.setWeightSum(2.0F);
            ViewGroup.LayoutParams layoutParams = mIndicator.getLayoutParams();
            layoutParams.height = (int) DisplayUtil.dpToPx(getResources(), 159.0F);
            mIndicator.setLayoutParams(layoutParams);
            mIndicator.requestLayout();
            communityTitle.setVisibility(View.GONE);
            mFragments.remove(mFragments.size() - 1);
            cpa.notifyDataSetChanged();
        }
    }

    /**
     * Its constructor builds a new outer mFragments list in a fixed order: hardware, health,
     * community. Missing fragments are created and restored ones are reused; onResume later adds
     * to or trims that same list.
     */
    public class ColorPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public ColorPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
            mFragments = new ArrayList<>();

            if (mHardwareFragment == null) {
                mHardwareFragment = NPlayTabFragment.getInstance();
            }
            if (mHealthFragment == null) {
                mHealthFragment = NHealthTabFragment.getInstance();
            }
            if (mCommunityFragment == null) {
                mCommunityFragment = new NCommunityFragment();
            }
            // The listener is set again even on a restored community fragment, because a restored
            // fragment does not keep listener objects.
            mCommunityFragment.setOnPageChangeListener(onPageChangeListener);
            mFragments.add(mHardwareFragment);
            mFragments.add(mHealthFragment);
            mFragments.add(mCommunityFragment);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for a fragment no longer in mFragments, so
            // notifyDataSetChanged drops its page; the others report their current index.
            int index = mFragments.indexOf(object);
            return index == -1 ? POSITION_NONE : index;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


    ColorPagerAdapter cpa;



    /**蜜月弹框显示**/
    public void showDialogBClose() {
        // The bluetooth-closed overlay shows only off the community page while is_blueClose is
        // set, and then it replaces the connect error overlay. In every other case it is hidden.
        if (dialog_blue!= null) {
            if (!isPosition & is_blueClose) {
                if (connect_err_dialog != null) {
                    dialog_blue.setVisibility(View.VISIBLE);
                    connect_err_dialog.setVisibility(View.GONE);
                }
            } else {
                dialog_blue.setVisibility(View.GONE);
            }
        }
    }

    /**蜜月弹框显示**/
    public static void is_blueClose(boolean is_blueClose) {
        HomeFragment.is_blueClose = is_blueClose;
    }


    public static void compileInVisible() {
        compileInVisible(null);
    }


    public static void compileVisible() {
        compileVisible(null);
    }

    public static void compileInVisible(View ignoreView) {
    }

    public static void compileVisible(View ignoreView) {
    }

    public void initFeatherPrintView() {
        // The hint is built one second later. runInitFeatherPrintView is static and receives the
        // fragment, so it re-checks the views and the activity when it actually runs.
        mContentFrame.postDelayed(() -> runInitFeatherPrintView(this), 1000);
    }

    static void runInitFeatherPrintView(final HomeFragment fragment) {
        AppLogger.debug(TAG, "initFeatherPrintView..start");
        // The hint is needed for a logged-in user only until the boolean under
        // SP_KEY_PRINT_VIEW_HAS_PRESSED plus the uid in App.getInstance().sp becomes true. An
        // existing mFpv is left as it is, so repeated onStart calls make no duplicates.
        if (fragment.mParentView != null && fragment.mContentFrame != null) {
            boolean need =
                    !AccountStore.isGuest() && !App.getInstance().sp.getBoolean("SP_KEY_PRINT_VIEW_HAS_PRESSED" + AccountStore.getUid(), false);
            if (fragment.mFpv != null) {
                AppLogger.debug(TAG, "initFeatherPrintView..need?" + need);
            } else {
                if (need) {
                    // A finishing activity gets no view, because the delayed run may fire after
                    // the user has left.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        fragment.mFpv = new FeatherPrintView(fragment.getActivity());
                        fragment.mFpv.setVisibility(View.INVISIBLE);
                        fragment.mFpv.setId(R.id.fpv_community);
                        fragment.mFpv.setCompleteListener(() -> onFeatherPrintCompleted(fragment));
                        // Any older view with the same id is removed first, so the frame holds at
                        // most one hint. The hint is added invisible; insertFeatherPrintView shows
                        // it later.
                        View orig = fragment.mContentFrame.findViewById(R.id.fpv_community);
                        if (orig != null) {
                            fragment.mContentFrame.removeView(orig);
                        }
                        fragment.mFpv.setVisibility(View.INVISIBLE);
                        fragment.mContentFrame.addView(fragment.mFpv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        AppLogger.debug(TAG, "initFeatherPrintView..end");
                    }
                } else {
                    AppLogger.debug(TAG, "initFeatherPrintView..need not");
                }
            }
        } else {
            AppLogger.debug(TAG, "initFeatherPrintView..parentView..none");
        }
    }

    public void deleteFeatherPrintView() {
        // Only for a logged-in user whose hint is already marked as pressed, this removes any hint
        // view still in the frame. Users who have not pressed it keep theirs.
        if (!AccountStore.isGuest()) {
            boolean need = !App.getInstance().sp.getBoolean("SP_KEY_PRINT_VIEW_HAS_PRESSED" + AccountStore.getUid(), false);
            if (!need) {
                View view = mContentFrame.findViewById(R.id.fpv_community);
                if (view != null) {
                    view.clearAnimation();
                    mContentFrame.removeView(view);
                }
            }
        }
    }

    static void onFeatherPrintCompleted(final HomeFragment fragment) {
        // The uid-specific flag is saved at once, so later runInitFeatherPrintView calls skip the
        // hint. Two seconds later the view is hidden and removed, and mFpv is nulled so
        // insertFeatherPrintView no longer shows it.
        App.getInstance().sp.putBoolean("SP_KEY_PRINT_VIEW_HAS_PRESSED" + AccountStore.getUid(), true);
        if (fragment.mFpv != null) {
            fragment.mFpv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.mFpv != null) {
                        fragment.mFpv.setVisibility(View.INVISIBLE);
                        if (fragment.mContentFrame != null) {
                            fragment.mContentFrame.removeView(fragment.mFpv);
                        }
                        fragment.mFpv = null;
                    }
                }
            }, 1000 * 2L);
        }
    }

    public void insertFeatherPrintView() {
        AppLogger.debug(TAG, "insertFeatherPrintView.." + mFpv);
        if (mFpv != null) {
            // It shows 200 ms after the community page is selected and does nothing when no hint
            // was built.
            mFpv.postDelayed(() -> showFeatherPrintView(HomeFragment.this), 200);
        }
    }

    static void showFeatherPrintView(HomeFragment fragment) {
        if (fragment.mFpv != null) {
            fragment.mFpv.setVisibility(View.VISIBLE);
            fragment.mFpv.startShowAnim();
        }
    }

    public View getCommunityMaskView() {
        return mCommunityMaskView;
    }

    /**
     * Binds every view, listener and the pager adapter. It needs sp set, and it casts the host to
     * HomeActivity to get the sliding menu, so any other host activity would fail the cast.
     */
    private void setUpViews() {
        tvMessageCenterCount = (MsgBadge99View) mParentView.findViewById(R.id.tvMessageCenterCount);
        vMessageCenterBadge = mParentView.findViewById(R.id.vMessageCenterBadge);
        mCommunityMaskView = mParentView.findViewById(R.id.rlMaskPatch);
        communityView = (ImageView) mParentView.findViewById(R.id.communityView);
        headTitleView = (ImageView) mParentView.findViewById(R.id.headTitleView);
        if (sp.getBoolean("showHeadBadge", false)) {
            showHeadBadge(true);
        }

        //message_view
        blue_view = mParentView.findViewById(R.id.blue_view);
        message_view = mParentView.findViewById(R.id.message_view);
        message_view.setOnClickListener(this);
        // The message icon starts in its no-number look; onMessageEvent and animation1 switch it
        // to the number look when unread messages arrive.
        message_view.setBackground(getResources().getDrawable(R.drawable.sis_miyue_message_title_icon));
        messages = (NumberTextView) mParentView.findViewById(R.id._messages);
        messageImageview = (ImageView) mParentView.findViewById(R.id.message_Imageview);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf");
        messages.setTypeface(typeface);

        dialog_battery_low = mParentView.findViewById(R.id.dialog_battery_low);
        btn_battery_close = mParentView.findViewById(R.id.btn_battery_close);
        parentActivity = (HomeActivity) getActivity();
        mResideMenu = parentActivity.getSlidingMenu();
        mMainBg = (ImageView) mParentView.findViewById(R.id.mainBg);
        mCommunityBg = (ImageView) mParentView.findViewById(R.id.communityBg);
        mContentFrame = (FrameLayout) mParentView.findViewById(R.id.content_frame);
        mIvContentFrame = (ImageView) mParentView.findViewById(R.id.ivContentFrame);

        // On screens with a long aspect ratio the three backgrounds are swapped for their _x
        // versions.
        if (App.isScreenLongRatio()) {
            mIvContentFrame.setImageResource(R.drawable.sis_alsalor_bg_x);
            mMainBg.setImageResource(R.drawable.sis_healthy_bg_x);
            mCommunityBg.setImageResource(R.drawable.sis_hardware_bg_x);
        }

        mDarkenBg = mParentView.findViewById(R.id.darkenBg);
        mDarkenBg.setVisibility(View.VISIBLE);

        mHeadView = (ExtendImageView) mParentView.findViewById(R.id.headView);
        mRlHeadView = (ViewGroup) mParentView.findViewById(R.id.rlHeadView);
        mBtnBluetoothState = mParentView.findViewById(R.id.btn_bluetooth_state);

        mContainer = (ExViewPager) mParentView.findViewById(R.id.bodyArea);
        // With a limit of 2 all three pages stay alive from page 0, so switching tabs does not
        // rebuild them.
        mContainer.setOffscreenPageLimit(2);
        mHardwareTitle = mParentView.findViewById(R.id.hardwareTitle);
        mHealthTitle = mParentView.findViewById(R.id.healthTitle);
        communityTitle = mParentView.findViewById(R.id.communityTitle);
        mIndicator = (Indicator) mParentView.findViewById(R.id.indicator);
        indicatorCommunity = (CommunityIndicator) mParentView.findViewById(R.id.indicatorCommunity);
        backHardware = mParentView.findViewById(R.id.backHardware);
        ap_home_battery = (ArcProgress) mParentView.findViewById(R.id.ap_home_battery);
        rl_home_batteray = (RelativeLayout) mParentView.findViewById(R.id.rl_home_batteray);
        tv_home_batteray = (TextView) mParentView.findViewById(R.id.tv_home_batteray);
        mIvKgeBadge = (ImageView) mParentView.findViewById(R.id.iv_home_newdata);
        connected_dialog = mParentView.findViewById(R.id.connected_dialog);

        communityFeaturedTitle = mParentView.findViewById(R.id.communityFeaturedTitle);
        communityPlazaTitle = mParentView.findViewById(R.id.communityPlazaTitle);
        communityPlazaTitle.setOnClickListener(this);
        communityFeaturedTitle.setOnClickListener(this);

        rlPopou2 = mParentView.findViewById(R.id.rlPoupo2);
        // measure(0, 0) passes UNSPECIFIED specs, so rlPopouWidth2 gets the popup's natural width
        // before layout.
        rlPopou2.measure(0, 0);
        rlPopouWidth2 = rlPopou2.getMeasuredWidth();
        tvPopContent2 = (TextView) mParentView.findViewById(R.id.tvPopContent2);

        connect_err_dialog = mParentView.findViewById(R.id.connect_err_dialog);
        connect_err_dialog_error1_tv = (TextView) connect_err_dialog.findViewById(R.id.textView1);
        connect_err_dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect_err_dialog.setVisibility(View.GONE);
            }
        });
        btn_battery_close.setOnClickListener(this);
        mHeadView.setOnClickListener(this);
        mBtnBluetoothState.setOnClickListener(this);
        mHardwareTitle.setOnClickListener(this);
        mHealthTitle.setOnClickListener(this);
        communityTitle.setOnClickListener(this);
        rl_home_batteray.setOnClickListener(this);
        backHardware.setOnClickListener(this);
        dialog_blue = mParentView.findViewById(R.id.dialog_blue);
        dialog_close = (Button) dialog_blue.findViewById(R.id.blue_close);
        dialog_close.setOnClickListener(this);

        // The adapter is created here, after onCreateView has restored the child fragments, so it
        // reuses them.
        cpa = new ColorPagerAdapter(getChildFragmentManager());
        mContainer.setAdapter(cpa);
        mContainer.setCurrentItem(0);
        mResideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        mResideMenu.setMode(SlidingMenu.LEFT);// 侧滑改为只能左滑

        //判断是否满足显示kage chart条件
        long dataSetsSize = DateUtils2.getDataSetsSize();
        if (dataSetsSize >= 7L && DateUtils2.isKgeEnabled()) {
            showKgeBadge(View.VISIBLE);
            StatsReporter.report(View.VISIBLE, dataSetsSize);
        } else {
            showKgeBadge(View.INVISIBLE);
            StatsReporter.report(View.INVISIBLE, 0L);
        }


        // On the first run this only clears the answerAnimation key to false; nothing else here
        // reads isFirst.
        String key = "answerAnimation";
        boolean isFirst = sp.getBoolean(key, true);
        if (isFirst) {
            sp.putBoolean(key, false);
        }
    }

    /**
     * Grows the view to 1.4x around its center while fading it to 0 over 2000 ms, then sets it to
     * GONE.
     */
    private void startShakeByViewAnim(final View view) {
        if (view != null) {
            Animation scaleAnim = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            scaleAnim.setDuration(2000);
            alphaAnim.setDuration(2000);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(scaleAnim);
            set.addAnimation(alphaAnim);
            view.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Called only while dragging. From page 0, an offset of 0.3 gives hardware scaleBeatTop(0.7)
     * and health 0.3. From page 1 the values are swapped, with health at 1 - offset. Any other
     * position leaves both alone.
     */
    private void scaleTabHeatBeat(int position, float offset) {
        AppLogger.debugConcat(TAG, "pos,offset:", position, ",", offset);
        switch (position) {
            case 0:
                if (mHardwareFragment != null) {
                    mHardwareFragment.scaleBeatTop(1 - offset);
                }
                if (mHealthFragment != null) {
                    mHealthFragment.scaleBeatTop(offset);
                }
                break;
            case 1:
                if (mHardwareFragment != null) {
                    mHardwareFragment.scaleBeatTop(offset);
                }
                if (mHealthFragment != null) {
                    mHealthFragment.scaleBeatTop(1 - offset);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The requested visibility is applied, then overridden to INVISIBLE unless the stored
     * deviceType passes BLEManagerClass.isJkModel and KGE is enabled.
     */
    public void showKgeBadge(int visibility) {
        mIvKgeBadge.setVisibility(visibility);
        if (!BLEManagerClass.isJkModel(sp.getString("deviceType")) || !DateUtils2.isKgeEnabled()) {
            mIvKgeBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * check position for drawable
     */
    public static boolean getIsPosition() {
        return isPosition;
    }

    public void showHeadBadge(boolean show) {
        if (headTitleView != null) {
            headTitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When shown, the badge uses the translucent image on the community page and the white badge
     * image elsewhere.
     */
    public void showCommunityBadge(boolean show) {
        if (communityView != null) {
            if (show) {
                communityView.setVisibility(View.VISIBLE);
                if (isPosition) {
                    showCommunityWhiteColor(communityView);
                } else {
                    showCommunityWhiteBadgeColor(communityView);
                }
            } else {
                communityView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void showCommunityWhiteBadgeColor(ImageView mImageView) {
        if (mImageView != null) {
            mImageView.setImageResource(R.drawable.drawabel_kge_white_badge);
        }
    }

    public static void showCommunityRedBadgeColor(ImageView mImageView) {
        if (mImageView != null) {
            mImageView.setImageResource(R.drawable.drawabel_kge_white_badge_red);
        }
    }

    public static void showCommunityWhiteColor(ImageView mImageView) {
        if (mImageView != null) {
            mImageView.setImageResource(R.drawable.drawabel_kge_white_badge_lucency);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initFeatherPrintView();
        // Scrolling is turned back on for the pager each time the fragment starts.
        if (mContainer != null) mContainer.setNoScrollble(false);
    }

    public void setCurrentPage(int current) {
        // check if the layout has been set up already
        try {
            // It switches only when the pager has more attached child views than the target index.
            // For example, page 2 needs three child views. Before layout the call does nothing.
            if (mContainer != null && mContainer.getChildCount() > current) {
                mContainer.setCurrentItem(current);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAvatar() {
        // Guests are skipped, and an empty avatar URL leaves the current image in place.
        if (!AccountStore.isGuest() && mHeadView != null) {
            UserNameModel data = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
            if (data == null) return;
            final String DEFAULT_AVATAR = data.getAvatar();
            if (!StringUtils.isEmpty(DEFAULT_AVATAR)) mHeadView.loadUrl(DEFAULT_AVATAR);
        }
    }

    public void updateView() {
        // The loaded record is kept in userData; updateBadge uses it as the avatar fallback.
        // Unlike updateAvatar, this runs for guests too.
        userData = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        if (userData != null) {
            final String DEFAULT_AVATAR = userData.getAvatar();
            if (!StringUtils.isEmpty(DEFAULT_AVATAR)) mHeadView.loadUrl(DEFAULT_AVATAR);
        }
    }

    public void mContainerSetCurrentIte(int index) {
        if (mContainer != null) {
            mContainer.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, so the overridden startActivityForResult adds no slide
        // transition.
        isLogin = false;
        if (v == backHardware) {
            mContainerSetCurrentIte(0);
            blue_view.setVisibility(View.VISIBLE);
            message_view.setVisibility(View.GONE);
            rxJavaTimerUnsubscribed();

        } else if (v == mHeadView) {
            clickType.put("类型", "点击头像");
            mResideMenu.showMenu();

        } else if (v == mBtnBluetoothState||v == rl_home_batteray) {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            // Debounce: the lastClickTime is updated only on an accepted tap. For example, a tap
            // at 10000 ms and another at 11500 ms are 1500 ms apart, which is not more than 2000,
            // so the second tap is ignored.
            if ((currentTimestamp - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTimestamp;
                blueClickEven();
            }


        } else if (v == mHardwareTitle) {
            clickType.put("类型", "高潮tab");
            mContainerSetCurrentIte(0);

        } else if (v == mHealthTitle) {
            clickType.put("类型", "健康tab");
            mContainerSetCurrentIte(1);

        } else if (v == communityTitle) {
            UmengStats.reportUseCommunity(getActivity());
            clickType.put("类型", "蜜曰tab");
            // Tapping the community tab while already on it sends a Back_to_Top broadcast instead
            // of switching pages.
            if (mContainer.getCurrentItem() == 2) {
                Intent intent = new Intent("Back_to_Top");
                getActivity().sendBroadcast(intent);
            } else {
                mContainerSetCurrentIte(2);
            }

        } else if (v == message_view) {
            UmengStats.reportClickMessageIcon(getActivity());
            Intent intent = new Intent(getActivity(),HistoryNotificationsActivity.class);
            intent.putExtra("history_message","history_message");
            startActivity(intent);

        } else if (v == communityPlazaTitle) {
            if (mCommunityFragment != null) mCommunityFragment.setCurrentItem(1);
        } else if (v == communityFeaturedTitle) {
            if (mCommunityFragment != null) mCommunityFragment.setCurrentItem(0);
        }
        // Reporting runs after the branch chain, so clickType holds this click's type.
        // isFirstClick is static, so only the first click handled by any instance is reported as
        // first; the report gets a copy of the map.
        if (!App.isBleCont) {
            UmengStats.reportFirstEnterMainUIBrowse(getActivity(), clickType);
        }

        UmengStats.reportFirstEnterMainUIBtnClick(isFirstClick, getActivity(), new HashMap<>(clickType));
        isFirstClick = false;


        // A second dispatch by view id covers the overlay close buttons and the topic buttons.
        // Each topic button sends guests to login and opens the topic editor for others, with that
        // button's preset title string.
        switch (v.getId()) {
            case R.id.blue_close:
                is_blueClose(false);
                showDialogBClose();
                break;
            case R.id.btn_battery_close:
                setDialogBatteryLow(false);
                showDialogBatteryLow();
                break;
            case R.id.sibQiujie:
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CommunityFragment.intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_qiujie));
                    compileInVisible(null);
                }
                break;
            case R.id.sibBagua:
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CommunityFragment.intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_bagua));
                    compileInVisible(null);
                }
                break;
            case R.id.sibXianbai:
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CommunityFragment.intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_xianbai));
                    compileInVisible(null);
                }
                break;
            case R.id.sibHaowu:
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CommunityFragment.intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_haowu));
                    compileInVisible(null);
                }
                break;
            case R.id.sibXianliao:
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    CommunityFragment.intentTopicEditActivity(getActivity(), getString(R.string.strid_forum_topicedit_xianliao));
                    compileInVisible(null);
                }
                break;
            default:
                break;
        }


    }

    /**
     * When connected, it looks for the monster-list entry whose monster id matches the device MAC.
     * A later match overwrites an earlier one, and an entry with no user gives -1. A user id of 0
     * or more opens the connect screen; otherwise a connection-state broadcast is posted. With no
     * cached list nothing happens. When not connected, the screen opens with user id 0.
     */
    public void blueClickEven() {
        clickType.put("类型", "硬件按钮");
        if (App.isBleCont) {
            String dev_id = App.getInstance().getBLE().getMac();
            BaseMsg response = AccountStore.getMonsterList();
            if (response != null && response.data != null) {
                int userId = -1;
                MonsterListModel model = (MonsterListModel) response.data;
                List<MonsterListBean> list = model.list;
                for (MonsterListBean item : list) {
                    if (dev_id.equals(item.getMonster_id())) {
                        userId = item.getUser() == null ? -1 : item.getUser().getId();
                    }
                }
                if (userId >= 0) {
                    intentMonsterUser(userId);
                } else {
                    BroadcastActions.postBleConnectionState(true);
                }
            }
        } else {
            intentMonsterUser(0);
        }
    }

    /**
     * Opens the hardware-connect screen with the given user id, the BLE pid and the "hardware"
     * tag.
     */
    public void intentMonsterUser(int userID) {
        // 国际化蓝牙跳转
        if (App.islanguage()) {
            NavUtils.startHardwareConnect(getActivity(), userID, App.getInstance().getBLE().getPid(), "hardware");
        } else {
            NavUtils.startHardwareConnect(getActivity(), userID, App.getInstance().getBLE().getPid(), "hardware");
        }
    }

    /**
     * Only one of the connect overlays shows at a time. Type 0 uses the connect-alert text and any
     * other type uses the no-device text; the timeout receiver passes 2.
     */
    public void showConnectErrDialog(int type) {
        connect_err_dialog.setVisibility(View.VISIBLE);
        dialog_blue.setVisibility(View.GONE);
        connected_dialog.setVisibility(View.GONE);
        connect_err_dialog_error1_tv.setText(type == 0 ? S_CONNECT_ERROR1_TYPE1 : S_CONNECT_ERROR1_TYPE2);
    }

    public void showConnectedDialog() {
        UmengStats.reportFirstConnectSuccPlay(getActivity());
        connected_dialog.setVisibility(View.VISIBLE);
        connect_err_dialog.setVisibility(View.GONE);
        // Code 2 after 3000 ms hides this overlay and runs the low-battery check.
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    UserNameModel userData;

    // 以下为跳转至上/下执行动画
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // A slide-from-bottom transition is added only while isLogin is true; onClick sets it to
        // false.
        if (isLogin) {
            getActivity().overridePendingTransition(R.anim.slide_bottom_open_in, R.anim.slide_bottom_open_out);
        }
    }

    private void goLoginActivity() {
        NavUtils.startLoginActivity(getActivity(), 1);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void getAnim() {
        mBtnBluetoothState.setVisibility(View.VISIBLE);
        mBtnBluetoothState.setBackgroundResource(R.drawable.sis_quan);
        // The scan animation runs on the Bluetooth button with a linear interpolator, which keeps
        // its rate constant. It uses parentActivity, so setUpViews must have run.
        animation = AnimationUtils.loadAnimation(parentActivity, R.anim.ble_scan);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mBtnBluetoothState.startAnimation(animation); // 开始动画
    }

    public void clearAnim() {
        mBtnBluetoothState.clearAnimation();// 停止动画
    }

    public void getHandlerBattery() {
        // Posts code 1 so the switch to the battery gauge runs on the handler's thread.
        handler.sendEmptyMessage(1);
    }

    public void updateBattery() {
        tv_home_batteray.setText(App.getInstance().getBLE().getPower() + "");
        ap_home_battery.setProgress(App.getInstance().getBLE().getPower());
    }

    public void shiftBattery() {
        mBtnBluetoothState.setVisibility(View.GONE);
        rl_home_batteray.setVisibility(View.VISIBLE);
        tv_home_batteray.setText(App.getInstance().getBLE().getPower() + "");
        ap_home_battery.setProgress(App.getInstance().getBLE().getPower());
        // blue_view is GONE on the community page, so the connected overlay appears only on the
        // other pages.
        if (blue_view.getVisibility() != View.GONE) {
            showConnectedDialog();
        }
    }

    public void scanOut() {
        instance.getAnim();// 扫描动画
        rl_home_batteray.setVisibility(View.GONE);
    }

    /**
     * A non-null record only marks isNewData; a null one changes nothing.
     */
    public void replaceData(RecordModel userRecord) {
        if (userRecord != null) {
            isNewData = true;
            if (!AccountStore.isGuest()) {
            }
        }
    }

    public void bleClose() {//关闭蓝牙
        mBtnBluetoothState.setVisibility(View.VISIBLE);
        rl_home_batteray.setVisibility(View.GONE);
        mBtnBluetoothState.setBackgroundResource(R.drawable.sis_hardware_state_bluetooth);
        clearAnim();
    }

    /**
     * Fades tBlue in over 200 ms. When the fade ends, if isAnima is set and the unread count is
     * not 0, time is reset to 3 and the timer starts the wobble. bBlue is not used.
     */
    public void showBlue(final View tBlue, final View bBlue, final boolean isAnima) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!(messageNum == 0)&isAnima){
                    time = 3;
                    rxjavaTimer();
                }
            }
        });
        tBlue.startAnimation(animation);
        // A connect error that came in while the icons were switching is shown here, and the flag
        // is cleared.
        if (isShow_connect_err_dialog) {
            connect_err_dialog.setVisibility(View.VISIBLE);
            isShow_connect_err_dialog = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeFlagEvent MessageEven) {
        AppLogger.debug(TAG, "onMessageEvent--->");
        // Counts apply only while the message icon is visible, that is, on the community page; at
        // other times events are dropped.
        if (message_view.getVisibility() == View.VISIBLE) {

            if (MessageEven.code == 0) {
                message_view.setBackground(getResources().getDrawable(R.drawable.sis_miyue_message_title_icon));
                messages.setVisibility(View.INVISIBLE);
                messageImageview.setVisibility(View.INVISIBLE);
                showCommunityBadge(false);
            } else {
                showCommunityBadge(true);
                // If no count is visible yet, the count is set and the two-stage scale runs; that
                // sequence reveals the number. If a count is already visible, the text updates,
                // and a changed count with flag set restarts the wobble with 3 rounds.
                if (messages.getVisibility() != View.VISIBLE) {
                    setMessagesText(MessageEven.code);
                    messageNum = MessageEven.code;
                    animation1(1, 0.8f, 1, 0.8f, 150, true);
                } else {
                    message_view.setBackground(getResources().getDrawable(R.drawable.sis_miyue_message_title_number));
                    setMessagesText(MessageEven.code);
                    if (MessageEven.flag) {
                        if (!(messageNum == MessageEven.code)) {
                            if (messages.getVisibility() == View.VISIBLE) {
                                time = 3;
                                rotateyAnimation(20, -1, 200);
                            }
                        }
                    }
                    messageNum = MessageEven.code;
                }
            }
        }
    }

    /**
     * 最大Icon数字设定为99
     */
    public void setMessagesText(int messageNum) {
        // The display tops out at 99. For example, 150 shows "99" with the overflow image, and 42
        // shows "42" with the image hidden.
        if (messageNum > 99) {
            messages.setText("99");
            messageImageview.setVisibility(View.VISIBLE);
        } else {
            messages.setText(messageNum + "");
            messageImageview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Two stages. The first scales between the given factors (1 to 0.8 in 150 ms) and then starts
     * the second with 0.8 to 1 in 250 ms. The second stage switches to the number background when
     * it starts; when it ends it reveals the count and starts a 20 degree wobble with time reset
     * to 3.
     */
    public void animation1(float f1, float f2, float f3, float f4, int times, final boolean isFirstAnima) {
        ScaleAnimation scaleAnim = new ScaleAnimation(f1, f2, f3, f4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(times);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!isFirstAnima) {
                    message_view.setBackground(getResources().getDrawable(R.drawable.sis_miyue_message_title_number));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFirstAnima) {
                    animation1(0.8f, 1f, 0.8f, 1f, 250, false);
                } else {
                    time = 3;
                    rotateyAnimation(20, -1, 120);
                }
                if (!isFirstAnima) {
                    messages.setVisibility(View.VISIBLE);
                }
            }
        });
        message_view.startAnimation(scaleAnim);
    }

    /**
     * It runs only while time is not 0 and the saved message count is above 0. Each swing rotates
     * from 0 to the given angle, and the next one shrinks by 10 degrees and flips direction. For
     * example, 20 with i -1 goes to -10, then 0; since |0| - 5 < 0 the chain stops and the
     * one-second timer starts if rounds remain.
     */
    public void rotateyAnimation(final float angle, final int i, int animatetime) {
        //旋转
        message_view.clearAnimation();
        if (!(time == 0)) {
            if (AccountStore.getMessageCount() > 0) {
                RotateAnimation rta = new RotateAnimation(0f, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rta.setDuration(animatetime);
                rta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (Math.abs(angle) - 5 >= 0) {
                            rotateyAnimation((Math.abs(angle) - 10) * i, i * -1, 120);
                        } else {
                            if (time > 0) {
                                rxjavaTimer();
                            }
                        }
                    }
                });
                message_view.setAnimation(rta);
            }
        }
    }

    private Subscription subscribe;

    /**
     * One-shot timer of one second on the main thread. When it completes, time drops by one and a
     * new 20 degree wobble starts. Starting from 3 after a first wobble, rounds follow at time 2
     * and 1, and then the call at 0 only clears the animation.
     */
    public void rxjavaTimer() {
        if (time == 0) {
            return;
        }
        // The subscription is kept so rxJavaTimerUnsubscribed can cancel the pending round when
        // the community page is left.
        subscribe = Observable.timer(1, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        time = time - 1;
                        rotateyAnimation(20, -1, 120);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    public void rxJavaTimerUnsubscribed() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Fades tBlue out over 200 ms, hides it, then fades bBlue in through showBlue, which swaps the
     * two views. A visible connect error is hidden and flagged, so showBlue shows it again after
     * the swap.
     */
    public void concealBlue(final View tBlue, final View bBlue, final boolean isAnima) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tBlue.setVisibility(View.GONE);
                showBlue(bBlue, tBlue, isAnima);
            }
        });
        tBlue.startAnimation(animation);
        if (connect_err_dialog.getVisibility() == View.VISIBLE) {
            connect_err_dialog.setVisibility(View.GONE);
            isShow_connect_err_dialog = true;

        }
    }

    /*dialog_battery_low*/
    public void showLowBatteryDialog() {
        // The static flag lets showDialogBatteryLow keep the overlay across page changes until the
        // close button or a scan or poweroff broadcast clears it.
        showDialogBatteryLow = true;
        connect_err_dialog.setVisibility(View.GONE);
        connected_dialog.setVisibility(View.GONE);
        dialog_battery_low.setVisibility(View.VISIBLE);
    }

    public void setDialogBatteryLow(boolean dialogBatteryLow) {
        showDialogBatteryLow = dialogBatteryLow;
    }

    public void showDialogBatteryLow() {
        if (dialog_blue != null) {
            // The overlay shows only off the community page while the flag is set. The dialog_blue
            // check acts as the guard that the views are bound, since setUpViews binds both
            // together.
            if (!isPosition & showDialogBatteryLow) {
                if (dialog_battery_low != null) {
                    dialog_battery_low.setVisibility(View.VISIBLE);
                }
            } else {
                dialog_battery_low.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering throws for a receiver that is not registered, so errors are caught and
        // printed rather than breaking teardown.
        try {
            getActivity().unregisterReceiver(MyReceiverScan);
            getActivity().unregisterReceiver(MyReceiverConnect);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent even) {
        final int eventId = even.getType();
        // Event types: 1 sets the community badge from the flag; 2 raises the bluetooth-closed
        // overlay; 3 goes to showHeadBadge; 4 reloads the avatar. Other types are ignored.
        switch (eventId) {
            case 1:
                showCommunityBadge(even.isFlag());
                break;
            case 2:
                is_blueClose(true);
                showDialogBClose();
                break;
            case 3:
                showHeadBadge(even.isFlag());
                break;
            case 4:
                updateAvatar();
                break;
            default:
                break;
        }
    }

    public static IntentFilter buildScanReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alsalor.misio.ble.scan");
        intentFilter.addAction("com.alsalor.misio.ble.poweroff");
        intentFilter.addAction("com.alsalor.misio.ble.timeout");
        return intentFilter;
    }

    public static IntentFilter buildConnectReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alsalor.misio.ble.connect");
        intentFilter.addAction("com.alsalor.misio.ble.data.change");
        intentFilter.addAction("com.alsalor.misio.ble.disconnect");
        intentFilter.addAction("playacticity.broadcast.action");
        return intentFilter;
    }

    private BroadcastReceiver MyReceiverScan = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new scan starts the animation and clears both the bluetooth-closed and low-battery
            // overlays.
            if (intent.getAction().equals("com.alsalor.misio.ble.scan")) {
                getAnim();// 扫描动画
                is_blueClose = false;
                showDialogBClose();
                HomeFragment.this.setDialogBatteryLow(false);
                HomeFragment.this.showDialogBatteryLow();
            } else if (intent.getAction().equals("com.alsalor.misio.ble.timeout")) {
                // Timeouts are ignored in continuous BLE mode. On the community page the error is
                // put off through the static flag; elsewhere it shows at once with the no-device
                // text.
                if (!App.getInstance().getBLE().isBleContinuous()) {
                    if (blue_view.getVisibility() == View.GONE) {
                        HomeFragment.isShow_connect_err_dialog = true;
                    } else {
                        showConnectErrDialog(2);
                    }
                }
            } else if (intent.getAction().equals("com.alsalor.misio.ble.poweroff")) {
                // Bluetooth power-off shows the off icon, sets the closed flag and its overlay
                // (off the community page only), and clears the low-battery overlay.
                bleClose();// 停止动画
                HomeFragment.is_blueClose(true);
                showDialogBClose();
                HomeFragment.this.setDialogBatteryLow(false);
                HomeFragment.this.showDialogBatteryLow();

            }
        }

    };

    private BroadcastReceiver MyReceiverConnect = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {
                // Each new connection clears the upload flag, so the next data change sends the
                // device mapping again.
                App.isHwInfoUploaded = false;
                if (HomeFragment.this.instance != null) {
                    instance.clearAnim();
                    instance.shiftBattery();
                }
                is_blueClose = false;
                showDialogBClose();
            } else if (intent.getAction().equals("playacticity.broadcast.action")) {
                RecordModel record = (RecordModel) intent.getSerializableExtra("recordModel");
                //判断是否满足显示kage chart条件
                long dataSetsSize = DateUtils2.getDataSetsSize();
                // Only the stats report depends on the KGE condition here; the badge itself is not
                // changed.
                if (dataSetsSize >= 7L && DateUtils2.isKgeEnabled()) {
                    StatsReporter.report(View.VISIBLE, dataSetsSize);
                } else {
                    StatsReporter.report(View.INVISIBLE, 0L);
                }
                if (HomeFragment.this.instance != null && record != null) {
                    try {
                        HomeFragment.this.instance.replaceData(record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")) {
                if (HomeFragment.this.instance != null) {
                    HomeFragment.this.instance.scanOut();
                }

            } else if (intent.getAction().equals("com.alsalor.misio.ble.data.change")) {
                if (HomeFragment.this.instance != null) {
                    HomeFragment.this.instance.updateBattery();

                    // The device mapping is sent at most once per connection, for logged-in users,
                    // and only when all six device strings are non-blank. The flag is set before
                    // the request so later data changes do not send it again. A failed request is
                    // only printed and is not retried until the next connect.
                    if (!App.isHwInfoUploaded && !AccountStore.isGuest()) {
                        final String macStr = App.getInstance().getBLE().getMac();
                        final String deviceIdStr = App.getInstance().getBLE().getSerialNumber();
                        final String softwareStr = App.getInstance().getBLE().getSoftwareVersion();
                        final String hardwareStr = App.getInstance().getBLE().getHardwareVersion();
                        final String onStr = App.getInstance().getBLE().getCountPowerOn();
                        final String offStr = App.getInstance().getBLE().getCountOffline();
                        if (!App.isHwInfoUploaded && !MiscUtils.isBlank(deviceIdStr) && !MiscUtils.isBlank(softwareStr) && !MiscUtils.isBlank(macStr)
                                && !MiscUtils.isBlank(hardwareStr) && !MiscUtils.isBlank(offStr) && !MiscUtils.isBlank(onStr)) {
                            App.isHwInfoUploaded = true;
                            RetrofitHelper.getCommonApi().uploadDeviceMapping(AccountStore.getToken(), macStr,
                                    deviceIdStr, hardwareStr, softwareStr, onStr, offStr)
                                    .compose(AsyncSchedulers.asyncTransformer())
                                    .subscribe(msg -> AppLogger.debug(TAG, "uploadDeviceMapping:" + msg),
                                            e -> e.printStackTrace());
                        }
                    }
                }
            }
        }

    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {
    }

    /**
     * Avatar order: summary avatar first, then the saved user avatar, then the default head image.
     * A count above 0 shows the numeric badge. A zero count with some message types shows only the
     * dot badge. Otherwise both are hidden. A null summary changes nothing.
     */
    public void updateBadge(final MessageCenterProvider.Summary summary) {
        if (summary != null) {
            if (!TextUtils.isEmpty(summary.avatar)) {
                mHeadView.loadUrl(summary.avatar);
            } else {
                if (userData != null) {
                    if (!TextUtils.isEmpty(userData.getAvatar())) {
                        mHeadView.loadUrl(userData.getAvatar());
                    } else {
                        mHeadView.loadDrawable(R.drawable.sis_common_head_default);
                    }
                } else {
                    mHeadView.loadDrawable(R.drawable.sis_common_head_default);
                }
            }

            if (summary.totalCount > 0) {
                vMessageCenterBadge.setVisibility(View.INVISIBLE);
                tvMessageCenterCount.setVisibility(View.VISIBLE);
                tvMessageCenterCount.setBadgeNum(summary.totalCount);
            } else if (!summary.types.isEmpty()) {
                vMessageCenterBadge.setVisibility(View.VISIBLE);
                tvMessageCenterCount.setVisibility(View.INVISIBLE);
            } else {
                vMessageCenterBadge.setVisibility(View.INVISIBLE);
                tvMessageCenterCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only fragments attached to the child manager are saved, under the same keys onCreateView
        // reads back.
        if (mHardwareFragment != null && mHardwareFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, "mHardwareFragment", mHardwareFragment);
        }
        if (mHealthFragment != null && mHealthFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, "mHealthFragment", mHealthFragment);
        }
        if (mCommunityFragment != null && mCommunityFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, "mCommunityFragment", mCommunityFragment);
        }
    }

    /**
     * Dot badge for message types without a count; setUpViews binds it and updateBadge toggles it
     * against the numeric badge.
     */
    private View vMessageCenterBadge;

}
