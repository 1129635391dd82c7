/*
 * Shows the user's collected waves as a list that is read from a local store of type-2 records and
 * filled page by page from a remote API. refresh() requests the page held in `page`, and
 * onCollectionLoaded saves the replies and records. The first page replaces the type-2 cache,
 * later pages are inserted, and info() then reloads the cache into the adapter through setAdapter.
 * Tapping an item can open profiles or topics or uncollect the wave; when App.isBleCont is set it
 * fetches the wave location, downloads the audio bytes in LoadAudioTask and starts playback. A
 * broadcast, EventBus events and onResume all call info() again, and every API call is tracked in
 * compositeSubscription.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alsalor.misio.adapter.CollectWaveAdapter;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.TopicActivity;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectWaveListModel;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.RecycleViewDivider;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.HttpDownloader;
import com.alsalor.misio.util.HttpManager;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectWaveFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "CollectWaveFragment";
    @Override
    public String getUMengPageName() {
        return TAG;
    }

    /**
     * Set to true before leaving for the player or a profile so that onResume reloads the cached
     * list once; it is reset once that reload happens, or when an EventBus event has already
     * reloaded.
     */
    boolean is_onResume_info = false;
    int index = 0;
    /**
     * Next server page to request, starting at 1. It only grows when a response carries at least
     * one record, so an empty page leaves it as it is and the next load-more asks for the same
     * page again.
     */
    int page = 1;
    public static final String SEFTWAVE_UPDATA = "SEFTWAVE_UPDATA";
    /**
     * Any broadcast with action SEFTWAVE_UPDATA reloads the list from the local cache; the
     * receiver is registered only between onResume and onPause.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(SEFTWAVE_UPDATA)){
                info();
            }
        }
    };
    private View parentView;
    private XRecyclerView mRecyclerView;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;

    private TextView mTopic_Edit;

    private CollectWaveAdapter collectWaveAdapter;
    private VdiskPreferences sp;

    /**
     * Collects the records of every page fetched since the last refresh; when page 1 arrives, the
     * whole list is written to the cache in a single replaceByType call.
     */
    private List<SeftWaveModel.RecordBean> recordBeanList;
    CompositeSubscription compositeSubscription;

    /**
     * Bean of the last tapped item, used for playback. setAdapter sets an empty bean only when
     * none is set yet, so until then startPlayActivity can fall back to record_id, recordSkinId
     * and recordAuthorId captured at tap time.
     */
    SeftWaveModel.RecordBean activeModel;
    /**
     * Set on every tap of a wave item, before the guest and BLE checks, so startPlayActivity has
     * ids even when activeModel holds no record.
     */
    String record_id;
    int recordSkinId, recordAuthorId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // recordBeanList, the views and compositeSubscription must exist before info() and
        // refresh() run, since both use them.
        parentView = inflater.inflate(R.layout.collect_wave, container, false);
        recordBeanList = new ArrayList<>();
        EventBus.getDefault().register(this);
        initView();
        compositeSubscription = new CompositeSubscription();
        initData();
        info();
        // Without network only the cached list is shown, and a toast reports the disconnect.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            refresh();
        } else {
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), getActivity());
        }
        return parentView;
    }

    private void initData() {
        info();
        // Pull-to-refresh is turned off here; load-more stays on and drives the paging.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After one second this resets to page 1 and clears the gathered records before
                // requesting, so the response takes the page-1 path and replaces the whole cache.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        recordBeanList.clear();
                        refresh();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Requests the page in `page`; the completion markers are set right away, while
                // the request is still running.
                mRecyclerView.refreshComplete();
                refresh();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    private void initView() {
        sp = new VdiskPreferences();
        mRecyclerView = (XRecyclerView) parentView.findViewById(R.id.mRecycler);
        view_nodata = parentView.findViewById(R.id.view_nodata);
        mTopic_Edit = (TextView) parentView.findViewById(R.id.mTopic_Edit);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Opens a SeftWaveDao, reads every record of type 2 (the type onCollectionLoaded gives
     * collected waves) and hands them to setAdapter. An exception from setAdapter is printed so
     * the dao is still closed.
     */
    private void info() {
        SeftWaveDao seftWaveDao = new SeftWaveDao(getActivity());
        seftWaveDao.open();
        List<SeftWaveModel.RecordBean> recordBeans = seftWaveDao.queryByType(2);
        try {
            setAdapter(recordBeans);

        } catch (Exception e) {
            e.printStackTrace();
        }
        seftWaveDao.close();
    }

    /**
     * Asks the play API for the record's location on an io thread and gets the reply on the main
     * thread. Its subscription is added so that onDestroy can cancel it.
     */
    public void LoadingWaceTask(final String record_id) {
        Subscription subscription = RetrofitHelper.getPlayApi()
                .getWaveLocationBeans(record_id, AccountStore.getToken(), HttpManager.channelIds, MiscUtils.getDeviceCode())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> onWaveLocationLoaded(this, baseMsg), t -> onWaveLocationError(t));
        compositeSubscription.add(subscription);
    }

    /**
     * Static, so it reaches the fragment only through its argument. Only status "200" starts the
     * download, using the record path from RecordPathModel; any other status does nothing.
     */
    static void onWaveLocationLoaded(CollectWaveFragment fragment, BaseMsg baseMsg) {
        if ("200".equals(baseMsg.status)) {
            RecordPathModel recordPathModel = (RecordPathModel) baseMsg.data;
            // LoadAudioTask is an inner class, so it is created through the fragment instance.
            fragment.new LoadAudioTask().execute(recordPathModel.record);
        }
    }

    static void onWaveLocationError(Throwable t) {

    }

    /**
     * Requests the collected waves of the current uid, which is passed as both user arguments, for
     * the page held in `page`.
     */
    private void refresh() {

        Subscription subscription = RetrofitHelper.getPlayApi()
                .getUserCollectionWaveBeans(AccountStore.getUid(),
                        AccountStore.getUid(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseMsg -> onCollectionLoaded(this, baseMsg), t -> onCollectionError(t));
        compositeSubscription.add(subscription);

    }

    /**
     * A null message is ignored, and a status other than "200" goes to
     * AccountStore.navigateWithId. A null or empty records list leaves the page number, the cache
     * and the counts untouched.
     */
    static void onCollectionLoaded(CollectWaveFragment fragment, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                SeftWaveDao dao = new SeftWaveDao(App.getAppContext());
                dao.open();
                if (((CollectWaveListModel) baseMsg.data).records != null && ((CollectWaveListModel) baseMsg.data).records.size() != 0) {
                    // The page number grows before the loop, so the checks below see the next
                    // page: the response for page 1 runs with page == 2.
                    fragment.page++;
                    ((CollectActivity) fragment.getActivity()).updateWaveCount(((CollectWaveListModel) baseMsg.data).records.size());
                    for (SeftWaveModel.RecordBean bean : ((CollectWaveListModel) baseMsg.data).records) {
                        // Replies of the record's topic are stored in ReplyDao under the record id
                        // and the reply id.
                        if (bean.topic != null && bean.topic.last_reply_list != null&& bean.topic.last_reply_list.size() != 0) {
                            ReplyDao replyDao = new ReplyDao(App.getAppContext());
                            replyDao.open();
                            for (int y = 0; y < bean.topic.last_reply_list.size(); y++) {
                                if (bean.topic == null || bean.topic.last_reply_list == null || bean.topic.last_reply_list.size() <= 0) {
                                    break;
                                }
                                // Updates the stored reply when one with this record and reply id
                                // already exists, and inserts it otherwise.
                                ReplyModel replyModel = replyDao.findByRecordAndId(bean.id, bean.topic.last_reply_list.get(y).id);
                                // Links the reply to its record before it is written.
                                bean.topic.last_reply_list.get(y).record_id = bean.id;
                                if (replyModel != null) {
                                    replyDao.update(bean.topic.last_reply_list.get(y));
                                } else {
                                    replyDao.insert(bean.topic.last_reply_list.get(y));
                                }
                                // The ids of the first three replies go into reply_id1 to
                                // reply_id3; further replies are stored but not set on the bean.
                                switch (y) {
                                    case 0:
                                        bean.reply_id1 = bean.topic.last_reply_list.get(y).id;
                                        break;
                                    case 1:
                                        bean.reply_id2 = bean.topic.last_reply_list.get(y).id;
                                        break;
                                    case 2:
                                        bean.reply_id3 = bean.topic.last_reply_list.get(y).id;
                                        break;
                                }
                            }
                            replyDao.close();
                        }

                        // Type 2 is what info() reads back, and myuid ties the row to the current
                        // user.
                        bean.index = 0;
                        bean.type = 2;
                        bean.myuid = AccountStore.getUid();
                        fragment.recordBeanList.add(bean);
                        // Example: the first response moves page from 1 to 2 and skips this
                        // insert, so the beans are written at once by replaceByType below. The
                        // second response moves page to 3, so each bean is inserted here.
                        if (fragment.page > 2) {
                            dao.insert(bean);
                        }
                        dao.close();
                    }
                    // Only the response for page 1 replaces the whole type-2 cache with the
                    // records gathered since the reset.
                    if (fragment.page == 2) {
                        dao.replaceByType(fragment.recordBeanList, 2);
                    }
                    // The list is reloaded only while the host activity is alive.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
                        fragment.info();
                    // Posts the server's total with action "upDataWave"; this fragment's own
                    // subscriber reloads only on "waveRemove" and "waveAdd".
                    EventBus.getDefault().post(new TopicChangeEvent(((CollectWaveListModel) baseMsg.data).total, 0, "upDataWave", "", false));
                }
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), App.getAppContext(), baseMsg.message);
            }
        }

    }

    static void onCollectionError(Throwable t) {
        Log.i("Observable", "throwablethrowablethrowablethrowablethrowable");
    }

    /**
     * A null or empty list hides the list and shows the no-data view. Otherwise the adapter is
     * reused through setData, or created on the first non-empty list, and its click listener is
     * attached only then. activeModel gets an empty bean only when it is still null.
     */
    private void setAdapter(List<SeftWaveModel.RecordBean> list) {
        if (activeModel == null) activeModel = new SeftWaveModel.RecordBean();
        if (list == null) {
            mRecyclerView.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
        } else if(list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            view_nodata.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            view_nodata.setVisibility(View.GONE);
            if(collectWaveAdapter != null) {
                collectWaveAdapter.setData(list);
                collectWaveAdapter.notifyDataSetChanged();
            } else {
                collectWaveAdapter = new CollectWaveAdapter(getActivity(), list);
                mRecyclerView.setAdapter(collectWaveAdapter);
                collectWaveAdapter.setItemClickListener(new CollectWaveAdapter.ItemClickListener() {

                    @Override
                    public void onClick(View v, SeftWaveModel.RecordBean recordBean) {
                        // Each clicked view id inside an item leads to one action on that item's
                        // record.
                        switch (v.getId()) {
                            case R.id.wv:
                            case R.id.rlItemBg:
                                // Skin and author fall back to 0 when they are missing.
                                recordSkinId = recordBean == null ? 0 : recordBean.record_skin_id;
                                recordAuthorId = recordBean != null && recordBean.user != null ? recordBean.user.id : 0;
                                record_id = recordBean.id + "";

                                // Guests are sent to log in and nothing plays.
                                if (AccountStore.isGuest()) {
                                    goLoginActivity();
                                } else {
                                    // When App.isBleCont is set, the tapped record becomes
                                    // activeModel and its location is fetched; otherwise the
                                    // control dialog is shown. The dialog is built once and
                                    // reused.
                                    if(App.isBleCont) {
                                        is_onResume_info = true;
                                        activeModel = recordBean;
                                        LoadingWaceTask(recordBean.id + "");
                                        UmengStats.reportClickCollectListWave(getActivity());
                                    } else {
                                        if(dialog == null) {
                                            dialog = new Dialog(getActivity(), R.style.MDialog);
                                            dialog.setContentView(R.layout.menu_control_dialog);
                                        }

                                        dialog.show();
                                        View c_a = dialog.findViewById(R.id.rl_controla);
                                        View btn = dialog.findViewById(R.id.rl_control_btn);
                                        c_a.setVisibility(View.VISIBLE);
                                        dialog.setCancelable(true);

                                        // A tap on the dialog's content area or on its button
                                        // closes it.
                                        dialog.getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(clickedView -> {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        });
                                        btn.setOnClickListener(clickedView -> dialog.dismiss());
                                    }
                                }
                                break;
                            case R.id.ivAvatar:
                                UmengStats.reportClickCollectListHead(getActivity());
                                is_onResume_info = true;
                                NavUtils.startProfileSection2(getContext(), Integer.valueOf(recordBean.user.id));
                                break;
                            case R.id.replyView1:
                            case R.id.replyView2:
                            case R.id.replyView3:
                                Intent intent = new Intent(getActivity(), TopicActivity.class);
                                // All three reply views open the topic of the first reply.
                                intent.putExtra("topic_id", recordBean.topic.last_reply_list.get(0).topic_id + "");
                                startActivity(intent);
                                break;
                            case R.id.ivCollect:
                                unCollectWaveTask(recordBean.id + "");
                                break;
                            case R.id.ivWaveDeviceType:
                                // The buy page opens only when buy_url is neither null nor empty.
                                if (recordBean.record_monster_info.buy_url != null && !"".equals(recordBean.record_monster_info.buy_url)) {
                                    NavUtils.startMonsterAdoptWeb(getActivity(), recordBean.record_monster_info.buy_url);
                                }
                                break;
                            case R.id.ivAvatarPlayer1:
                                UmengStats.reportClickCollectListHead(getActivity());
                                is_onResume_info = true;
                                // The four player avatars open the profiles of favour_users 0 to 3
                                // in order.
                                NavUtils.startProfileSection2(getActivity(), Integer.valueOf(recordBean.favour_users.get(0).user_id));
                                break;
                            case R.id.ivAvatarPlayer2:
                                UmengStats.reportClickCollectListHead(getActivity());
                                is_onResume_info = true;
                                NavUtils.startProfileSection2(getActivity(), Integer.valueOf(recordBean.favour_users.get(1).user_id));
                                break;
                            case R.id.ivAvatarPlayer3:
                                UmengStats.reportClickCollectListHead(getActivity());
                                is_onResume_info = true;
                                NavUtils.startProfileSection2(getActivity(), Integer.valueOf(recordBean.favour_users.get(2).user_id));
                                break;
                            case R.id.ivAvatarPlayer4:
                                UmengStats.reportClickCollectListHead(getActivity());
                                is_onResume_info = true;
                                NavUtils.startProfileSection2(getActivity(), Integer.valueOf(recordBean.favour_users.get(3).user_id));
                                break;
                        }
                    }
                });
            }
        }
    }


    private View view_nodata;
    /**
     * Left empty: clicks inside the list go through the adapter's ItemClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is unregistered here to match its registration in onResume, so each pause
        // and resume stays paired.
        App.getInstance().getBLE().onPause();
        getActivity().unregisterReceiver(mBroadcastReceiver);

    }

    Dialog dialog;
    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().getBLE().onResume();
        // Reloads once after returning from a screen that was opened from an item tap.
        if (is_onResume_info) {
            info();
            is_onResume_info = false;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(SEFTWAVE_UPDATA);
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    /**
     * Runs on the main thread. "waveRemove", which this fragment also posts after an uncollect,
     * and "waveAdd" reload the list and clear the resume flag, since the list is already current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicChangeEvent topicChangeEvent) {
        Log.i("waveAdd", topicChangeEvent.action);
        if ("waveRemove".equals(topicChangeEvent.action) || "waveAdd".equals(topicChangeEvent.action)) {
            try {
                info();
                is_onResume_info = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    final void goLoginActivity() {
        NavUtils.startLoginActivity(getActivity(), 1, "menu");
    }

    /**
     * Shows the loading dialog, downloads the bytes on a background thread, then on the main
     * thread dismisses the dialog and plays. A failed download returns null, so playback never
     * starts.
     */
    class LoadAudioTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(getActivity());
        }

        @Override
        protected byte[] doInBackground(String... recordPath) {
            return loadAudio(recordPath);
        }

        @Override
        protected void onPostExecute(byte[] audioBytes) {
            playAudio(audioBytes);
        }

        protected byte[] loadAudio(String... recordPath) {

            // Only the first path passed to execute is used.
            String wave = recordPath[0];
            byte[] waveData = null;
            try {
                waveData = HttpDownloader.downloadBytes(wave,
                        getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return waveData;
        }

        protected void playAudio(byte[] waveData) {
            LoadingDialogManager.dismiss(getActivity());
            if (waveData != null) {
                startPlayActivity(waveData);
            }
        }

    }


    /**
     * Uses activeModel when it holds a record with a nonzero id and saves its author in
     * recordAuthorId; otherwise it uses the ids saved at tap time. Example: a tapped record with
     * id 42, skin 3 and user 7 gives id 42, authorId 7 and record_skin_id 3.
     */
    private void startPlayActivity(byte[] waveData) {
        // Nothing starts once the host activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            int id, authorId, record_skin_id;
            if (activeModel != null && activeModel.id != 0) {
                id = Integer.valueOf(activeModel.id);
                authorId = activeModel != null && activeModel.user != null ? activeModel.user.id : 0;
                recordAuthorId = authorId;
                record_skin_id = activeModel.record_skin_id;
            } else {
                id = Integer.valueOf(record_id);
                authorId = recordAuthorId;
                record_skin_id = recordSkinId;
            }
            // record_version is always read from activeModel, even when the other ids come from
            // the saved fields.
            NavUtils.startNPlayActivity(getActivity(), waveData, 3, id, false, activeModel.record_version,
                    authorId, record_skin_id);
        }

    }
    /******************************收藏 just_wave******************************/
    public void unCollectWaveTask(final String record_id) {
        // Sends the uncollect with a fixed uid of "0" along with the token and device code;
        // AsyncSchedulers.asyncTransformer sets the threads.
        String myuid = "0";
        Subscription subscription = RetrofitHelper.getUserApi()
                .uncollectWave(record_id, myuid, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(baseMsg -> onUnCollectSuccess(this, record_id, baseMsg), t -> onUnCollectError(t));
        compositeSubscription.add(subscription);
    }

    /**
     * On "200" it deletes the type-2 record from the cache, reloads the list, shows a toast, posts
     * "waveRemove" (which reloads again through onMessageEvent) and reports the stat. Other
     * statuses go to AccountStore.navigateWithId.
     */
    static void onUnCollectSuccess(CollectWaveFragment fragment, String record_id, BaseMsg baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                SeftWaveDao seftWaveDao = new SeftWaveDao(fragment.getActivity());
                seftWaveDao.open();
                seftWaveDao.delete(record_id, 2);
                seftWaveDao.close();
                fragment.info();
                ToastUtil.showToast(fragment.getString(R.string.strid_common_cancel_collect_succeed_toast), App.getAppContext());
                EventBus.getDefault().post(new TopicChangeEvent(0, 0, "waveRemove", "", false));
                UmengStats.reportClickCollectListDelCollect(App.getAppContext());
            } else {
                AccountStore.navigateWithId(Integer.valueOf(baseMsg.status), App.getAppContext(), baseMsg.message);
            }
        }
    }

    static void onUnCollectError(Throwable t) {
    }

    /**
     * Slides the view in from the right edge over one second: on a screen 1080 px wide it moves
     * from x = 1080 to 0.
     */
    void animation(View v) {

        if (v != null) {
            int b_width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            TranslateAnimation mShowAction = new TranslateAnimation(
                    b_width, 0.0f,
                    0.0f, 0.0f);
            mShowAction.setDuration(1000);
            v.startAnimation(mShowAction);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the EventBus registration in onCreateView, and clear() cancels
        // pending API calls so their callbacks no longer run on this fragment.
        EventBus.getDefault().unregister(this);
        compositeSubscription.clear();
    }
}
