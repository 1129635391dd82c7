/*
 * Shows a list of active waves, first from the local ActiveDao cache and then from the server, and
 * keeps adding one more record to it every eight seconds. refresh() replaces the list and stores
 * the comma-separated active_ids. A Timer posts to mHandler on the main thread, which calls
 * getActiveSingleTask() to fetch the id at activeId_index and insert it near the top of the list.
 * Taps on an item collect or uncollect it, or open a user profile. When a Bluetooth device is
 * connected, a tap also resolves the wave's location, downloads its bytes and opens the player.
 * Leaving for another screen stops the timer and sets is_onResume_info, so onResume reloads from
 * the cache, and setAdapter can start the timer again.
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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alsalor.misio.adapter.ActiveAdapter;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.NewPersionalProfileActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.retrofit.ApiServiceFactory;
import com.alsalor.misio.community.utils.MScaleInRightAnimator;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.ActiveModel.ActiveListBean;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.HttpDownloader;
import com.alsalor.misio.view.BlueView;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActiveActivity extends BaseActivity implements OnClickListener{
	private XRecyclerView mRecyclerView;
	private View mBack;
	private boolean isMengHei = true;
	private View view_nodata;
	/**
	 * Static, so it is shared by every instance of this activity; initView hands it to BlueView.
	 */
	private static View connected_dialog;//可以蓝牙连接成功dialog
	private View connect_err_dialog;//无法连接蓝牙失败dialog
	private TextView connect_err_dialog_error1_tv;
	private View low_battery_dialog;//电池低电量dialog
	private TextView text1 ;
	private View view_text4;
	/**
	 * Set before leaving for login, a profile or playback; onResume then reloads from the cache
	 * once and clears it.
	 */
	private boolean is_onResume_info = false;
	private boolean top_buttom = true;
	public static final String ACTION_UPDATA = "action_updata";
	TimerTask m_TimerTask = null;
	/**
	 * mTimerCancel() nulls both timer fields, and setAdapter treats m_Timer == null as the sign
	 * that polling must be started.
	 */
	private Timer m_Timer = null;
	private TextView mTopic_Edit;
	private VdiskPreferences sharedPrefs;//share参数
	private ScrollSpeedLinearLayoutManger linearLayoutManager;
	/**
	 * Index into active_ids of the next record to fetch. It is reset to 0 on each successful
	 * refresh and advanced on every server reply. It is not advanced on a network error, so that
	 * id is retried on the next tick.
	 */
	private int activeId_index = 0;
	private String activeInfo_recordId;
	
	private ActiveAdapter activeAdapter;
	/**
	 * Ids from the last successful refresh, split on commas. For "3,7" it holds two entries, and
	 * no further fetch happens once activeId_index reaches 2.
	 */
	private String [] active_ids;
	/**
	 * The list on screen, shared by refresh, the timer inserts and both collect tasks, which
	 * change its items in place.
	 */
	private ActiveModel activeModels;
	private BlueView ble;
	private View base_ble;
	/**
	 * True when at least one item of the last refreshed list is recommended; timer inserts then go
	 * to position 1 instead of 0.
	 */
	private boolean isRecommend = false;
	/**
	 * Created on the first tap while Bluetooth is disconnected, then reused for later taps.
	 */
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active);
		// May be absent, in which case refresh() sends 0 as the record id.
		activeInfo_recordId = getIntent().getStringExtra("activeInfo");
		initView();
		initData();
	}

	private void initData() {
		mTopic_Edit.setText(getString(R.string.strid_play_active_title));
		activeModels = new ActiveModel();
		info(true);
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setItemAnimator(new MScaleInRightAnimator());
		mRecyclerView.getItemAnimator().setMoveDuration(300);
		mRecyclerView.getItemAnimator().setAddDuration(300);
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A pull to refresh waits one second, empties the in-memory list and asks the
				// server again.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (activeModels != null && activeModels.active_list != null) {
							activeModels.active_list.clear();
						}
						refresh();
						// The pull indicator is dismissed as soon as the request is sent, not when
						// its reply arrives.
						mRecyclerView.refreshComplete();
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	private void initView() {
		sharedPrefs = new VdiskPreferences();
		mBack = findViewById(R.id.mTopic_back);
		mBack.setOnClickListener(this);
		mRecyclerView = (XRecyclerView) findViewById(R.id.mRecycler);
		view_nodata = findViewById(R.id.view_nodata);
		text1 = (TextView) findViewById(R.id.text1);
		view_text4 = findViewById(R.id.view_text4);
		mTopic_Edit = (TextView) findViewById(R.id.mTopic_Edit);
		linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		
		connect_err_dialog = findViewById(R.id.connect_err_dialog);
		connect_err_dialog_error1_tv = (TextView) connect_err_dialog
				.findViewById(R.id.textView1);
		connected_dialog = findViewById(R.id.connected_dialog);
		low_battery_dialog = findViewById(R.id.low_battery_dialog);
		base_ble = findViewById(R.id.base_ble);
		ble = new BlueView(this, base_ble, connected_dialog, low_battery_dialog, 1);
	}
	/**
	 * Shows the inline Bluetooth error view with its alert text; its close button only hides it
	 * again.
	 */
	public void showConnectErrDialoga() {
		connect_err_dialog.setVisibility(View.VISIBLE);
		connect_err_dialog_error1_tv.setText(getResources().getString(
				R.string.strid_common_bluetooth_connect_alert));
		connect_err_dialog.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						connect_err_dialog.setVisibility(View.GONE);
					}
				});
	}
	/**
	 * Loads the cached list from ActiveDao and shows it when it has items; otherwise it asks the
	 * server. With is_refresh true, a server request follows even after the cache was shown.
	 */
	private void info(boolean is_refresh){
		ActiveDao db = new ActiveDao(mContext);//查询数据库
		db.open();
		activeModels = db.loadAll();
		if (activeModels != null && activeModels.active_list != null) {
			if(activeModels.active_list.size() != 0){
				setAdapter(activeModels,false);
			}else {
				refresh();
			}
		}else {
			refresh();
		}
		db.close();
		if (is_refresh){
			refresh();
		}
	}

	private void refresh(){
		// Requests the list for the record id and current uid on the io scheduler and handles the
		// reply on the main thread.
		ApiServiceFactory.create(1, "active").getActiveWaveBeans(activeInfo_recordId == null?0:Integer.valueOf(activeInfo_recordId), AccountStore.getUid())
				.map(new Func1<BaseMsg<ActiveModel>, BaseMsg<ActiveModel>>() {
					@Override
					public BaseMsg<ActiveModel> call(BaseMsg<ActiveModel> msg) {
						return msg;
					}
				})
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseMsg<ActiveModel>>() {
					@Override
					public void call(BaseMsg<ActiveModel> msg) {
						if ("200".equals(msg.status)){
							activeId_index = 0;
							// These ids feed the timer; resetting activeId_index just above
							// restarts the fetches from the first id.
							active_ids = msg.data.active_ids.split(",");
							ActiveDao db = new ActiveDao(mContext);
							db.open();
							// The reply is cached before it is shown, so the next info() call can
							// show it without the network.
							db.saveAll(msg.data);
							db.close();
							activeModels = msg.data;
							setAdapter(activeModels,true);
						}else {
							// Any other status is parsed as an int and handed to AccountStore for
							// its own handling.
							AccountStore.navigateWithId(Integer.valueOf(msg.status), ActiveActivity.this,msg.message);
						}
					}
				}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Log.i("Observable","throwablethrowablethrowablethrowablethrowable" );
								// On a failed request, the current list stays and only a toast is
								// shown.
								ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), App.getAppContext());
							}
						});
	}

	/**
	 * Sets isRecommend to true as soon as one bean is recommended, and to false for an empty or
	 * null model. For beans [false, true, false], the loop stops at the second bean with true.
	 */
	public void getIsRecommend(ActiveModel activeModel){
		if (activeModel != null && activeModel.active_list.size() != 0){
			for (ActiveListBean bean : activeModel.active_list){
				if (bean.is_recommend){
					isRecommend = true;
					break;
				}else {
					isRecommend = false;
				}
			}
		}else {
			isRecommend = false;
		}
	}

	private ActiveModel.ActiveListBean activeModel;
	String record_id;

	/**
	 * Draws data and starts polling if it is not running. isRecommend is recomputed only for
	 * server data (is_refresh true), so cache reloads and collect updates keep the earlier value.
	 */
	private void setAdapter( final ActiveModel data,boolean is_refresh){
		// Clears the previous selection; the wave tap below sets it again before playback.
		activeModel = new ActiveModel.ActiveListBean();
		if (is_refresh){
			getIsRecommend(data);
		}
		
		if (m_Timer == null){
			mTimer();
		}
		// An empty list hides the recycler and shows the no-data view instead.
		if (data != null && data.active_list.size() != 0){
			if(activeAdapter != null){
				activeAdapter.setData(data.active_list);
				activeAdapter.notifyDataSetChanged();
			}else {
				activeAdapter = new ActiveAdapter(mContext,data.active_list);
				mRecyclerView.setAdapter(activeAdapter);
				// The listener is attached only when the adapter is first created; later calls
				// just swap the data.
				activeAdapter.setItemClickListener(new ActiveAdapter.ItemClickListener() {
					@Override
					public void onClick(View v, ActiveListBean bean) {
						switch (v.getId()) {
							case R.id.viewIcollect:
								// The bean's current is_viewer_collect state picks whether this
								// tap collects or uncollects.
								String[] strings = new String[]{bean.id};
								if (!bean.is_viewer_collect){//添加收藏
									UmengStats.reportClickActiveCollectWave(mContext);
									collectWaveTask = new CollectWaveTask();
									collectWaveTask.execute(strings);
								}else {//取消收藏
									UmengStats.reportClickActiveUnCollectWave(mContext);
									unCollectWaveTask = new CancelCollectTask();
									unCollectWaveTask.execute(strings);
								}
								break;
							// Each of the four avatars opens the profile at the matching index of
							// favour_users (0 to 3), if that many users exist.
							case R.id.avatar1:
								if(bean.is_recommend){
									UmengStats.reportClickRecommendActivePic(mContext);
								}else {
									UmengStats.reportClickActivePic(mContext);
								}
								if (bean.favour_users!=null&&bean.favour_users.size() > 0){
									intentNewPersionalActivity(bean.favour_users.get(0).user_id);
								}
								break;
							case R.id.avatar2:
								if(bean.is_recommend){
									UmengStats.reportClickRecommendActivePic(mContext);
								}else {
									UmengStats.reportClickActivePic(mContext);
								}
								if (bean.favour_users!=null&&bean.favour_users.size() > 1){
									intentNewPersionalActivity(bean.favour_users.get(1).user_id);
								}
								break;
							case R.id.avatar3:
								if(bean.is_recommend){
									UmengStats.reportClickRecommendActivePic(mContext);
								}else {
									UmengStats.reportClickActivePic(mContext);
								}
								if (bean.favour_users!=null&&bean.favour_users.size() > 2){
									intentNewPersionalActivity(bean.favour_users.get(2).user_id);
								}
								break;
							case R.id.avatar4:
								if(bean.is_recommend){
									UmengStats.reportClickRecommendActivePic(mContext);
								}else {
									UmengStats.reportClickActivePic(mContext);
								}
								if (bean.favour_users!=null&&bean.favour_users.size() > 3){
									intentNewPersionalActivity(bean.favour_users.get(3).user_id);
								}
								break;
							// The author name and the nickname view both open the author's
							// profile; bean.uid is parsed as an int.
							case R.id.author_name:
							case R.id.view_wave_nick:
								if(bean.is_recommend){
									UmengStats.reportClickRecommendActiveAuthor(mContext);
								}else {
									UmengStats.reportClickActiveAuthor(mContext);
								}	
								intentNewPersionalActivity(Integer.valueOf(bean.uid));
								break;
							// Tapping the wave records its id in record_id, which
							// startPlayActivity later reads.
							case R.id.view_wave_top:
							case R.id.view_buttom:
								UmengStats.reportClickActiveWave(mContext);
								record_id = bean.id;
								// Guests are sent to login instead. The timer is stopped, and the
								// flag reloads the list when they return.
								if (AccountStore.isGuest()) {
									is_onResume_info = true;
									goLoginActivity();
									mTimerCancel();
								}else {
									if (App.isBleConnected()) {
										is_onResume_info = true;
										// Must be set before LoadingWaceTask, which reads
										// activeModel.record_version.
										activeModel = bean;
										LoadingWaceTask(bean.id);
										UmengStats.reportActiveToPlay(mContext);
										// Reports a recommended item first, else whether the list
										// has a recommended item at all.
										if (bean.is_recommend){
											UmengStats.reportClickRecommendActiveWave(mContext);
										}else if (isRecommend){
											UmengStats.reportClickActiveChoicenessPlayWave(mContext);
										}else {
											UmengStats.reportClickActiveChoicenessNoPlayWave(mContext);
										}
										mTimerCancel();
									} else {
										if (dialog == null) {
											dialog = new Dialog(mContext,R.style.MDialog);
											dialog.setContentView(R.layout.menu_control_dialog);
										}
										dialog.show();
										View rl_controla = dialog.findViewById(R.id.rl_controla);
										View rl_control_btn = dialog.findViewById(R.id.rl_control_btn);
										rl_controla.setVisibility(View.VISIBLE);
										dialog.setCancelable(true);
										// A tap anywhere on the dialog content closes it, and so
										// does its button.
										dialog.getWindow().getDecorView().findViewById(android.R.id.content)
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														if (dialog != null && dialog.isShowing()) {
															dialog.dismiss();
														}
													}
												});
										rl_control_btn.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();
											}
										});

									}
								}
							default:
								break;
						}
					}
				});
			}
			
		}else{
			mRecyclerView.setVisibility(View.GONE);
			view_nodata.setVisibility(View.VISIBLE);
		}	
	}

	/**
	 * Stops polling and flags a reload before the profile screen opens for uid.
	 */
	public void intentNewPersionalActivity(int uid){
		is_onResume_info = true;
		mTimerCancel();
		Intent intent = new Intent(mContext, NewPersionalProfileActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * Built on the main thread, so timer ticks from the Timer thread reach getActiveSingleTask()
	 * on the UI thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The fetch happens only while ids remain, so ticks after the last id do nothing.
				if (active_ids != null&&activeId_index<active_ids.length) {
					getActiveSingleTask();
				}
				break;
			}
		}
	};
	
	//定时器
	public void mTimer(){
		// Cancels any running timer first, so only one polling timer exists; Timer(true) runs on a
		// daemon thread.
		mTimerCancel();
		if (m_Timer == null)
			m_Timer = new Timer(true);
		if (m_TimerTask == null) {
			m_TimerTask = new TimerTask() {
				@Override
				public void run() {
					if (active_ids != null&&active_ids.length != 0) {
						mHandler.sendEmptyMessage(0);
					}
				}
			};
		}
		if (m_Timer != null && m_TimerTask != null)
			m_Timer.schedule(m_TimerTask, 8000, 8000);
	}
	//定时器停止
	public void mTimerCancel(){
		if(m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_TimerTask != null) {
			m_TimerTask.cancel();
			m_TimerTask = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTopic_back://返回
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Unregistering here pairs with the registration in onResume, so the receiver is only active
	 * while the screen is in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		App.getInstance().getBLE().onPause();
		unregisterReceiver(mBroadcastReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().getBLE().onResume();
		// Reloads once after returning from another screen, then clears the flag.
		if(is_onResume_info){
			info(false);
			is_onResume_info = false;
		}
		IntentFilter filter = new IntentFilter();
		// 接收刷新的广播
		filter.addAction(ACTION_UPDATA);
		registerReceiver(mBroadcastReceiver, filter);
	}
	
	/**
	 * A broadcast with ACTION_UPDATA reloads the list from the cache.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_UPDATA)) {
				info(false);
			}
		}
	};
	/**
	 * Downloads a wave's bytes in the background behind a loading dialog, then opens the player or
	 * shows a network toast.
	 */
	class LoadWaveTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialogManager.show(ActiveActivity.this);
		}

		@Override
		protected byte[] doInBackground(String... params) {
			byte[] waveBytes = null;
			try {
				// Any exception leaves waveBytes null, which onPostExecute reports as a network
				// failure.
				waveBytes = HttpDownloader.downloadBytes(params[0], mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return waveBytes;
		}

		@Override
		protected void onPostExecute(byte[] data) {
			LoadingDialogManager.dismiss(ActiveActivity.this);
			if (data != null) {
				startPlayActivity(data);
			} else {
				ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),ActiveActivity.this);
			}
		}

	}
	/**
	 * Opens the guest login screen chosen by App.islanguage, with type 1 and from "menu", under
	 * request code 1.
	 */
	private void goLoginActivity() {
		Intent intent = new Intent();
		if (App.islanguage) {
			intent.setClass(mContext, InternationalGuestLoginActivity.class);
		} else {
			intent.setClass(mContext, GuestLoginActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("from", "menu");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	private void startPlayActivity(byte[] data) {
		int recode_id ;
		if (activeModel != null && activeModel.id != null && "".equals(activeModel.id)) {
			recode_id = Integer.valueOf(activeModel.id);
		}else {
			recode_id = Integer.valueOf(record_id);
		}
		// Passes the downloaded bytes, the record id and the chosen bean's record_version to the
		// player screen.
		NavUtils.startNPlayActivity(ActiveActivity.this, data, Integer.valueOf(3),Integer.valueOf(recode_id), Boolean.valueOf(true),Integer.valueOf(activeModel.record_version), null, null);
	}
	/**
	 * Asks the server where recordid's wave is stored, for the selected bean's record_version,
	 * then downloads it.
	 */
	public void LoadingWaceTask(String recordid) {
		ApiServiceFactory.create(1, "").getWaveLocationBeans(recordid,AccountStore.getToken(),"" + activeModel.record_version)
				.map(new Func1<BaseMsg<RecordPathModel>, BaseMsg<RecordPathModel>>() {
					@Override
					public BaseMsg<RecordPathModel> call(BaseMsg<RecordPathModel> msg) {
						return msg;
					}
				})
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<BaseMsg<RecordPathModel>>() {
					@Override
					public void call(BaseMsg<RecordPathModel> msg) {
						if ("200".equals(msg.status)){
							String[] id = new String[1];
							// The record field of the reply is what LoadWaveTask passes to
							// HttpDownloader.downloadBytes.
							id[0] = msg.data.record;
							LoadWaveTask loadWaveTask = new LoadWaveTask();
							loadWaveTask.execute(id);
						}
					}
				}, new Action1<Throwable>() {
					// A failed lookup is dropped without any message.
					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	CollectWaveTask collectWaveTask;
	/**
	 * Marks a wave as collected on the server ("1"). On status 200, it updates the matching list
	 * item, its cached row and the list view.
	 */
	class CollectWaveTask extends AsyncTask<String, Void, BaseMsg> {
		String waveId;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected BaseMsg doInBackground(String... params) {
			BaseMsg msg = null;
			try {
				waveId = params[0];
				msg = ApiClient.getInstance().collectWave(waveId,"1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
		}
		@Override
		protected void onPostExecute(BaseMsg msg) {
			if (msg != null) {
				if ("200".equals(msg.status)){
					// Every item whose id matches is marked collected, stored through ActiveDao
					// and redrawn.
					for (int i = 0;i < activeModels.active_list.size();i++){
						if (TextUtils.equals(waveId, activeModels.active_list.get(i).id)){
							activeModels.active_list.get(i).is_viewer_collect = true;
							ActiveDao databased = new ActiveDao(mContext);
							databased.open();
							databased.updateActive(activeModels.active_list.get(i));
							databased.close();
							setAdapter(activeModels,false);
						}
					}
					ToastUtil.showToast(getString(R.string.strid_common_collect_succeed), mContext);
				}else {
					AccountStore.navigateWithId(Integer.valueOf(msg.status),mContext,msg.message);
				}
			} else {
				ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
			}
		}
	}
	CancelCollectTask unCollectWaveTask;
	/**
	 * Mirror of CollectWaveTask that unmarks a wave, sending "0".
	 */
	class CancelCollectTask extends AsyncTask<String, Void, BaseMsg> {
		String waveId;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected BaseMsg doInBackground(String... arg0) {
			BaseMsg msg = null;
			try {
				waveId = arg0[0];
				msg = ApiClient.getInstance().cancelCollectWave(waveId,"0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
		}
		@Override
		protected void onPostExecute(BaseMsg msg) {
			if (msg != null) {
				if ("200".equals(msg.status)){
					// For each matching item, the inner loop marks every item with this id as
					// uncollected, stores it and redraws the list.
					for (ActiveListBean string : activeModels.active_list) {
						if (TextUtils.equals(waveId, string.id)) {
							for (int i = 0;i < activeModels.active_list.size();i++){
								if (TextUtils.equals(waveId, activeModels.active_list.get(i).id)){
									activeModels.active_list.get(i).is_viewer_collect = false;
									ActiveDao databased = new ActiveDao(mContext);
									databased.open();
									databased.updateActive(activeModels.active_list.get(i));
									databased.close();
									setAdapter(activeModels,false);
								}
							}
						}
					}
					ToastUtil.showToast(getString(R.string.strid_common_cancel_collect_succeed_toast), mContext);
				}else {
					AccountStore.navigateWithId(Integer.valueOf(msg.status),mContext,msg.message);
				}
			} else {
				ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
			}
		}
	}

	/**
	 * Fetches the record at activeId_index. The caller must make sure active_ids is set and the
	 * index is in range, as mHandler does.
	 */
	public void getActiveSingleTask() {
			Log.i("record_id", "record_id = " + active_ids[activeId_index]);
			ApiServiceFactory.create(1, "").getAppointWaveBean(
					active_ids[activeId_index], AccountStore.getUid())
					.map(new Func1<BaseMsg<ActiveModel.RecordBean>, BaseMsg<ActiveModel.RecordBean>>() {
						@Override
						public BaseMsg<ActiveModel.RecordBean> call(BaseMsg<ActiveModel.RecordBean> msg) {
							return msg;
						}
					})
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<BaseMsg<ActiveModel.RecordBean>>() {
						@Override
						public void call(BaseMsg<ActiveModel.RecordBean> msg) {
							if ("200".equals(msg.status)){
								activeId_index +=1;
								// The record is inserted only when the list already has more than
								// one item; otherwise it is skipped but still counted.
								if (activeModels!= null&&activeModels.active_list!= null &&activeModels.active_list.size()> 1 ) {
									if (isRecommend){
										// With a recommended item present, new records go to
										// position 1, leaving position 0 untouched.
										activeModels.active_list.add(1, msg.data.record);
										activeAdapter.add(1, msg.data.record);
										moveToPosition(2);
									}else {
										activeModels.active_list.add(0, msg.data.record);
										activeAdapter.add(0, msg.data.record);
										moveToPosition(1);
									}
								}
							}else {
								// A non-200 reply moves on to the next id at once instead of
								// waiting for the next tick.
								activeId_index +=1;
								mHandler.sendEmptyMessage(0);
							}
						}
					}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									Log.i("Observable","throwablethrowablethrowablethrowablethrowable" );
									ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), App.getAppContext());
								}
							});
	}
	/**
	 * n is one more than the list index used in add: 2 after add at 1, and 1 after add at 0.
	 */
	private void moveToPosition(final int n) {
		final int i = n;
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				// When the first visible position is not 1, the items after the insertion point
				// are also marked changed, counting itemCount minus 2 from n.
				if (linearLayoutManager.findFirstVisibleItemPosition() == 1){
					activeAdapter.notifyItemRangeInserted(i,1);
				}else {
					activeAdapter.notifyItemRangeInserted(i,1);
					activeAdapter.notifyItemRangeChanged(i, activeAdapter.getItemCount()-2);
				}
			}
		});
	}

	/**
	 * Slides view in from the right edge: it starts one screen width to the right and moves to its
	 * place over 1000 ms.
	 */
	void animation(View view) {
		if (view != null) {
			int width = getWindowManager().getDefaultDisplay().getWidth();// 获取要移动的距离大小
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(
					width, 0, 0, 0);
			mTranslateAnimation.setDuration(1000);
			view.startAnimation(mTranslateAnimation);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ble.unregisterReceivers();
		if(m_Timer != null){
			m_Timer.cancel();
			m_Timer = null;
		}
	}

	@Override
	public String getuMengPageName() {
		return "ActiveActivity";
	}
}
