/*
 * Workout screen. The play button alternates between starting a daemon Timer that runs
 * CountdownTask and stopping it. While running, a BLE press callback is registered. The click
 * handler, onPause and onDestroy share isRunning, countdownTimer, startTime and
 * values[currentIndex], and each stop path reports elapsed seconds at most once. A guide panel
 * shows until the "isworkout" preference is set. Closing it the first time sets the flag and
 * starts the workout. SoundPool load results are forwarded to WorkoutHandler.
 */
package com.alsalor.misio;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DialogUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.BlueView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a timed workout driven by a 50 ms timer. The play button toggles between running and
 * paused, and every stop writes 0 to the device through BLEManagerClass.vibrate.
 */
public class WorkoutActivity extends BaseActivity implements SoundPool.OnLoadCompleteListener, View.OnClickListener {

	TextView timeLeftText;
	TextView timesLeftText;
	TextView statusText;
	TextView leftTimeText;
	TextView leftTimeFangsongText;
	TextView titleText;
	/**
	 * Sized to 1000 in onCreate. Here only values[currentIndex] is written, always set to 0 just
	 * before it is passed to vibrate.
	 */
	int[] values;
	SoundPool soundPool;
	TimerTask timerTask = null;
	Timer countdownTimer = null;
	/**
	 * Flipped at the end of every play click. onPause forces it to false, so the next play click
	 * takes the start branch.
	 */
	boolean isRunning = false;
	/**
	 * Default round length in seconds; resetCounters restores it together with DEFAULT_TIMES.
	 */
	private static final int DEFAULT_ROUND_SECONDS = 6;
	private static final int DEFAULT_TIMES = 10;
	int timesLeft;
	int roundSeconds;
	int totalSeconds;
	int currentValue;
	int currentIndex = 0;
	int restSeconds = 5;
	boolean finished = false;

	Button playButton;
	FrameLayout greyLayer;
	ArcProgress progressArc;
	Dialog dialog;

	private Button backButton;
	FrameLayout frameLayout;
	FrameLayout frameView;
	float progressValue = 0;

	private LinearLayout bottomLayout;
	private Button bottomButton;
	private RelativeLayout rootRelativeLayout;
	/**
	 * Prevents bottomLayout clicks from replaying the open animation until bottomButton closes the
	 * panel.
	 */
	private Boolean panelOpen = false;
	protected static String TAG=WorkoutActivity.class.getSimpleName();
	private VdiskPreferences prefs;
	/**
	 * Uptime in milliseconds when play started. 0 means no duration is pending, so pause and
	 * onPause together report one run only once.
	 */
	private long startTime = 0;

	private View bleBaseView;
	private View connectedDialogView;
	private BlueView blueView;
	
	/**
	 * Registered with the BLE manager only while the workout runs; cleared on pause and in
	 * onDestroy.
	 */
	private BLEManagerClass.PressCallBack bleListener = new BleListenerImpl(this);

	public Handler handler = new WorkoutHandler(this);

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout);
		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// SoundPool.Builder needs API 21. Older versions use the constructor with the same limit
		// of 16 streams.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build());
			int MAX_SOUNDS = 16;
			builder.setMaxStreams(MAX_SOUNDS);
		        this.soundPool = builder.build();
		}else{
		        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		}

		// Set before any sample is loaded, so every completion reaches onLoadComplete.
		soundPool.setOnLoadCompleteListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		frameLayout = (FrameLayout) findViewById(R.id.fl_frame);
		rootRelativeLayout = (RelativeLayout) findViewById(R.id.rl_frame);
		bottomLayout.setOnClickListener(this);
		bottomButton = (Button) findViewById(R.id.btn_bottom);
		bottomButton.setOnClickListener(this);
		values = new int[1000];

		backButton = (Button) findViewById(R.id.btn_back);
		playButton = (Button) findViewById(R.id.btn_kegel_play);
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		prefs = new VdiskPreferences();
		// The guide panel is only shown until the first workout has been started
		if (!prefs.getBoolean("isworkout",false)){
			frameLayout.setVisibility(View.VISIBLE);
			showWithAnimation(frameLayout);
				
		}else {
			// Returning users skip the guide. performClick runs onClick right away, and since
			// isRunning is still false it takes the start branch.
			playButton.performClick();
			frameLayout.setVisibility(View.GONE);
		}
		timeLeftText = (TextView) findViewById(R.id.time_left);
		timesLeftText = (TextView) findViewById(R.id.times_left);
		statusText = (TextView) findViewById(R.id.workout_status);
		leftTimeText = (TextView) findViewById(R.id.left_time);
		progressArc = (ArcProgress) findViewById(R.id.workout_progress);
		leftTimeFangsongText = (TextView) findViewById(R.id.left_time_fangsong);
		titleText=(TextView) findViewById(R.id.textView1);
		
		greyLayer = (FrameLayout) findViewById(R.id.fl_grey);
		frameView=(FrameLayout) findViewById(R.id.fr_view);

		connectedDialogView = findViewById(R.id.connected_dialog);
		bleBaseView = findViewById(R.id.base_ble);
		blueView = new BlueView(this, bleBaseView, connectedDialogView, null,
		1);
		// Fills every label before the first countdown tick.
		resetCounters();
	}

	/**
	 * Restores a 6 s round, 10 repetitions and 120 s total. For example, the times label shows
	 * "10", the round label shows "6", the total label shows formatSeconds(120), and the arc is
	 * cleared.
	 */
	final void resetCounters() {
		roundSeconds = DEFAULT_ROUND_SECONDS;
		timesLeft = DEFAULT_TIMES;
		totalSeconds = 120;
		timeLeftText.setText(StringUtils.formatSeconds(totalSeconds));
		timesLeftText.setText(timesLeft + "");
		leftTimeText.setText(roundSeconds + "");
		statusText.setText(R.string.workout_up);
		progressArc.setProgress(0);
	}

	/**
	 * Pauses as the play button's stop branch does, leaving the activity ready to start again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		

		playButton
				.setBackground(WorkoutActivity.this.getResources().getDrawable(
						R.drawable.sis_healthy_kegel_play));
		greyLayer.setVisibility(View.VISIBLE);
		frameView.setVisibility(View.VISIBLE);
		if (countdownTimer != null) {
			// cancel does not null countdownTimer, so later pauses enter this block again; the
			// startTime check keeps the duration from being sent twice. Example: started at uptime
			// 10,000 ms and paused at 73,500 ms gives (73,500 - 10,000) / 1000 = 63 seconds,
			// truncated.
			values[currentIndex] = 0;
			BLEManagerClass.vibrate(values[currentIndex]);
			countdownTimer.cancel();
			if (startTime != 0) {
				UmengStats.sendEventWithTimeLong(WorkoutActivity.this, "WorkoutDuration",
						(SystemClock.uptimeMillis() - startTime) / 1000);
				startTime = 0;
			}
		}
		BLEManagerClass.vibrate(0);
		
	
		isRunning = false;
	}

	/**
	 * Tears down in order: receivers and exit event first, then the zero write, the timer, the
	 * sound pool and the BLE callback.
	 */
	@Override
	protected void onDestroy() {
		blueView.unregisterReceivers();
		UmengStats.sendEvent(this, "WorkoutExit");
		super.onDestroy();
		values[currentIndex] = 0;
		BLEManagerClass.vibrate(values[currentIndex]);
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (soundPool != null) {
			soundPool.release();
		}
		// Marks the guide as seen even if it was never dismissed, so later launches start the
		// workout at once.
		prefs.putBoolean("isworkout", true);
		App.getInstance().getBLE().setPressCallBack(null);
	}

	@Override
	public void onClick(View v) {
		if (v == this.backButton) {
			finish();
		} else if(v==this.bottomLayout){
			if (!panelOpen) {
				panelOpen = true;
				rootRelativeLayout.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
				frameLayout.setClickable(true);
				showWithAnimation(rootRelativeLayout);
			}
		} else if (this.bottomButton == v) {
			panelOpen = false;
			rootRelativeLayout.setVisibility(View.GONE);
			hideWithAnimation(frameLayout);
			// The first dismissal of the guide records the flag and starts the workout in one
			// step.
			if (!prefs.getBoolean("isworkout", false)) {
				prefs.putBoolean("isworkout", true);
				playButton.performClick();
			}

		} else if (v == this.playButton) {
			// Start branch: a cancelled Timer cannot schedule again, so each start makes a new
			// daemon Timer. CountdownTask then runs every 50 ms with no initial delay.
			if (!isRunning) {
				startTime = SystemClock.uptimeMillis();
				App.getInstance().getBLE().setPressCallBack(bleListener);
				handler.post(new WorkoutStartRunnable(this));
				playButton
						.setBackground(WorkoutActivity.this.getResources()
								.getDrawable(R.drawable.sis_healthy_kegel_suspension));
				countdownTimer = new Timer(true);
				timerTask = new CountdownTask(this);
				countdownTimer.schedule(timerTask, 0, 50);
			} else {
				App.getInstance().getBLE().setPressCallBack(null);
				playButton
						.setBackground(WorkoutActivity.this.getResources()
								.getDrawable(R.drawable.sis_healthy_kegel_play));
				greyLayer.setVisibility(View.VISIBLE);
				frameView.setVisibility(View.VISIBLE);
				if (countdownTimer != null) {
					values[currentIndex] = 0;
					BLEManagerClass.vibrate(values[currentIndex]);
					countdownTimer.cancel();
					if (startTime != 0) {
						UmengStats.sendEventWithTimeLong(WorkoutActivity.this, "WorkoutDuration",
								(SystemClock.uptimeMillis() - startTime) / 1000);
						startTime = 0;
					}
				}
				BLEManagerClass.vibrate(0);
			}
			// Runs after either branch, so isRunning now describes the state just entered.
			isRunning = !isRunning;
		} 
	}
	
	/**
	 * Built by DialogUtils from workout_dialog and anchored at the top. Its close view is handed
	 * to CloseClickListener together with this dialog instance.
	 */
	public void showCloseDialog()
	{
		final Dialog dialog = DialogUtils.createDialog(WorkoutActivity.this, R.style.customDialog,
				R.layout.workout_dialog, Gravity.TOP, false,
				0.3f);
		dialog.findViewById(R.id.close).setOnClickListener(
				new CloseClickListener(WorkoutActivity.this,dialog));
		
		dialog.show();
		}

	/**
	 * Kept in the field dialog, unlike the local one in showCloseDialog. Touches outside are
	 * ignored, so only the two buttons respond.
	 */
	final void showExitDialog() {
		dialog = new Dialog(this, R.style.MDialog);
		dialog.setContentView(R.layout.dialog);

		View dialogView = dialog.findViewById(R.id.dialog_workout);
		View btnA = dialog.findViewById(R.id.dialog_workout_btna);
		View btnB = dialog.findViewById(R.id.dialog_workout_btnb);

		dialogView.setVisibility(View.VISIBLE);
		dialog.setCanceledOnTouchOutside(false);
		btnA.setOnClickListener(new ButtonAListener(this));
		btnB.setOnClickListener(new ButtonBListener(this));
		dialog.show();

	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Forwards the sample id as MSG_SOUND_LOADED. The status is not checked, so failed loads
		// are forwarded too.
		Message msg = handler.obtainMessage(WorkoutHandler.MSG_SOUND_LOADED);
		// arg1 carries the sample id to WorkoutHandler.
		msg.arg1 = sampleId;
		handler.sendMessage(msg);
	}

	/**
	 * Loads a raw resource at priority 1; the result arrives through onLoadComplete.
	 */
	private void loadSound(int raw) {
		soundPool.load(mContext, raw, 1);
	}

	/**
	 * Plays a 200 ms scale from 0.8 to 1.0 about the view's centre together with a fade from 0.1
	 * to 1.0, sharing one interpolator.
	 */
	private void showWithAnimation(View v) {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		alpha.setDuration(200);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alpha);
		v.startAnimation(animationSet);
	}

	/**
	 * Fades from opaque to transparent over 200 ms. Visibility is not changed here;
	 * HideAnimationListener receives the animation callbacks.
	 */
	private void hideWithAnimation(View v) {
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
		alpha.setDuration(200);
		alpha.setAnimationListener(new HideAnimationListener(this));
		v.startAnimation(alpha);
	}
	
	@Override
	public String getuMengPageName() {
		return "WorkoutActivity";
	}

}
