/*
 * Shows a paged, pull-to-refresh list of replay history entries for the account uid, backed by a
 * local cache in ReplayDao. On start it requests page 1 from the server when a network is
 * available; otherwise it fills the list from the cache. Each successful server page is appended
 * to historyBeans, written to the cache, and advances the page counter. Tapping an item's wave
 * asks the server for the record's file URL, downloads its bytes in LoadWaveTask and opens
 * playback; tapping the author opens a profile; the bottom area runs DeleteHistoryTask. A
 * FlagEvent with flag true arriving over EventBus reloads from page 1.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsalor.misio.adapter.ReplayAdapter;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.ReplayDao;
import com.alsalor.misio.event.FlagEvent;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.model.ReplayModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.HttpDownloader;
import com.alsalor.misio.util.HttpManager;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReplayActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView connect_err_dialog_error1_tv;

    private BlueView blueView;
    private Button btnBack;
    private View base_ble, replay_nodata;
    private View connect_err_dialog;
    private View low_battery_dialog;
    private View connected_dialog;
    private XRecyclerView mRecyclerView;
    /**
     * Entries gathered across all loaded pages, in load order; the same list instance is handed to
     * the adapter, so clearing or appending here changes what the list shows on the next notify.
     */
    private ArrayList<ReplayModel.HistoryBean> historyBeans;
    private ReplayAdapter mAdapter;

    /**
     * Next server page to request. It starts at 1 and is incremented only after a page comes back
     * with status "200", so a failed request retries the same page.
     */
    private int page = 1;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    /**
     * Set when a load-more is triggered and cleared in initData(List) once the next page is shown,
     * so loadMoreComplete is only called for load-more requests.
     */
    private boolean isLoading = false;

    /**
     * 回放波形
     */
    ReplayModel.HistoryBean historyBean;

    DeleteHistoryTask delSeftWaveTask;
    Dialog dialog;
    /**
     * Holds "replaySubTime", the created_at of the first entry in the list, or 0 when there is
     * none.
     */
    VdiskPreferences preferences = new VdiskPreferences();


    /**
     * initData() must run before the network or cache branch, because both branches use the views
     * and the empty list it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replay);

        initData();

        /*
         * 初始化EventBus
		 */
        EventBus.getDefault().register(this);
        // Without a network no page is requested, so page stays 1 and a later pull-to-refresh
        // still starts from the first page.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            refresh();
        } else {
            // Offline path: the cached rows replace the empty list; a null query result is turned
            // into an empty list so initData shows the no-data view instead of failing.
            ReplayDao dao = new ReplayDao(mContext);
            dao.open();
            historyBeans = dao.queryAll();
            if (historyBeans == null) {
                historyBeans = new ArrayList<>();
            }
            dao.close();
            initData(historyBeans);
        }


        // Created after the views are looked up, because it receives base_ble and the two dialog
        // views; its receivers are released in onDestroy.
        blueView = new BlueView(ReplayActivity.this, base_ble,
                connected_dialog, low_battery_dialog, 1);
    }


    /**
     * Shown instead of loading a wave when App.isBleCont is false. The dialog is built once and
     * reused; tapping the content area or the control button dismisses it.
     */
    public void showConnectErrDialoga() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.MDialog);
            dialog.setContentView(R.layout.menu_control_dialog);
        }
        dialog.show();

        View rl_controla = dialog.findViewById(R.id.rl_controla);
        View rl_control_btn = dialog.findViewById(R.id.rl_control_btn);
        rl_controla.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
        // The click listener sits on the window's content root, so a tap anywhere on the dialog's
        // content closes it.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                });
        rl_control_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Looks up the views and sets up the list; it must run before any load, since refresh and
     * initData(List) use historyBeans, mRecyclerView and replay_nodata.
     */
    private void initData() {

        historyBeans = new ArrayList<ReplayModel.HistoryBean>();

        connect_err_dialog = findViewById(R.id.connect_err_dialog);
        connect_err_dialog_error1_tv = (TextView) connect_err_dialog.findViewById(R.id.textView1);
        low_battery_dialog = findViewById(R.id.low_battery_dialog);
        base_ble = findViewById(R.id.base_ble);
        connected_dialog = findViewById(R.id.connected_dialog);
        btnBack = (Button) findViewById(R.id.btn_back);
        mRecyclerView = (XRecyclerView) findViewById(R.id.listView_replay);
        replay_nodata = findViewById(R.id.replay_nodata);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Both callbacks wait one second on the main thread before acting; the header and footer
        // are then closed by refreshComplete and loadMoreComplete.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging: page goes back to 1 and the list is emptied
                // before the request. refreshComplete runs right after the request is sent, not
                // when it returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        historyBeans.clear();
                        refresh();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps page and the list as they are, so refresh fetches the next page
                // and appends it.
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


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blueView.unregisterReceivers();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Two-step load: the server first returns the record's file URL (data.record), and only a
     * "200" reply starts LoadWaveTask. historyBean must already point to the tapped entry, because
     * startPlayActivity reads it after the download.
     */
    public void LoadingWaceTask(String recordId) {
        RetrofitHelper.getPlayApi().getWaveLocationBeans(recordId, AccountStore.getToken(), HttpManager.channelIds,
                MiscUtils.getDeviceCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<BaseMsg<RecordPathModel>>() {
            @Override
            public void call(BaseMsg<RecordPathModel> recordPathModelBaseMsg) {
                handleResult(recordPathModelBaseMsg);
            }

            public void handleResult(BaseMsg<RecordPathModel> recordPathModelBaseMsg) {
                String status = recordPathModelBaseMsg.status;
                if ("200".equals(status)) {
                    String pathUrl = recordPathModelBaseMsg.data.record;
                    new LoadWaveTask().execute(pathUrl);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
            }
        });
    }


    /**
     * 加载接口
     */
    private void refresh() {

        // Requests page `page` of the history on the io scheduler and handles the reply on the
        // main thread. Example: a first load sends page 1; after a "200" reply page becomes 2.
        RetrofitHelper.getPlayApi().getHistoryWaveBeans(AccountStore.getUid(), page).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseMsg<ReplayModel>>() {
                    @Override
                    public void call(BaseMsg<ReplayModel> replayModelBaseMsg) {
                        handleResult(replayModelBaseMsg);
                    }

                    public void handleResult(BaseMsg<ReplayModel> msg) {
                        String status = msg.status;
                        if ("200".equals(status)) {

                            // page is advanced before the loop, so the page == 2 checks below mean
                            // "the reply was for page 1".
                            page++;
                            ReplayDao dao = new ReplayDao(mContext);
                            dao.open();
                            for (ReplayModel.HistoryBean historyBean : msg.data.history) {
                                historyBeans.add(historyBean);

                                // For pages after the first, each entry is inserted into the cache
                                // one by one. Example: a reply for page 2 makes page 3, so its
                                // rows are inserted.
                                if (page != 2) {
                                    dao.insert(historyBean);
                                }

                            }

                            // For page 1 the whole cache is replaced with historyBeans, which was
                            // cleared before a page-1 request, so stale cached rows are dropped.
                            if (page == 2) {
                                dao.replaceAll(historyBeans);
                            }

                            // created_at of the list's first entry is kept as "replaySubTime"; an
                            // empty list stores 0.
                            if (historyBeans != null && historyBeans.size() != 0) {
                                preferences.putLong("replaySubTime", Integer.valueOf(historyBeans.get(0)
                                        .created_at));
                            } else {
                                preferences.putLong("replaySubTime", 0);
                            }


                            initData(historyBeans);
                            dao.close();
                        } else {
                            // A non-"200" status is parsed as an int and passed to AccountStore
                            // with the server message, so the status is expected to be numeric
                            // here.
                            AccountStore.navigateWithId(Integer.valueOf(status),
                                    ReplayActivity.this, msg.message);
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // On a failed request only the load-more footer is closed; page and the list
                    // stay as they were.
                    public void handleError(Throwable throwable) {
                        Log.i("Observable", "throwablethrowablethrowablethrowablethrowable");
                        mRecyclerView.loadMoreComplete();
                    }
                });

    }

    /**
     * 收到刷新事件时从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagEvent flagEvent) {
        Log.i("tag", "onMessageEventonMessageEventonMessageEvent");
        // A false flag is ignored; a true flag repeats the pull-to-refresh reset without the
        // one-second delay.
        if (flagEvent.flag) {
            page = 1;
            historyBeans.clear();
            refresh();
        }
    }

    /**
     * Shows the no-data view for a null or empty list, otherwise the list. The adapter and its
     * click listener are created on the first non-empty call only; later calls just swap the data
     * and notify.
     */
    private void initData(List<ReplayModel.HistoryBean> replayBeens) {

        if (replayBeens != null && replayBeens.size() != 0) {
            replay_nodata.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.setData(replayBeens);
                mAdapter.notifyDataSetChanged();

            } else {
                mAdapter = new ReplayAdapter(mContext, replayBeens);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setItemClickListener(new ReplayAdapter.ItemClickListener() {
                    @Override
                    public void onClick(View view, ReplayModel.HistoryBean historyBean) {
                        switch (view.getId()) {
                            case R.id.view_wave_top:
                                UmengStats.reportReplayClickWave
                                        (mContext);
                                // The wave is only loaded while App.isBleCont is true; the tapped
                                // entry is stored first, because LoadWaveTask later reads it to
                                // start playback.
                                if (App.isBleCont) {
                                    ReplayActivity.this.historyBean = historyBean;
                                    LoadingWaceTask(historyBean.record.id);
                                } else {
                                    showConnectErrDialoga();
                                }
                                break;
                            case R.id.author_name:
                                // record.uid arrives as a string and is parsed to an int for the
                                // profile screen.
                                intentNewPersionalActivity(Integer.valueOf(historyBean.record.uid));
                                break;
                            case R.id.bottom_wrapper:
                                // Starts DeleteHistoryTask with the entry's history id as its only
                                // parameter.
                                String historyId = historyBean.id;
                                String[] params = new String[]{historyId};
                                delSeftWaveTask = new DeleteHistoryTask();
                                delSeftWaveTask.execute(params);
                                Log.i("BaseActivity", "history_id=" + params[0]);
                                break;
                        }
                    }
                });
            }


            // Set again on every non-empty call, replacing the previous listener.
            mAdapter.setItemLongClickListener(new ReplayAdapter.ItemLongClickListener() {
                @Override
                public void onLongClick(View vew, ReplayModel.HistoryBean historyBean) {
                    switch (vew.getId()) {
                        case R.id.view_wave_top:

                            break;
                    }
                }
            });

            // The footer is only closed when this render follows a load-more.
            if (isLoading) {
                isLoading = false;
                mRecyclerView.loadMoreComplete();
            }
        } else {
            // Hiding the list also hides its load-more footer until a non-empty list is shown
            // again.
            replay_nodata.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void intentNewPersionalActivity(int uid) {
        NavUtils.startProfileSection2(mContext, uid);
    }


    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        }
    }

    /*----------------------------------------------下载波形数据--------------------------------------------*/
    class LoadWaveTask extends AsyncTask<String, Void, byte[]> {
        /**
         * A loading dialog stays up while the download runs; onRecordLoaded dismisses it whether
         * or not the download worked.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(ReplayActivity.this);
        }

        @Override
        protected byte[] doInBackground(String... params) {
            return readRecordBytes(params);
        }

        protected void onPostExecute(byte[] data) {
            onRecordLoaded(data);
        }

        /**
         * Downloads the bytes at params[0]. Any exception is printed and gives null, which
         * onRecordLoaded treats as "do nothing".
         */
        protected byte[] readRecordBytes(String... params) {
            byte[] data = null;
            try {
                String pathUrl = params[0];
                data = HttpDownloader.downloadBytes(pathUrl, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        protected void onRecordLoaded(byte[] data) {
            LoadingDialogManager.dismiss(ReplayActivity.this);

            // Playback only starts for non-null data; on a failed download the dialog is just
            // closed.
            if (data != null) {
                UmengStats.reportClickReplayWave(mContext);
                startPlayActivity(data);
            }
        }
    }

    /**
     * Reads the record's length, id, version and skin id from historyBean, the entry last tapped;
     * version and skin id are parsed from strings. The value 2 is passed through unchanged to
     * NavUtils.
     */
    private void startPlayActivity(byte[] data) {

        UmengStats.reportReplayToPlay(mContext);

        NavUtils.startNPlayActivity(ReplayActivity.this, data,
                2, historyBean.record.record_length, historyBean.record.id,
                Integer.valueOf(historyBean.record.record_version), AccountStore.getUid(),
                Integer.valueOf(historyBean.record.record_skin_id));
    }


    /*-------------------------------   删除数据 ----------*/
    class DeleteHistoryTask extends AsyncTask {
        /**
         * Stored from params[0] in the background step so onDeleteResult can find the entry in the
         * cache and in historyBeans.
         */
        String historyId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return storeHistoryId((String[]) objects);
        }

        protected void onPostExecute(Object arrays) {
            onDeleteResult((BaseMsg) arrays);
        }

        /**
         * Keeps params[0] as historyId; a missing parameter is caught and printed, leaving
         * historyId null.
         */
        protected BaseMsg storeHistoryId(String... params) {
            try {
                historyId = params[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Acts only on a non-null message with status "200": page goes back to 1, and the cache
         * and the shown list lose the entry with historyId.
         */
        protected void onDeleteResult(BaseMsg msg) {
            if (msg != null) {
                if ("200".equals(msg.status)) {
                    page = 1;
                    Log.i("BaseActivity", "id = " + historyId);
                    // With a usable id the entry is removed locally and the list is redrawn
                    // without a server call. With a null or empty id the whole list is reloaded
                    // from page 1 instead.
                    if (historyId != null && !"".equals(historyId)) {
                        ReplayDao dao = new ReplayDao(mContext);
                        dao.open();
                        dao.delete(historyId);
                        int createdAt;

                        // "replaySubTime" is recomputed from the first remaining cached row; an
                        // empty cache or a created_at of 0 stores 0.
                        ArrayList<ReplayModel.HistoryBean> historyBeen = dao.queryAll();
                        if (historyBeen != null && historyBeen.size() != 0) {
                            createdAt = historyBeen.get(0).created_at;
                            if (createdAt != 0) {
                                preferences.putLong("replaySubTime", Integer.valueOf(createdAt));
                            } else {
                                preferences.putLong("replaySubTime", 0);
                            }
                        } else {
                            preferences.putLong("replaySubTime", 0);
                        }

                        dao.close();
                        // Only the first matching entry is removed; the loop stops at the match so
                        // removing does not shift the indexes still to be checked.
                        for (int i = 0; i < historyBeans.size(); i++) {
                            if (historyId == historyBeans.get(i).id) {
                                historyBeans.remove(i);
                                break;
                            }
                        }
                        initData(historyBeans);
                    } else {
                        historyBeans.clear();
                        refresh();
                    }
                } else {

                    // As in refresh, a failing status must be numeric, because it is parsed before
                    // being passed to AccountStore.
                    AccountStore.navigateWithId(Integer.valueOf(msg.status),
                            ReplayActivity.this, msg.message);
                }
            }
        }
    }

    /**
     * Page name reported for this screen's usage stats.
     */
    @Override
    public String getuMengPageName() {
        return "ReplayActivity";
    }
}
