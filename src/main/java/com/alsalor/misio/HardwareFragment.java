/*
 * Fragment for the hardware home page: it shows active-user and favour counters, a replay-time
 * label, a network warning banner and two rows that take turns showing recently active users.
 * onCreateView builds the views from cached preferences and registers a connectivity receiver and
 * the EventBus subscriber. onResume and a 60-second timer started in onStart run a background
 * guest-stats load whose results go into preferences and animate the counters. Clicks open replay,
 * new-game, active-user or article screens, or a login screen for guests. A sticky version event
 * can raise an update dialog that downloads the new APK through DownloadManager. The fields
 * sharedPrefs, activeUserInfoModelList, activeInfo_index and dialog are shared across these paths.
 */
package com.alsalor.misio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.database.PlayModelStore;
import com.alsalor.misio.database.ReplayDao;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.event.ActiveWaveEvent;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.retrofit.ApiServiceFactory;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.GuestModel;
import com.alsalor.misio.model.PlayModel;
import com.alsalor.misio.model.ReplayModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.ActiveInfoCodec;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.NumberTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 硬件展示页
 */
public class HardwareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Also returned by getUMengPageName as this page's name.
     */
    public final static String TAG = "HardwareFragment";
    private View parentView;

    private TextView textView3; // 一波高潮Text
    private View active_use;  //活跃用户
    private ExtendImageView avatar1;
    private TextView active_use_text1;
    private TextView active_use_text2;
    /**
     * 二级的活跃用户
     */
    private View active_use1;  //活跃用户
    private ExtendImageView avatar2;
    private TextView use_text1;
    private TextView use_text2;
    private View replayIco; //回忆图标
    private View newIco;  //游戏图标
    private View activite_number; //活跃人数
    private View message_number;  //文章列表
    private View messageView;  //文章
    private TextView replaySubTime;  //回忆最近一个时间
    private TextView replayTitle;  //提示
    private List<PlayModel> listInfo; //游戏列表
    /**
     * The one guest-stats load in flight. Both onResume and the timer cancel any earlier task and
     * drop it before starting a new one.
     */
    private GuestLoadTask heartTask;
    /**
     * Cached replay time read from the "replaySubTime" preference in updateView. A value of 0
     * means nothing is cached yet.
     */
    long playSubTime;  //回忆时间
    /**
     * Raw creation time taken from the newest history record or the first stored play model. It is
     * passed to StringUtils.formatTimeShort.
     */
    Integer playTime;
    /**
     * Non-null only while periodic refresh is running. startHeartTimer and stopHeartTimer both use
     * it as their guard.
     */
    private Timer mHeartTimer;
    private TimerTask mHeartTimerTask;
    private LinearLayout ll_network;
    /**
     * Position in activeUserInfoModelList of the user most recently put into a row. animBarrage
     * advances it before filling a row, and onClick reads the entry at activeInfo_index - 1.
     */
    int activeInfo_index = 0;
    ActiveModel.ActiveUserInfoModel activeUserInfoModel;
    private List<ActiveModel.ActiveUserInfoModel> activeUserInfoModelList;
    /**
     * Holds a single entry whose key is reused, so each click overwrites the type value. The map
     * is then passed to the click statistics reports.
     */
    private Map<String, String> clickType = new HashMap<>(1);
    /**
     * Set true only by goLoginActivity and reset at the start of each onClick. It decides whether
     * startActivityForResult applies the slide-from-bottom transition.
     */
    Boolean isLogin = false;
    private DownloadManager manager;
    private HardWareReceiver receiver;
    private IntentFilter intentFilter;
    private VdiskPreferences sharedPrefs;
    /**
     * One-shot guard: the update button enqueues at most one download for this fragment instance.
     */
    private boolean isDown = true;
    private boolean version_updating = true;
    private NumberTextView tv_activite_number;
    private NumberTextView tv_message_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.hardware, container, false);
        // Posts a HomeEvent whose flag is true only when the stored message count is above zero.
        if (AccountStore.getMessageCount() > 0) {
            EventBus.getDefault().post(HomeEvent.create(1, true));
        } else {
            EventBus.getDefault().post(HomeEvent.create(1, false));
        }
        // The list must exist before setUpViews, which fills it from the cache and may start the
        // row animation at once.
        activeUserInfoModelList = new ArrayList<>();
        sharedPrefs = new VdiskPreferences();
        // Used later by the update dialog to enqueue the APK download.
        manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        setUpViews();
        // Registered against the activity so connectivity changes toggle the offline banner.
        // onDestroy unregisters it.
        receiver = new HardWareReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, intentFilter);
        // The guard keeps a re-created view from registering twice, because EventBus rejects a
        // duplicate register call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return parentView;
    }

    /**
     * Sticky, so a version event posted before this fragment registered is still delivered when it
     * registers. After a 1 s delay on the main looper it compares the server build with the
     * installed versionCode. Example: build "42" against installed 40 opens the dialog, while
     * against 42 it does nothing. A version of 0 means unknown, and the comparison is skipped.
     * build must parse as a decimal integer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ActiveWaveEvent event) {
        if (event.versionModel != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int version = getVersion();
                    if (version != 0)
                        if ((Integer.valueOf(event.versionModel.app.build)) > version) {
                            onVersion(event.versionModel.app);

                    }
                    // Removing the sticky event stops it from being delivered again. Unregistering
                    // means this fragment gets no further events after the first version event.
                    EventBus.getDefault().removeStickyEvent(event);
                    EventBus.getDefault().unregister(HardwareFragment.this);
                }
            }, 1000);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeds defaults the first time. With "0" and "1", the check below reads 1 > 0, so the
        // article badge shows unless App.islanguage is set.
        if (sharedPrefs.getString("timestamp") == null || sharedPrefs.getString("timestamp").equals("")) {
            sharedPrefs.putString("timestamp", "0");
        }
        if (sharedPrefs.getString("average_score") == null || sharedPrefs.getString("average_score").equals("")) {
            sharedPrefs.putString("average_score", "1");
        }
        if (ParseUtils.parseLong(sharedPrefs.getString("average_score")) > ParseUtils.parseLong(sharedPrefs.getString("timestamp")) && !App.islanguage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // Cancels any earlier load so only the newest result is applied, then starts a fresh one
        // and refreshes the replay label.
        if (heartTask != null) {
            if (!heartTask.isCancelled()) heartTask.cancel(true);
            heartTask = null;
        }
        heartTask = new GuestLoadTask();
        heartTask.execute(new String[]{});
        updateView();
    }

    /**
     * Returns null for null or empty input and for malformed JSON. Callers treat null as "no
     * cached active users".
     */
    public BaseMsg<ActiveModel> activeJson(String data) {
        BaseMsg<ActiveModel> baseMsg = null;
        if (data != null && !"".equals(data)) {
            try {
                Gson gson = new Gson();
                baseMsg = gson.fromJson(data, new TypeToken<BaseMsg<ActiveModel>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return baseMsg;
    }

    public ActiveModel.ActiveUserInfoModel activeInfo() {
        activeInfo_index++;
        return activeUserInfoModel;
    }

    /**
     * 更新活跃用户数据
     */
    public void upDataActiveUiView2(final ActiveModel.ActiveUserInfoModel info) {
        active_use.post(new Runnable() {
            @Override
            public void run() {
                if (info.avatar != null && !"".equals(info.avatar)) {
                    avatar2.loadUrl(info.avatar);
                }
                use_text1.setText(info.nickname);
                use_text2.setText(App.getAppContext().getString(R.string.strid_play_play_playing));
            }
        });

    }


    /**
     * 更新活跃用户数据
     */
    public void upDataActiveUiView1(final ActiveModel.ActiveUserInfoModel info) {

        active_use.post(new Runnable() {
            @Override
            public void run() {
                if (info.avatar != null && !"".equals(info.avatar)) {
                    avatar1.loadUrl(info.avatar);
                }
                active_use_text1.setText(info.nickname);
                active_use_text2.setText(App.getAppContext().getString(R.string.strid_play_play_playing));
            }
        });

    }

    /**
     * One cycle of the endless row rotation. It advances the index with wrap-around: with 3 users,
     * index 2 becomes 3 and then 0. It fills the incoming row, then slides the outgoing row up by
     * its own height and the incoming row up from below to -4. Both slides take 250 ms and start
     * after the delay. The list must be non-empty, which every caller checks first.
     */
    public void animBarrage(final View inView, final View view, final long delay) {
        activeInfo_index++;
        if (activeInfo_index >= activeUserInfoModelList.size()) {
            activeInfo_index = 0;

        }
        // Picks which row's views to fill by identity, because the two rows swap roles every
        // cycle.
        if (view == active_use) {
            upDataActiveUiView1(activeUserInfoModelList.get(activeInfo_index));

        } else {
            upDataActiveUiView2(activeUserInfoModelList.get(activeInfo_index));

        }

        final ObjectAnimator out = ObjectAnimator.ofFloat(inView,
                "translationY", 0, -inView.getHeight());
        inView.setPivotY(0);
        out.setDuration(250);
        out.setStartDelay(delay);

        final ObjectAnimator in = ObjectAnimator.ofFloat(view,
                "translationY", view.getHeight(), -4);
        in.setDuration(250);
        in.setStartDelay(delay);
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Hides the row that just left. The next call swaps the arguments, so the
                // 6-argument method gets the outgoing row as view and the incoming row as inView.
                inView.setAlpha(0);
                animBarrage(inView, view, delay, 7, "action1", 150);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1);
            }
        });
        out.start();
        in.start();
    }

    /**
     * Bounce phase. "action1" moves inView to 7 over 150 ms, then "action2" settles it at 0 over
     * 250 ms. After that the 3-argument method runs again with the row just shown as the outgoing
     * one. The result is a -4, 7, 0 bounce, and then the rows alternate.
     */
    public void animBarrage(final View view, final View inView, final long delay, int StartY, final String action, int Duration) {
        final ObjectAnimator inAnimator =
                ObjectAnimator.ofFloat(inView, "translationY",
                        StartY);
        inAnimator.setDuration(Duration);
        inAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if ("action1".equals(action)) {
                    animBarrage(view, inView, delay, 0, "action2", 250);
                } else {
                    animBarrage(inView, view, delay);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        inAnimator.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView. The timer is stopped here and not in
        // onStop, so refreshes keep running while the fragment is stopped.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        stopHeartTimer();
    }

    private void setUpViews() {
        textView3 = (TextView) parentView.findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        active_use = parentView.findViewById(R.id.textView1Area);
        active_use.setOnClickListener(this);
        avatar1 = (ExtendImageView) parentView.findViewById(R.id.avatar1);
        active_use_text1 = (TextView) parentView.findViewById(R.id.tv_active_use1);
        active_use_text2 = (TextView) parentView.findViewById(R.id.tv_active_use2);
        active_use1 = parentView.findViewById(R.id.textView1Area1);
        active_use1.setOnClickListener(this);
        avatar2 = (ExtendImageView) parentView.findViewById(R.id.avatar2);
        use_text1 = (TextView) parentView.findViewById(R.id.tvactive_use1);
        use_text2 = (TextView) parentView.findViewById(R.id.tvactive_use2);
        replayIco = parentView.findViewById(R.id.replayIco);
        newIco = parentView.findViewById(R.id.newIco);
        activite_number = parentView.findViewById(R.id.activite_number);
        message_number = parentView.findViewById(R.id.message_number);
        messageView = parentView.findViewById(R.id.messageView);
        replayTitle = (TextView) parentView.findViewById(R.id.replayTitle);
        replaySubTime = (TextView) parentView.findViewById(R.id.replaySubTime);
        tv_activite_number = (NumberTextView) parentView.findViewById(R.id.tv_activite_number);
        tv_message_number = (NumberTextView) parentView.findViewById(R.id.tv_message_number);
        ll_network = (LinearLayout) parentView.findViewById(R.id.ll_network);
        // Sets the offline banner once at start. After that, HardWareReceiver keeps it current.
        NetWorkUtil.checkNetwork(getActivity(), new NetWorkUtil.NSCallBack() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    ll_network.setVisibility(View.VISIBLE);
                } else {
                    ll_network.setVisibility(View.GONE);
                }
            }
        });
        // Counts below 30 are written directly. Larger ones are animated over 30 frames. Example:
        // "12" is shown as text, while "500" counts up. The stored value must be numeric.
        if (sharedPrefs.getString("active_users").equals("")) {
            tv_activite_number.setText("0");
        } else {
            if (Integer.valueOf(sharedPrefs.getString("active_users")) < 30) {
                tv_activite_number.setText(sharedPrefs.getString("active_users"));

            } else {
                tv_activite_number.setFrames(30);
                tv_activite_number.playNumber(Long.parseLong(sharedPrefs.getString("active_users")));
            }

        }
        if (sharedPrefs.getString("total_favours").equals("")) {
            tv_message_number.setText("0");
        } else {
            if (Integer.valueOf(sharedPrefs.getString("total_favours")) < 30) {
                tv_message_number.setText(sharedPrefs.getString("total_favours"));
            } else {
                tv_message_number.setFrames(30);
                tv_message_number.playNumber(Long.parseLong(sharedPrefs.getString("total_favours")));
            }

        }

        replayIco.setOnClickListener(this);
        newIco.setOnClickListener(this);
        activite_number.setOnClickListener(this);
        message_number.setOnClickListener(this);
        messageView.setOnClickListener(this);


        // Cached active users are stored encoded under "saveActiveInfo". If decoding and parsing
        // yield at least one user, the rotation starts with a 3000 ms delay. Otherwise each
        // failing branch falls back to fetching from the server.
        String activeInfo = sharedPrefs.getString("saveActiveInfo");
        if (activeInfo != null && !"".equals(activeInfo)) {
            String resultActiveInfo = ActiveInfoCodec.decode(activeInfo);
            final BaseMsg<ActiveModel> baseMsg = activeJson(resultActiveInfo);
            if (baseMsg != null) {    //缓存保存活跃用户
                if (baseMsg != null && baseMsg.data != null && baseMsg.data.active_ids_with_user_info != null) {
                    for (ActiveModel.ActiveUserInfoModel bean : baseMsg.data.active_ids_with_user_info) {
                        activeUserInfoModelList.add(bean);
                    }

                }
                if (activeUserInfoModelList != null && activeUserInfoModelList.size() != 0) {
                    animBarrage(active_use, active_use1, 3000);
                } else {
                    activeTask();
                }
            } else {
                activeTask();
            }
        } else {
            activeTask();
        }

    }

    private void activeTask() {
        Log.i("getPlayWavesApi", "getPlayWavesApi = ");
        // Fetches active users for the current uid on the io scheduler and delivers the result on
        // the main thread. Failures are only logged, so the rows stay empty.
        ApiServiceFactory.create(1, "active").getActiveWaveBeans(0, AccountStore.getUid())
                .map(new Func1<BaseMsg<ActiveModel>, BaseMsg<ActiveModel>>() {
                    @Override
                    public BaseMsg<ActiveModel> call(BaseMsg<ActiveModel> msg) {
                        return msg;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMsg<ActiveModel>>() {
                    @Override
                    public void call(BaseMsg<ActiveModel> msg) {
                        // On status "200" the data is saved through ActiveDao. The list is then
                        // rebuilt from the "saveActiveInfo" preference, not from msg.data.
                        if ("200".equals(msg.status)) {
                            ActiveDao mActiveDatabase = new ActiveDao(getActivity());
                            mActiveDatabase.open();
                            mActiveDatabase.saveAll(msg.data);
                            mActiveDatabase.close();
                            String activeInfo = sharedPrefs.getString("saveActiveInfo");
                            if (activeInfo != null && !"".equals(activeInfo)) {
                                String resultActiveInfo = ActiveInfoCodec.decode(activeInfo);
                                final BaseMsg<ActiveModel> baseMsg = activeJson(resultActiveInfo);
                                if (baseMsg != null) {    //缓存保存活跃用户
                                    if (baseMsg != null && baseMsg.data != null && baseMsg.data.active_ids_with_user_info != null) {
                                        // Clearing first stops a repeated fetch from adding the
                                        // same users twice.
                                        activeUserInfoModelList.clear();
                                        for (ActiveModel.ActiveUserInfoModel bean : baseMsg.data.active_ids_with_user_info) {
                                            activeUserInfoModelList.add(bean);
                                        }
                                        if (activeUserInfoModelList != null && activeUserInfoModelList.size() != 0) {
                                            animBarrage(active_use, active_use1, 3000);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("Observable", "throwablethrowablethrowablethrowablethrowable");
                    }
                });

    }

    /**
     * Skipped when the fragment is detached or its activity is finishing, since getString and the
     * DAOs need a live activity. Any exception, such as a non-numeric time, is printed and the
     * labels are left as they were.
     */
    public void updateView() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        try {
            if (parentView != null) {
                playSubTime = sharedPrefs.getLong("replaySubTime");
                Log.i("tag", playSubTime + "----------------111111111111");
                // Priority order: the cached preference value first, then the newest replay
                // history record, then the first locally stored play model.
                if (playSubTime != 0) {
                    replayTitle.setText(getString(R.string.strid_play_play_history));
                    String playEndTime = StringUtils.formatTimeShort(playSubTime);
                    replaySubTime.setText(playEndTime);
                } else {
                    ReplayDao mReplayHistoryDao = new ReplayDao(getActivity());
                    mReplayHistoryDao.open();
                    ArrayList<ReplayModel.HistoryBean> mHistoryData = mReplayHistoryDao.queryAll();
                    mReplayHistoryDao.close();
                    if (mHistoryData == null || mHistoryData.size() == 0) {
                        // Fallback to the local play models. An empty list makes get(0) throw,
                        // which the outer catch absorbs.
                        listInfo = PlayModelStore.getPlayModels(getActivity());
                        if (listInfo != null) {
                            PlayModel info = listInfo.get(0);
                            if (info == null) {
                                replayTitle.setText(getString(R.string.strid_play_play_history));
                                replaySubTime.setText(getString(R.string.strid_play_play_noHistory));
                            } else {
                                playTime = Integer.valueOf(info.getCreateTime());
                                String playEndTime = StringUtils.formatTimeShort((long) (playTime));
                                replayTitle.setText(getString(R.string.strid_play_play_history));
                                replaySubTime.setText(playEndTime);
                                // Caching this time means later calls take the first branch and
                                // skip the DAO and store lookups. The history branch below does
                                // not cache.
                                sharedPrefs.putLong("replaySubTime", Integer.valueOf(playTime).longValue());
                            }
                        } else {
                            replayTitle.setText(getString(R.string.strid_play_play_history));
                            replaySubTime.setText(getString(R.string.strid_play_play_noHistory));
                        }
                    } else {
                        playTime = mHistoryData.get(0).record.created_at;
                        if (playTime == null || "".equals(playTime)) {
                            replayTitle.setText(getString(R.string.strid_play_play_history));
                            replaySubTime.setText(getString(R.string.strid_play_play_noHistory));
                        } else {
                            replayTitle.setText(getString(R.string.strid_play_play_history));
                            int playEndTime = Integer.valueOf(playTime);
                            replaySubTime.setText(StringUtils.formatTimeShort(playEndTime));
                        }
                    }
                }
            } else {
                replayTitle.setText(getString(R.string.strid_play_play_history));
                replaySubTime.setText(getString(R.string.strid_play_play_noHistory));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Dialog dialog;

    @Override
    public void onClick(View v) {
        // Reset on every click so only navigation through goLoginActivity gets the slide
        // transition.
        isLogin = false;
        if (v == replayIco) {
            clickType.put("类型", "回忆");
            // Guests are sent to login instead of the replay screen. Request code 1 is shared by
            // every screen opened here.
            if (AccountStore.isGuest()) {
                goLoginActivity();
            } else {
                UmengStats.reportMemoryClick(App.getAppContext());
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReplayActivity.class);
                startActivityForResult(intent, 1);
            }
        } else if (v == newIco) {
            clickType.put("类型", "新游戏");
            // A new game needs a Bluetooth connection. Without one, the connect-your-device dialog
            // appears instead.
            if (App.isBleConnected()) {
                UmengStats.reportNewGameClick(App.getAppContext());
                NavUtils.startNPlayActivity(getActivity());
            } else {
                try {
                    dialog_ble();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == activite_number || v == active_use || v == active_use1) {
            clickType.put("类型", "当前活跃");
            if (AccountStore.isGuest()) {
                goLoginActivity();
            } else {
                UmengStats.reportCurrentActiveClick(App.getAppContext());

                Intent intent = new Intent();
                intent.setClass(getActivity(), ActiveActivity.class);
                // At index 0 nothing has been rotated in yet, so no extra is sent. Otherwise the
                // record_id of the entry before the current index is passed as a string.
                if (activeInfo_index != 0) {
                    intent.putExtra("activeInfo", "" + activeUserInfoModelList.get(activeInfo_index - 1).record_id);
                }

                startActivityForResult(intent, 1);
            }

        } else if (v == message_number || v == messageView || v == textView3) {
            clickType.put("类型", "一波高潮");
            Intent intent = new Intent();
            intent.setClass(getActivity(), ArticleActivity.class);
            startActivityForResult(intent, 1);
            // Hides the article badge once the user opens the article list.
            messageView.setVisibility(View.INVISIBLE);
        }

        // The browse report is sent only when App.isBleCont is false. The first-click report gets
        // a copy of the map, and the flag is then cleared so only the first click is reported as
        // first.
        if (!App.isBleCont) {
            UmengStats.reportFirstEnterMainUIBrowse(getActivity(), clickType);
        }
        UmengStats.reportFirstEnterMainUIBtnClick(HomeFragment.isFirstClick, getActivity(), new HashMap<String, String>(clickType));
        HomeFragment.isFirstClick = false;
    }

    /**
     * Reuses the shared dialog field. onVersion also assigns it, so this may reuse the update
     * dialog's Dialog instance with its content view replaced. Tapping the content area or the
     * button dismisses it.
     */
    public void dialog_ble() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.MDialog);
        }
        dialog.setContentView(R.layout.menu_control_dialog);
        dialog.show();
        View rl_controla = dialog.findViewById(R.id.rl_controla);
        View rl_control_btn = dialog.findViewById(R.id.rl_control_btn);
        rl_controla.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        rl_control_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Skipped when detached. Adds one text row per entry in message_json.
     */
    private void onVersion(final VersionModel.AppBean appBean) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        version_updating = false;
        dialog = new Dialog(getActivity(), R.style.MDialog);
        dialog.setContentView(R.layout.dialog);
        final View rl_versions = dialog.findViewById(R.id.rl_versions);
        View rl_versions_btna = dialog.findViewById(R.id.rl_versions_btna);
        View rl_versions_btnb = dialog.findViewById(R.id.rl_versions_btnb);
        TextView tvSvVerName = (TextView) dialog.findViewById(R.id.tvSvVerName);
        LinearLayout versions_tv_view = (LinearLayout) dialog.findViewById(R.id.versions_tv_view);
        tvSvVerName.setText(String.format(getResources().getString(R.string.strid_common_upgrade_version), appBean.version));
        if (appBean.message_json != null) {
            for (String one : appBean.message_json) {
                View versions_item = View.inflate(getActivity(), R.layout.versions_item, null);
                TextView tv = (TextView) versions_item.findViewById(R.id.tv);
                tv.setText(one);
                versions_tv_view.addView(versions_item);
            }
        }
        rl_versions.setVisibility(View.VISIBLE);
        // A required update hides the second (dismiss-only) button, and the dialog cannot be
        // cancelled. That leaves the download button as the only way out.
        if (appBean.require) {
            rl_versions_btnb.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        rl_versions_btna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDown) {
                    isDown = false;
                    // Downloads over mobile or Wi-Fi with a visible notification.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appBean.url));
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setVisibleInDownloadsUi(true);
                    try {
                        // Destination fallbacks in order: the app's external Downloads folder,
                        // then the public Downloads folder, then a "misio" folder on external
                        // storage. Each uses the same APK file name.
                        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MonsterPub.apk");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            File external = new File(Environment.getExternalStorageDirectory(), "misio");
                            if (!external.exists()) {
                                external.mkdirs();
                            }
                            File dest = new File(external, "MonsterPub.apk");
                            Uri fileUri = Uri.fromFile(dest);
                            request.setDestinationUri(fileUri);
                        }
                    }
                    // DownloadManager cannot run while the system download provider is disabled.
                    // In that case the user gets a toast and that provider's settings page instead
                    // of an enqueue.
                    int state = getActivity().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                    boolean isDisabled = state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
                    if (isDisabled) {
                        ToastUtil.showToast(getString(R.string.strid_common_download_manager_disable_please_enable), getActivity());
                        fixEnableDownload(getActivity());
                    } else {
                        try {
                            // The returned id is stored on the App instance so the finished
                            // download can be matched elsewhere. A SecurityException shows the
                            // no-SD-card toast.
                            App.getInstance().versionDownloadId = manager.enqueue(request);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getString(R.string.strid_common_no_sdcard), App.getAppContext());
                        }

                    }
                }

                // Dismisses the dialog whether or not a download was started.
                dialog.dismiss();
            }
        });
        rl_versions_btnb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tries the download provider's App Info page first. It falls back to the generic application
     * list when no activity handles the details intent.
     */
    public static void fixEnableDownload(Context context) {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Inner class, so it updates this fragment's banner directly. It repeats the network check
     * from setUpViews on each connectivity broadcast.
     */
    public class HardWareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetWorkUtil.checkNetwork(getActivity(), new NetWorkUtil.NSCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            ll_network.setVisibility(View.VISIBLE);
                        } else {
                            ll_network.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Only navigation to login gets the slide-from-bottom animation. Other screens use the
        // default transition.
        if (isLogin) getActivity().overridePendingTransition(R.anim.slide_bottom_open_in, R.anim.slide_bottom_open_out);
    }

    private void goLoginActivity() {
        isLogin = true;
        Intent intent = new Intent();
        // App.islanguage chooses between the international and standard guest login screens. Both
        // receive type 1 in the extras.
        if (App.islanguage) {
            intent.setClass(getActivity(), InternationalGuestLoginActivity.class);
        } else {
            intent.setClass(getActivity(), GuestLoginActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Repeated onStart calls do not stack timers, because startHeartTimer returns early while
        // one exists.
        startHeartTimer();
    }


    /**
     * Fetches guest stats off the main thread and applies them in onPostExecute on the main
     * thread.
     */
    class GuestLoadTask extends AsyncTask<String, Void, GuestModel> {

        @Override
        protected GuestModel doInBackground(String... params) {

            return loadGuestModel(params);
        }

        @Override
        protected void onPostExecute(GuestModel model) {
            applyGuestModel(model);
        }

        /**
         * Returns null when the network is unavailable or the request throws. applyGuestModel
         * ignores null.
         */
        protected GuestModel loadGuestModel(String... params) {
            GuestModel model = null;
            try {
                if (NetWorkUtil.isNetworkAvailable(App.getAppContext())) {
                    try {
                        model = ApiClient.getInstance().getGuestInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return model;

        }

        /**
         * Acts only on a success status. It stores each server value in preferences under its own
         * key, and onResume and setUpViews read some of these keys later.
         */
        protected void applyGuestModel(GuestModel model) {
            if (model != null) {
                if (model.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                    sharedPrefs.putString("active_users", model.getActive_users());
                    sharedPrefs.putString("total_favours", model.getTotal_favours());
                    sharedPrefs.putString("article_list_time", model.getArticle_list_time());
                    sharedPrefs.putString("heart_average_score", model.getAverage_score());
                    sharedPrefs.putString("h_average_tightness", model.getAverage_tightness());
                    sharedPrefs.putString("h_average_duration", model.getAverage_duration());
                    sharedPrefs.putString("h_average_temperature", model.getAverage_temperature());
                    sharedPrefs.putString("kegel_max_degree", model.getKegel_max_degree());
                    sharedPrefs.putString("kegel_min_degree", model.getKegel_min_degree());
                    sharedPrefs.putString("pressure_threshold", model.getPressure_threshold());
                    sharedPrefs.putString("pressure_divisor_number", model.getPressure_divisor_number());
                    Long tv_active_users=0L;
                    Long tv_total = 0L;
                    try {
                         // Starts each counter's animation from the value currently on screen with
                         // commas removed: "1,234" becomes 1234. If parsing fails, the start stays
                         // at 0.
                         tv_active_users = Long.valueOf(tv_activite_number.getText().toString().replace(",", ""));
                         tv_total = Long.valueOf(tv_message_number.getText().toString().replace(",", ""));
                        AppLogger.debug(TAG, String.format("sum:%s,jin:%s,jiu:%s,wen:%s", model.getAverage_score(), model.getAverage_tightness(), model.getAverage_duration(), model.getAverage_temperature()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_activite_number.setNowNumber(tv_active_users);
                    // The new values must be numeric strings, because Long.valueOf throws on
                    // anything else.
                    tv_activite_number.playNumber(Long.valueOf(model.getActive_users()));
                    tv_message_number.setNowNumber(tv_total);
                    tv_message_number.playNumber(Long.valueOf(model.getTotal_favours()));
                }
            }

        }
    }


    /**
     * Daemon timer, so it does not keep the process alive. The first run comes 200 ms after start,
     * then every 60000 ms. Each run cancels any earlier load and starts a new one. That first run
     * also cancels the load onResume just began if it is still running.
     */
    public void startHeartTimer() {
        if (mHeartTimer == null) {
            mHeartTimer = new Timer(true);
            mHeartTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (heartTask != null) {
                        if (!heartTask.isCancelled()) heartTask.cancel(true);
                        heartTask = null;
                    }
                    heartTask = new GuestLoadTask();
                    heartTask.execute(new String[]{});
                }
            };
            mHeartTimer.schedule(mHeartTimerTask, 200, 60 * 1000);
        }
    }

    /**
     * Cancels the task and the timer, then nulls both so a later startHeartTimer can create them
     * again. The in-flight load is cancelled too.
     */
    public void stopHeartTimer() {
        if (mHeartTimer != null) {
            mHeartTimerTask.cancel();
            mHeartTimer.cancel();
            mHeartTimer = null;
            mHeartTimerTask = null;
            if (heartTask != null) {
                if (!heartTask.isCancelled()) heartTask.cancel(true);
                heartTask = null;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns 0 when the fragment is detached or finishing, or when the package lookup fails.
     * onMessageEvent treats 0 as unknown and skips the update check.
     */
    public int getVersion() {
        int localVersionCode = 0;
        if (getActivity() == null || getActivity().isFinishing())
            return localVersionCode;
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            localVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersionCode;
    }
    @Override
    public String getUMengPageName() {
        return TAG;
    }

}
