/*
 * Drives the health screen. It loads stored records through HealthDao and shows the newest one as
 * a score, three arc gauges and a comparison with the best earlier score. On each resume it
 * fetches period data in the background to fill the period card. setUpViews must run before
 * updateView or getHealthData, because both write into the views it looks up. updateView builds
 * the shared PerentResult in record, which getJin, getChi and getWen then fill and navToTendency
 * later sends on. A broadcast receiver reacts to a device connect by reading hardware info and
 * switching texts by device type. It also raises a flag that opens a workout-reminder dialog on
 * the next resume.
 */
package com.alsalor.misio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.database.SettingDao;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.PerentResult;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nworkout.NWorkoutActivity;
import com.alsalor.misio.util.AlarmUtils;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ArcProgress;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.NumberTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen fragment that also receives its own view clicks. The gauge helpers mutate record and the
 * arc views, so they are called only from updateView once record has been rebuilt.
 */
public class HealthFragment extends BaseFragment
        implements View.OnClickListener
{
    public static final String TAG = "HealthFragment";
    private IntentFilter intentFilter;
    /**
     * Chooses whether startActivityForResult applies the slide-up transition. goLoginActivity sets
     * it to true, and each onClick resets it to false first.
     */
    Boolean isLogin = Boolean.valueOf(false);

    /**
     * Makes sure the count-up animation in playNum runs at most once per fragment instance,
     * however often the page becomes visible.
     */
    boolean hasScoreNumPlayed = false;
    /**
     * Rebuilt from the score in updateView and then filled by the three gauge helpers. It stays
     * null while no record has been shown, and in that case navToTendency does nothing.
     */
    private PerentResult record;
    /**
     * Static, so it holds the view of whichever instance last ran setUpViews and can be reached
     * without an instance.
     */
    public static View mRlKgeBadgeView;
    /**
     * These strings are copied from recordModel in updateView and parsed from there. Any of them
     * may be empty, and updateView then skips the matching gauge.
     */
    private String time;
    private String duration;
    private String tightness;
    private String temperature;
    private String points;
    private String percentage;

    /**
     * Set by HealthConnectReceiver and read in onResume, so the reminder dialog waits until the
     * fragment is resumed.
     */
    boolean firstWorkoutDialog = false;

    private NumberTextView total_view;
    private View parentView;

    private View ll_jin;
    private View ll_jiu;
    private View ll_wen;

    private NumberTextView progress1text;
    private NumberTextView progress2text;
    private NumberTextView progress3text;
    private ArcProgress progress1;
    private ArcProgress progress2;
    private ArcProgress progress3;
    private TextView tv_health_jin;

    private TextView tv_health_chijiu;
    private TextView health_text7;
    private TextView health_text15;
    private TextView health_text151;
    private TextView health_text16;
    private TextView health_text17;
    private TextView health_text18;
    private View progress1Area;
    private View progress2Area;
    private View progress3Area;
    private TextView tv_health_time;
    /**
     * The last element of HealthDao.getAll(), treated as the newest record.
     */
    private RecordModel recordModel;
    /**
     * Highest-scoring record among all but the newest one. It stays null when no earlier record
     * has a score above 0, and updateView then treats the newest score as a new best.
     */
    RecordModel mRecordModelHigest;

    /**
     * Created and registered once in getHealthData, and unregistered in onDestroy.
     */
    private HealthConnectReceiver receiver;

    private View rl_health_data;

    private View text_nodata;

    private View topArea;

    Dialog dialog;
    private View topArea_nodata;
    private VdiskPreferences sp;
    /**
     * Static like mRlKgeBadgeView. Its visibility doubles as the empty-state flag that playNum
     * checks before animating.
     */
    public static View fl_youth_yuan;
    View mIvKgeArrow;
    TextView mTvKgeTitle;
    static TextView mTvKgeContent;
    View mLlKgeContent;
    TextView mTvPeriodTitle;
    TextView mTvPeriodContent;
    View mLlPeriodData;
    View mLlPeriodNoData;
    View mIvPeriodArrow;
    TextView mTvScoreDesc;
    TextView mTvScorePre;
    ImageView mIvScoreTop;
    View mRlHealthRight;
    /**
     * Copies of the reminder settings that the cancel button in firstWorkoutDialog writes just
     * before it starts SettingUpdateTask, which reads them on its background thread.
     */
    int motion_remind;
    int motion_remind_rate;
    String motion_remind_time;
    int settingModel_id;
    SettingUpdateTask settingInfoUpDataTask;

    /**
     * Inflates the layout, binds the views, shows what is known, then loads stored records for
     * signed-in users. The gauges are hidden at the end so that setUserVisibleHint can replay
     * their animation when the page is shown.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.parentView = inflater.inflate(R.layout.health_youth,container , false);
        this.sp = new VdiskPreferences();
        setUpViews();

        // On a fresh instance recordModel is still null here, so this shows the empty state until
        // getHealthData finds records.
        updateView();

        // Guests never load records, and they also never get the broadcast receiver, since
        // getHealthData registers it.
        if (!AccountStore.isGuest()) {
            getHealthData();
        }

        // setUserVisibleHint may be called before the view exists, so every gauge call is guarded
        // against null.
        if (this.progress1 != null) {
            this.progress1.hideIt();
        }
        if (this.progress2 != null) {
            this.progress2.hideIt();
        }
        if (this.progress3 != null) {
            this.progress3.hideIt();
        }

        return this.parentView;
    }

    /**
     * Refreshes period data when a signed-in user has a token, then shows a pending reminder
     * dialog if the receiver asked for one.
     */
    public void onResume() {
        super.onResume();
        if ((!AccountStore.isGuest()) &&
                (!TextUtils.isEmpty(AccountStore.getToken()))) {
            new HealthFetchTask().execute(new String[0]);
        }

        // The flag is cleared only when the dialog is actually shown. That happens when no
        // settings row exists, or when the reminder is not set to 1. If the reminder is already
        // on, the flag stays set and is checked again on later resumes.
        if (this.firstWorkoutDialog) {
            SettingDao settingDao = new SettingDao(getActivity());
            settingDao.open();
            SettingModel settingModel = settingDao.queryByUserId(AccountStore.getUid());

            if (settingModel == null) {
                this.firstWorkoutDialog = false;
                firstWorkoutDialog();
            } else if (settingModel.motion_remind != 1) {
                this.firstWorkoutDialog = false;
                firstWorkoutDialog();
            }
            settingDao.close();
        }
    }

    /**
     * Picks the newest and the best earlier record from the database, then decides between the
     * empty state and the data view from the stored device type. It ends by registering the
     * receiver if needed.
     */
    public void getHealthData()
    {
        HealthDao dao = new HealthDao(getActivity());
        dao.open();
        ArrayList lists = dao.getAll();
        if ((lists != null) && (!lists.isEmpty())) {
            this.recordModel = ((RecordModel)lists.get(lists.size() - 1));
            this.mRecordModelHigest = null;
            // The loop stops before the last element, so the newest record is never compared with
            // itself. For example, with points 70, 85, 60, 90, recordModel holds 90 and
            // mRecordModelHigest holds 85.
            for (int i = 0; i < lists.size() - 1; i++) {
                RecordModel temp = (RecordModel)lists.get(i);
                // Points are strings with decimals, so they are parsed as float and then cut to
                // int. A record replaces the current best only when its score is strictly greater,
                // so the earliest of equal scores is kept, and a score of 0 never becomes the
                // best.
                int score_highest = this.mRecordModelHigest == null ? 0 : (int)Float.parseFloat(this.mRecordModelHigest.getPoint());
                int score_new = (int)Float.parseFloat(temp.getPoint());
                if (score_new > score_highest) {
                    this.mRecordModelHigest = temp;
                }
            }
        }
        dao.close();

        // deviceType() stores "MP_YD" here for both "MP_YD" and "MP_HXJ" hardware. That case
        // always shows the empty state with its own texts, even when records exist.
        String deviceType = App.getInstance().sp.getString("deviceType");
        if (deviceType.equals("MP_YD")) {
            showNullData();

            this.health_text15.setText(getString(R.string.strid_health_health_young_message_1));
            this.health_text151.setText(getString(R.string.strid_health_health_young_message_2));
            this.health_text16.setText(getString(R.string.strid_health_health_young_message_3));
            this.health_text17.setText("");
            this.health_text18.setText("");
            this.mTvKgeContent.setText(App.getAppContext().getString(R.string.strid_health_health_kegelYouth_info));
        } else {
            // Parse errors in the record strings are printed and swallowed here. The screen can
            // then be left partly updated.
            try {
                updateView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The null check keeps the receiver from being registered twice when this runs again on
        // the same instance.
        if (this.receiver == null) {
            this.receiver = new HealthConnectReceiver();
            this.intentFilter = new IntentFilter();
            this.intentFilter.addAction("com.alsalor.misio.ble.connect");
            this.intentFilter.addAction("ACTION_FIRST_WORKOUT");
            getActivity().registerReceiver(this.receiver, this.intentFilter);
        }
    }

    /**
     * Unregisters the receiver. Any exception from unregistering is ignored, so a receiver that
     * was never registered does not crash the destroy path.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            if ((this.receiver != null) && (getActivity() != null))
            {
                getActivity().unregisterReceiver(this.receiver);
            }
        }
        catch (Exception e) {
        }
    }

    @SuppressLint("StringFormatMatches")
    public static void showKgeBadge(int badgeResId, long timestamp) {
    }

    /**
     * Looks up every view and wires the click targets. It must run before any method that writes
     * to these fields, since it assigns every one of them.
     */
    private void setUpViews()
    {
        // The static fields are assigned through the instance here, which points them at this
        // instance's views.
        this.mRlKgeBadgeView = this.parentView.findViewById(R.id.rlKgeBadge);

        this.ll_jin = this.parentView.findViewById(R.id.ll_jin);
        this.ll_jiu = this.parentView.findViewById(R.id.ll_jiu);
        this.ll_wen = this.parentView.findViewById(R.id.ll_wen);

        this.topArea_nodata = this.parentView.findViewById(R.id.topArea_nodata);
        this.topArea = this.parentView.findViewById(R.id.topArea);

        this.total_view = ((NumberTextView)this.parentView.findViewById(R.id.total_view));
        this.progress1Area = this.parentView.findViewById(R.id.progress1Area);
        this.progress2Area = this.parentView.findViewById(R.id.progress2Area);
        this.progress3Area = this.parentView.findViewById(R.id.progress3Area);

        this.rl_health_data = this.parentView.findViewById(R.id.rl_health_data);
        this.text_nodata = this.parentView.findViewById(R.id.text_nodata);

        this.total_view.setOnClickListener(this);
        this.progress1Area.setOnClickListener(this);
        this.progress2Area.setOnClickListener(this);
        this.progress3Area.setOnClickListener(this);

        this.progress1 = ((ArcProgress)this.parentView.findViewById(R.id.progress1));
        this.progress2 = ((ArcProgress)this.parentView.findViewById(R.id.progress2));
        this.progress3 = ((ArcProgress)this.parentView.findViewById(R.id.progress3));

        // Sets the same delay on all three gauges so they animate in step.
        this.progress1.setDelay(5);
        this.progress2.setDelay(5);
        this.progress3.setDelay(5);

        this.progress1text = ((NumberTextView)this.parentView.findViewById(R.id.progress1text));
        // Tightness is shown as a whole number, while duration and temperature keep one decimal.
        this.progress1text.setFormat("#");
        this.progress2text = ((NumberTextView)this.parentView.findViewById(R.id.progress2text));
        this.progress2text.setFormat("#.0");
        this.progress3text = ((NumberTextView)this.parentView.findViewById(R.id.progress3text));
        this.progress3text.setFormat("#.0");

        this.tv_health_time = ((TextView)this.parentView.findViewById(R.id.tv_health_time));
        this.tv_health_time.setOnClickListener(this);
        this.tv_health_jin = ((TextView)this.parentView.findViewById(R.id.tv_health_jin));
        this.tv_health_chijiu = ((TextView)this.parentView.findViewById(R.id.tv_health_chijiu));
        this.health_text7 = ((TextView)this.parentView.findViewById(R.id.health_text7));

        this.fl_youth_yuan = this.parentView.findViewById(R.id.fl_youth_yuan);

        this.mLlKgeContent = this.parentView.findViewById(R.id.llKgeContent);
        this.mLlKgeContent.setOnClickListener(this);
        this.mIvKgeArrow = this.parentView.findViewById(R.id.ivKgeArrow);
        this.mIvKgeArrow.setOnClickListener(this);

        this.mLlPeriodData = this.parentView.findViewById(R.id.llPeriodData);
        this.mLlPeriodData.setOnClickListener(this);
        this.mLlPeriodNoData = this.parentView.findViewById(R.id.llPeriodNoData);
        this.mLlPeriodNoData.setOnClickListener(this);
        this.mTvPeriodTitle = ((TextView)this.parentView.findViewById(R.id.tvPeriodTitle));
        this.mTvPeriodContent = ((TextView)this.parentView.findViewById(R.id.tvPeriodContent));
        this.mIvPeriodArrow = this.parentView.findViewById(R.id.ivPeriodArrow);
        this.mIvPeriodArrow.setOnClickListener(this);

        this.mTvScoreDesc = ((TextView)this.parentView.findViewById(R.id.tvScoreDesc));
        this.mTvScorePre = ((TextView)this.parentView.findViewById(R.id.tvScorePre));

        this.mRlHealthRight = this.parentView.findViewById(R.id.rl_heath_right);
        this.mRlHealthRight.setOnClickListener(this);

        this.mIvScoreTop = ((ImageView)this.parentView.findViewById(R.id.ivScoreTop));

        this.mTvKgeContent = ((TextView)this.parentView.findViewById(R.id.tvKgeContent));
        this.mTvKgeTitle = ((TextView)this.parentView.findViewById(R.id.tvKgeTitle));

        this.health_text15 = ((TextView)this.parentView.findViewById(R.id.health_text15));
        this.health_text151 = ((TextView)this.parentView.findViewById(R.id.health_text151));
        this.health_text16 = ((TextView)this.parentView.findViewById(R.id.health_text16));
        this.health_text17 = ((TextView)this.parentView.findViewById(R.id.health_text17));
        this.health_text18 = ((TextView)this.parentView.findViewById(R.id.health_text18));
    }

    /**
     * Resets all three gauges to 0 without animation and shows the placeholder areas.
     * fl_youth_yuan becomes visible, which also stops playNum from animating.
     */
    public void showNullData()
    {
        this.tv_health_jin.setText(getString(R.string.strid_health_health_tightness));
        this.progress1.setProgressNoAnim(0);

        this.tv_health_chijiu.setText(App.getAppContext().getString(R.string.strid_health_health_duration));
        this.progress2.setProgressNoAnim(0);

        this.health_text7.setText(App.getAppContext().getString(R.string.strid_health_health_temperature));
        this.progress3.setProgressNoAnim(0);

        this.fl_youth_yuan.setVisibility(View.VISIBLE);

        // The data area is kept INVISIBLE rather than GONE, so it still takes up its space under
        // the placeholder.
        this.topArea_nodata.setVisibility(View.VISIBLE);
        this.topArea.setVisibility(View.INVISIBLE);

        this.rl_health_data.setVisibility(View.VISIBLE);
        this.text_nodata.setAlpha(1.0F);
    }

    /**
     * Fills the score, badge, date and gauges from recordModel. With no record, or for a guest, it
     * falls back to showNullData.
     */
    public void updateView()
    {
        if ((this.recordModel != null) && (!AccountStore.isGuest())) {
            this.fl_youth_yuan.setVisibility(View.GONE);

            if (this.topArea_nodata != null) {
                this.topArea_nodata.setVisibility(View.GONE);
            }
            this.rl_health_data.setVisibility(View.VISIBLE);
            this.topArea.setVisibility(View.VISIBLE);

            // A score of "0.00" is shortened to "0" so that it takes the large text size and
            // parses into a plain 0 below.
            if (this.recordModel.getPoint().equals("0.00"))
                this.points = "0";
            else {
                this.points = this.recordModel.getPoint();
            }

            this.tightness = this.recordModel.getTightness();
            this.duration = this.recordModel.getDuration();
            this.temperature = this.recordModel.getTemperature();
            this.percentage = this.recordModel.getPercentage();
            this.time = this.recordModel.getClient_created_at();

            Typeface typeface =Typeface.createFromAsset(getActivity().getAssets(), "fonts/iconfont.ttf");
            this.total_view.setTypeface(typeface);
            // Strings of one or two characters, such as "85", get 100sp. Longer ones, such as "100"
            // or "85.5", get 80sp.
            if (this.points.length() < 3)
                this.total_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 100.0F);
            else {
                this.total_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80.0F);
            }
            this.total_view.setText(this.points);

            this.mTvScorePre.setTypeface(typeface);
            // The badge compares the whole-number newest score with the best earlier one. For
            // example, 90 against 85 gives the "new" badge and shows 90, while 80 against 85 gives
            // the "best" badge and shows 85. A tie counts as not new.
            if (this.mRecordModelHigest == null) {
                this.mTvScoreDesc.setText(getString(R.string.strid_health_health_point_2));
                this.mIvScoreTop.setImageResource(R.drawable.sis_healthy_counts_box_badge_new_normal);
                this.mTvScorePre.setText(this.recordModel.getPoint());
            } else {
                int score_new = (int)Float.parseFloat(this.points);
                int score_highest = (int)Float.parseFloat(this.mRecordModelHigest.getPoint());
                if (score_new > score_highest) {
                    this.mTvScoreDesc.setText(getString(R.string.strid_health_health_point_2));
                    this.mIvScoreTop.setImageResource(R.drawable.sis_healthy_counts_box_badge_new_normal);
                    this.mTvScorePre.setText(String.valueOf(score_new));
                } else {
                    this.mTvScoreDesc.setText(getString(R.string.strid_health_health_point_1));
                    this.mIvScoreTop.setImageResource(R.drawable.sis_healthy_counts_box_badge_best_normal);
                    this.mTvScorePre.setText(this.mRecordModelHigest.getPoint());
                }
            }
            // record must be rebuilt here before the gauge helpers run, because getJin, getChi and
            // getWen all write into it.
            this.record = DateUtils2.buildResult((int)Float.parseFloat(this.points));

            SimpleDateFormat sdr = new SimpleDateFormat(getString(R.string.strid_common_date_formate));

            AppLogger.debug("HealthFragment", "recordTime...health_fragment" + this.time);
            // client_created_at is taken as seconds and multiplied by 1000 for Date. A missing
            // time shows the current moment, and a non-numeric one throws NumberFormatException to
            // the caller.
            if (this.time == null)
                this.tv_health_time.setText(sdr.format(new Date(System.currentTimeMillis())));
            else {
                this.tv_health_time.setText(sdr.format(new Date(Long.parseLong(this.time) * 1000L)));
            }
            // Used only for the temperature text, which is rounded to one decimal, for example
            // 36.57 becomes "36.6". The gauge itself still gets the unrounded value.
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("0.0");

            float progress1_temp = 0.0F;
            float progress2_temp = 0.0F;
            float progress3_temp = 0.0F;
            // Each gauge is filled only when its string is non-empty. Otherwise it keeps the state
            // it had before.
            if (!StringUtils.isEmpty(this.tightness))
            {
                progress1_temp = Float.parseFloat(this.tightness);
                this.progress1text.setFormatText(this.tightness);
                // Tightness is cut to an int before banding, so for example "95.6" is banded as
                // 95.
                this.tv_health_jin.setText(getJin((int)progress1_temp));
            }
            if (!StringUtils.isEmpty(this.duration)) {
                progress2_temp = Float.parseFloat(this.duration);
                this.progress2text.setFormatText(this.duration);
                this.tv_health_chijiu.setText(getChi(progress2_temp));
            }
            if (!StringUtils.isEmpty(this.temperature)) {
                progress3_temp = Float.parseFloat(this.temperature);
                this.progress3text.setFormatText(format.format(progress3_temp));
                this.health_text7.setText(getWen(progress3_temp));
            }

            // The percentage is cut to an int. The count stored alongside it is always 20.
            if (!StringUtils.isEmpty(this.percentage))
            {
                this.record.setPerent((int)Float.parseFloat(this.percentage));
                this.record.setNumber(20);
            }
        } else {
            showNullData();
        }
    }

    /**
     * Overridden to add the slide-up transition, but only for launches made while isLogin is true,
     * which in practice means the guest login screen.
     */
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        if (this.isLogin.booleanValue())
            getActivity().overridePendingTransition(R.anim.slide_bottom_open_in, R.anim.slide_bottom_open_out);
    }

    /**
     * Sends a guest to the login screen. isLogin is set first so that the overridden
     * startActivityForResult applies the slide transition.
     */
    private void goLoginActivity()
    {
        this.isLogin = Boolean.valueOf(true);

        Intent intent = new Intent();
        // App.islanguage chooses between the international and the local guest login screen.
        if (App.islanguage)
            intent.setClass(getActivity(), InternationalGuestLoginActivity.class);
        else {
            intent.setClass(getActivity(), GuestLoginActivity.class);
        }

        Bundle b = new Bundle();
        b.putInt("type", 1);
        intent.putExtras(b);
        startActivityForResult(intent, 1);
    }

    /**
     * Routes each tapped view. The score, gauge and right-hand areas open the trend screen with a
     * type extra. The kegel area opens the workout, and the period areas open the calendar. Guests
     * go to login for the last two groups.
     */
    public void onClick(View v)
    {
        // Reset on every click so that only goLoginActivity can turn the slide transition on.
        this.isLogin = Boolean.valueOf(false);
        Intent intent = new Intent();
        switch (v.getId())
        {
            // The score number and the right-hand panel share one case and open the trend screen
            // in "number" mode.
            case R.id.total_view:
			case R.id.rl_heath_right:
                UmengStats.reportClickHealthNumber(getActivity());

                intent.putExtra("type", "number");
                navToTendency(intent);
                break;
            case R.id.progress1Area:
                UmengStats.reportClickHealthTight(getActivity());

                intent.putExtra("type", "tight");
                navToTendency(intent);
                break;
            case R.id.progress2Area:
                UmengStats.reportClickHealthDerution(getActivity());

                intent.putExtra("type", "derution");
                navToTendency(intent);
                break;
            case R.id.progress3Area:
                UmengStats.reportClickHealthTemperature(getActivity());

                intent.putExtra("type", "temperature");
                navToTendency(intent);
                break;
            case R.id.llKgeContent:
			case R.id.ivKgeArrow:
                // Guests go to login instead of the workout.
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                } else {
                    UmengStats.reportHealthKgeClick(App.getAppContext());

                    navToWorkout();
                }
                break;
            case R.id.llPeriodNoData:
                UmengStats.reportRecordPeriodClick(App.getAppContext());
                // falls through to open the calendar
            case R.id.llPeriodData:
			case R.id.ivPeriodArrow:
                // Guests go to login and return early, so they never reach the calendar.
                if (AccountStore.isGuest()) {
                    goLoginActivity();
                    return;
                }
                intent.setClass(getActivity(), CalendarActivity.class);
                startActivityForResult(intent, 1);
        }
    }

    /**
     * Opens the trend screen with the caller's "type" extra. It does nothing while record is null,
     * which is the case in the empty state.
     */
    public void navToTendency(Intent intent)
    {
        if (this.record != null) {
            intent.setClass(getActivity(), TendencyActivity.class);
            Bundle b = new Bundle();
            // The bundle key "2" carries the filled PerentResult. The receiving screen must read
            // the same key.
            b.putSerializable("2", this.record);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    public void navToWorkout() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NWorkoutActivity.class);
        startActivity(intent);
    }

    /**
     * When the page becomes visible the gauges replay their animation and the score counts up.
     * When it is hidden the gauges are hidden again so the next showing animates once more.
     */
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.progress1 != null) {
                this.progress1.reShowAnim();
            }
            if (this.progress2 != null) {
                this.progress2.reShowAnim();
            }
            if (this.progress3 != null) {
                this.progress3.reShowAnim();
            }
            playNum();
        } else {
            if (this.progress1 != null) {
                this.progress1.hideIt();
            }
            if (this.progress2 != null) {
                this.progress2.hideIt();
            }
            if (this.progress3 != null)
                this.progress3.hideIt();
        }
    }

    /**
     * Counts the score and the three gauge texts up from zero. It runs only when a record exists
     * and the empty-state placeholder is not shown, and at most once per instance.
     */
    void playNum()
    {
        int intTem;
        if ((this.recordModel != null) && (!this.hasScoreNumPlayed)) {
            // fl_youth_yuan is visible only after showNullData, so a screen showing placeholders
            // is not animated.
            if ((fl_youth_yuan.getVisibility() == View.VISIBLE)) {
                return;
            }

            intTem = this.recordModel == null ? 0 : (int)Float.parseFloat(this.recordModel.getPoint());
            // Scores under 60 use half their value as the frame count, and higher scores use 20.
            // For example, 40 gives 20 frames, 10 gives 5 and 90 gives 20.
            this.total_view.setFrames(intTem < 60 ? intTem / 2 : 20);
            this.total_view.setNowNumber(0L);
            this.total_view.playNumber(intTem);
            this.hasScoreNumPlayed = true;

            intTem = this.recordModel == null ? 0 : ParseUtils.parseInt(this.recordModel.getTightness());
            // The gauge texts use their own value as the frame count, capped at 30. For example, a
            // tightness of 12 counts up in 12 frames and 95 in 30.
            this.progress1text.setFrames(intTem < 30 ? intTem : 30);
            this.progress1text.playNumber(intTem);

            float floTem = this.recordModel == null ? 0.0F : ParseUtils.parseFloat(this.recordModel.getDuration());
            this.progress2text.setFrames((int)(floTem < 30.0F ? floTem : 30.0F));
            this.progress2text.playNumber(floTem);

            floTem = this.recordModel == null ? 0.0F : ParseUtils.parseFloat(this.recordModel.getTemperature());
            this.progress3text.setFrames((int)(floTem < 30.0F ? floTem : 30.0F));
            this.progress3text.playNumber(floTem);
        }
    }

    /**
     * Maps a tightness reading to one of four bands, each 40 units wide above 80, and returns the
     * band's label. It also stores the value, band and bar length in record and sets progress1 to
     * 25 points per band.
     */
    private String getJin(float jin)
    {
        String jinText = "";
        int type = 0;
        float right_real = 0.0F;
        float right = 0.0F;

        // Band 1 covers 0 to 80 and scales linearly to a position of 1. For example, 40 gives 0.5,
        // which is progress 12.
        if (jin <= 80.0F) {
            jinText = getString(R.string.strid_health_health_tightness_level1);

            type = 1;
            right = jin / 80.0F;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        }
        else if ((80.0F < jin) && (jin <= 120.0F)) {
            jinText = getString(R.string.strid_health_health_tightness_level2);

            type = 2;
            right = 1.0F + (jin - 80.0F) / 40.0F;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        }
        else if ((120.0F < jin) && (jin <= 160.0F)) {
            jinText = getString(R.string.strid_health_health_tightness_level3_short);

            type = 3;
            right = 2.0F + (jin - 120.0F) / 40.0F;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        } else if (jin > 160.0F) {
            jinText = getString(R.string.strid_health_health_tightness_level4);

            type = 4;
            if ((jin >= 160.0F) && (jin <= 200.0F)) {
                right = 3.0F + (jin - 160.0F) / 40.0F;
                right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
            } else {
                // Above 200 the position is capped at 4, which is progress 100. The bar length is
                // then 4 × 61dp less 12dp.
                right = 4.0F;
                right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * 4.0F - DisplayUtil.dpToPx(getResources(), 12.0F);
            }

        }

        this.record.setJin(jin);
        this.record.setJinType(type);
        this.record.setTightLength(right_real);
        // Position × 25 puts the four bands at 0–25, 25–50, 50–75 and 75–100. The second call
        // lifts a result of 0 to 1.
        this.progress1.setProgress((int)(right * 25.0F));
        this.progress1.setProgress(this.progress1.getProgress() == 0 ? 1 : this.progress1.getProgress());

        return jinText;
    }

    /**
     * Same banding as getJin, applied to duration. The band edges are 1, 3 and 5, and the position
     * rises by 1 per band. It writes its results to record and progress2.
     */
    private String getChi(float chi) {
        String chiText = "";
        int type = 0;
        float right_real = 0.0F;
        float right = 0.0F;
        // Up to 1 the value is used directly as the position. For example, 0.6 gives progress 15.
        if (chi <= 1.0F) {
            chiText = getString(R.string.strid_health_health_tightness_level1);

            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * chi;
            type = 1;
            right = chi;
        }
        else if ((chi > 1.0F) && (chi <= 3.0F)) {
            chiText = getString(R.string.strid_health_health_tightness_level2);

            type = 2;
            right = 1.0F + (chi - 1.0F) / 2.0F;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        }
        else if ((chi > 3.0F) && (chi <= 5.0F)) {
            chiText = getString(R.string.strid_health_health_tightness_level3_short);

            type = 3;
            right = 2.0F + (chi - 3.0F) / 2.0F;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        } else if (chi > 5.0F) {
            chiText = getString(R.string.strid_health_health_tightness_level4);

            type = 4;
            if (chi > 6.0F)
                right = 4.0F;
            else {
                right = 3.0F + (chi - 5.0F);
            }
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * 4.0F - DisplayUtil.dpToPx(getResources(), 12.0F);
        }

        this.record.setDerution(chi);
        this.record.setDeruType(type);
        this.record.setDeruLength(right_real);
        // As in getJin, the second call lifts a progress of 0 to 1.
        this.progress2.setProgress((int)(right * 25.0F));
        this.progress2.setProgress(this.progress2.getProgress() == 0 ? 1 : this.progress2.getProgress());
        return chiText;
    }

    /**
     * Bands a temperature with edges at 34, 37, 37.8, 38.2 and 39.1. It writes its results to
     * record and progress3 in the same way as the other helpers.
     */
    private String getWen(float wen)
    {
        String wenText = "";
        int type = 0;
        double right_real = 0.0D;
        double right = 0.0D;
        // Readings below 34 are clamped to 34 before being stored in record. The text shown on
        // screen still uses the unclamped value.
        if (wen < 34.0F) {
            wen = 34.0F;
            wenText = getString(R.string.strid_health_health_tightness_level1);

            type = 1;
        }
        else if ((34.0F <= wen) && (wen < 37.0F)) {
            wenText = getString(R.string.strid_health_health_tightness_level1);

            type = 1;
        }
        else if ((37.0F <= wen) && (wen < 37.8D)) {
            wenText = getString(R.string.strid_health_health_tightness_level2);

            type = 2;
            // (wen − 37) / 0.08 × 0.1 spreads 37–37.8 over one band. For example, 37.4 gives
            // position 1.5, which is progress 37.
            right = 1.0D + (wen - 37.0F) / 0.08D * 0.1D;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        }
        else if ((37.8D <= wen) && (wen <= 38.2D)) {
            wenText = getString(R.string.strid_health_health_temperature_level3);

            type = 3;
            // In this band each 0.04 degrees adds 0.1 to the position. For example, 38.0 gives
            // 2.5, which is progress 62.
            right = 2.0D + (wen - 37.8D) / 0.04D * 0.1D;
            right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
        } else if (wen > 38.2D) {
            wenText = getString(R.string.strid_health_health_temperature_level4);

            type = 4;
            // For example, 38.65 gives 3 + 0.45 / 0.09 × 0.1 = 3.5, which is progress 87. Above
            // 39.1 the position is capped at 4.
            if ((wen >= 38.2D) && (wen <= 39.1D)) {
                right = 3.0D + (wen - 38.2D) / 0.09D * 0.1D;
                right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * right;
            } else {
                right = 4.0D;
                right_real = DisplayUtil.dpToPx(getResources(), 61.0F) * 4.0F - DisplayUtil.dpToPx(getResources(), 12.0F);
            }

        }

        this.record.setTem(wen);
        this.record.setTemType(type);
        this.record.setTemLength((float)right_real);
        // Position × 25 is cut to an int, and the next call lifts a 0 to 1.
        this.progress3.setProgress((int)(right * 25.0D));
        this.progress3.setProgress(this.progress3.getProgress() == 0 ? 1 : this.progress3.getProgress());
        return wenText;
    }

    public String getUMengPageName()
    {
        return "HealthFragment";
    }

    /**
     * Registers a callback for the hardware-info reply, then asks the BLE manager to read it. The
     * callback stores the device type that getHealthData reads later, and it sets the matching
     * texts.
     */
    private void deviceType()
    {
        AppLogger.debug(BLEManagerClass.TAG, "deviceType..");
        App.getInstance().getBLE().setHwInfoCallback(new BLEManagerClass.HwInfoCallback()
        {
            public void onResult(String hwVersion, String deviceType) {
                // Both "MP_YD" and "MP_HXJ" are stored as "MP_YD" and get the young texts plus the
                // empty state.
                if (("MP_YD".equalsIgnoreCase(deviceType)) || ("MP_HXJ".equalsIgnoreCase(deviceType)))
                {
                    HealthFragment.this.sp.putString("deviceType", "MP_YD");

                    HealthFragment.this.health_text15.setText(HealthFragment.this.getString(R.string.strid_health_health_young_message_1));
                    HealthFragment.this.health_text151.setText(HealthFragment.this.getString(R.string.strid_health_health_young_message_2));
                    HealthFragment.this.health_text16.setText(HealthFragment.this.getString(R.string.strid_health_health_young_message_3));
                    HealthFragment.this.health_text17.setText("");
                    HealthFragment.this.health_text18.setText("");
                    HealthFragment.mTvKgeContent.setText(App.getAppContext().getString(R.string.strid_health_health_kegelYouth_info));
                    HealthFragment.this.showNullData();
                } else {
                    // Every other reply is stored as "MP_JK". It gets the other set of texts and a
                    // normal redraw from recordModel.
                    HealthFragment.this.sp.putString("deviceType", "MP_JK");

                    HealthFragment.this.health_text15.setText(HealthFragment.this.getString(R.string.strid_health_health_health_message_1));
                    HealthFragment.this.health_text151.setText("");
                    HealthFragment.this.health_text16.setText(HealthFragment.this.getString(R.string.strid_health_health_message_3));
                    HealthFragment.this.health_text17.setText(HealthFragment.this.getString(R.string.strid_health_health_message_5));
                    HealthFragment.this.health_text18.setText(HealthFragment.this.getString(R.string.strid_health_health_message_4));
                    HealthFragment.mTvKgeContent.setText(App.getAppContext().getString(R.string.strid_health_health_kegelJiankang_info));
                    HealthFragment.this.updateView();
                }
            }
        });
        App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
    }

    /**
     * Shows the workout-reminder dialog with a grow-in animation. Its cancel button makes sure the
     * reminder is on and saves the reminder time and rate to preferences.
     */
    public void firstWorkoutDialog()
    {
        this.dialog = new Dialog(getActivity(), R.style.MDialog);

        this.dialog.setContentView(R.layout.dialog);
        final View dialogView = this.dialog.findViewById(R.id.first_playworkout_dialog);
        View cancel = this.dialog.findViewById(R.id.workout_cancel);
        dialogView.setVisibility(View.VISIBLE);
        showAnimation(dialogView);
        this.dialog.setCancelable(true);

        this.dialog.getWindow().getDecorView().findViewById(android.R.id.content);

        // With the reminder already on, only the alarm is refreshed. Otherwise the reminder is
        // turned on with rate 2 at "21:00", uploaded, and refreshed. With no settings row at all,
        // the dialog just closes.
        cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0) {
                SettingDao settingDao = new SettingDao(HealthFragment.this.getActivity());
                settingDao.open();

                SettingModel settingModel = settingDao.queryByUserId(AccountStore.getUid());

                if (settingModel != null) {
                    if (settingModel.motion_remind == 1) {
                        DateUtils2.refreshWorkoutRemind();
                    } else {
                        // These fields must be set before execute, because SettingUpdateTask reads
                        // them when it uploads.
                        HealthFragment.this.settingModel_id = settingModel.id;
                        HealthFragment.this.motion_remind = 1;
                        // The chained assignments update both the row read here and the fields, so
                        // the preferences saved below get the new values too.
                        HealthFragment.this.motion_remind_rate = settingModel.motion_remind_rate = 2;
                        HealthFragment.this.motion_remind_time = settingModel.motion_remind_time = "21:00";
                        HealthFragment.this.settingInfoUpDataTask = new SettingUpdateTask();
                        HealthFragment.this.settingInfoUpDataTask.execute(new String[0]);
                        DateUtils2.refreshWorkoutRemind();
                    }
                    // Runs for both branches, so the preferences always mirror the row's time and
                    // rate after a tap.
                    HealthFragment.this.sp.putString("workout_remind_time", settingModel.motion_remind_time);
                    HealthFragment.this.sp.putInt("intensity_training", settingModel.motion_remind_rate);
                }
                HealthFragment.this.dialog.dismiss();
                HealthFragment.this.dismissAnimation(dialogView);
                settingDao.close();
            }
        });
        this.dialog.show();
    }
    private void showAnimation(View content) {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAniamtion = new AlphaAnimation(0.1F, 1.0F);
        AlphaAnimation alphaAniamtion2 = alphaAniamtion;
        // The pivot 0.5 centers the zoom. The view scales from 30% and fades from 0.1 alpha over
        // 500 ms.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation1.setDuration(500L);
        alphaAniamtion.setDuration(500L);
        set.addAnimation(scaleAnimation1);
        set.addAnimation(alphaAniamtion2);
        content.startAnimation(set);
    }
    /**
     * Mirror of showAnimation: it shrinks to 30% and fades to 0.1 alpha over 500 ms.
     */
    private void dismissAnimation(View content) {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAniamtion = new AlphaAnimation(1.0F, 0.1F);
        AlphaAnimation alphaAniamtion2 = alphaAniamtion;
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0F, 0.3F, 1.0F, 0.3F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation1.setDuration(500L);
        alphaAniamtion.setDuration(500L);
        set.addAnimation(scaleAnimation1);
        set.addAnimation(alphaAniamtion2);
        content.startAnimation(set);
    }

    /**
     * Uploads the reminder settings held in the fragment's fields off the main thread, then writes
     * the server's copy into SettingDao.
     */
    class SettingUpdateTask extends AsyncTask<String, Void, BaseMsg<SettingModel>> {
        SettingUpdateTask() {
        }

        protected BaseMsg<SettingModel> doInBackground(String[] params) {
            return uploadSetting(params);
        }

        protected void onPostExecute(BaseMsg<SettingModel> result)
        {
            saveSetting(result);
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Any exception is printed and turned into a null result, which saveSetting ignores.
         */
        protected BaseMsg<SettingModel> uploadSetting(String[] postBody) {
            BaseMsg msg = null;
            try {
                msg = ApiClient.getInstance().updateSetting(HealthFragment.this.settingModel_id, HealthFragment.this.motion_remind, HealthFragment.this.motion_remind_time, HealthFragment.this.motion_remind_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg;
        }

        protected void saveSetting(BaseMsg<SettingModel> result) {
            // status is compared as the string "200". The local row is overwritten with the
            // returned data only on that status.
            if ((result != null) && ("200".equals(result.status))) {
                SettingDao settingDao = new SettingDao(HealthFragment.this.getActivity());
                settingDao.open();
                settingDao.update(result.data);
                settingDao.close();
            }
        }
    }

    /**
     * Fetches period data from the server off the main thread, then updates the period card from
     * whatever AccountStore holds afterwards.
     */
    class HealthFetchTask extends AsyncTask<String, Void, HealthModel> {
        HealthFetchTask() {
        }

        protected HealthModel doInBackground(String[] params) {
            return fetchHealth(params);
        }

        protected void onPostExecute(HealthModel result)
        {
            applyHealth(result);
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Any exception is printed and yields null, so applyHealth then works only from previously
         * saved data.
         */
        protected HealthModel fetchHealth(String[] postBody) {
            HealthModel res = null;
            try {
                res = ApiClient.getInstance().getHealth();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        /**
         * Saves a successful reply, then always redraws from AccountStore.readLastPeriod(). A
         * failed or null fetch therefore still shows the last saved period.
         */
        protected void applyHealth(HealthModel healthModel) {
            if (healthModel != null) {
                // Any status other than 200 is passed on to AccountStore for handling, and nothing
                // is saved.
                if (healthModel.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                    AccountStore.savePeriod(healthModel);
                } else {
                    AccountStore.navigateWithId(healthModel.getStatus(), App.getAppContext(), healthModel.getMessage());
                }

            }
            String calendarDataes = AccountStore.readLastPeriod();
			// No saved period clears the guided flag, shows the no-data card and cancels the
			// one-time period alarm.
			if((TextUtils.isEmpty(calendarDataes))){
                HealthFragment.this.sp.putBoolean("KEY_SP_CALENDAR_ISGUIDED" ,false);

                HealthFragment.this.mLlPeriodNoData.setVisibility(View.VISIBLE);
                HealthFragment.this.mLlPeriodData.setVisibility(View.INVISIBLE);

                // 0 and the action string must match the values used when the alarm was scheduled
                // for the cancel to find it.
                AlarmUtils.cancelAlarm(0 , "com.alsalor.misio.util.alarm.period.ONCE");
            }
            else{
                HealthFragment.this.sp.putBoolean("KEY_SP_CALENDAR_ISGUIDED" ,true);

				HealthFragment.this.mLlPeriodNoData.setVisibility(View.INVISIBLE);
                HealthFragment.this.mLlPeriodData.setVisibility(View.VISIBLE);

				// first 8 characters hold the start date, the next 8 the end date
				SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
                // The saved string must hold at least 16 characters, or substring throws
                // StringIndexOutOfBoundsException.
                selectedDays.setFirst(CalendarUtils.parseCalendarDay(calendarDataes.substring(0, 8)));
                selectedDays.setLast(CalendarUtils.parseCalendarDay(calendarDataes.substring(8, 16)));

                // The period reminder preference defaults to on when it was never set.
                if(HealthFragment.this.sp.getBoolean("KEY_SP_IS_MESSAGE_PERIOD_ENABLE" ,true)) {
                    MenstrualUtils.scheduleOnceAlarm(App.getAppContext());
                }
                else{
                    MenstrualUtils.cancelOnceAlarm(App.getAppContext());
                }
                MenstrualUtils.setMenstrualText(App.getAppContext(), selectedDays, HealthFragment.this.mTvPeriodTitle, HealthFragment.this.mTvPeriodContent);
            }
        }
    }

    /**
     * Listens for the two actions registered in getHealthData. A connect triggers deviceType(),
     * and the workout action only sets the flag that onResume acts on.
     */
    public class HealthConnectReceiver extends BroadcastReceiver
    {
        public HealthConnectReceiver()
        {
        }

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (intent.getAction().equals("com.alsalor.misio.ble.connect"))
                HealthFragment.this.deviceType();
            else if (action.equals("ACTION_FIRST_WORKOUT"))
                HealthFragment.this.firstWorkoutDialog = true;
        }
    }
}
