/*
 * Hosts a Cocos2d-x game scene and acts as the platform end of its command channel. onCreate reads
 * the launch mode and any replay or remote-control data from the intent, lays the BLE status views
 * over the engine frame, starts BLE notification and hold recording, and registers this activity
 * as the engine's command listener. The engine then pulls data with "Req ..." text commands,
 * pushes play data, duration, gesture counts and motor changes, and signals scene exit, which
 * sends BLE stop commands, posts a stop runnable and reports statistics. Finished plays are scored
 * into a health record, saved to a local history capped at ten entries, and for one mode and room
 * uploaded as a temp file. onDestroy stops hold recording, detaches the listener and releases the
 * sound pool and poll timer.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.PlayDao;
import com.alsalor.misio.database.PlayModelStore;
import com.alsalor.misio.model.ControlModel;
import com.alsalor.misio.model.PlayModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.ReplayRecord;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nplay.NPlayDataCenter;
import com.alsalor.misio.presenter.model.KegelMotion;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.BlueView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxCommandCC2Platform;
import org.cocos2dx.lib.Cocos2dxCommandPlatform2CC;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Cocos2dxCommandCC2Platform.setListener(this) in onCreate routes engine commands to
 * onCommitCommand and the onSet* callbacks below; onDestroy clears it again.
 */
public class PlayActivity extends Cocos2dxActivity implements
		Cocos2dxCommandCC2Platform.Cocos2dxCommandCC2PlatformListener {
	static String TAG = "PlayActivity";

	private enum PlayState {Idle, Manual, Play, Replay, stop};

	private Timer timer;
	private TimerTask timerTask;
	private static PlayActivity instance = null;
	private final int MSG_MOTOR_OPEN = 8;
	private final int MSG_MOTOR_CLOSE = 9;
	/**
	 * what code of the Message built by sendMotorLevel; the level travels in arg1.
	 */
	final int MSG_MOTOR_LEVEL = 10;
	/**
	 * Launch mode from the intent's "state" extra: 2 means base64 replay text, 3 raw replay bytes
	 * plus a ReplayRecord, 4 remote control. It is answered to the engine as a single byte, and
	 * showPlayDialog moves it into previousMode and resets it to 0.
	 */
	int playMode;
	ReplayRecord replayData;
	byte[] replayBytes;
	byte mode = 0;
	/**
	 * playData, simpData and playDuration are filled only by the engine's "set play data", "set
	 * simp data" and "set play duration" commands.
	 */
	public byte[] playData;
	public byte[] simpData;
	public int playDuration;

	List<Integer> pendingLevels = Collections.synchronizedList(new LinkedList<Integer>());
	private PlayState state = PlayState.Idle;
	private SoundPool soundPool;

	SaveRecordTask saveRecordTask;
	FetchReplayTask fetchReplayTask;
	FetchStatusTask fetchStatusTask;

	/**
	 * Receives the MSG_MOTOR_LEVEL messages from sendMotorLevel and the runnables posted on room
	 * close and game exit.
	 */
	Handler handler = new MessageHandler(this);

	private BlueView blueView;
	// The BLE status bar (layout play) and the connection tip, added over the engine's frame.
	View mBluView;
	View mBluDialogView;
	Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logMessage("before->onCreate");
		super.onCreate(savedInstanceState);
		logMessage("onCreate");

		Cocos2dxCommandCC2Platform.setListener(this);
		// The BLE status bar and connection tip lie over the engine's frame.
		mFrameLayout.addView(mBluView = getLayoutInflater().inflate(R.layout.play, null));
		mFrameLayout.addView(mBluDialogView = getLayoutInflater().inflate(R.layout.connected_dialog, null));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		blueView = new BlueView(this, mBluView,
				mBluDialogView, null, 0);
		batteryView = mBluView.findViewById(R.id.base_ap_battery);
		Bundle bundle = getIntent().getExtras();
		// getExtras() must be non-null here, so the launching intent has to carry at least the
		// "state" extra.
		playMode = bundle.getInt("state");
		if (playMode == 2) {
			// Mode 2 carries the replay as base64 text; it is decoded once here so "Req
			// ReplayData" can return the raw bytes.
			replayBytes = Base64.decode(bundle.getString("playBunData"), Base64.DEFAULT);
		} else if (playMode == 3) {
			replayBytes = bundle.getByteArray("playBunData");
			replayData = (ReplayRecord) bundle.getSerializable("rePlayData");
		} else if (playMode == 4) {
			controlModel = (ControlModel) bundle.getSerializable("controlModel");
			// The JSON holds room_id, channel_url and socket_url; a JSONException leaves the
			// fields put so far. Only mode 4 sets remoteControlInfo.
			JSONObject controlJson = new JSONObject();
			try {
				controlJson.put("room_id", controlModel.getRoomId());
				controlJson.put("channel_url", controlModel.getChannelUrl());
				controlJson.put("socket_url", controlModel.getSocketUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			remoteControlInfo = controlJson.toString();
		}

		instance = this;
		this.appContext = this;

		// (setPlaying(true) was here: the BLE manager of today keeps no playing flag.)
		// The poll task first runs after 1 second, then every 50 ms. It is created only once and
		// cancelled in onDestroy.
		if (timer == null) {
			timer = new Timer();
			timerTask = new PollTask(this);
			timer.schedule(timerTask, 1000, 50);
		}

		logMessage("UIThreadId:" + Thread.currentThread().getId());
		logMessage("onCreateEnd");

		// Up to five streams on the music stream; load() is asynchronous, so the entry sound is
		// ready only once SoundLoadListener is told it finished loading.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		soundPool.load(this, R.raw.entry, 1);

		// startHoldRecord is paired with stopHoldRecord in onDestroy.
		App.getInstance().getBLE().setNotify(true);
		App.getInstance().getBLE().startHoldRecord();
	}

	private static void logMessage(String message) {
		AppLogger.debug(TAG, message);
	}

	private Boolean isReplay;
	private String playDataExtra;
	private int replaySeconds;

	boolean resumeHandled = false;
	private RecordModel recordModel;
	private float speedValue;
	private float intensityValue;
	private float temperature;
	private int computedLevel;
	private long startTime;

	@Override
	protected void onResume() {
		super.onResume();
		logMessage("onResume");

		// resumeHandled makes the intent extras be read on the first resume only, not on each
		// return from the background.
		if (!resumeHandled) {
			resumeHandled = true;
			Intent intent = getIntent();
			isReplay = intent.getBooleanExtra("RePlay", false);
			if (isReplay == true) {
				replaySeconds = intent.getIntExtra("sec", 0);
				playDataExtra = intent.getStringExtra("playData");
				byte[] pd;
				pd = playDataExtra.getBytes();
			}
			logMessage("onResumeEnd");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Make sure no motor is running when the activity pauses
		App.getInstance().getBLE().setVibrationLevel(0);
	}

	@Override
	protected void onDestroy() {
		// Teardown mirrors onCreate: stop hold recording, unregister BlueView's receivers, detach
		// from the engine so late commands are not delivered here, then release the sound pool and
		// cancel the 50 ms poll timer.
		super.onDestroy();

		App.getInstance().getBLE().stopHoldRecord();

		blueView.unregisterReceivers();
		Cocos2dxCommandCC2Platform.setListener(null);

		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}

		if (timer != null) {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Set by onPlayDataReady and copied into the saved PlayModel for modes 1 and 3.
	 */
	Boolean favour = false;
	Dialog dialog;

	
	/**
	 * Shows a dialog with two image buttons that cannot be dismissed by an outside tap. The
	 * current mode is kept in previousMode, which later picks the branch in buildPlayRecord and
	 * onPlayDataReady, and playMode drops to 0, so a later "Req GameType" answers 0.
	 */
	final void showPlayDialog() {
		dialog = new Dialog(this, R.style.MDialog);
		dialog.setContentView(R.layout.play_dialog);

		ImageView btnShuang = (ImageView) dialog
				.findViewById(R.id.iv_play_shuang);
		ImageView btnJiong = (ImageView) dialog.findViewById(R.id.iv_play_jiong);
		dialog.setCanceledOnTouchOutside(false);
		btnShuang.setOnClickListener(new PlayDialogShuangListener(this));
		btnJiong.setOnClickListener(new PlayDialogJiongListener(this));

		dialog.show();
		previousMode = playMode;
		playMode = 0;
	}
	int previousMode;

	/**
	 * Scores a play and stores it. The level is b + c + a: b is twice the duration score capped at
	 * 30, c is half the tightness score uncapped, a is 20 per degree above 37 capped at 30.
	 * Example: temperature 38, duration 10, tightness 30 gives a = 20, b = 20, c = 15, total 55,
	 * raised to 60 because a score is nonzero.
	 */
	public void submitPlayRecord() {
		NativeObject motion = App.getInstance().getBLE().dataManager.getKegelMotionIfNullUseBack();
		speedValue = KegelMotion.getDurationScore(motion).floatValue();
		intensityValue = KegelMotion.getTightnessScore(motion).floatValue();
		temperature = App.getInstance().getBLE().getTemperature();

		if (speedValue < 0) {
			speedValue = 0;
		}

		if (intensityValue < 0) {
			intensityValue = 0;
		}

		// The temperature floor of 34 only affects the stored value; below 37 the temperature adds
		// nothing to the level either way.
		if (temperature < 34) {
			temperature = 34;
		}

		float a, b, c;

		if (temperature > 37) {
			a = temperature - 37;

			a = 2 * a;// 1度占2分
			a = a * 10;// 1分占10
		} else {
			a = 0;
		}

		b = (int) (2 * speedValue);
		if (b > 30) {
			b = 30;
		}
		c = intensityValue / 2;
		if (a > 30) {
			a = 30;
		}

		computedLevel = (int) (b + c + a);
		// A play with any nonzero score is never rated below 60; only both scores at zero can
		// yield a level under 60.
		if (computedLevel < 60) {
			if (speedValue != 0 || intensityValue != 0) {
				computedLevel = 60;
			}
		}
		startTime = System.currentTimeMillis();
		// deviceKey and accountKey are filled here and read later by SaveRecordTask, so they must
		// be set before the UI-thread runnable is queued.
		deviceKey = App.getVersionName();
		accountKey = App.getInstance().getBLE().getSoftwareVersion();
		// Guests are recorded locally through AccountStore; signed-in users go through
		// SubmitRetryRunnable on the UI thread.
		if (!AccountStore.isGuest()) {
			runOnUiThread(new SubmitRetryRunnable(this));
		} else {
			// The guest record receives startTime in milliseconds, while SaveRecordTask sends
			// startTime / 1000 seconds.
			AccountStore.saveHealthRecord("" + roomId, "" + intensityValue, "" + playDuration,
					"" + temperature, "" + computedLevel, "" + startTime,
					deviceKey, accountKey);
		}
	}

	private Context appContext;

	private File tempFile;

	/**
	 * The result of delete() is ignored; a failed delete leaves the file in place.
	 */
	private void deleteTempFile(File tempFile) {
		tempFile.delete();
	}

	/**
	 * 将数据写入temp
	 */
	private File writeTempFile() {

		// 创建临时文件
		try {
			// External storage is used when it is mounted, internal files otherwise; the name is
			// the current epoch millisecond under misio/loadingData.
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File sdcardDir = Environment.getExternalStorageDirectory();
				tempFile = new File(sdcardDir + "/misio/loadingData/"
						+ new Date().getTime());
			} else {
				File filesDir = getFilesDir();
				tempFile = new File(filesDir + "/misio/loadingData/"
						+ new Date().getTime());
			}
			if (!tempFile.getParentFile().exists()) {
				tempFile.getParentFile().mkdirs();
			}
			tempFile.createNewFile();
			// The finally closes the stream even if a write fails. Any exception, including a null
			// playBytes, returns null, and onPlayDataReady then skips the upload.
			FileOutputStream fos = new FileOutputStream(tempFile);
			try {
				for (int i = 0; i < playBytes.length; i++) {
					fos.write(playBytes[i]);
				}
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return tempFile;
	}

	/**
	 * Sends the health record computed by submitPlayRecord. doInBackground blocks on the Rx call
	 * with toBlocking().first(); an exception yields null and onPostExecute then does nothing.
	 */
	class SaveRecordTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		BaseMsg<RecordModel> recordResult;
		@Override
		protected Object doInBackground(Object[] params) {
			try {
				// The fields are read from the activity when the task runs, not when it is
				// created. The start time goes as seconds, and most optional form values are
				// passed as null.
				recordResult = RetrofitHelper.getHealthApi().healthCreate(AccountStore.getToken(), MiscUtils.getDeviceCode(),
						"" + intensityValue, "" + playDuration, "" + temperature, "0", "" + speedValue, null, null, null, accountKey,
						"" + (startTime / 1000), "" + computedLevel, "android", null, null, null, null, null, null, null, deviceKey,
						null, null, null, null, null, null).toBlocking().first();
				return recordResult;
			} catch (Exception e) { 
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(Object result) {
			if (result != null) {
				BaseMsg<RecordModel> res = (BaseMsg<RecordModel>) result;
				// A non-success status is handed to AccountStore.navigateWithId as an integer with
				// the server message; success builds a RecordModel and broadcasts it on
				// "playacticity.broadcast.action".
				if (!RetrofitHelper.SUCCESS_CODE.equals(res.status)) {
					AccountStore.navigateWithId(ParseUtils.parseInt(res.status), mContext,
							res.message);
				} else {
					recordModel = new RecordModel();
					recordModel.setPoint(""+computedLevel);
					recordModel.setTightness(intensityValue+"");
					recordModel.setKegel_train_time(speedValue+"");
					recordModel.setTemperature(temperature+"");
					recordModel.setClient_created_at((startTime/1000)+"");
					// The server percentage is used only when present and non-empty and the level
					// is nonzero; otherwise "0" is stored.
					if (res.data != null && res.data.getPercentage()!=null&&!res.data.getPercentage().equals("")&&computedLevel!=0) {
						recordModel.setPercentage(res.data.getPercentage());
					} else {
						recordModel.setPercentage("0");
					}
					Intent intent = new Intent();
					intent.setAction("playacticity.broadcast.action");
					Bundle bundle = new Bundle();
					bundle.putSerializable("recordModel", recordModel);
					intent.putExtras(bundle);
					appContext.sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Uploads uploadFile, written by writeTempFile, together with the area and the duration. The
	 * temp file is deleted only on a success status; on an error status or exception it stays on
	 * disk.
	 */
	class UploadPlayTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		BaseMsg uploadResponse;
		@Override
		protected Object doInBackground(Object[] params) {
			try {
				String data = new String(Base64.encodeToString(playBytes, Base64.DEFAULT));
				String duration = PlayActivity.this.duration + "";
				UserNameModel userInfo = AccountStore.loadUserName(AccountStore.getUid(), mContext);
				// province and city both come from getCity(); when that value ends with either the
				// completeinfo_sheng or completeinfo_zizhiqu string resource, desc becomes the
				// city instead of the address.
				String province = userInfo.getCity();
				String city = userInfo.getCity();
				String area = userInfo.getAddress();
				if (province.endsWith(getString(R.string.completeinfo_sheng))
						|| province
								.endsWith(getString(R.string.completeinfo_zizhiqu))) {
					area = city;
				}
				// The form fields are those of api/record/newgame (as NPlayDataCenter sends them); the
				// file part carries the play data.
				NPlayDataCenter form = new NPlayDataCenter();
				HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
				map.put("token", form.createBody(AccountStore.getToken()));
				map.put("uuid", form.createBody(MiscUtils.getDeviceCode()));
				map.put("desc", form.createBody(area));
				map.put("record_length", form.createBody(duration));
				uploadResponse = RetrofitHelper.getPlayApi().upLoadPlay(map, MultipartBody.Part.createFormData("record",
						uploadFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile))).toBlocking().first();
				return uploadResponse;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				BaseMsg res = (BaseMsg) result;
				if (!RetrofitHelper.SUCCESS_CODE.equals(res.status)) {
					AccountStore.navigateWithId(ParseUtils.parseInt(res.status), mContext,
							res.message);
				} else {
					deleteTempFile(uploadFile);
				}
			}
		}
	}

	private File uploadFile;
	private UploadPlayTask uploadTask;
	/**
	 * Must hold a decimal integer before buildPlayRecord runs, because Integer.parseInt throws
	 * NumberFormatException on the empty default.
	 */
	String roomId = "";
	private byte[] playBytes;
	private byte[] simpBytes;
	private String deviceKey;
	private String accountKey;

	/**
	 * Builds a PlayModel stamped with local time as yyyyMMddHHmmss. Mode 1 stores this play's
	 * bytes and duration, mode 3 the replay bytes and the ReplayRecord duration; any other
	 * previousMode saves only uid, time and address.
	 */
	private void buildPlayRecord() {
		SimpleDateFormat formatterCreateTime = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		PlayModel hr = new PlayModel();
		hr.setUid(AccountStore.getUid());
		// (setUploaded(false) was here: the play table keeps no upload flag.)
		hr.setCreateTime(formatterCreateTime.format(new Date()));
		hr.setRecord_address("" + Integer.parseInt(roomId));
		if (previousMode == 1) {
			hr.setFavour(favour);
			hr.setRecord_length(duration);
			hr.setRecord(Base64.encodeToString(playBytes, Base64.DEFAULT));
		} else if (previousMode == 3) {
			hr.setFavour(favour);
			hr.setRecord_length(replayData.getDuration());
			hr.setRecord(Base64.encodeToString(replayBytes, Base64.DEFAULT));
		}
		saveHistory(hr);
	}

	/**
	 * Keeps the history numbered so that the first stored record gets the highest id and the new
	 * one gets size + 1. Example: three records become 3, 2, 1 and the new one gets 4. At exactly
	 * ten, id "1" is deleted first, the nine left become 9..1 and the new one gets 10, so the list
	 * stays at ten.
	 */
	private void saveHistory(PlayModel hr) {
		ArrayList<PlayModel> records = new ArrayList<PlayModel>();
		records = PlayModelStore.getPlayModels(PlayActivity.this);
		// An empty or missing history starts the numbering at 1 without rewriting the store.
		if (records == null || records.size() == 0) {
			hr.setId("1");
			PlayDao db = new PlayDao(this.appContext);
			db.open();
			db.save(hr);
			db.close();
		} else {
			int currentIndex = records.size();
				if (records.size() == 10) {
					PlayModelStore.deletePlayModel(PlayActivity.this, "1");
					records = PlayModelStore.getPlayModels(PlayActivity.this);
					currentIndex = records.size();
					for (PlayModel record : records) {
						record.setId(currentIndex + "");
						currentIndex--;
					}
				}else{
					for (PlayModel record : records) {
						record.setId(currentIndex + "");
						currentIndex--;
					}
				}
				PlayModelStore.savePlayModels(PlayActivity.this, records);
				hr.setId(records.size() + 1 + "");
				PlayDao db = new PlayDao(this.appContext);
				db.open();
				db.save(hr);
				db.close();
			records = PlayModelStore.getPlayModels(PlayActivity.this);
		}
	}

	/**
	 * Only logs lengths; when playData is non-null, simpData must be non-null as well.
	 */
	private void logPlayData(byte[] playData, byte[] simpData, int duration,
			boolean favour) {
		if (playData != null) {
			Log.d("PlayActivity", "savePlayDataToHistory " + "playData.length:"
					+ playData.length + " simpData.length:" + simpData.length
					+ " duration:" + duration + " favour:" + favour);
		}
	}

	/**
	 * Entry point once a play's data is known. The duration is raised to at least 60, e.g. 45
	 * becomes 60 and 90 stays 90. History is always saved first; only previousMode 1 in room "1"
	 * also writes a temp file and starts UploadPlayTask.
	 */
	final void onPlayDataReady(final byte[] playData, final byte[] simpData,
			final int duration, final boolean favour) {
		this.playBytes = playData;
		this.simpBytes = simpData;
		this.duration = duration;
		if (this.duration < 60) {
			this.duration = 60;
		}
		this.favour = favour;
		buildPlayRecord();
		switch (previousMode) {
		case 1:
			// 回发
			if (roomId.equals("1")) {

				uploadFile = writeTempFile();
				if (uploadFile != null) {
					uploadTask = new UploadPlayTask();
					uploadTask.execute();
				}
			}
			break;
		}

	}

	/**
	 * The open flag and the level are kept apart: while closed every change sends 0, and opening
	 * sends the stored level. Example: level 5 set while closed sends 0, then "motor open" sends
	 * 5.
	 */
	private void setMotorOpen(boolean motorOpen) {
		this.motorOpen = motorOpen;
		applyMotorState();
	}

	private void setMotorLevel(int motorLevel) {
		this.motorLevel = motorLevel;
		applyMotorState();
	}

	private boolean motorOpen = false;
	private int motorLevel = 0;

	private void applyMotorState() {
		if (motorOpen) {
			sendMotorLevel(motorLevel);
		} else {
			sendMotorLevel(0);
		}
	}

	int lastMotorLevel = -1;
	long motorStartTime = 0;// 上次电机开始时间
	long lastMotorTime;// 电机开始时间

	/**
	 * Both timestamps get the same uptime value. The level is not applied here but queued to
	 * handler as a pooled Message, so it takes effect when MessageHandler processes it.
	 */
	private void sendMotorLevel(int level) {
		lastMotorTime = SystemClock.uptimeMillis();
		motorStartTime = lastMotorTime;

		logMessage("set motor level " + level + "~~~"
				+ Thread.currentThread().getId());

		Message m = Message.obtain();
		m.arg1 = level;
		m.what = MSG_MOTOR_LEVEL;
		handler.sendMessage(m);

	}

	/**
	 * Shared reply buffer; only byte 0 is ever written, so the rest stays zero.
	 */
	byte[] commandBuffer = new byte[1024];
	@Override
	public boolean onCommitCommand(String command, byte[] data,
			boolean is_text_command) {
		// Commands are matched by exact string. The return value is is_text_command unchanged,
		// whether or not the command was recognised.
		logMessage("onCommitCommand " + command);

		if (command.equals("Req GameType")) {
			commandBuffer[0] = (byte) playMode;
			Cocos2dxCommandPlatform2CC.commitCommand("Rsp GameType", commandBuffer, true);
		} else if (command.equals("Req ReplayData")) {
			Cocos2dxCommandPlatform2CC.commitCommand("Rsp ReplayData", replayBytes, true);
		} else if (command.equals("Req ManualState")) {
			// The flag is per account, or shared by all guests. ManualState answers 1 until
			// "NewGameScene::onManualFinished" stores true, and 0 after that, so the manual shows
			// once per account.
			String isManualPlayKey = "IS_FSPLAY_UID_";
			if (AccountStore.isGuest()) {
				isManualPlayKey += "guest";
			} else {
				isManualPlayKey += AccountStore.getUid();
			}

			boolean isDidManual = App.getInstance().sp.getBoolean(isManualPlayKey, false);
			if (isDidManual == false) {
				commandBuffer[0] = 1;
				Cocos2dxCommandPlatform2CC.commitCommand("Rsp ManualState", commandBuffer, true);
			} else {
				commandBuffer[0] = 0;
				Cocos2dxCommandPlatform2CC.commitCommand("Rsp ManualState", commandBuffer, true);
			}
		} else if (command.equals("Req Remote Control Info")) {
			try {
				// The JSON built in onCreate is sent as UTF-8 text in place of the incoming data.
				data = remoteControlInfo.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Cocos2dxCommandPlatform2CC.commitCommand("Rsp Remote Control Info", data, false);
		} else if (command.equals("set play duration")) { 
			// Numeric commands carry decimal text in the platform default charset; non-digit text
			// makes Integer.valueOf throw NumberFormatException.
			playDuration = Integer.valueOf(new String(data));
		} else if (command.equals("set play data")) {
			playData = data;
		} else if (command.equals("set simp data")) {
			simpData = data;
		} else if (command.equals("motor open")) {
			setMotorOpen(true);
		} else if (command.equals("motor close")) {
			setMotorOpen(false);
		} else if (command.equals("motor level change")) {
			int level = Integer.valueOf(new String(data));
			setMotorLevel(level);
		} else if (command.equals("NewGameScene::onManualFinished")) {
			String isManualPlayKey = "IS_FSPLAY_UID_";
			if(AccountStore.isGuest()){
				isManualPlayKey += "guest";
			}else {
				isManualPlayKey += AccountStore.getUid();
			}
			App.getInstance().sp.putBoolean(isManualPlayKey, true);
		} else if (command.equals("NewGameScene::onExit")) {
			onGameExit();
		} else if (command.equals("ReplayGameScene::onExit")) {
			onGameExit();
		} else if (command.equals("ActiveGameScene::onExit")) {
			onGameExit();
		} else if (command.equals("RemoteGameScene::onExit")) {
			// Unlike the other scene exits, the remote scene finishes the activity directly,
			// without BLE stop commands or statistics.
			finish();

		} else if(command.equals("RemoteGameScene::connectOK")){
			UmengStats.reportRemoteGameSceneConnectOk(mContext);
		}  else if(command.equals("RemoteGameScene::EMO")){
			
			int index = Integer.valueOf(new String(data));
			// Only indexes 1 to 4 are reported; any other value is ignored.
			switch (index) {
			case 1:
				UmengStats.reportRemoteGameSceneEmo1(mContext);
				break;
			case 2:
				UmengStats.reportRemoteGameSceneEmo2(mContext);
				break;
			case 3:
				UmengStats.reportRemoteGameSceneEmo3(mContext);
				break;
			case 4:
				UmengStats.reportRemoteGameSceneEmo4(mContext);
				break;
			}
			
		} else if(command.equals("RemoteGameScene::roomClosed")){
			AppLogger.debug(TAG, "RemoteGameScene::roomClosed");
			handler.post(new RoomClosedRunnable(this));
		} else if (command.equals("Req BLE State Icon Frame")) {
			// Sent once at once, then again from BleIconLayoutListener after layout, because
			// sendBleIconFrame sends nothing while the view still has zero size.
			sendBleIconFrame();
			
			ViewTreeObserver vto2 = batteryView.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new BleIconLayoutListener(this));
		}

		return is_text_command;
	}

	private String remoteControlInfo;
	private ControlModel controlModel;
	private int duration;
	// 手势统计
	private int tapGestureCount;
	private int longPressGestureCount;
	private int circleGestureCount;
	private int lineGestureCount;
	View batteryView;
	private String lastCommand = "";
	
	private void onGameExit()
	{
		logMessage("cocos2d->stop");
		
		// The hardware-info callback is set before sendCommand(0) is issued to the device.
		App.getInstance().getBLE().setHwInfoCallback(new GameExitCallback(this));
		
		App.getInstance().getBLE().sendCommand(0);
		
		// The split is strict: exactly 60 seconds takes the short-play path.
		if (playDuration > 60) {
			handler.post(new LongPlayStopRunnable(this));
		} else {
			handler.post(new ShortPlayStopRunnable(this));
		}
		 
		Log.d(TAG, tapGestureCount+" "+circleGestureCount+" "+lineGestureCount+" "+longPressGestureCount );
		// Needs playData and simpData set by the engine before exit, since their lengths are read
		// here.
		Log.d(TAG, playDuration+" "+playData.length+" " +simpData.length );
		
		Map<String, String> values = new HashMap<String, String>();
		// Gesture counts are the last values the engine pushed through onSetBit32ForKey, or 0 if
		// it pushed none.
		values.put("点击手势", String.valueOf(tapGestureCount));
		values.put("画圈手势", String.valueOf(circleGestureCount)); 
		values.put("直线手势", String.valueOf(lineGestureCount));
		values.put("长按手势", String.valueOf(longPressGestureCount));
		UmengStats.reportNewGameGestureUse(mContext, values);
		
		// Modes 0, 1 and 2 map to separate duration events; any other mode reports none.
		switch (playMode) {
        case 0:
        	UmengStats.sendEventWithTimeLong(mContext, "QuickPlayDuration", playDuration);
            break; 
        case 1:
        	UmengStats.sendEventWithTimeLong(mContext, "CustomPlayDuration", playDuration);
            break;
        case 2:
        	UmengStats.sendEventWithTimeLong(mContext, "SyncPlayDuration", playDuration);
            break;
        default:
            break;
        }
	}
	
	/**
	 * The unkeyed setters and most keyed ones return false, reporting the value as not processed.
	 */
	@Override
	public boolean onSetBoolean(boolean flag) {
		return false;
	}

	@Override
	public boolean onSetBit8(byte data) {
		return false;
	}

	@Override
	public boolean onSetBit16(short data) {
		return false;
	}

	@Override
	public boolean onSetBit32(int data) {
		return false;
	}

	@Override
	public boolean onSetBit64(long data) {
		return false;
	}

	@Override
	public boolean onSetFloat(float data) {
		return false;
	}

	@Override
	public boolean onSetDouble(double data) {
		return false;
	}

	@Override
	public boolean onSetString(String data) {
		return false;
	}

	@Override
	public boolean onSetData(byte[] data) {
		return false;
	}

	@Override
	public boolean onSetBooleanForKey(boolean data, String key) {
		return false;
	}

	@Override
	public boolean onSetBit8ForKey(byte data, String key) {
		boolean bProcessed = true;

		// The byte is signed, so levels above 127 arrive here as negative numbers.
		if (key.contentEquals(PlayKeys.MOTOR_LEVEL_KEY)) {
			setMotorLevel(data);
		} else {
			bProcessed = false;
		}

		return bProcessed;
	}

	/**
	 * Sends the battery icon's screen rectangle to the engine as JSON with string values, e.g.
	 * {"x":"980","y":"24","w":"48","h":"20"}. The screen metrics are only logged.
	 */
	public void sendBleIconFrame() {
		int location[] = new int[2];

		batteryView.getLocationOnScreen(location);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		int x = location[0];
		int width = batteryView.getWidth();
		int height = batteryView.getHeight();
		int y = location[1];

		String responseData = "{\"x\":\"" + x + "\",\"y\":\"" + y + "\",\"w\":\"" + width + "\",\"h\":\"" + height + "\"}";
		AppLogger.debug(TAG, "ReqBLEState:" + responseData
				+ ":-->"
				+ Arrays.toString(location)
				+ "-->"
				+ screenWidth
				+ ":"
				+ screenHeight);
		// A zero coordinate or size means the view is not laid out yet, so nothing is sent; a view
		// placed exactly at x or y 0 is never reported either.
		if (x != 0 && width != 0 && height != 0 && y != 0) {
			try {
				Cocos2dxCommandPlatform2CC.commitCommand("Rsp BLE State Icon Frame",
						responseData.getBytes("UTF-8"),
						false);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onSetBit16ForKey(short data, String key) {
		return false;
	}

	@Override
	public boolean onSetBit32ForKey(int data, String key) {
		boolean bProcessed = true;

		// Each key replaces its count with the pushed total instead of adding to it.
		if (key.contentEquals(PlayKeys.TAP_GESTURE_KEY)) {
			tapGestureCount = data;
		} else if (key.contentEquals(PlayKeys.LINE_GESTURE_KEY)) {
			lineGestureCount = data;
		} else if (key.contentEquals(PlayKeys.CIRCLE_GESTURE_KEY)) {
			circleGestureCount = data;
		} else if (key.contentEquals(PlayKeys.LONG_PRESS_GESTURE_KEY)) {
			longPressGestureCount = data;
		} else {
			bProcessed = false;
		}

		return bProcessed;
	}

	@Override
	public boolean onSetBit64ForKey(long data, String key) {
		return false;
	}

	@Override
	public boolean onSetFloatForKey(float data, String key) {
		return false;
	}

	@Override
	public boolean onSetDoubleForKey(double data, String key) {
		return false;
	}

	@Override
	public boolean onSetStringForKey(String data, String key) {
		return false;
	}

	@Override
	public boolean onSetDataForKey(byte[] data, String key) {
		return false;
	}
	
	/**
	 * Asks the server for the replay's wave data by replayData's id, so replayData must be set
	 * (mode 3). Only an error status is acted on; a successful result is not used here.
	 */
	class FetchReplayTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				return RetrofitHelper.getPlayApi().getWaveLocationBeans(replayData.getId() + "", AccountStore.getToken(), null, MiscUtils.getDeviceCode()).toBlocking().first();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(Object result) {
			if (result != null) {
				BaseMsg res = (BaseMsg) result;
				if (!RetrofitHelper.SUCCESS_CODE.equals(res.status)) {
					AccountStore.navigateWithId(ParseUtils.parseInt(res.status), mContext,
							res.message);
				}
			}
		}
	}

/**
 * Fetches the health state for the token and device and, like FetchReplayTask, acts only on an
 * error status.
 */
class FetchStatusTask extends AsyncTask {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			return RetrofitHelper.getHealthApi().getHealthState(AccountStore.getToken(), MiscUtils.getDeviceCode()).toBlocking().first();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void onPostExecute(Object result) {
		if (result != null) {
			BaseMsg res = (BaseMsg) result;
			if (!RetrofitHelper.SUCCESS_CODE.equals(res.status)) {
				AccountStore.navigateWithId(ParseUtils.parseInt(res.status), mContext,
						res.message);
			}
		}
	}
}


	/**
	 * Page name reported to the statistics service.
	 */
	public String getuMengPageName() {
		return "PlayActivity";
	}

   /**
    * Reuses the dialog field, replacing any reference kept by showPlayDialog. It shows the
    * rl_controla panel with a fixed message, cannot be dismissed by an outside tap, and closes
    * only through DisconnectConfirmListener.
    */
   final void showDisconnectDialog() {
    	dialog = new Dialog(mContext, R.style.MDialog);
		dialog.setContentView(R.layout.menu_control_dialog);
		
		View controla = dialog.findViewById(R.id.rl_controla);
		View controlBtn = dialog.findViewById(R.id.rl_control_btn);
		
		TextView text = (TextView) dialog.findViewById(R.id.rl_controla_text);
		text.setText("对方已离开");
		controla.setVisibility(View.VISIBLE);
		
		dialog.setCanceledOnTouchOutside(false);
		
		controlBtn.setOnClickListener(new DisconnectConfirmListener(this));
		
		dialog.show();
    }

}
