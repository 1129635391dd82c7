/*
 * Shows a scrolling month calendar in which period date ranges are marked, and writes those ranges
 * back to storage when the screen closes. On start it asks the health API for the record when a
 * network is available; a reply goes through actionHealthMode, while an error or no network falls
 * back to loadLocal. Either path fills mDataList, which the DayPickerView both shows and replaces
 * through saveDataList, and then snapshots it as JSON in oldDate. savePeriod compares the current
 * JSON with that snapshot and runs at most once per instance. The picker's guide callbacks place
 * and animate a hint bubble over the calendar, and scrolling keeps the bubble in step.
 */
package com.alsalor.misio;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MenstrualUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.CalendarListview.CalendarUtils;
import com.alsalor.misio.view.CalendarListview.DatePickerController;
import com.alsalor.misio.view.CalendarListview.DayPickerView;
import com.alsalor.misio.view.CalendarListview.SimpleMonthAdapter;
import com.alsalor.misio.view.CalendarListview.SimpleMonthView;
import com.alsalor.misio.view.LoadingDialogManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends BaseActivity implements View.OnClickListener, DatePickerController, SimpleMonthView.OnGuideListener {
    /**
     * Preference flag read in actionHealthMode to decide whether the guide title animates. It is
     * true only after the server returns a non-empty record; loadLocal and empty or missing
     * records set it to false.
     */
    public static final String KEY_SP_CALENDAR_ISGUIDED = "KEY_SP_CALENDAR_ISGUIDED";

    public static final String TAG = "CalendarActivity";
    private DayPickerView dayPickerView;
    /**
     * JSON snapshot of the ranges as they were loaded, in the same form getMenstrual builds;
     * savePeriod treats any difference from it as a change worth saving.
     */
    private String oldDate = "";
    /**
     * Set by the first savePeriod call, so whichever of back, close button, swipe-finish or
     * onDestroy happens first does the save and the rest return at once.
     */
    private boolean mSaved = false;
    private long recorded_at;
    /**
     * Each element is one marked range (first and last day). The list is replaced when the picker
     * calls saveDataList, so later serialisation always reads the latest list.
     */
    private List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> mDataList;
    private int oldVer;
    private VdiskPreferences sp;

    boolean isFirst = false; // 第一段引导的弹出动画是否已播放
    boolean isSecond = false;  // 第二段引导的弹出动画是否已播放
    private TextView tvCalendarGuide;
    private View llCalendarGuide;
    private View tvCalGuideTitle;
    private Button btnBack;
    private LinearLayout btn_kick_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_list);
        sp = new VdiskPreferences();
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        dayPickerView = (DayPickerView) findViewById(R.id.pickerView);
        tvCalGuideTitle = findViewById(R.id.tvCalGuideTitle);
        dayPickerView.setController(this);
        llCalendarGuide = findViewById(R.id.llCalendarGuide);

        tvCalendarGuide = (TextView) findViewById(R.id.tvGuideTip);
        btn_kick_back = (LinearLayout) findViewById(R.id.btn_kick_back);
        btn_kick_back.setOnClickListener(this);
        mDataList = new ArrayList<>();
        dayPickerView.setDataSource(mDataList);
        // Moves the guide bubble with the calendar content: scrolling by dy = 30 lowers topMargin
        // by 30 and raises bottomMargin by 30, so the bubble stays over the same day cell.
        dayPickerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RelativeLayout.LayoutParams llCalendarGuideLP = (RelativeLayout.LayoutParams) llCalendarGuide.getLayoutParams();
                llCalendarGuideLP.topMargin -= dy;
                llCalendarGuideLP.bottomMargin += dy;
                llCalendarGuide.setLayoutParams(llCalendarGuideLP);
            }
        });

        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            // Loading is shown on subscribe and dismissed on terminate. The error path does the
            // same as the offline branch: load local ranges, then take the snapshot.
            RetrofitHelper.getHealthApi().calendarShowMore(AccountStore.getToken(),
                    MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer ()).doOnSubscribe(() -> showLoading(this)).doOnTerminate(() -> dismissLoading(this))
                    .subscribe(msg -> handleHealthResult(this, msg), throwable -> {
                        logError(throwable);
                        loadLocal();
                        oldDate = getMenstrual();
                    });
        } else {
            loadLocal();
            oldDate = getMenstrual();
        }

    }

    /**
     * Static helpers that the Rx lambdas in onCreate call with the activity passed explicitly.
     */
    static void showLoading(CalendarActivity v) {
        LoadingDialogManager.show(v);
    }

    static void dismissLoading(CalendarActivity v) {
        LoadingDialogManager.dismiss(v);
    }

    static void handleHealthResult(CalendarActivity activity, BaseMsg msg) {
        activity.actionHealthMode(msg);
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
    /**
     * @param msg data in the data part of the message
     */
    private void actionHealthMode(BaseMsg<HealthModel> msg) {
        LoadingDialogManager.dismiss(this);
        // Fixed adapter position the list jumps to before data is applied.
        dayPickerView.getLayoutManager().scrollToPosition(1200);
        if (msg != null) {
            if ("200".equals(msg.status) && msg.data != null) {
                HealthModel periodModel = msg.data;
                // The flag follows the server record: missing or empty means the guide still needs
                // to show. A null record leaves mDataList and the picker unchanged.
                if (periodModel.parseRecord() == null) {
                    sp.putBoolean(KEY_SP_CALENDAR_ISGUIDED,false);
                }else {
                    if(!periodModel.parseRecord().isEmpty()){
                        sp.putBoolean(KEY_SP_CALENDAR_ISGUIDED,true);
                    }else{
                        sp.putBoolean(KEY_SP_CALENDAR_ISGUIDED,false);
                    }
                        // Stores the server model locally first, then rebuilds the list from the
                        // local copy, so the display matches what savePeriod later compares
                        // against. Each entry holds 16 characters, split into an 8-character start
                        // day and an 8-character end day.
                        AccountStore.savePeriod(periodModel);
                        HealthModel local = AccountStore.getLocalPeriod();
                        mDataList = new ArrayList<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>>();
                        for (int i = 0; local != null && local.parseRecord() != null && i < local.parseRecord().size(); i++) {
                            String str = local.parseRecord().get(i);
                            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selected = new SimpleMonthAdapter.SelectedDays<>();
                            selected.setFirst(CalendarUtils.parseCalendarDay(str.substring(0, 8)));
                            selected.setLast(CalendarUtils.parseCalendarDay(str.substring(8, 16)));
                            mDataList.add(selected);
                        }
                        dayPickerView.setDataSource(mDataList);
                }
                // The snapshot is taken after the list is rebuilt, so an unchanged calendar
                // compares equal in savePeriod.
                oldDate = getMenstrual();
            } else {
                // A non-200 status is handed to AccountStore as an integer along with the server
                // message, and local data is then shown instead.
                AccountStore.navigateWithId(ParseUtils.parseInt(msg.status), this, msg.message);
                loadLocal();
                oldDate = getMenstrual();
            }
        } else {
            loadLocal();
        }

        // 如果大姨妈引导按钮没有被点击过，则动画显示可点击的按钮
        if(!sp.getBoolean(KEY_SP_CALENDAR_ISGUIDED,false)) {
            animGuideTitle(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvCalGuideTitle.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Builds the model that is saved locally: recorded_at is the current time in whole seconds,
     * and record is the same JSON getMenstrual produces, built here through toMenstrual.
     */
    private HealthModel toPeriodModel() {
        HealthModel periodModel = new HealthModel();
        periodModel.recorded_at = String.valueOf(System.currentTimeMillis() / 1000);
        List<String> periods = new ArrayList<String>();
        DateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        for (int i = 0; i < mDataList.size(); i++) {
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> periodSelectedDays=  mDataList.get(i);
            String firstDate = df.format(periodSelectedDays.getFirst().getCalendar().getTime());
            String lastDate = df.format(periodSelectedDays.getLast().getCalendar().getTime());
            periods.add(firstDate+lastDate);
        }
        periodModel.record = toMenstrual(periods);
        return periodModel;
    }

    /**
     * Serialises mDataList as {"menstrual":[...]}, with each range written as start yyyyMMdd
     * followed by end yyyyMMdd (16 characters). An empty list gives an empty array; a
     * JSONException returns "".
     */
    private String getMenstrual() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式

        JSONObject jsonObject = new JSONObject();
        String re = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mDataList.size(); i++) {
                SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> periodSelectedDays=  mDataList.get(i);
                String firstDate = df.format(periodSelectedDays.getFirst().getCalendar().getTime());
                String lastDate = df.format(periodSelectedDays.getLast().getCalendar().getTime());
                 jsonArray.put(firstDate+lastDate);
            }
            jsonObject.put("menstrual",jsonArray);
            re = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Wraps ready-made range strings in the same {"menstrual":[...]} shape. A null list gives an
     * empty array, and a JSONException returns "".
     */
    private String toMenstrual(List<String> menstrual) {
        String string="";
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (menstrual != null) {
                for (int i = 0; i < menstrual.size(); i++) {
                    jsonArray.put(menstrual.get(i));
                }
            }
            jsonObject.put("menstrual",jsonArray);
            string = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }



    /**
     * Appends stored ranges to the current mDataList without clearing it. Empty entries and
     * entries shorter than 16 characters are skipped. With no stored record the guide flag is
     * reset and the picker is left as it was.
     */
    private void loadLocal() {
        HealthModel local = AccountStore.getLocalPeriod();
        if (local == null || local.parseRecord() == null || local.parseRecord().isEmpty()) {
            sp.putBoolean(KEY_SP_CALENDAR_ISGUIDED, false);
        } else {
            for (String str : local.parseRecord()) {
                if (!TextUtils.isEmpty(str) && str.length() >= 16) {
                    SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selected = new SimpleMonthAdapter.SelectedDays<>();
                    selected.setFirst(CalendarUtils.parseCalendarDay(str.substring(0, 8)));
                    selected.setLast(CalendarUtils.parseCalendarDay(str.substring(8, 16)));
                    mDataList.add(selected);
                }
            }
            dayPickerView.setDataSource(mDataList);
        }
    }

    /**
     * Inflated once on first use and reused; animGuideTitle starts it only when it is not already
     * running.
     */
    private ObjectAnimator mCalAni;

    private void animGuideTitle(Animator.AnimatorListener listener) {
        if (mCalAni == null) {
            mCalAni = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.anim_scale_y_center);
        }
        if (!mCalAni.isRunning()) {
            mCalAni.setTarget(tvCalGuideTitle);
            mCalAni.addListener(listener);
            mCalAni.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before the default back handling finishes the activity.
        savePeriod();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            savePeriod();
            finish();
        } else if (v == btn_kick_back) {
            // The kick-back button only asks the picker for getItem(); the return value is not
            // used.
            dayPickerView.getItem();
        }
    }

    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
        // Swipe-to-finish also saves, relying on mSaved to prevent a second save from onDestroy.
        savePeriod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        savePeriod();

    }

    public void savePeriod() {
        if (!mSaved) {
            mSaved = true;
            String[] s = {""};
            // Reserialises the current list and compares it as a string with the snapshot, so
            // reordering or editing any range counts as a change.
            s[0] = getMenstrual();
            recorded_at = System.currentTimeMillis() / 1000;
            if (!s[0].equals(oldDate)) {
                AppLogger.debug(TAG, "savePeriod:notsame:" + s[0] + ":" + oldDate);
                // When changed: save locally, start the sync service, then schedule or cancel the
                // one-shot alarm according to the period-message preference, which defaults to
                // enabled.
                AccountStore.saveLocalPeriod(toPeriodModel());

                App.getInstance().startSynPeriodDataService();
                if (App.getInstance().sp.getBoolean("KEY_SP_IS_MESSAGE_PERIOD_ENABLE", true)) {
                    MenstrualUtils.scheduleOnceAlarm(this);
                } else {
                    MenstrualUtils.cancelOnceAlarm(this);
                }
            } else {
                AppLogger.debug(TAG, "savePeriod:same:" + s[0] + ":" + oldDate);
            }
        }
    }

    @Override
    public int getMaxYear() {
        // Returned to the picker through DatePickerController as its maximum year.
        return 2016;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        Log.e("Day Selected", day + " / " + month + " / " + year);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        Log.e("Date range selected", selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());

    }

    @Override
    public void saveDataList(List<SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>> dataList) {
        if (dataList != null && dataList.size() > 0)
            Collections.sort(dataList);
        this.mDataList = dataList;

    }

    @Override
    public void onDateRangeDelete(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        Log.e("Date range deleted", selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());

    }

    @Override
    public void onGuideFirst(float x, float y, boolean isLeft) {
        // Each guide stage sets its own tip text. The pop animation plays only the first time that
        // stage fires in this instance, while repositioning happens on every call.
        tvCalendarGuide.setText(getResources().getString(R.string.strid_health_period_guidance_2));

        if (!isFirst) {
            startGuidePopAnim(isLeft);
            isFirst = true;
        }

        changeGuideDirection(x, y, isLeft);
    }

    @Override
    public void onGuideSecond(float x, float y, boolean isLeft) {
        // Second guide stage; it mirrors onGuideFirst with the third tip string and its own
        // once-only flag.
        tvCalendarGuide.setText(getResources().getString(R.string.strid_health_period_guidance_3));
        if (!isSecond) {
            startGuidePopAnim(isLeft);
            isSecond = true;
        }

        changeGuideDirection(x, y, isLeft);
    }

    @Override
    public String getuMengPageName() {
        return "CalendarActivity";
    }

    /**
     * 隐藏引导控件
     */
    public void hideGuide() {
        llCalendarGuide.setVisibility(View.INVISIBLE);
        tvCalGuideTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * 改变图标的方向/调整图标的坐标(<-/<)
     *
     * @param x     开始点的横坐标
     * @param y     开始点的纵坐标
     * @param isLeft 为 true 时引导框左边缘对齐 x，否则右边缘对齐 x
     */
    void changeGuideDirection(float x, float y, boolean isLeft) {
        // Places the bubble so its bottom edge sits at y, with its left edge at x (isLeft) or its
        // right edge at x. For example, width 200 and x 500 give leftMargin 300 when not isLeft.
        // This needs lp.width and lp.height to be fixed pixel sizes from the layout.
        llCalendarGuide.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llCalendarGuide.getLayoutParams();
        llCalendarGuide.setBackgroundResource(
                isLeft ?
                        R.drawable.sis_menstrual_bootstrap_1 :
                        R.drawable.sis_menstrual_bootstrap_2
        );
        lp.leftMargin = isLeft ? (int) x : (int) (x - lp.width);
        lp.topMargin = (int) y - lp.height;
        // bottomMargin is set to match topMargin, so the scroll listener can shift both margins by
        // dy together.
        lp.bottomMargin = dayPickerView.getHeight() - (int) y - lp.height;
        llCalendarGuide.setLayoutParams(lp);
    }

    /**
     * Grows the bubble from zero size, pivoting at 10% (left) or 90% (right) of its width along
     * its bottom edge, so it expands from the side that changeGuideDirection aligns to x.
     * clearAnimation stops any pop that is still running first.
     */
    void startGuidePopAnim(boolean isLeft) {
        ScaleAnimation sa;
        if (isLeft) {
            sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
        } else {
            sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.9f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
        }
        sa.setDuration(350);
        llCalendarGuide.clearAnimation();
        llCalendarGuide.startAnimation(sa);
    }

    interface CallBack {
        void callBack();
    }
}
