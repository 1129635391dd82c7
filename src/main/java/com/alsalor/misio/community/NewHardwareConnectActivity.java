/*
 * Shows the state of the connected BLE device: its bound monster, battery level and firmware
 * version, switching between connected and not-connected layouts. onCreate binds the views. It
 * then runs initDataEx, which finds the user's adopted monster whose id equals the device MAC,
 * first from the list cached in AccountStore and otherwise from the network, and fills the screen
 * through applyMonsterBean and _initData. A broadcast receiver reruns initDataEx on connect and
 * refreshes the layout on disconnect. onDestroy unregisters that receiver and replaces the
 * hardware-info callback with a no-op.
 */
package com.alsalor.misio.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.database.HardwareDao;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.HardwareModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.MonsterDialog;

import rx.Observable;
import rx.functions.Func1;

/**
 * BLE设备；
 *
 */
public class NewHardwareConnectActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "NewHardwareConnectActivity";

	/**
	 * Registered in onCreate and nulled after unregistering in onDestroy; the null check there
	 * guards the unregister call.
	 */
	private MyReceiver1 receiver;
	private IntentFilter intentFilter;

	private Button btnBack;
	private LinearLayout no_connected;
	private RelativeLayout connected;
	private ArcProgress arcProgress; //电池电量百分比
	private ImageView hardware_type;
	private TextView power_status_text;
	private TextView hardware_name;
	private TextView hardware_sub_name;
	private TextView hardware_description;
	private TextView connect_status;
	private TextView ble_youth_poin;
	private RelativeLayout ble_youth_rl;
    private HardwareDao infoHelper;
	private HardwareModel model;		//泡泡详细信息模型

	@Override
	public  String getuMengPageName(){
		return "NewHardwareConnectActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ble_connect);

		model = new HardwareModel();
        initView();
		// initViewEx binds the same views again plus the monster-intro ones. It must run before
		// initDataEx, because applyMonsterBean and _initData use mTvMonsterInfoMore, mTvHighPower
		// and mTvLowPower.
		initViewEx();
		initDataEx();
		// 接收器接收连接，断开，接收数据，等广播
		receiver = new MyReceiver1();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.alsalor.misio.ble.connect");
		intentFilter.addAction("com.alsalor.misio.ble.disconnect");
		intentFilter.addAction("com.alsalor.misio.ble.data.change");//接受数据
		// The receiver is registered after initDataEx, so a device that is already connected is
		// handled by that direct call rather than by a connect broadcast.
		registerReceiver(receiver, intentFilter);
	}

    /*
     * 初始化组件
     */
    private void initView() {
        no_connected = (LinearLayout) findViewById(R.id.no_connected);
        connected = (RelativeLayout) findViewById(R.id.connected);
        arcProgress = (ArcProgress) findViewById(R.id.workout_progress);
        arcProgress.setShowLowPower(true);
        hardware_type = (ImageView) findViewById(R.id.hardware_type);
        power_status_text = (TextView) findViewById(R.id.power_status_text);
        hardware_name = (TextView) findViewById(R.id.hardware_name);
        hardware_sub_name = (TextView) findViewById(R.id.hardware_sub_name);
        hardware_description = (TextView) findViewById(R.id.hardware_description);
        connect_status = (TextView) findViewById(R.id.connect_status);
        ble_youth_poin = (TextView) findViewById(R.id.ble_youth_poin);
		ble_youth_rl = (RelativeLayout) findViewById(R.id.ble_youth_rl);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
        mTvHv = (TextView) findViewById(R.id.tvHv);
        view_battery = findViewById(R.id.view_battery);
		text_battery = (TextView) findViewById(R.id.text_battery);
		view_battery_d = findViewById(R.id.view_battery_d);

    }

    @Override
	protected void onResume() {
		super.onResume();
		// Passes the resume to the app-wide BLE object; onPause does the same for pause.
		App.getInstance().getBLE().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.getInstance().getBLE().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swapping in an empty callback stops updateYouthVisibility from touching this activity's
		// views after it is destroyed.
		App.getInstance().getBLE().setHwInfoCallback((name, sourceCode) -> { });
		if (null != receiver) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public class MyReceiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A connect broadcast reloads the monster data and sets the status text, and a
			// disconnect refreshes the layout; the data-change action is received but does
			// nothing.
			if (intent.getAction().equals("com.alsalor.misio.ble.connect")) { // 连接
				initDataEx();
				connect_status.setText(R.string.strid_play_hardware_connected_1);
			} else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")) { // 断开
				AppLogger.debug(TAG, "BLE_DISCONNECT:" + App.isBleConnected());
				toggleStateView();
			} else if (intent.getAction().equals("com.alsalor.misio.ble.data.change")) { // 接收数据
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void showDialog() {
		// The dialog is shown only while the activity is not finishing.
		if (!(NewHardwareConnectActivity.this == null) && !(NewHardwareConnectActivity.this.isFinishing())) {
			MonsterDialog.showDialog(NewHardwareConnectActivity.this, true, false);
		}
	}

	View mRlMonsterInto;
	TextView mTvMonsterInfoDetail;
	TextView mTvMonsterInfoMore;
	View mTvMonsterMore;
	TextView mTvHighPower;
	TextView mTvLowPower;
	private TextView mTvHv;
	private String hardwareName;
	private TextView text_battery;
	private View view_battery;
	private View view_battery_d;

	/**
	 * Battery percentage read in _initData; updateBatteryProgress reads this field when its
	 * delayed task runs.
	 */
	int battery;

	/**
	 * Predicates shared by both pipelines in initDataEx.
	 */
	Func1<BaseMsg<MonsterListModel>,Boolean> filterNull = NewHardwareConnectActivity::isValidMonsterList;
	Func1<MonsterListBean,Boolean> filterMonster = NewHardwareConnectActivity::isMonsterBoundToDevice;

	static Boolean isValidMonsterList(BaseMsg<MonsterListModel> data) {
		final boolean valid = data != null && data.data != null && data.data.list != null;
		AppLogger.debug(TAG, "filterNull:" + valid + ":>>>");
		return valid;
	}

	/**
	 * An item passes only if it has a user and its monster id equals the device MAC, compared
	 * through StringUtils.equalsNullSafe.
	 */
	static Boolean isMonsterBoundToDevice(MonsterListBean item) {
		final boolean validUser = item != null && item.getUser() != null 
				&& StringUtils.equalsNullSafe(App.getInstance().getBLE().getMac(), item.getMonster_id());
		AppLogger.debug(TAG, "filterMonster:" + validUser + ":>>>" + item);
		return validUser;
	}

	/**
	 * Returns at once when no device is connected, leaving the not-connected layout that
	 * toggleStateView set.
	 */
	void initDataEx() {
		if (!App.isBleConnected()) {
			return;
		}
		// Network source: fetches the user's adopted monsters, flattens the list and keeps the
		// first entry bound to this device. If none match, switchIfEmpty calls finishWhenEmpty,
		// which closes the activity and emits null.
		Observable<MonsterListBean> macOb = RetrofitHelper.getUserApi()
			.getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
			.compose(AsyncSchedulers.asyncTransformer())
			.filter(filterNull)
			.flatMap(NewHardwareConnectActivity::monsterListStream)
			.filter(filterMonster)
			.switchIfEmpty(Observable.fromCallable(() -> finishWhenEmpty(this)))
			.first();

		// Cache source: takes the list from AccountStore. requireMacOrError fails while the MAC is
		// empty, and BleRetryWithDelay(5,1000) resubscribes, calling it again. Any remaining
		// error, or no match, becomes an empty stream so that concat moves on.
		Observable<MonsterListBean> netOb =
			Observable.just(AccountStore.getMonsterList())
			.flatMap(NewHardwareConnectActivity::requireMacOrError)
			.retryWhen(new AsyncSchedulers.BleRetryWithDelay(5,1000))
				.filter(filterNull)
				.flatMap(NewHardwareConnectActivity::monsterListStream)
			.filter(filterMonster)
			.take(1)
			.onErrorResumeNext(Observable.<MonsterListBean>empty());

		// concat subscribes to macOb only if netOb completes empty, so the network request is made
		// only when the cache has no match. first() takes one bean, applyMonsterBean fills the
		// views, and the user id it returns is bound to the more-info click.
		Observable.concat(netOb, macOb)
			.compose(AsyncSchedulers.asyncTransformer())
			.first()
			.map(bean -> applyMonsterBean(this, bean))
			.subscribe(monsterId -> bindMonsterInfoClick(this, monsterId), Throwable::printStackTrace);
	}

	/**
	 * Serves as macOb's fallback value, so a device with no matching monster closes the screen.
	 */
	static MonsterListBean finishWhenEmpty(NewHardwareConnectActivity self) throws Exception {
		AppLogger.debug(TAG, "switchIfEmpty:");
		self.finish();
		return null;
	}

	// MAC地址为空时请求读取MAC并返回错误
	static Observable<BaseMsg<MonsterListModel>> requireMacOrError(BaseMsg<MonsterListModel> data) {
		final String monsterId = App.getInstance().getBLE().getMac();
		Observable<BaseMsg<MonsterListModel>> result;
		if (TextUtils.isEmpty(monsterId)) {
			AppLogger.debug(TAG, "mac is empty:");
			// The read is only requested here; each retry calls this method again and reads getMac
			// anew.
			App.getInstance().getBLE().readHwInfo(GattUuids.macUuid);
			result = Observable.error(new Exception("mac is null"));
		} else {
			AppLogger.debug(TAG, "mac is :" + monsterId);
			result = Observable.just(data);
		}
		return result;
	}

	/**
	 * Relies on isValidMonsterList having passed first, so data.data.list is non-null.
	 */
	static Observable<MonsterListBean> monsterListStream(BaseMsg<MonsterListModel> data){
			return Observable.from(data.data.list);
	}

	//for onNext...
	static void bindMonsterInfoClick(NewHardwareConnectActivity self, Integer monsterId) {
		self.mTvMonsterInfoMore.setOnClickListener(v -> openMonsterInfo(self, monsterId, v));
	}

	/**
	 * Opens the profile section for the bound user id through NavUtils.startProfileSection2; the
	 * clicked view is not used.
	 */
	static void openMonsterInfo(NewHardwareConnectActivity self, Integer monsterId, View view) {
		NavUtils.startProfileSection2(self, monsterId);
	}

	/**
	 * hardwareName is set before _initData, which uses it for the icon and description. The
	 * more-info link shows only for a user id above zero while App.islanguage() is false. The user
	 * id is returned for the click binding.
	 */
	static Integer applyMonsterBean(NewHardwareConnectActivity self, MonsterListBean target){
		AppLogger.debug(TAG, "monsterListBean:" + target);
		self.hardwareName = target.getMonster();
		self._initData();
		if (target.getUser().getId() > 0 && !App.islanguage()){
			self.mTvMonsterInfoMore.setVisibility(View.VISIBLE);
		}else {
			self.mTvMonsterInfoMore.setVisibility(View.GONE);
		}
		self.toggleStateView();
		return target.getUser().getId();
	}

	public static String getMonsterInfo(String groupName) {
		return MonsterIcons.getDescription(groupName);
	}

	private void initViewEx() {

		mRlMonsterInto = findViewById(R.id.rlMonsterIntro);
		mTvMonsterInfoDetail = (TextView) findViewById(R.id.tvMonsterInfoDetail);
		mTvMonsterInfoMore = (TextView) findViewById(R.id.tvMonsterMore);
		mTvHighPower = (TextView) findViewById(R.id.tvHighPower);
		mTvLowPower = (TextView) findViewById(R.id.tvLowPower);
		no_connected = (LinearLayout) findViewById(R.id.no_connected);
		connected = (RelativeLayout) findViewById(R.id.connected);
		arcProgress = (ArcProgress) findViewById(R.id.workout_progress);
		arcProgress.setShowLowPower(true);
		hardware_type = (ImageView) findViewById(R.id.hardware_type);
		power_status_text = (TextView) findViewById(R.id.power_status_text);
		hardware_name = (TextView) findViewById(R.id.hardware_name);
		hardware_sub_name = (TextView) findViewById(R.id.hardware_sub_name);
		hardware_description = (TextView) findViewById(R.id.hardware_description);
		connect_status = (TextView) findViewById(R.id.connect_status);
		ble_youth_poin = (TextView) findViewById(R.id.ble_youth_poin);
		ble_youth_rl = (RelativeLayout) findViewById(R.id.ble_youth_rl);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		mTvHv = (TextView) findViewById(R.id.tvHv);
		view_battery = findViewById(R.id.view_battery);
        text_battery = (TextView) findViewById(R.id.text_battery);
        view_battery_d = findViewById(R.id.view_battery_d);

        toggleStateView();
	}

	private void _initData() {

		battery = App.getInstance().getBLE().getPower();
		// This callback receives the name and source code from the hardware-info read requested
		// below with pidUuid; only the source code is used.
		App.getInstance().getBLE().setHwInfoCallback((name, sourceCode) -> updateYouthVisibility(this, name, sourceCode));
		// 电量为0时重新读取一次
		if (battery == 0) {
			battery = App.getInstance().getBLE().getPower();
		}
		App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
		// Above 30 percent the high-power text is shown, and at 30 or below the low-battery view
		// and text: 31 takes the first branch, 30 the second.
		if (battery > 30) {
			view_battery.setVisibility(View.INVISIBLE);
			power_status_text.setText(getString(R.string.strid_play_hardware_left_battery) + " " + battery + "%");
            view_battery_d.setVisibility(View.GONE);
            power_status_text.setVisibility(View.VISIBLE);
			mTvLowPower.setVisibility(View.INVISIBLE);
			mTvHighPower.setVisibility(View.VISIBLE);
			String sourceStr = StringUtils.getFormattedString(R.string.strid_play_hardware_HeightPower_batteryContent_f, new Object[0]);
			// Turns "%s%" into "%s%%" so that String.format prints the trailing percent sign
			// literally; with battery 45 the text ends in "45%".
			sourceStr = sourceStr.replace("%s%", "%s%%");
			String content = String.format(sourceStr, battery);
			mTvHighPower.setText(content);

		} else {
			view_battery.setVisibility(View.VISIBLE);
            text_battery.setText(battery + "%");
            view_battery_d.setVisibility(View.VISIBLE);
            power_status_text.setVisibility(View.GONE);
            mTvLowPower.setVisibility(View.VISIBLE);
			mTvHighPower.setVisibility(View.INVISIBLE);
			String sourceStr = StringUtils.getFormattedString(R.string.strid_play_hardware_lowPower_batteryContent, new Object[]{battery});
			sourceStr = sourceStr.replace("%s%", "%s%%");
			String content = String.format(sourceStr, battery);
			mTvLowPower.setText(content);

		}
		// The icon is chosen from the monster name and battery level, with 30 passed as the same
		// threshold used above.
		int imageLow = MonsterIcons.getIconRes(hardwareName,battery,30);
        hardware_type.setBackgroundResource(imageLow);
        //更新电量状态
		arcProgress.postDelayed(() -> updateBatteryProgress(this), 500);
		mTvMonsterInfoDetail.setText(getMonsterInfo(hardwareName));
	}

	static void updateYouthVisibility(NewHardwareConnectActivity self, String hardwareName, String sourceCode) {
		// Only the source code "MP_YD", with case ignored, shows the youth views; any other value,
		// null included, hides them.
		if ("MP_YD".equalsIgnoreCase(sourceCode)) {
            self.ble_youth_poin.setVisibility(View.VISIBLE);
			self.ble_youth_rl.setVisibility(View.VISIBLE);

		}else {
            self.ble_youth_poin.setVisibility(View.GONE);
			self.ble_youth_rl.setVisibility(View.GONE);

		}
	}

	static void updateBatteryProgress(NewHardwareConnectActivity self) {
		self.arcProgress.setProgress(self.battery);
	}

	/**
	 * Called from initViewEx, applyMonsterBean and the disconnect broadcast. It checks
	 * App.isBleConnected on each call instead of keeping its own state.
	 */
	public void toggleStateView() {
		if (App.isBleConnected()) {
			mRlMonsterInto.setVisibility(View.VISIBLE);
			connected.setVisibility(View.VISIBLE);
			no_connected.setVisibility(View.INVISIBLE);

			connect_status.setText(R.string.strid_play_hardware_connected_1);

            String conHv = getString(R.string.strid_play_hardware_firmware_version);
            String connHv = App.getInstance().getBLE().getSoftwareVersion();
            // The firmware text is left unchanged when the version is null or empty.
            if(!TextUtils.isEmpty(connHv)){
            	mTvHv.setText(String.format(conHv, connHv));
            }
		}else {
			mRlMonsterInto.setVisibility(View.INVISIBLE);
			connected.setVisibility(View.INVISIBLE);
			no_connected.setVisibility(View.VISIBLE);
            view_battery.setVisibility(View.GONE);
			connect_status.setText(R.string.strid_play_hardware_unConnected);
		}
	}
}
