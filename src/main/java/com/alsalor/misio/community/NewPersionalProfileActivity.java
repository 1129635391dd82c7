/*
 * Shows one profile screen, either for a user chosen by the "uid" extra or, when the "state" extra
 * is "hardware", for a connected device chosen by "hardware_name". The header is filled first from
 * the UserNameDao cache and then from the network through userTaskUid and dispose, and both paths
 * repaint through initData. The pager fragments are configured through static fields that setUid
 * and setHardware_name write on create and again on every resume. Follow and unfollow requests
 * post a FollowingEvent that this activity also receives, so it adjusts its counts, writes the
 * cache and re-reads it. A new avatar goes from the gallery or camera into mFileTemp, then to
 * ImageCropActivity, and is then uploaded.
 */
package com.alsalor.misio.community;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabScrimHelper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.personal.PersionalProfileActivity;
import com.alsalor.misio.community.personal.PersionalProfileFragment;
import com.alsalor.misio.community.personal.SeftReplyFragment;
import com.alsalor.misio.community.personal.SeftTopicFragment;
import com.alsalor.misio.community.personal.SeftWaveFragment;
import com.alsalor.misio.community.utils.ImgOptions;
import com.alsalor.misio.nuser.adapter.ProfilePagerAdapter;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.cope.InternalStorageContentProvider;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.event.PositionEvent;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.dialog.DialogFactory;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 
 * 个人中心
 * 
 */
public class NewPersionalProfileActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Profile being shown, read from the "uid" extra; 0 when the intent carries none, in which
	 * case dispose later adopts the id from the server reply and only then attaches the pager.
	 */
	public int uid = 0;
	public int record_id = 0;
	/**
	 * Follow flag for the shown profile, copied from the model's is_following in initDataUser; 0
	 * makes the bottom button send a follow request, and any other value opens the unfollow
	 * dialog.
	 */
	int is_follow = 0;
	private boolean isHead_pic = true;
	/**
	 * Page indexes in the four-page layout (wave, topic, reply, data). They also select the
	 * highlighted tab in upDateTagView. In the two-page layout the data page sits at index 1
	 * instead.
	 */
	private final int SeftWaveFragmentCurrentItem = 0;
	private final int SeftTopicFragmentCurrentItem = 1;
	private final int SeftReplyFragmentCurrentItem = 2;
	private final int PersionalProfileFragmentCurrentItem = 3;
	private int imgsize;
	public String hwPid;

	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbarLayout;
	
	TabScrimHelper tabScrimHelper;
	AppBarLayout appBarLayout;

	List<Fragment> fragmentList;

	PersionalProfileFragment persionalProfileFragment;

	ViewPager viewPager;
	ImageView ivBack;
	ExtendImageView civAvatar;
	TextView tvNickName;
	EditText tv_signature;
	TextView follow_tv;
	TextView fans_tv;
	ImageView follow_pic;
	private TextView camerHeadImg;
	private TextView photoHeadImg;
	private TextView cancelHeadImg;
	/**
	 * Path returned by the crop screen; displayImage uploads from this field, so it must be set
	 * before displayImage runs.
	 */
	private String photoPath;
	/**
	 * Single scratch file for the avatar flow. The gallery copy, the camera output and the crop
	 * input all use this path, and initView fixes it once per activity instance.
	 */
	private File mFileTemp;
	/**
	 * Request codes that onActivityResult uses to tell the three avatar steps apart: pick, capture
	 * and crop.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

	TextView follow_count;
	TextView fans_count;

	TextView tag_wave_tv;
	TextView tag_topic_tv;
	TextView tag_reply_tv;
	TextView tag_data_tv;
	TextView constellation_text;

	ImageView tag_wave_pic;
	ImageView tag_topic_pic;
	ImageView tag_reply_pic;
	ImageView tag_data_pic;

	ArcProgress arcProgress;

	View arcProgressBg;
	View bottom_follow;
	View follow_view;
	View fans_view;
	View selectHeadImgLayout;
	View constellation_view;
	View tag_wave_view;
	View tag_topic_view;
	View tag_reply_view;
	View tag_data_view;
	View ble_youth_rl;
	TextView bluetooth_state;

	/**
	 * Holds the network subscriptions added by userTaskUid, followingTask, unFollowingTask and
	 * avatarUploadTask; onDestroy clears it so their callbacks stop after the screen is gone.
	 */
	CompositeSubscription compositeSubscription;

	TextView fuhao;
	TextView bottom_follow_tv;
	TextView title_name;
	View llHeader;
	private View title_text;

	/**
	 * Registered in onCreate and unregistered and nulled in onDestroy; the null check there keeps
	 * a second call from unregistering twice.
	 */
	ConnectReceiver receiver;

	IntentFilter intentFilter;

	public String menu;

	public UserNameModel userNameModel;

	/**
	 * Set when the following or fans list is opened; onResume clears it and reloads the cached
	 * model, so counts changed in those screens appear on return.
	 */
	boolean intent_activity = false;

	/**
	 * Avatar URL of the painted model. initData resets it to null before each repaint, and
	 * navToPhotoView falls back to a bundled drawable while it is empty.
	 */
	String avatarUrl = null;

	/**
	 * Analytics parameter maps. Each click puts the same key "类型", which replaces the earlier
	 * value, so each map holds one entry when it is reported.
	 */
	Map<String, String> clickType = new HashMap<>();
	Map<String, String> type = new HashMap<>();

	boolean isDialog = true;

	/**
	 * "hardware" switches the screen to device mode; any other value, including the "" set in
	 * onCreate and initData, means user mode. Every comparison puts the literal first, so a null
	 * value is also tolerated.
	 */
	public String state;
	public String hardware_name;
	private View persional_edit_btn;
	/**
	 * Reacts to the device broadcasts registered in onCreate. Only the disconnect action changes
	 * anything here: in device mode it opens NewHardwareConnectActivity and finishes this screen,
	 * because the device data shown would no longer be live.
	 */
	public class ConnectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction() is dereferenced directly, so this relies on every delivered intent
			// having an action, which the IntentFilter match ensures.
			if (intent.getAction().equals("com.alsalor.misio.ble.connect")) {

			} else if (intent.getAction().equals("com.alsalor.misio.ble.disconnect")) {
				if ("hardware".equals(state)) {
					Intent i = new Intent(getApplicationContext(), NewHardwareConnectActivity.class);
					startActivity(i);
					finish();
				}
			} else if (intent.getAction().equals("com.alsalor.misio.ble.data.change")) {

			}
		}
	}

	@Override
	public String getuMengPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here. compositeSubscription has to exist before initData, because
		// initData may call userTaskUid, which adds to it. The views from initView have to exist
		// before initData paints into them.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_persional_profile_new);
		this.imgsize = dip2px(this, 96);
		this.state = "";
		userNameModel = new UserNameModel();
		this.compositeSubscription = new CompositeSubscription();
		initView();
		initData();

		// EventBus is registered after the first paint, so FollowingEvent, PositionEvent and
		// UserVersionEvent only arrive once the views and model are set up; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);

		receiver = new ConnectReceiver();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.alsalor.misio.ble.connect");
		intentFilter.addAction("com.alsalor.misio.ble.disconnect");
		intentFilter.addAction("com.alsalor.misio.ble.data.change");
		intentFilter.addAction("com.alsalor.misio.ble.poweroff");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen, but the item is still passed to super, so the base class can
		// handle it as well.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Looks up every view, wires the click listeners to onClick, sets up the collapsing header and
	 * picks the temp photo file. It sets no data, so counts show placeholders until initData
	 * paints the model.
	 */
	private void initView() {
		// header
		llHeader = findViewById(R.id.llHeader);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.selector_persion_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The toolbar stays transparent, so the header image shows through; title_name is the only
		// title, and the offset listener makes it visible.
		toolbar.setBackgroundColor(Color.TRANSPARENT);
		toolbar.setTitleTextColor(Color.TRANSPARENT);

		collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		collapsingToolbarLayout.setTitleEnabled(false);
		title_name = (TextView) findViewById(R.id.title_name);

		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// title_name is white only when the bar is fully collapsed (absOffset equal to the
				// total range) and transparent otherwise.
				int appBarTotalRange = appBarLayout.getTotalScrollRange();
				int absOffset = Math.abs(verticalOffset);
				if (appBarTotalRange == absOffset) {
					title_name.setTextColor(Color.WHITE);
				} else {
					title_name.setTextColor(Color.TRANSPARENT);
				}
				// The header fades linearly as the bar collapses. With a range of 200 and an
				// offset of -50 the alpha is (200-50)/200 = 0.75, and when fully collapsed it is
				// 0. Odd offsets below the range are skipped, and a range of 0 is skipped so the
				// division never runs on zero.
				if ((absOffset >= appBarTotalRange || absOffset % 2 == 0) && appBarTotalRange != 0) {
					llHeader.setAlpha((appBarTotalRange - absOffset) * 1.0f / appBarTotalRange);
				}
			}
		});

		viewPager = (ViewPager) findViewById(R.id.tabs_viewpager);

		civAvatar = (ExtendImageView) findViewById(R.id.civAvatar);
		tvNickName = (TextView) findViewById(R.id.tvNickName);
		tv_signature = (EditText) findViewById(R.id.tv_signature);
		// The signature uses an EditText only for display; without focus and enabled state the
		// user cannot type into it.
		tv_signature.setFocusable(false);
		tv_signature.setEnabled(false);
		follow_tv = (TextView) findViewById(R.id.follow_tv);
		fans_tv = (TextView) findViewById(R.id.fans_tv);
		bottom_follow = findViewById(R.id.bottom_view);
		follow_pic = (ImageView) findViewById(R.id.follow_pic);
		bottom_follow_tv = (TextView) findViewById(R.id.bottom_follow_tv);
		follow_view = findViewById(R.id.follow_view);
		fans_view = findViewById(R.id.fans_view);
		fans_count = (TextView) findViewById(R.id.fans_count);
		getAssets();
		follow_count = (TextView) findViewById(R.id.follow_count);
		selectHeadImgLayout = findViewById(R.id.selectHeadImgLayout);
		camerHeadImg = (TextView) findViewById(R.id.camerHeadImg);
		photoHeadImg = (TextView) findViewById(R.id.photoHeadImg);
		cancelHeadImg = (TextView) findViewById(R.id.cancelHeadImg);
		// tabLayout
		tag_wave_view = findViewById(R.id.tag_wave_view);
		tag_wave_pic = (ImageView) findViewById(R.id.tag_wave_pic);
		tag_wave_tv = (TextView) findViewById(R.id.tag_wave_tv);
		tag_topic_view = findViewById(R.id.tag_topic_view);
		tag_topic_pic = (ImageView) findViewById(R.id.tag_topic_pic);
		tag_topic_tv = (TextView) findViewById(R.id.tag_topic_tv);
		tag_reply_view = findViewById(R.id.tag_reply_view);
		tag_reply_pic = (ImageView) findViewById(R.id.tag_reply_pic);
		tag_reply_tv = (TextView) findViewById(R.id.tag_reply_tv);
		tag_data_view = findViewById(R.id.tag_data_view);
		tag_data_pic = (ImageView) findViewById(R.id.tag_data_pic);
		tag_data_tv = (TextView) findViewById(R.id.tag_data_tv);
		persional_edit_btn = findViewById(R.id.persional_edit_btn);
		persional_edit_btn.setOnClickListener(this);
		// 设置显示
		tag_wave_tv.setText(getString(R.string.strid_profile_info_record) + " 0");
		tag_topic_tv.setText(getString(R.string.strid_profile_info_topic) + " 0");
		tag_reply_tv.setText(getString(R.string.strid_profile_info_reply) + " 0");
		tag_data_tv.setText(getString(R.string.strid_profile_info_info));

		constellation_view = findViewById(R.id.constellation_view);
		fuhao = (TextView) findViewById(R.id.fuhao);
		constellation_text = (TextView) findViewById(R.id.constellation_text);
		arcProgress = (ArcProgress) findViewById(R.id.arcProgress);
		arcProgressBg = findViewById(R.id.arcProgressBg);
		arcProgress.setShowLowPower(true);
		bluetooth_state = (TextView) findViewById(R.id.bluetooth_state);
		ble_youth_rl = findViewById(R.id.ble_youth_rl);
		tag_wave_view.setOnClickListener(this);
		tag_topic_view.setOnClickListener(this);
		tag_reply_view.setOnClickListener(this);
		tag_data_view.setOnClickListener(this);

		selectHeadImgLayout.setOnClickListener(this);
		camerHeadImg.setOnClickListener(this);
		photoHeadImg.setOnClickListener(this);
		cancelHeadImg.setOnClickListener(this);

		civAvatar.setOnClickListener(this);
		follow_view.setOnClickListener(this);
		fans_view.setOnClickListener(this);
		bottom_follow.setOnClickListener(this);
		title_text = findViewById(R.id.title_text);
		DeviceCodeLock.init();
		// The temp file goes in DeviceCodeLock.TEMP_DIR while external storage is mounted, and in
		// the app's files directory otherwise, as the file the content provider serves. takePicture
		// makes the same check, so the camera output matches this path.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(DeviceCodeLock.TEMP_DIR, getLink());
		} else {
			mFileTemp = new File(getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
		}
		// Both count tiles start hidden; initDataUser or initDataHardware shows them according to
		// the profile type and App.islanguage.
		fans_view.setVisibility(View.GONE);
		follow_view.setVisibility(View.GONE);
	}
	
	/**
	 * Reads the intent extras, builds the pager fragment list, shows the cached model and starts
	 * the network fetch. The pager is attached only when uid is known; otherwise dispose attaches
	 * it once the server returns an id.
	 */
	private void initData() {
		fragmentList = new ArrayList<>();
		uid = getIntent().getIntExtra("uid", 0);
		menu = getIntent().getStringExtra("menu");
		record_id = getIntent().getIntExtra("record_id", 0);
		state = getIntent().getStringExtra("state");
		hardware_name = getIntent().getStringExtra("hardware_name");
		hwPid = getIntent().getStringExtra("hwPid");

		persionalProfileFragment = new PersionalProfileFragment();
		// setUid writes into persionalProfileFragment, so it must run after that fragment is
		// created on the line above.
		setUid();
		// With App.islanguage set, only the wave page and the data page are built, and the topic,
		// reply, follow, fans and edit controls are hidden. Otherwise all four pages are built in
		// the order the tab constants expect.
		if (App.islanguage) {
			fragmentList.add(SeftWaveFragment.newInstance());
			fragmentList.add(persionalProfileFragment);
			tag_topic_view.setVisibility(View.GONE);
			tag_reply_view.setVisibility(View.GONE);
			follow_view.setVisibility(View.GONE);
			fans_view.setVisibility(View.GONE);
			persional_edit_btn.setVisibility(View.GONE);
		} else {
			fragmentList.add(SeftWaveFragment.newInstance());
			fragmentList.add(SeftTopicFragment.newInstance());
			fragmentList.add(SeftReplyFragment.newInstance());
			fragmentList.add(persionalProfileFragment);
		}

		persionalProfileFragment.setPersionalProfileFragment(uid, hardware_name);
		// The edit button stays only when uid is nonzero and equals the signed-in uid; every other
		// profile, including uid 0, hides it.
		if (uid != 0 && uid == AccountStore.getUid()) {
			UmengStats.reportLookMyData(this);
		} else {
			UmengStats.reportLookHerData(this);
			persional_edit_btn.setVisibility(View.GONE);
		}
		// A null state becomes "", so later equality checks and the static copies made in
		// setHardware_name never hold null.
		if (state != null) {
			setHardware_name();
		} else {
			state = "";
			setHardware_name();
		}
		// Offscreen limit 3 keeps all four pages alive once created, so switching tabs does not
		// rebuild them.
		if (uid != 0) {
			viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), this.fragmentList));
			viewPager.setOffscreenPageLimit(3);
			if (App.islanguage) {
				// The "menu" extra opens the data page. Its pager index is 1 in the two-page
				// layout and 3 in the four-page one, while the tab highlight always uses the
				// data-tab constant.
				if (menu != null && "menu".equals(menu)) {
					upDateTagView(PersionalProfileFragmentCurrentItem);
					viewPager.setCurrentItem(1);
				}
			} else {
				if (menu != null && "menu".equals(menu)) {
					upDateTagView(PersionalProfileFragmentCurrentItem);
					viewPager.setCurrentItem(3);
				}
			}
		}
		// Cached data is shown only for the signed-in user's own profile or, in device mode, for
		// the device looked up by name; other users' profiles wait for the network reply.
		if (!"hardware".equals(state)) {
			if (uid == AccountStore.getUid()) {
				upDataUserNameModel();
			}
		} else {
			upDataHardwareNameModel();
		}
		// 获取数据数
		if (NetWorkUtil.isNetworkAvailable(this)) {
			userTaskUid();
		}
	}

	/**
	 * getById may return null; the field then keeps its current model, and initData ignores a
	 * null model, so the header keeps its current contents.
	 */
	public void upDataUserNameModel() {
		UserNameDao userNameDao = new UserNameDao(this);
		userNameDao.open();
		UserNameModel cached = userNameDao.getById(uid);
		userNameModel = cached != null ? cached : userNameModel;
		initData(cached, 0);
		userNameDao.close();
	}

	/**
	 * Same as upDataUserNameModel, but looks the cached row up by hardware_name through getByMark
	 * instead of by uid.
	 */
	public void upDataHardwareNameModel() {
		UserNameDao userNameDao = new UserNameDao(this);
		userNameDao.open();
		UserNameModel cached = userNameDao.getByMark(hardware_name);
		userNameModel = cached != null ? cached : userNameModel;
		initData(cached, 0);
		userNameDao.close();
	}

	/**
	 * 猴子 和 胖波的详情
	 *
	 * 
	 * @param userNameModel
	 */
	public void initDataHardware(UserNameModel userNameModel) {

		// Device mode: the follow tile is reused as a battery gauge fed from the BLE power value,
		// the follow button is hidden, and the fans tile is shown only outside App.islanguage.
		arcProgress.setVisibility(View.VISIBLE);
		arcProgressBg.setVisibility(View.VISIBLE);
		showZodiac(userNameModel.getZodiac());
		tag_wave_tv.setText(getString(R.string.strid_profile_info_record) + " " + userNameModel.getRecord_count());
		tag_topic_tv.setText(getString(R.string.strid_profile_info_topic) + " " + userNameModel.getLaunch_topics());
		tag_reply_tv.setText(getString(R.string.strid_profile_info_reply) + " " + userNameModel.getParticipate_topics());
		tag_data_tv.setText(getString(R.string.strid_profile_info_info));
		avatarUrl = userNameModel.getAvatar();
		if (userNameModel.getAvatar() != null && !"".equals(userNameModel.getAvatar())) {
			 civAvatar.loadUrl(userNameModel.getAvatar());
		}
		tvNickName.setText("" + userNameModel.getNickname());
		title_name.setText("" + userNameModel.getNickname());
		tv_signature.setText("" + userNameModel.getSignature());

		// 隐藏自己
		bottom_follow.setVisibility(View.GONE);
		fans_tv.setText(getString(R.string.strid_profile_info_fans));
		fans_count.setText("" + userNameModel.getFollowers());
		//这里follow 变成电量
		follow_tv.setText(getString(R.string.strid_profile_info_battery));
		// The BLE power level is shown as a number, and the same value drives the arc, with fuhao
		// supplying the "%" sign; PositionEvent later updates both.
		follow_count.setText(""+App.getInstance().getBLE().getPower());
		arcProgress.setProgress(App.getInstance().getBLE().getPower());
		fuhao.setText("%");
		bottom_follow.setVisibility(View.GONE);
		fuhao.setVisibility(View.VISIBLE);
		// For the "MP_YD" pid, the status label gets a trailing colon and ble_youth_rl is shown,
		// unless hardware_name is "gigi". For other pids the row is hidden and there is no colon.
		if ("MP_YD".equals(App.getInstance().getBLE().getPid())) {
			if ("gigi".equals(hardware_name)) {
				bluetooth_state.setText(getString(R.string.strid_play_hardware_connected_1) + ":");
				ble_youth_rl.setVisibility(View.GONE);
			} else {
				bluetooth_state.setText(getString(R.string.strid_play_hardware_connected_1) + ":");
				ble_youth_rl.setVisibility(View.VISIBLE);
			}
		}else {
			bluetooth_state.setText(getString(R.string.strid_play_hardware_connected_1));
			ble_youth_rl.setVisibility(View.GONE);
		}
		// Disabled so tapping the battery tile does not open the following list through onClick.
		follow_view.setEnabled(false);
		follow_view.setVisibility(View.VISIBLE);
		if (!App.islanguage) {
			fans_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *个人的详情
	 * 
	 * @param userNameModel
	 * @param type
	 *            1是开启 0是 关闭
	 */
	public void initDataUser(UserNameModel userNameModel, int type) {

		// User mode fills the shared header fields, then branches on the model type. "common"
		// shows follow and fans counts, "offical" hides and disables both tiles and the follow
		// button, and "monster" hides the follow tile but keeps fans. Any other type leaves the
		// tiles as they were.
		title_text.setVisibility(View.INVISIBLE);
		fuhao.setVisibility(View.GONE);
		showZodiac(userNameModel.getZodiac());
		tag_wave_tv.setText(getString(R.string.strid_profile_info_record) + " " + userNameModel.getRecord_count());
		tag_topic_tv.setText(getString(R.string.strid_profile_info_topic) + " " + userNameModel.getLaunch_topics());
		tag_reply_tv.setText(getString(R.string.strid_profile_info_reply) + " " + userNameModel.getParticipate_topics());
		tag_data_tv.setText(getString(R.string.strid_profile_info_info));
		avatarUrl = userNameModel.getAvatar();
		if (userNameModel.getAvatar() != null && !"".equals(userNameModel.getAvatar())) {
			 civAvatar.loadUrl(userNameModel.getAvatar());
		}
		tvNickName.setText("" + userNameModel.getNickname());
		title_name.setText("" + userNameModel.getNickname());
		tv_signature.setText("" + userNameModel.getSignature());
		fans_tv.setText(getString(R.string.strid_profile_info_fans));
		fans_count.setText("" + userNameModel.getFollowers());
		// 判断是不是 官方的
		if ("common".equals(userNameModel.getType())) {
			this.follow_tv.setText(getString(R.string.strid_profile_info_follow));
			follow_count.setText("" + userNameModel.getFollowing_users());

			if (!App.islanguage) {
				fans_view.setVisibility(View.VISIBLE);
				follow_view.setVisibility(View.VISIBLE);
			}
		} else if ("offical".equals(userNameModel.getType())) {

			follow_view.setVisibility(View.GONE);
			fans_view.setVisibility(View.GONE);
			fans_view.setEnabled(false);
			follow_view.setEnabled(false);
			bottom_follow.setEnabled(false);
			initDataofficial(userNameModel, type);

		} else if ("monster".equals(userNameModel.getType())) {
			if (!App.islanguage) {
				follow_view.setVisibility(View.GONE);
				fans_view.setVisibility(View.VISIBLE);
			}

			follow_view.setEnabled(false);
			initDataHardwareUser(userNameModel, type);
		}
		// 初始化关注按钮
		if (uid != AccountStore.getUid() && !App.islanguage) {
			bottom_follow.setVisibility(View.VISIBLE);
			is_follow = userNameModel.getIs_following();
			setTextView_tvconcenrn(is_follow, type);
		} else {
			bottom_follow.setVisibility(View.GONE);
		}
	}

	/**
	 * 硬件猴子
	 * 
	 * @param userNameModel
	 */
	public void initDataHardwareUser(UserNameModel userNameModel, int type) {

	}

	/**
	 * 官方
	 * 
	 * @param userNameModel
	 */
	public void initDataofficial(UserNameModel userNameModel, int type) {

	}

	/**
	 * 个人中心数据的填充
	 * 
	 * @param userNameModel
	 * @param type
	 *            1是开启 0是关闭
	 */
	public void initData(UserNameModel userNameModel, int type) {
		// avatarUrl is cleared before the model is checked, so a null model also leaves it null
		// and navToPhotoView shows the fallback image.
		avatarUrl = null;
		Log.i("initData", "initData");
		if (userNameModel != null) {
			if ("hardware".equals(this.state)) {
				initDataHardware(userNameModel);
			} else {
				initDataUser(userNameModel, type);
			}
		}
	}

	/**
	 * 设定星座
	 * 
	 * @param a
	 */
	private void showZodiac(String a) {
		// Maps one of twelve sign names to its drawable and label, in the same order as the array.
		// An unmatched or null name leaves the view visible with its previous background and text.
		constellation_view.setVisibility(View.VISIBLE);
		int[] zodiac = { R.drawable.sis_community_personal_constellation_1, R.drawable.sis_community_personal_constellation_2, R.drawable.sis_community_personal_constellation_3,
				R.drawable.sis_community_personal_constellation_4, R.drawable.sis_community_personal_constellation_5, R.drawable.sis_community_personal_constellation_6,
				R.drawable.sis_community_personal_constellation_7, R.drawable.sis_community_personal_constellation_8, R.drawable.sis_community_personal_constellation_9,
				R.drawable.sis_community_personal_constellation_10, R.drawable.sis_community_personal_constellation_11, R.drawable.sis_community_personal_constellation_12 };
		// For example, "狮子" selects index 4, the fifth drawable, together with the shizi string.
		if ("白羊".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[0]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_baiyang));
		} else if ("金牛".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[1]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_jinniu));
		} else if ("双子".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[2]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_shuangzi));
		} else if ("巨蟹".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[3]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_juxie));
		} else if ("狮子".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[4]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_shizi));
		} else if ("处女".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[5]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_chunv));
		} else if ("天秤".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[6]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_tianping));
		} else if ("天蝎".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[7]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_tianxie));
		} else if ("射手".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[8]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_sheshou));
		} else if ("摩羯".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[9]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_mojie));
		} else if ("水瓶".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[10]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_shuiping));
		} else if ("双鱼".equals(a)) {
			constellation_view.setBackgroundResource(zodiac[11]);
			constellation_text.setText(getString(R.string.strid_profile_info_zodiac_shuangyu));
		}
	}

	@Override
	protected void onDestroy() {
		// Cleanup mirrors onCreate: the EventBus is unregistered, the pending requests are cleared
		// so their callbacks do not touch this screen, and the receiver is removed.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (this.compositeSubscription != null) {
			this.compositeSubscription.clear();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		this.state = "";
	}

	/**
	 * 跟随或互为闺蜜
	 * 
	 * @param state
	 *            : 1-已关注, 0-未关注
	 * @param type
	 *            1: 互为闺蜜时弹出提示
	 */
	public void setTextView_tvconcenrn(final int state, int type) {
		// Posted to the view's message queue, so the change runs after the current work on the UI
		// thread. It reads is_follower from the userNameModel field at run time, not from the
		// model passed to the caller.
		bottom_follow_tv.post(new Runnable() {
			@Override
			public void run() {
				// The parameter state shadows the field here: 1 means following, and anything else
				// draws the "follow" look. With following set, is_follower of 1 selects the mutual
				// icon and label.
				if (state == 1) {
					bottom_follow.setBackgroundResource(R.color.mine_bg_selected);
					if (userNameModel.getIs_follower() == 1) {
						follow_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_mutual2));
						bottom_follow_tv.setText(getString(R.string.strid_profile_info_followed_eachOther));
						// Calls made in this class pass 0 as type, so from them the mutual-follow
						// toast does not show.
						if (type == 1) {
							ToastUtil.showToast(getString(R.string.strid_profile_info_followed_alert), getApplicationContext());
						}
					} else {
						follow_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_added_icon2));
						bottom_follow_tv.setText(getString(R.string.strid_profile_info_followed));
					}
				} else {
					follow_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_add_icon2));
					bottom_follow.setBackgroundResource(R.color.tab_persional_select1);
					bottom_follow_tv.setText(getString(R.string.strid_profile_info_follow_1));
				}
			}
		});

	}

	/**
	 * Builds "temp_photo" + getTime() + ".jpg". initView calls it once, so each activity instance
	 * keeps a single temp file name.
	 */
	private String getLink() {
		String fileName = "temp_photo";
		return fileName + getTime() + ".jpg";
	}

	public String getTime() {
		// Formats the current time, then removes each '-', space and ':' by splitting on them and
		// joining the pieces. The result is the year, month, day, hour, minute and second digits
		// run together, fourteen characters in all.
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date = format.format(new Date());
		Log.e("TAG", date.toString());
		String[] time = date.split("\\-| |:");
		for (int i = 0; i < time.length; i++) {
			sb.append(time[i]);
		}
		return sb.toString();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PositionEvent positionEvent) {
		// state.equals("hardware") 等于true 就是 硬件的
		if ("hardware".equals(this.state)) {
			follow_count.setText(positionEvent.position + "");
			arcProgress.setProgress(positionEvent.position);
			fuhao.setText("%");
			if ("MP_YD".equals(App.getInstance().getBLE().getPid())) {
				bluetooth_state.setText(getString(R.string.strid_play_hardware_connected_1) + ":");
				ble_youth_rl.setVisibility(View.VISIBLE);
			} else {
				bluetooth_state.setText(getString(R.string.strid_play_hardware_connected_1));
				ble_youth_rl.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 修改状态
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FollowingEvent event) {

		// position 1 is a follow and anything else an unfollow. If the event targets the shown
		// profile, its followers count and is_following flag change. Otherwise, if the shown
		// profile is the signed-in user, its following count changes by one.
		if (event.position == 1) {
			if (event.groupIndex == userNameModel.getId()) {
				userNameModel.setFollowers(userNameModel.getFollowers() + 1);
				userNameModel.setIs_following(1);
			} else {
				if (userNameModel.getId() == AccountStore.getUid()) {
					userNameModel.setFollowing_users(userNameModel.getFollowing_users() + 1);
				}
			}
		} else {
			if (event.groupIndex == userNameModel.getId()) {
				userNameModel.setFollowers(userNameModel.getFollowers() - 1);
				userNameModel.setIs_following(0);
			} else {
				if (userNameModel.getId() == AccountStore.getUid()) {
					userNameModel.setFollowing_users(userNameModel.getFollowing_users() - 1);
				}
			}
		}
		// The adjusted model is written to the cache and then re-read by uid, which repaints the
		// counts and the follow button through initData.
		UserNameDao userNameDao = new UserNameDao(getApplicationContext());
		userNameDao.open();
		userNameDao.update(userNameModel);
		userNameDao.close();
		upDataUserNameModel();
	}

	/**
	 * 更新数据
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UserVersionEvent event) {
		// Repaints from the event's model only; the userNameModel field keeps its old value, so
		// later follow updates still start from that field.
		initData(event.userName, 0);
	}

	public void setHardware_name() {
		// Copies state into static fields of the two fragment classes; every instance of those
		// classes sees the last value written, which is why onResume writes it again.
		SeftWaveFragment.state = this.state;
		PersionalProfileFragment.state = this.state;
	}

	/**
	 * 主要是设置这是是自己 还是其他 uid来决定
	 */
	public void setUid() {
		// The data fragment gets hardware_name when it is non-empty and uid otherwise. The wave,
		// topic and reply fragments always get uid, and the wave fragment also gets record_id.
		SeftReplyFragment.uid = uid;
		if (!"".equals(hardware_name) && hardware_name != null) {
			persionalProfileFragment.hardware_name = hardware_name;
		} else {
			persionalProfileFragment.uid = uid;
		}
		SeftTopicFragment.uid = uid;
		SeftWaveFragment.uid = uid;
		SeftWaveFragment.record_id = record_id;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUid();
		if (this.state != null) {
			setHardware_name();
		}
		// The fragment uid, record_id and state are static fields shared by every instance (the
		// data fragment's uid and hardware_name are its own). Another profile screen may have
		// overwritten them, so they are set again here.
		if (this.intent_activity) {
			this.intent_activity = false;
			upDataUserNameModel();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Converts dp to pixels, rounded to nearest. Example: 96dp at density 3.0 gives 288.5,
		// truncated to 288; at density 1.5 it gives 144.5, so 144.
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) ((dpValue) * scale + 0.5F);
	}

	@Override
	public void onClick(View v) {
		// Single click handler for every view that initView wires with this.
		switch (v.getId()) {

		case R.id.selectHeadImgLayout:
			// Tapping the avatar-source sheet's backdrop toggles it: it slides down and hides when
			// visible, and it shows and slides up otherwise.
			if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
				selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
				selectHeadImgLayout.setVisibility(View.GONE);
			} else {
				selectHeadImgLayout.setVisibility(View.VISIBLE);
				selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
			}
			break;
		// The picker or camera is launched first, then the sheet is hidden, so it is gone when the
		// result returns.
		case R.id.photoHeadImg:
			openGallery();
			selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
			selectHeadImgLayout.setVisibility(View.GONE);
			break;
		case R.id.camerHeadImg:
			takePicture();
			selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
			selectHeadImgLayout.setVisibility(View.GONE);
			break;
		case R.id.cancelHeadImg:
			if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
				selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
				selectHeadImgLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.civAvatar:
			// On the signed-in user's own profile the avatar opens the source sheet; on any other
			// profile it opens the full-screen photo viewer.
			if (uid == AccountStore.getUid()) {

				if (selectHeadImgLayout.getVisibility() == View.GONE) {
					try {
						// Any exception from DeviceCodeLock.release is swallowed, so the sheet
						// still opens.
						DeviceCodeLock.release(NewPersionalProfileActivity.this);
					} catch (Exception e) {

					}
					selectHeadImgLayout.setVisibility(View.VISIBLE);
					selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
				}
				// Hides the soft keyboard. getCurrentFocus() can be null when nothing has focus,
				// and the resulting exception is caught and ignored.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {

				}
			} else {
				navToPhotoView();
			}

			break;
		case R.id.follow_view:
			if (uid == AccountStore.getUid()) {
				UmengStats.reportClickSeftFollower(getApplicationContext());
			} else {
				UmengStats.reportClickHerFollow(getApplicationContext());
			}
			// Marks that the list was opened, so onResume reloads cached counts that the list
			// screen may have changed.
			intent_activity = true;
			Intent intent = new Intent(this, SeftFollowingActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.fans_view:
			if (uid == AccountStore.getUid()) {
				UmengStats.reportClickSeftFans(getApplicationContext());
			} else {
				UmengStats.reportClickHerFans(getApplicationContext());
			}
			intent_activity = true;
			Intent intent1 = new Intent(this, SeftFansActivity.class);
			intent1.putExtra("uid", uid);
			startActivity(intent1);
			break;
		case R.id.persional_edit_btn:
			UmengStats.reportClickPersonalEditBtn(mContext);
			intentPersionalProfileEditActivity(1);
			break;
		case R.id.bottom_view:// 加入互为闺蜜
			// is_follow 0 sends the follow request at once; any other value asks for confirmation
			// first through openCfgUnfollowDialog.
			if (is_follow == 0) { // 关注他人
				UmengStats.reportClickPersionalProfileAddBtn(getApplicationContext());
				followingTask();
			} else {
				openCfgUnfollowDialog();
			}
			break;
		case R.id.tag_wave_view:
			// Each tab click records its label under the same key, highlights the tab and moves
			// the pager to the matching index.
			clickType.put("类型", "波形");
			UmengStats.reportClickPersionalProfileTab(getApplicationContext(), clickType);
			upDateTagView(SeftWaveFragmentCurrentItem);
			viewPager.setCurrentItem(SeftWaveFragmentCurrentItem);
			break;
		case R.id.tag_topic_view:
			clickType.put("类型", "话题");
			UmengStats.reportClickPersionalProfileTab(getApplicationContext(), clickType);
			upDateTagView(SeftTopicFragmentCurrentItem);
			viewPager.setCurrentItem(SeftTopicFragmentCurrentItem);
			break;
		case R.id.tag_reply_view:
			clickType.put("类型", "插嘴");
			UmengStats.reportClickPersionalProfileTab(getApplicationContext(), clickType);
			upDateTagView(SeftReplyFragmentCurrentItem);
			viewPager.setCurrentItem(SeftReplyFragmentCurrentItem);
			break;
		case R.id.tag_data_view:
			clickType.put("类型", "资料");
			UmengStats.reportClickPersionalProfileTab(getApplicationContext(), clickType);
			upDateTagView(PersionalProfileFragmentCurrentItem);
			viewPager.setCurrentItem(PersionalProfileFragmentCurrentItem);
			break;
		default:
			break;
		}

	}

	public void intentPersionalProfileEditActivity(int state) {
		// Opens the edit screen with the given int as its "state" extra and the current uid.
		Intent i = new Intent(mContext, PersionalProfileActivity.class);
		i.putExtra("state", state);
		i.putExtra("uid", uid);
		startActivity(i);
	}

	public void openCfgUnfollowDialog() {
		DialogFactory.createUnfollowDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// The analytics label depends on whether the shown user also follows back; in both
				// cases the unfollow request follows and the dialog is dismissed.
				if (userNameModel.getIs_follower() == 1) {
					type.put("类型", "互为闺蜜");
					UmengStats.reportClickPersionalProfileBtn(getApplicationContext(), type);
				} else {
					type.put("类型", "已加闺蜜");
					UmengStats.reportClickPersionalProfileBtn(getApplicationContext(), type);
				}
				unFollowingTask();
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		}).show();
	}

	void navToPhotoView() {
		// When no avatar URL was painted, a bundled drawable URI is shown instead.
		String uri = TextUtils.isEmpty(avatarUrl) ? "drawable://2130838356" : avatarUrl;
		int[] location = new int[2];
		civAvatar.getLocationInWindow(location);
		// The avatar's on-screen bounds let the viewer animate from it. Example: at window
		// position (40, 300) with size 288 by 288 the rect is (40, 300, 328, 588).
		Rect rect = new Rect(location[0], location[1], location[0] + civAvatar.getWidth(), location[1] + civAvatar.getHeight());
		PhotoViewActivity.UrlsWithRect urlsWithRect = new PhotoViewActivity.UrlsWithRect(uri, rect);
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("KEY_EXTRA_IMGS_URLS_CURRENT_INDEX", 0);
		intent.putExtra("KEY_EXTRA_IMGS_WITH_RECT", new PhotoViewActivity.UrlsWithRect[] { urlsWithRect });
		intent.putExtra("KEY_EXTRA_IS_FROM_CIRCLE", true);
		startActivity(intent);
	}

	private void upDateTagView(int state) {
		switch (state) {
		// Gives the selected tab its own highlight colour and pressed icon, and the other three
		// the cancel colour and normal icon; an unknown index changes nothing.
		case SeftWaveFragmentCurrentItem:
			tag_wave_tv.setTextColor(getResources().getColor(R.color.tab_persional_select1));
			tag_topic_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_reply_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_data_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));

			tag_wave_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_wave_icon_pressed));
			tag_topic_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_topic_icon_normal));
			tag_reply_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_reply_icon_normal));
			tag_data_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_message_icon_normal));
			break;
		case SeftTopicFragmentCurrentItem:
			tag_wave_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_topic_tv.setTextColor(getResources().getColor(R.color.tab_persional_select2));
			tag_reply_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_data_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));

			tag_wave_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_wave_icon_normal));
			tag_topic_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_topic_icon_pressed));
			tag_reply_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_reply_icon_normal));
			tag_data_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_message_icon_normal));
			break;
		case SeftReplyFragmentCurrentItem:
			tag_wave_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_topic_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_reply_tv.setTextColor(getResources().getColor(R.color.tab_persional_select3));
			tag_data_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));

			tag_wave_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_wave_icon_normal));
			tag_topic_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_topic_icon_normal));
			tag_reply_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_reply_icon_pressed));
			tag_data_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_message_icon_normal));
			break;
		case PersionalProfileFragmentCurrentItem:
			tag_wave_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_topic_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_reply_tv.setTextColor(getResources().getColor(R.color.tab_persional_cancel));
			tag_data_tv.setTextColor(getResources().getColor(R.color.tab_persional_select4));

			tag_wave_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_wave_icon_normal));
			tag_topic_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_topic_icon_normal));
			tag_reply_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_reply_icon_normal));
			tag_data_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_profile_message_icon_pressed));
			break;
		default:
			break;
		}

	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			// If no camera app can handle the intent, ActivityNotFoundException is caught and
			// nothing happens.
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			// Same mounted check as in initView. Mounted storage gets a file Uri to mFileTemp;
			// otherwise the content provider URI, which serves the same file, is used.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(mFileTemp);
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			// The capture is written to the EXTRA_OUTPUT URI, and the REQUEST_CODE_TAKE_PICTURE
			// branch crops mFileTemp directly without reading any returned data.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {

		}
	}

	private void openGallery() {
		// The picked item arrives as a content URI in onActivityResult, which copies it into
		// mFileTemp.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. Example: 2500 bytes are written as
		// 1024, 1024 and 452. Neither stream is closed here; the caller closes them.
		byte[] buffer = new byte[1024];
		for (;;) {
			int bytesRead = in.read(buffer);
			if (bytesRead == -1) {
				break;
			}
			out.write(buffer, 0, bytesRead);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return before super is called, so nothing after this line
		// runs for them.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// The picked image is copied into mFileTemp so the crop screen always reads a plain file
		// path. Both streams are closed before cropping starts.
		case REQUEST_CODE_GALLERY:
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				inputStream = getContentResolver().openInputStream(data.getData());
				fileOutputStream = new FileOutputStream(mFileTemp);
				NewPersionalProfileActivity.copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();
			} catch (Exception e) {
				// On any failure the streams are closed quietly and cropping is not started, so
				// the avatar stays unchanged.
				ImgOptions.closeQuietly(fileOutputStream);
				ImgOptions.closeQuietly(inputStream);
			}
			break;
		case REQUEST_CODE_TAKE_PICTURE:
			// The camera already wrote to mFileTemp, so cropping can start directly.
			startCropImage();
			break;
		case REQUEST_CODE_CROP_IMAGE:
			// A crop result without "image-path" returns early, skipping super and leaving the
			// avatar unchanged.
			String path = data.getStringExtra("image-path");
			if (path == null) {
				return;
			}
			// photoPath must be set before displayImage, because the upload reads the field and
			// not the parameter.
			photoPath = path;
			displayImage(photoPath, civAvatar);
			isHead_pic = false;

			break;
		}

		// Reached only for OK results that did not return early, and also for request codes this
		// switch does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCropImage() {

		// The crop screen reads its input from "key_pic_path" and returns the cropped file's path
		// as "image-path".
		Intent intent = new Intent(NewPersionalProfileActivity.this, ImageCropActivity.class);
		intent.putExtra("key_pic_path", mFileTemp.getPath());
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	private void displayImage(String path, ExtendImageView imageView) {
		// The cropped file is shown locally first and the upload starts right after, so the new
		// avatar shows before the server confirms it.
		imageView.loadUrl(Uri.fromFile(new File(path)).toString());
		try {
			avatarUploadTask(this.photoPath);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户数据
	 */
	public void userTaskUid() {
		// Asks for the shown uid's data on behalf of the signed-in uid. Errors are ignored, so a
		// failed fetch leaves the cached data on screen.
		Subscription subscription = RetrofitHelper.getUserApi().getUserData(uid, AccountStore.getUid()).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> dispose(msg), e -> {
				});
		this.compositeSubscription.add(subscription);
	}

	public void userTaskHardware() {
		// Same fetch as userTaskUid but keyed by hardware_name; it also goes to dispose.
		RetrofitHelper.getUserApi().getUserData(hardware_name, AccountStore.getUid()).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> dispose(msg), e -> {
				});
	}

	public void dispose(BaseMsg<UserNameModel> state) {
		if (state != null) {
			// Only status "200" is applied: the model is stored, handed to the data fragment,
			// painted and cached. Any other status is passed to AccountStore.navigateWithId as an
			// integer with the server message.
			if ("200".equals(state.status)) {
				this.userNameModel = state.data;

				// The data fragment gets the same reply, so its page matches the header without a
				// second request.
				this.persionalProfileFragment.dispose(state);
				initData(this.userNameModel, 0);

				UserNameDao userNameDao = new UserNameDao(getApplicationContext());
				userNameDao.open();

				MonsterDao monsterDao = new MonsterDao(getApplicationContext());
				monsterDao.open();

				// The first reply for a screen opened without uid adopts the server's id. The
				// fragments are reconfigured and the pager, which initData skipped, is attached
				// now.
				if (uid == 0) {
					uid = state.data.getId();
					setUid();
					viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), NewPersionalProfileActivity.this.fragmentList));
					viewPager.setOffscreenPageLimit(3);
				}

				// Insert or update by uid. uid is resolved above first, so a new row is stored
				// under the real id and not under 0.
				UserNameModel userNameModel1 = userNameDao.getById(uid);
				if (userNameModel1 != null) {
					userNameDao.update(state.data);
				} else {
					state.data.setId(uid);
					userNameDao.insert(state.data);
				}

				// Cached monsters are replaced only when the response carries a non-empty list;
				// null or empty leaves them unchanged. Entries are stored under the viewed
				// profile's uid, so another user's monsters do not replace the signed-in user's.
				if (state.data.getMonster_list() != null && state.data.getMonster_list().size() != 0) {
					List<MonsterListBean> monsterListBeanList = new ArrayList<>();
					for (MonsterListBean monsterListBean : state.data.getMonster_list()) {
						monsterListBean.setUid(uid);
						monsterListBeanList.add(monsterListBean);
					}
					monsterDao.replaceAllMonsters(monsterListBeanList, uid);
				}
				// Both DAOs were opened in this method and are closed here, after the monster list
				// is written.
				userNameDao.close();
				monsterDao.close();
			} else {
				AccountStore.navigateWithId(Integer.valueOf(state.status), getApplicationContext(), state.message);
			}
		}
	}

	/**
	 * 加关注的任务
	 */
	public void followingTask() {
		Subscription subscription = RetrofitHelper.getUserApi().follow("" + uid, AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> {
					FollowingModel.ListBean listBean = new FollowingModel.ListBean();
					if (msg != null) {
						if ("200".equals(msg.status)) {
							listBean.id = userNameModel.getId();
							listBean.nickname = userNameModel.getNickname();
							listBean.avatar = userNameModel.getAvatar();
							listBean.is_following = userNameModel.getIs_following();
							listBean.is_follower = userNameModel.getIs_follower();

							// The event is built from the model as it was before the follow, so
							// is_following in listBean still holds the old value.
							EventBus.getDefault().post(new FollowingEvent(1, Integer.valueOf(uid).intValue(), listBean));
						} else {
							AccountStore.navigateWithId(Integer.valueOf(msg.status), getApplicationContext(), msg.message);
						}
					}
				}, e -> {
				});

		this.compositeSubscription.add(subscription);
	}

	/**
	 * 取消关注
	 */
	public void unFollowingTask() {
		Subscription subscription = RetrofitHelper.getUserApi().unfollow("" + uid, AccountStore.getToken(), MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> {
					if (msg != null) {
						if ("200".equals(msg.status)) {
							EventBus.getDefault().post(new FollowingEvent(0, Integer.valueOf(uid).intValue(), null));
						} else {
							AccountStore.navigateWithId(Integer.valueOf(msg.status), getApplicationContext(), msg.message);
						}
					}
				}, e -> {
				});
		this.compositeSubscription.add(subscription);
	}

	// 头像的上传
	public void avatarUploadTask(String filename) throws UnsupportedEncodingException {
		// Sends the cropped file as the multipart part "files" together with the token and device
		// code as plain-text parts.
		File file = new File(filename);
		RequestBody string_token = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
		RequestBody string_device_code = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());

		RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
		MultipartBody.Part imageParts = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
		Subscription subscription = RetrofitHelper.getUserApi().avatarUpload(imageParts, string_token, string_device_code).compose(AsyncSchedulers.asyncTransformer())
				.subscribe(msg -> {
					if (msg != null) {
						if ("200".equals(msg.status)) {
							// On success the returned avatar URL is saved for the signed-in user,
							// and the new avatar is announced through a HomeEvent and a broadcast
							// so other screens refresh.
							AccountStore.saveUserStringPair(AccountStore.getUid(), msg.data.avatar, this);
							EventBus.getDefault().post(HomeEvent.create(4));
							BroadcastActions.sendRegOk();
						} else {
							AccountStore.navigateWithId(Integer.valueOf(msg.status), this, msg.message);
						}
					}
				}, e -> {
				});
		this.compositeSubscription.add(subscription);
	}

	/**
	 * The body is empty and super is not called, so nothing is written to outState by this
	 * activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
}
