/*
 * Runs the exercise reminder settings screen: an on/off switch, a reminder time picked from a
 * popup, a frequency chosen from five rows, and a period summary row. onCreate loads the saved
 * SettingModel from SettingDao and, when none exists, fetches it from the server and calls
 * initData again once it arrives. initData copies the model into VdiskPreferences, which then
 * holds the working values that the switch, time picker and frequency rows edit, and each edit
 * refreshes or cancels the reminder through DateUtils2. onPause compares the working values with
 * settingModel and uploads them when they differ; a successful upload replaces settingModel and
 * the stored row. initView must run before mOnClickListener and initData, because it creates sp
 * and finds every view they use.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.ToggleButton;
import com.alsalor.misio.view.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageWorkoutActivity extends BaseActivity implements View.OnClickListener{
    
    private Button btn_back;
    ToggleButton message_workout;
    TextView message_workout_time;
    private ImageView message_workout_button3;
    private ImageView message_workout_button4;
    private ImageView message_workout_button5;
    private ImageView message_workout_button6;
    private ImageView message_workout_button7;
    private TextView message_workout_text3;
    private TextView message_workout_text4;
    private TextView message_workout_text5;
    private TextView message_workout_text6;
    private TextView message_workout_text7;
    /**
     * Panel under the switch that shows or hides as the reminder is turned on or off; offAnimation
     * and onAnimation end by changing its visibility.
     */
    private View view;
    private ImageView line_top;
    View view_time_btn;
    private View message_workout_view3;
    private View message_workout_view4;
    private View message_workout_view5;
    private View message_workout_view6;
    private View message_workout_view7;
    
    /**
     * Period row; initView shows it only to female accounts.
     */
    private View message_workout_view8;
    
    private View bottom_view;
    private TextView message_workout_text10;
    private TextView message_workout_text11;
    
    private SimpleDateFormat mFormatter;
    /**
     * Holds the reminder time currently shown; it is passed to the picker as the starting value
     * and is null if the stored time could not be parsed.
     */
    private Date birthdayDate; //时间选择器
    /**
     * Last copy of the settings read from SettingDao or returned by the server; upDataSetting
     * compares the working values against it.
     */
    private SettingModel settingModel;
    private TimePopupWindow pwTime;
    private SimpleDateFormat mViewFormatter = new SimpleDateFormat("HH:mm");
    /**
     * Preferences holding the working values under "intensity_training", "workout_remind_time" and
     * "KEY_SP_IS_MESSAGE_WORKOUT_ENABLE".
     */
    VdiskPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_workout);
        initView();
        mOnClickListener();
        // Must be read before initData, which branches on whether a local copy exists.
        settingModel = getSettingModel();
        initData();
    }

    private void initView() {
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.HOURS_MINS);
        sp = new VdiskPreferences();
        btn_back = (Button)findViewById(R.id.btn_back);
        view_time_btn = findViewById(R.id.view_time_btn);
        message_workout = (ToggleButton) findViewById(R.id.message_workout);
        // view.ToggleButton (joined from the IM mic toggle) ignores taps until it is made available
        message_workout.setAvailable(true);
        message_workout_time = (TextView) findViewById(R.id.message_workout_time);
        message_workout_view3 = findViewById(R.id.message_workout_view3);
        message_workout_view4 = findViewById(R.id.message_workout_view4);
        message_workout_view5 = findViewById(R.id.message_workout_view5);
        message_workout_view6 = findViewById(R.id.message_workout_view6);
        message_workout_view7 = findViewById(R.id.message_workout_view7);
        message_workout_view8 = findViewById(R.id.message_workout_view8);
        // The period row shows only when the stored sex is exactly "female"; a missing user record
        // hides it too, and INVISIBLE keeps its space in the layout.
        UserNameModel userNameModel = AccountStore.loadUserName(AccountStore.getUid(), this);
        if(userNameModel != null && "female".equals(userNameModel.getSexuality())){
            message_workout_view8.setVisibility(View.VISIBLE);
        }else{
            message_workout_view8.setVisibility(View.INVISIBLE);
        }
        message_workout_button3 = (ImageView) findViewById(R.id.message_workout_button3);
        message_workout_button4 = (ImageView) findViewById(R.id.message_workout_button4);
        message_workout_button5 = (ImageView) findViewById(R.id.message_workout_button5);
        message_workout_button6 = (ImageView) findViewById(R.id.message_workout_button6);
        message_workout_button7 = (ImageView) findViewById(R.id.message_workout_button7);
        message_workout_text3 = (TextView) findViewById(R.id.message_workout_text3);
        message_workout_text4 = (TextView) findViewById(R.id.message_workout_text4);
        message_workout_text5 = (TextView) findViewById(R.id.message_workout_text5);
        message_workout_text6 = (TextView) findViewById(R.id.message_workout_text6);
        message_workout_text7 = (TextView) findViewById(R.id.message_workout_text7);
        bottom_view = findViewById(R.id.bottom_view);
        message_workout_text10 = (TextView) findViewById(R.id.message_workout_text10);
        message_workout_text11 = (TextView) findViewById(R.id.message_workout_text11);
        line_top = (ImageView) findViewById(R.id.line_top);
        view = findViewById(R.id.view);
    }
    
    private void mOnClickListener() {
        btn_back.setOnClickListener(this);
        view_time_btn.setOnClickListener(this);
        message_workout_view3.setOnClickListener(this);
        message_workout_view4.setOnClickListener(this);
        message_workout_view5.setOnClickListener(this);
        message_workout_view6.setOnClickListener(this);
        message_workout_view7.setOnClickListener(this);
        bottom_view.setOnClickListener(this);
    }
    
    
    
    
    /**
     * Mirrors the switch, 1 for on and 0 for off; it is sent in the upload and compared with
     * settingModel.motion_remind on pause.
     */
    int motion_remind;
    /**
     * False only when the screen opened with the reminder on and no off toggle has happened yet;
     * an on event in that state skips the expand animation because the panel was never hidden.
     */
    boolean is_animation = false;
    
    /**
     * Reused event maps, so each report overwrites the single key instead of adding entries.
     */
    Map<String, String> remindRate = new HashMap<String, String>();
    Map<String, String> remindTime = new HashMap<String, String>();
    
    private void initData() {
        if(settingModel != null) {
            motion_remind = settingModel.motion_remind;
            // The loaded values overwrite whatever the preferences held, so the model is the
            // starting point each time initData runs.
            sp.putInt("intensity_training", settingModel.motion_remind_rate);
            sp.putString("workout_remind_time", settingModel.motion_remind_time);
            // isClick is false so showing the stored rate does not reschedule the reminder.
            setImgCheckbox(sp.getInt("intensity_training"), false);
            if(motion_remind == 1) {
                sp.putBoolean("KEY_SP_IS_MESSAGE_WORKOUT_ENABLE", true);
                message_workout.toggleOn();
                // Reschedules from the values just written to preferences, so the reminder matches
                // the loaded settings at once.
                DateUtils2.refreshWorkoutRemind();
            }else {
                sp.putBoolean("KEY_SP_IS_MESSAGE_WORKOUT_ENABLE", false);
                message_workout.toggleOff();
                // Hidden at once without animation; setting is_animation makes the next on toggle
                // play the expand animation.
                view.setVisibility(View.GONE);
                is_animation = true;
            }
            message_workout.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                
                @Override
                public void onToggle(boolean on) {
                    // The enabled flag is stored before the branch, so it follows the switch in
                    // both directions.
                    sp.putBoolean("KEY_SP_IS_MESSAGE_WORKOUT_ENABLE", on);
                    if(on) {
                        motion_remind = 1;// 提醒开关 
                        // A missing, empty or "0" time becomes "21:00", the same default that the
                        // label shows below.
                        if (sp.getString("workout_remind_time") == null || "".equals(sp.getString("workout_remind_time")) || "0".equals(sp.getString("workout_remind_time"))) {
                            sp.putString("workout_remind_time", "21:00");
                        }
                        // A rate of 0 becomes 2, and the second row is highlighted, so turning the
                        // reminder on always leaves a usable frequency.
                        if (sp.getInt("intensity_training") == 0) {
                            sp.putInt("intensity_training", 2);
                            setImgCheckbox(2, false);
                        }
                        DateUtils2.refreshWorkoutRemind();
                        // Posted so the animation starts on a later pass of the UI thread rather
                        // than inside the toggle callback.
                        message_workout.post(new Runnable() {

                            @Override
                            public void run() {
                                if (is_animation) {
                                    onAnimation();
                                }else {
                                    is_animation = true;
                                }
                            }
                        });
                        
                    }else {
                        motion_remind = 0;// 提醒开关
                        // Turning off cancels the scheduled reminder but leaves the stored time
                        // and rate, so turning back on restores them.
                        DateUtils2.cancelWorkoutRemind();
                        message_workout.post(new Runnable() {
                        
                            @Override
                            public void run() {
                                // is_animation is set after the hide, so every later on toggle
                                // animates the panel back in.
                                offAnimation();
                                is_animation = true;
                            }
                        });
                    }
                }
            });
            // Fills the period lines now; onResume repeats this later.
            setHealthTime();
            try {
                mFormatter = new SimpleDateFormat("HH:mm");
                String workout_remind_time=sp.getString("workout_remind_time");
                // Uses the same empty, null or "0" rule as the toggle handler, so the label and
                // the stored default both read 21:00.
                if (workout_remind_time == null || "".equals(workout_remind_time) || "0".equals(workout_remind_time)) {
                    birthdayDate = mFormatter.parse("21:00");
                }else {
                    birthdayDate = mFormatter.parse(sp.getString("workout_remind_time"));
                }
                message_workout_time.setText(mViewFormatter.format(birthdayDate));
                // Registered only after the parse succeeds, since a ParseException jumps past this
                // call.
                pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        birthdayDate = date;
                        // Posted to the label so the text change happens on the UI thread.
                        message_workout_time.post(new Runnable() {

                            @Override
                            public void run() {
                                message_workout_time.setText(mViewFormatter.format(birthdayDate));
                            }
                        });
                        // Stored as two-digit hours and minutes, for example a pick of 7:05
                        // becomes "07:05", before the reminder is rescheduled with it.
                        sp.putString("workout_remind_time", mViewFormatter.format(birthdayDate));
                        DateUtils2.refreshWorkoutRemind();
                    }
                });
            } catch (ParseException e1) {
                // On failure the label keeps its layout text and no time listener is set, so picks
                // from pwTime are neither shown nor saved.
                e1.printStackTrace();
            }
        }else {
            // No local settings: fetch from the server, whose success handler stores the model and
            // calls initData again.
            settingnInfoTask();
        }
    }
    

    /**
     * Shows the predicted period lines from the stored last period, or hides both when nothing is
     * stored.
     */
    private void setHealthTime() {
        String menstrual = AccountStore.readLastPeriod();
        if(menstrual == null || "".equals(menstrual)){
            message_workout_text10.setVisibility(View.INVISIBLE);
            message_workout_text11.setVisibility(View.INVISIBLE);
            // The text is set even though both lines are hidden, so it is in place if they are
            // shown later.
            message_workout_text10.setText(this.getString(R.string.strid_sidebar_settings_quick_entry_period));
        }else{
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
            // Characters 0 to 8 give the first day and 8 to 16 the last day, so a stored value
            // shorter than 16 characters throws StringIndexOutOfBoundsException.
            selectedDays.setFirst(CalendarUtils.parseCalendarDay(menstrual.substring(0, 8)));
            selectedDays.setLast(CalendarUtils.parseCalendarDay(menstrual.substring(8, 16)));
            MenstrualUtils.setMenstrualNextText(this,selectedDays,message_workout_text11, message_workout_text10);
        }
    }
    
    /**
     * Plays the setting_message_workout_expand animation on the panel, then hides the panel and
     * the top line when it ends.
     */
    private void offAnimation() {
        Animation offAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_message_workout_expand);
        offAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // INVISIBLE, not GONE, so the line keeps its space while the panel collapses.
                line_top.setVisibility(View.INVISIBLE);
            }
        });
        view.startAnimation(offAnimation);
    }
    
    /**
     * Plays the setting_message_workout_collapse animation; the top line appears as it starts and
     * the panel becomes visible when it ends.
     */
    private void onAnimation() {
        Animation onAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_message_workout_collapse);
        onAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                line_top.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(onAnimation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.view_time_btn:
            // Opens the picker at the current time; birthdayDate is null here only if the stored
            // time failed to parse.
            pwTime.showAtLocation(message_workout_time, Gravity.BOTTOM, 0, 0, birthdayDate);
            break;
        case R.id.message_workout_view3:
            // Each row stores its rate before setImgCheckbox, so the reminder refresh inside it
            // runs after the new rate is saved.
            sp.putInt("intensity_training", 1);
            setImgCheckbox(1, true);
            break;
        case R.id.message_workout_view4:
            sp.putInt("intensity_training", 2);
            setImgCheckbox(2, true);
            break;
        case R.id.message_workout_view5:
            sp.putInt("intensity_training", 3);
            setImgCheckbox(3, true);
            break;
        case R.id.message_workout_view6:
            sp.putInt("intensity_training", 4);
            setImgCheckbox(4, true);
            break;
        case R.id.message_workout_view7:
            // The fifth row stores 7, not 5; setImgCheckbox and the rate report both use 7 for
            // this row.
            sp.putInt("intensity_training", 7);
            setImgCheckbox(7, true);
            break;
        case R.id.bottom_view:
            //统计：个人信息-月经周期
            UmengStats.reportClickMessagePeriod(mContext);
            Intent intent = new Intent();
            intent.setClass(this, CalendarActivity.class);
            // No result is handled here; onResume re-reads the stored last period after returning.
            startActivityForResult(intent, 1);
            break;
        default:
            break;
        }
    }
    
    /**
     * Highlights the row matching a rate: 1, 2, 3, 4 and 7 select the first to fifth rows; when
     * isClick is true it also reschedules the reminder first.
     */
    void setImgCheckbox(int pos, boolean isClick) {
        if(isClick) {
            DateUtils2.refreshWorkoutRemind();
        }
        switch (pos) {
        case 1:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text2));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text1));
            break;
        case 2:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text2));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text1));
            break;
        case 3:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text2));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text1));
            break;
        case 4:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text2));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text1));
            break;
        case 7:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text2));
            break;
        // Any other rate, such as 0 or 5, highlights the first row like rate 1 but leaves the
        // stored value unchanged.
        default:
            message_workout_button3.setBackgroundResource(R.drawable.sis_sidebar_check_pressed);
            message_workout_button4.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button5.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button6.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_button7.setBackgroundResource(R.drawable.sis_sidebar_check_normal);
            message_workout_text3.setTextColor(getResources().getColor(R.color.message_text2));
            message_workout_text4.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text5.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text6.setTextColor(getResources().getColor(R.color.message_text1));
            message_workout_text7.setTextColor(getResources().getColor(R.color.message_text1));
            break;
        }
    }
    
    /**
     * Does nothing while settingModel is null, which is the case until the local or server copy
     * has loaded.
     */
    private void upDataSetting() {
        if (settingModel != null) {
            // Uploads only when the switch, time or rate differs from settingModel, which a
            // successful upload replaces, so later pauses compare against the uploaded values.
            if(motion_remind != settingModel.motion_remind || !TextUtils.equals(sp.getString("workout_remind_time"), settingModel.motion_remind_time) || sp.getInt("intensity_training") != settingModel.motion_remind_rate) {
                settingInfoUpDataTask();
            }
        }
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BaseActivity", "onPause");
        // Runs on every pause, including when the screen is left through the back button, so edits
        // are uploaded as the user leaves.
        upDataSetting();
    }
    
    /**
     * Sends the switch value, the stored rate and the stored time; success and failure come back
     * to the static handlers.
     */
    public void settingInfoUpDataTask() {
        RetrofitHelper.getSettingInfoApi().settingUpDate2(AccountStore.getToken(), MiscUtils.getDeviceCode(),
            motion_remind, sp.getInt("intensity_training"),
            sp.getString("workout_remind_time"))
        .compose(AsyncSchedulers.<BaseMsg<SettingModel>>asyncTransformer())
        .subscribe(msg -> settingInfoUpDataSuccess(this, msg), throwable -> settingInfoUpDataError(throwable));
    }
    
    /**
     * Static handler that takes the activity as an argument; it acts only on a response whose
     * status is the string "200".
     */
    static void settingInfoUpDataSuccess(MessageWorkoutActivity instance,BaseMsg<SettingModel> msg) {
        if (msg != null && "200".equals(msg.status)) {
            // Replacing settingModel makes the next upDataSetting compare against what the server
            // accepted.
            instance.settingModel = msg.data;
            SettingDao settingDao = new SettingDao(instance.mContext);
            settingDao.open();
            settingDao.update(msg.data);
            settingDao.close();
            // Reports the returned time rounded to a half hour.
            instance.umengEventStatisticsUtilsRemindTime(msg.data.motion_remind_time);
        }
    }
    
    /**
     * Failures are ignored; settingModel stays the same, so the next pause finds the same
     * difference and uploads again.
     */
    static void settingInfoUpDataError(Throwable throwable) {
    }
    
    
    
    /**
     * 运动-友盟统计：个人信息-运动提醒频率
     * @param pos 
     */
    private void umengEventStatisticsUtilsRemindRate(int pos){
        // Puts a label for the rate into remindRate under one key; rates 5, 6 and other unlisted
        // values leave the map as it was, and nothing is reported here.
        switch (pos) {
        case 0:
            remindRate.put("提醒周期", "默认值");
            break;
        case 1:
            remindRate.put("提醒周期", "每天");
            break;
        case 2:
            remindRate.put("提醒周期", "每隔1天");
            break;
        case 3:
            remindRate.put("提醒周期", "每隔2天");
            break;
        case 4:
            remindRate.put("提醒周期", "每隔3天");
            break;
        case 7:
            remindRate.put("提醒周期", "每隔6天");
            break;

        default:
            break;
        }
    }
    
    /**
     * 运动-友盟统计：个人信息-运动提醒时间
     * @param time 
     */
    private void umengEventStatisticsUtilsRemindTime(String time){
        // Expects "H:M" with numeric parts; a value with no colon or with non-numeric parts
        // throws.
        String[] str_time = time.split(":");
        int time_hours = Integer.valueOf(str_time[0]);
        int time_minutes = Integer.valueOf(str_time[1]);
        // Rounds down to a half hour: "21:45" gives 21 and 45 and records "21:30"; "07:10" gives 7
        // and 10 and records "7:00", since the hour is printed as an int.
        if (time_minutes < 30) {
            remindTime.put("提醒时间", time_hours+":00");
        }else {
            remindTime.put("提醒时间", time_hours+":30");
        }
        // Reports the whole map, which always holds just this one key.
        UmengStats.reportExerciseRemindTime(mContext, remindTime);
    }
    
    /**
     * Reads the current user's settings row and closes the DAO before returning; initData treats a
     * null result as no local copy.
     */
    public SettingModel getSettingModel(){
        SettingDao settingDao = new SettingDao(mContext);
        settingDao.open();
        SettingModel settingModel = settingDao.queryByUserId(AccountStore.getUid());
        settingDao.close();
        return settingModel;
    }
    
    /**
     * Fetches the settings from the server; only the success handler acts on the result.
     */
    public void settingnInfoTask() {
        RetrofitHelper.getSettingInfoApi().settingInfo(AccountStore.getToken(), MiscUtils.getDeviceCode())
        .compose(AsyncSchedulers.<BaseMsg<SettingModel>>asyncTransformer())
        .subscribe(msg -> settingnInfoSuccess(this, msg), throwable -> settingnInfoError(throwable));
    }
    
    /**
     * Static handler that takes the activity as an argument; status "200" stores the model, and
     * any other status is passed to AccountStore.navigateWithId.
     */
    static void settingnInfoSuccess(MessageWorkoutActivity instance, BaseMsg<SettingModel> msg) {
        if (msg != null) {
            if ("200".equals(msg.status)) {
                instance.settingModel = msg.data;
                SettingDao settingDao = new SettingDao(instance.mContext);
                settingDao.open();
                settingDao.update(msg.data);
                settingDao.close();
                // initData now takes its settingModel branch, so it does not call the server
                // again.
                if(instance.settingModel != null) {
                    instance.initData();
                }
            }else {
                // The status is parsed as an int, so a non-numeric status throws
                // NumberFormatException here.
                AccountStore.navigateWithId(Integer.valueOf(msg.status), instance, msg.message);
            }
        }
    }
    
    /**
     * Failures are ignored; the screen keeps its layout defaults and settingModel stays null.
     */
    static void settingnInfoError(Throwable throwable) {
    }

    @Override
    public String getuMengPageName() {
        return "MessageWorkoutActivity";
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored last period three seconds after every resume, including the first,
        // so the lines follow whatever AccountStore holds then.
        message_workout_text10.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                setHealthTime();
            }
        }, 3000);
    }
}
