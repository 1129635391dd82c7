/*
 * Shows the connection state, battery level and model-specific description of the Bluetooth device
 * held by App's BLE manager. onCreate binds the views and starts a lookup for the user's monster
 * whose monster id equals the device MAC, which sets hardwareName. initData then draws the image,
 * texts and battery widgets from hardwareName and the current battery value. onResume reloads the
 * stored hardware record by MAC and registers the EventBus subscription and ConnectReceiver, and
 * onPause removes both. Connect, disconnect, power-off and data-change broadcasts therefore update
 * the screen only while it is resumed.
 */
package com.alsalor.misio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.database.HardwareDao;
import com.alsalor.misio.event.PositionEvent;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.HardwareModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ArcProgress;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

/**
 * 显示蓝牙硬件连接状态和硬件信息。
 */
public class HardwareConnectActivity extends BaseActivity implements View.OnClickListener {

	private TextView hardware_name;
	private TextView hardware_sub_name;
	private TextView hardware_description;
	private TextView connect_status;
	private LinearLayout no_connected;
	private RelativeLayout connected;
	private ArcProgress arcProgress;
	private ImageView hardware_type;
	private TextView power_status_text;
	private TextView mTvHv;
	private TextView ble_youth_poin;
	private Button btnBack;
	private HardwareDao infoHelper;
	private HardwareModel model;
	private View view_battery;
	private View view_battery_d;
	private TextView text_battery;// 电池

	/**
	 * Matched against "whale", "godzilla", "devil", "gigi" and "mimi" in initData; any other
	 * value, null included, leaves the model-specific texts and image as they were.
	 */
	private String hardwareName;// 连接硬件名子；
	// 蓝牙连接广播过豫
	private ConnectReceiver receiver;
	private IntentFilter intentFilter;
	private RelativeLayout ble_youth_rl;
	View mRlMonsterInto;
	TextView mTvMonsterInfoDetail;
	private String monster;
	TextView mTvMonsterInfoMore;
	TextView mTvHighPower;
	TextView mTvLowPower;
	View mTvMonsterMore;
    /**
     * Last power percentage from the BLE manager. Every check in this class treats values above 30
     * as high power and 30 or below as low power.
     */
    int battery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ble_connect);

		monster = getIntent().getStringExtra("monster");
		this.model = new HardwareModel();
		initView();
		_initData();
	}
	/**
	 * Passes only responses that carry a non-null data list, so the flatMap steps can hand that
	 * list to Observable.from.
	 */
	Func1<BaseMsg<MonsterListModel>,Boolean> filterNull = HardwareConnectActivity::isValidMonsterMsg;

	static Boolean isValidMonsterMsg(BaseMsg<MonsterListModel> msg) {
		return msg != null && msg.data != null && msg.data.list != null;
	}

	Func1<MonsterListBean,Boolean> filterMonster = HardwareConnectActivity::isOwnedMonster;

	 /**
	  * Keeps a bean only when it has a user and its monster id equals the MAC of the current BLE
	  * device, compared through StringUtils.equalsNullSafe.
	  */
	 static Boolean isOwnedMonster(MonsterListBean bean) {
		return bean != null && bean.getUser() != null && StringUtils.equalsNullSafe(App.getInstance().getBLE().getMac(),bean.getMonster_id());
	}
	void _initData() {
		Observable<MonsterListBean> monster1 = RetrofitHelper
				.getUserApi()
				.getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
				.filter(filterNull)
				.flatMap(HardwareConnectActivity::toMonsterObservable)
				.filter(filterMonster);

		// monster2 reads the list cached in AccountStore; monster1 above asks the server, passing
		// the user's uid as both arguments.
		Observable<MonsterListBean> monster2 = Observable
				.just(AccountStore.getMonsterList())
				.filter(filterNull)
				.flatMap(HardwareConnectActivity::toMonsterObservableCopy)
				.filter(filterMonster);

		// concat subscribes to monster2 first and reaches monster1 only if the cache yields no
		// match, so a cached match skips the server call. If neither source matches, first() emits
		// an error, which is only printed, and the monster views keep their inflated state.
		Observable.concat(monster2,monster1)
				.first()
				.map(bean -> applyMonsterInfo(this, bean))
				.subscribe(userId -> bindMoreClick(this, userId), Throwable::printStackTrace);

	}
	static Observable<MonsterListBean> toMonsterObservable(BaseMsg<MonsterListModel> msg) {
		return Observable.from(msg.data.list);
	}
	static Observable<MonsterListBean> toMonsterObservableCopy(BaseMsg<MonsterListModel> msg) {
		return Observable.from(msg.data.list);
	}

	/**
	 * Copies the monster name into hardwareName, fills the description and re-runs initData so the
	 * model views follow the new name. The MonsterIcons icon set afterwards, for this name and
	 * battery with threshold 30, replaces the image initData chose. Returns the owner id; the more
	 * link is visible only when it is positive.
	 */
	static Integer applyMonsterInfo(HardwareConnectActivity activity, MonsterListBean monster) {
        String m = monster.getMonster();
		activity.hardwareName = m;
		activity.mTvMonsterInfoDetail.setText(getMonsterInfo(m));

        activity.initData();

        activity.hardware_type.setBackgroundResource(MonsterIcons.getIconRes(activity.hardwareName,activity.battery,30));

		if(monster.getUser().getId() > 0) {
			activity.mTvMonsterInfoMore.setVisibility(View.VISIBLE);
		} else {
			activity.mTvMonsterInfoMore.setVisibility(View.GONE);
		}
        return monster.getUser().getId();

    }
	/**
	 * Receives the id returned by applyMonsterInfo, so the click opens that owner's profile
	 * section.
	 */
	static void bindMoreClick(HardwareConnectActivity activity, Integer userId) {
		activity.mTvMonsterInfoMore.setOnClickListener(v -> onMoreClick(activity, userId, v));
	}

	static void onMoreClick(HardwareConnectActivity activity, Integer userId, View v) {
		NavUtils.startProfileSection2(activity, userId);
	}

    public static String getMonsterInfo(String monster) {
		return MonsterIcons.getDescription(monster);
    }

    @Override
	public String getuMengPageName() {
		return null;
	}

	/**
	 * Binds the views and sets the first connected or unconnected layout from App's flags.
	 * initData is not called here, so battery and model views stay as inflated until onResume, a
	 * matched monster or a broadcast redraws them.
	 */
	private void initView() {
		mRlMonsterInto = findViewById(R.id.rlMonsterIntro);
		mTvMonsterInfoDetail = (TextView) findViewById(R.id.tvMonsterInfoDetail);
		mTvMonsterMore = findViewById(R.id.tvMonsterMore);
		// mTvMonsterMore and mTvMonsterInfoMore are the same tvMonsterMore view, so
		// applyMonsterInfo later overrides this visibility from the owner id.
		if (App.islanguage()) {
			mTvMonsterMore.setVisibility(View.INVISIBLE);
		} else {
			mTvMonsterMore.setVisibility(View.VISIBLE);
		}
		mTvMonsterInfoMore = (TextView) findViewById(R.id.tvMonsterMore);
		// 电池信息
		mTvHighPower = (TextView) findViewById(R.id.tvHighPower);
		mTvLowPower = (TextView) findViewById(R.id.tvLowPower);
		// The intro box follows App.isBleConnected(), while the connected panel below follows
		// App.isBleCont; the two flags are read separately.
		if(App.isBleConnected()) {
			mRlMonsterInto.setVisibility(View.VISIBLE);
		} else {
			mRlMonsterInto.setVisibility(View.INVISIBLE);
		}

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

		// 蓝牙版本
		mTvHv = (TextView) findViewById(R.id.tvHv);
		view_battery = findViewById(R.id.view_battery);
		text_battery = (TextView) findViewById(R.id.text_battery);
		view_battery_d = findViewById(R.id.view_battery_d);
		if (App.isBleCont) {// 可连接
			connected.setVisibility(View.VISIBLE);
			no_connected.setVisibility(View.INVISIBLE);
			connect_status
					.setText(R.string.strid_play_hardware_connected_1);
			String hv = getString(R.string.strid_play_hardware_firmware_version);
			String sv = App.getInstance().getBLE().getSoftwareVersion();
			// The firmware line keeps its layout text while the BLE manager has no software
			// version; otherwise the version fills the format string's single placeholder.
			if (!TextUtils.isEmpty(sv)) {
				mTvHv.setText(String.format(hv, sv));
			}

		} else {
			connected.setVisibility(View.INVISIBLE);
			no_connected.setVisibility(View.VISIBLE);
			view_battery.setVisibility(View.GONE);
			connect_status
					.setText(R.string.strid_play_hardware_unConnected);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread, and only between onResume and onPause; each PositionEvent
	 * redraws battery and model views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PositionEvent event) {
		initData();
	}

	/**
	 * Redraws everything that depends on battery and hardwareName. It also registers a
	 * hardware-info callback and requests the PID characteristic; the callback shows the ble_youth
	 * views only for PID "MP_YD", ignoring case, and hides them otherwise. Every call reports one
	 * hardware-connect event to UmengStats, with an empty map when hardwareName matches no model.
	 */
	private void initData() {
		this.battery = App.getInstance().getBLE().getPower();
		HashMap<String, String> map = new HashMap<String, String>();
		// Set before readHwInfo below, so the PID answer reaches this callback.
		App.getInstance().getBLE().setHwInfoCallback(new BLEManagerClass.HwInfoCallback() {

			@Override
			public void onResult(String hardwareType, String hardwarePid) {
				if ("MP_YD".equalsIgnoreCase(hardwarePid)) {
					ble_youth_poin.setVisibility(View.VISIBLE);
					ble_youth_rl.setVisibility(View.VISIBLE);
				} else {
					ble_youth_poin.setVisibility(View.GONE);
					ble_youth_rl.setVisibility(View.GONE);
				}
			}
		});
		if(battery==0){
			battery = App.getInstance().getBLE().getPower();
		}
		App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);

		// Each branch picks the model's normal or low-power image: battery 31 gives the normal
		// image, 30 the low-power one. view_battery is shown only with the low-power image, and a
		// per-model label goes into the stats map.
		if ("whale".equals(hardwareName)) {
			map.put("type", "鲸鱼博士（蓝）连接APP开机的次数");
			if (battery>30) {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_wale);
				view_battery.setVisibility(View.INVISIBLE);
			} else {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_wale_lowpower);
				view_battery.setVisibility(View.VISIBLE);
			}

			hardware_name.setText(R.string.strid_common_mp_dr_whale);
			hardware_sub_name.setText(R.string.strid_play_hardware_wale);
			hardware_description
					.setText(R.string.strid_play_hardware_wale_description);
		} else if ("godzilla".equals(hardwareName)) {
			map.put("type", "哥斯拉大师（绿）连接APP开机的次数");
			if (battery>30) {
				hardware_type
						.setBackgroundResource(R.drawable.sis_healthy_godzilla);
				view_battery.setVisibility(View.INVISIBLE);
			} else {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_godzilla_lowpower);
				view_battery.setVisibility(View.VISIBLE);
			}

			hardware_name.setText(R.string.strid_common_mp_master_godzilla);
			hardware_sub_name.setText(R.string.strid_play_hardware_godzilla);
			hardware_description
					.setText(R.string.strid_play_hardware_godzilla_description);
		} else if ("devil".equals(hardwareName)) {
			map.put("type", "恶魔先生（粉）连接APP开机的次数");
			if (battery>30) {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_devil);
				view_battery.setVisibility(View.INVISIBLE);
			} else {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_devil_lowpower);
				view_battery.setVisibility(View.VISIBLE);
			}
			hardware_name.setText(R.string.strid_common_mp_mr_devil);
			hardware_sub_name.setText(R.string.strid_play_hardware_devil);
			hardware_description
					.setText(R.string.strid_play_hardware_devil_description);
		} else if ("gigi".equals(hardwareName)) {
			map.put("type", "黄小鸡（粉）连接APP开机的次数");
			if (battery>30) {
				hardware_type.setBackgroundResource(R.drawable.sis_hardware_gigi);
				view_battery.setVisibility(View.INVISIBLE);
			} else {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_gigi_lowpower);
				view_battery.setVisibility(View.VISIBLE);
			}
			hardware_sub_name
					.setText(getString(R.string.strid_profile_common_monsterSchool_xiaoji));
			hardware_name.setText("GiGi");
			hardware_description
					.setText(getString(R.string.strid_play_hardware_gigi_description));

		} else if ("mimi".equals(hardwareName)) {
			map.put("type", "喵小野 连接APP开机的次数");

			if (battery>30) {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_mimi);
				view_battery.setVisibility(View.INVISIBLE);
			} else {
				hardware_type
						.setBackgroundResource(R.drawable.sis_hardware_mimi_lowpower);
				view_battery.setVisibility(View.VISIBLE);
			}
			hardware_sub_name
					.setText(getString(R.string.strid_common_monsterSchool_xiaomiao));
			hardware_name.setText("MiMi");
			hardware_description
					.setText(getString(R.string.strid_common_mimi_msg));
		}


		// Runs for every hardwareName, so it applies the same above-30 rule to view_battery again
		// and decides which of the high and low power texts shows.
		if (battery>30) {
			view_battery.setVisibility(View.INVISIBLE);
			power_status_text.setText(getString(R.string.strid_play_hardware_left_battery)
					+ " " + battery + "%");
			view_battery_d.setVisibility(View.GONE);
			power_status_text.setVisibility(View.VISIBLE);

			mTvLowPower.setVisibility(View.INVISIBLE);
			mTvHighPower.setVisibility(View.VISIBLE);
			// The localized text ends a placeholder as "%s%"; turning it into "%s%%" makes
			// String.format print a literal percent sign, so battery 80 gives "80%" instead of a
			// lone % that String.format cannot parse.
			String format = StringUtils.getFormattedString(R.string.strid_play_hardware_HeightPower_batteryContent_f).replace("%s%", "%s%%");
			String f = String.format(format, battery);
			mTvHighPower.setText(f);
		} else {
			view_battery.setVisibility(View.VISIBLE);
			text_battery.setText(battery + "%");
			view_battery_d.setVisibility(View.VISIBLE);
			power_status_text.setVisibility(View.GONE);

			mTvLowPower.setVisibility(View.VISIBLE);
			mTvHighPower.setVisibility(View.INVISIBLE);
		}

		// Applied 500 ms later through the arc view's queue; the runnable reads the battery field
		// when it runs, so a value set by a later initData call is the one drawn.
		arcProgress.postDelayed(new Runnable() {
			@Override
			public void run() {
				arcProgress.setProgress(battery);
			}
		}, 500);
		UmengStats.reportHwConnect(getApplicationContext(), map);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	/**
	 * Handles the four actions registered in onResume. On connect, a record stored for the device
	 * address restores the connected panel and redraws; an unknown device goes to blueEven, at
	 * once when the PID is known, or 500 ms after requesting it.
	 */
	public class ConnectReceiver extends BroadcastReceiver {
		public ConnectReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {
				// infoHelper is created in onResume before this receiver is registered. If the
				// lookup throws, the error is only printed and model keeps its previous value.
				try {
					infoHelper.open();
					model = infoHelper.getByMac(App.getInstance().getBLE()
							.getDeviceAddress());
					infoHelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (model != null) {
					connect_status
							.setText(R.string.strid_play_hardware_connected_1);
					connected.setVisibility(View.VISIBLE);
					no_connected.setVisibility(View.INVISIBLE);
					hardwareName = model.getHardware_name();
					initData();
				} else {
					// 识别是哪个硬件添加后续
					String pid = App.getInstance().getBLE().getPid();
					if (pid != null && !"".equals(pid)) {// 是否获取到pid
						blueEven();
					} else {
						App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
						// Gives the PID read 500 ms; if the PID is still unset then, blueEven
						// treats the device as not accepted.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								blueEven();
							}
						}, 500);
					}

				}
			} else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")
					|| intent.getAction().equals("com.alsalor.misio.ble.poweroff")) {
				// Returns to the unconnected layout with zero progress; hardwareName, battery and
				// the battery texts are left as they were.
				connect_status
						.setText(getString(R.string.strid_play_hardware_unConnected));
				ble_youth_poin.setVisibility(View.GONE);
				ble_youth_rl.setVisibility(View.GONE);
				connected.setVisibility(View.INVISIBLE);
				no_connected.setVisibility(View.VISIBLE);
				view_battery.setVisibility(View.GONE);
				arcProgress.setProgress(0);
			} else if (intent.getAction().equals(
					"com.alsalor.misio.ble.data.change")) {
				// Refreshes the firmware line with the same rule as initView, then redraws battery
				// and model views.
				String hv = getString(R.string.strid_play_hardware_firmware_version);
				String sv = App.getInstance().getBLE().getSoftwareVersion();
				if (!TextUtils.isEmpty(sv)) {
					mTvHv.setText(String.format(hv, sv));
				}
				initData();
			}
		}

	}

	/**
	 * Only PID "MP_HXJ" is accepted: its device address is stored as a "gigi" record, so the next
	 * connect lookup finds it, and the connected view is drawn. Any other PID, null included,
	 * opens BluetoothFirstActivity and closes this screen.
	 */
	public void blueEven() {
		String pid = App.getInstance().getBLE().getPid();
		String ad = App.getInstance().getBLE().getDeviceAddress();
		if ("MP_HXJ".equals(pid)) {
			HardwareModel model = new HardwareModel();
			model.setHardware_mac(ad);
			model.setHardware_name("gigi");
			HardwareDao dao = new HardwareDao(mContext);
			dao.open();
			dao.insertHardware(model);
			dao.close();
			connect_status
					.setText(R.string.strid_play_hardware_connected_1);
			connected.setVisibility(View.VISIBLE);
			no_connected.setVisibility(View.INVISIBLE);
			hardwareName = model.getHardware_name();
			initData();
		} else {
			startActivity(new Intent(getApplicationContext(),
					BluetoothFirstActivity.class));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, as onPause unregisters it.
		EventBus.getDefault().register(this);/*企图注册*/

		String ad = App.getInstance().getBLE().getMac();
		infoHelper = new HardwareDao(this);
		infoHelper.open();
		// Restores hardwareName from the record stored for the BLE MAC; initData runs only when
		// App.isBleCont is set, otherwise the layout from initView stays.
		this.model = infoHelper.getByMac(ad);
		infoHelper.close();
		if (model != null) {
			hardwareName = model.getHardware_name();
			if (App.isBleCont)
				initData();
		}
		// A new receiver each resume, since onPause unregisters the previous one and clears the
		// field.
		receiver = new ConnectReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.alsalor.misio.ble.connect");
		intentFilter.addAction("com.alsalor.misio.ble.disconnect");
		intentFilter.addAction("com.alsalor.misio.ble.data.change");
		intentFilter.addAction("com.alsalor.misio.ble.poweroff");
		registerReceiver(receiver, intentFilter);
		App.getInstance().getBLE().onResume();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.getInstance().getBLE().onPause();
		
		// unregisterReceiver throws for a receiver that is not registered, so it runs only while
		// the field holds the one registered in onResume.
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		EventBus.getDefault().unregister(this);/*注销*/
	}

}
