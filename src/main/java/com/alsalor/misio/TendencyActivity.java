/*
 * Shows a health score report: it takes a result object and a scroll target from the launching
 * intent, compares the newest stored record with the one before it, and fills score, difference
 * and explanation views. processData starts each render, from both onCreate and onNewIntent, and
 * calls updata. updata then calls the per-metric helpers (getJinBeiJing, getChiBeiJing,
 * getWenBeiJing, getHealthGrade), and each helper starts an image load. Every image load reports
 * back through the shared controllerListener, which calls toSkip to scroll the page to the section
 * named by the intent's "type". Taps toggle three explanation panels, open a training screen when
 * Bluetooth is connected, or otherwise show a reusable hint dialog.
 */
package com.alsalor.misio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.PerentResult;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.nworkout.NWorkoutActivity;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.DateUtils2;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.view.ExtendImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The deprecation suppression covers calls such as Resources.getColor(int), used in getColorDiff
 * and getHealthGrade.
 */
@SuppressWarnings("deprecation")
public class TendencyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TendencyActivity.class.getSimpleName();
    private Context mContext;
    View mVSpaceTop;
    View mLlBottomNav;
    /**
     * Built lazily by navToWorkout the first time it is needed, then reused so repeated taps never
     * stack dialogs.
     */
    Dialog mDialogNoneConnecting;

    private Button btnBack;
    /**
     * Result taken from intent extra "2". When it is null, updata renders nothing. The metric
     * helpers read it directly, so they must only run after processData has set it.
     */
    private PerentResult record;
    private RelativeLayout rl_layout_jin, rl_layout_jiu, rl_layout_wendu, rl_tendency_wai;
    private View view_shang, view_xia;
    /**
     * Scroll target read by toSkip: "surpass", "tight", "duration", "temperature", or anything
     * else (including null) for the top.
     */
    private String type;
    private TextView tv_kegel_xun, tv_xingganzhi, tv_xinggan_desc, tv_bdsm_lei, tv_bdsm_desc,
            tv_mingan_zhi, tv_mingan_desc, tv_taohua_zhi, tv_taohua_desc, tv_jin_dan, tvScoreWenDesc, tv_wendu_change, tv_jiu_dan,
            tv_tem_dan;
    private ImageView iv_jin_jia, iv_jin_hang, iv_jiu_jia, iv_jiu_hang, iv_tem_hang, iv_tem_jia;
    /**
     * Panel toggle flags. true means the panel was last hidden, so the next tap on its arrow shows
     * it. All start false, so the first tap on each arrow hides its panel.
     */
    private boolean isTight = false, isDerution = false, isTem = false;
    private RelativeLayout rl_jin_jing, rl_jiu_jieshi, rl_tem_jieshi;
    private ExtendImageView iv_jin, iv_jiu, iv_tem;
    private VdiskPreferences sp;

    private TextView tv_dengji_text;
    private View tv_dengji_bai;
    private ExtendImageView iv_dengji;
    /**
     * Seeded from the intent's "finished" extra, but updata replaces it with the stored record's
     * kegel status whenever a current record exists.
     */
    private boolean isKgeComplete = false;
    private ScrollView sv_tendency;

    private View connect_err_dialog;
    private Dialog dialog;

    private TextView tv_jina, tv_jinb, tv_jiua;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.tendency);

        // initView binds the comparison views, which updata needs just as much as the views bound
        // below.
        initView();

        sp = new VdiskPreferences();

        view_shang = findViewById(R.id.view_shang);
        view_xia = findViewById(R.id.view_xia);
        rl_layout_jin = (RelativeLayout) findViewById(R.id.rl_layout_jin);
        rl_layout_jiu = (RelativeLayout) findViewById(R.id.rl_layout_jiu);
        rl_layout_wendu = (RelativeLayout) findViewById(R.id.rl_layout_wendu);
        btnBack = (Button) findViewById(R.id.btn_back);
        tv_kegel_xun = (TextView) findViewById(R.id.tv_kegel_xun);
        connect_err_dialog = findViewById(R.id.connect_err_dialog);

        btnBack.setOnClickListener(this);
        tv_kegel_xun.setOnClickListener(this);
        rl_tendency_wai = (RelativeLayout) findViewById(R.id.rl_tendency_wai);

        sv_tendency = (ScrollView) findViewById(R.id.sv_tendency);
        tv_xingganzhi = (TextView) findViewById(R.id.tv_xingganzhi);
        tv_xinggan_desc = (TextView) findViewById(R.id.tv_xinggan_desc);
        tv_bdsm_lei = (TextView) findViewById(R.id.tv_bdsm_lei);
        tv_bdsm_desc = (TextView) findViewById(R.id.tv_bdsm_desc);
        tv_mingan_zhi = (TextView) findViewById(R.id.tv_mingan_zhi);
        tv_mingan_desc = (TextView) findViewById(R.id.tv_mingan_desc);
        tv_taohua_zhi = (TextView) findViewById(R.id.tv_taohua_zhi);
        tv_taohua_desc = (TextView) findViewById(R.id.tv_taohua_desc);
        tv_jin_dan = (TextView) findViewById(R.id.tv_jin_dan);
        iv_jin_jia = (ImageView) findViewById(R.id.iv_jin_jia);
        iv_jin_jia.setOnClickListener(this);

        rl_jin_jing = (RelativeLayout) findViewById(R.id.rl_jin_jing);

        iv_jin_hang = (ImageView) findViewById(R.id.iv_jin_hang);
        iv_jin = (ExtendImageView) findViewById(R.id.iv_jin);
        iv_jiu = (ExtendImageView) findViewById(R.id.iv_jiu);
        tv_jiu_dan = (TextView) findViewById(R.id.tv_jiu_dan);
        iv_jiu_jia = (ImageView) findViewById(R.id.iv_jiu_jia);
        iv_jiu_jia.setOnClickListener(this);
        iv_jiu_hang = (ImageView) findViewById(R.id.iv_jiu_hang);
        rl_jiu_jieshi = (RelativeLayout) findViewById(R.id.rl_jiu_jieshi);
        tv_tem_dan = (TextView) findViewById(R.id.tv_tem_dan);
        iv_tem = (ExtendImageView) findViewById(R.id.iv_tem);
        iv_tem_jia = (ImageView) findViewById(R.id.iv_tem_jia);
        iv_tem_jia.setOnClickListener(this);
        rl_tem_jieshi = (RelativeLayout) findViewById(R.id.rl_tem_jieshi);
        iv_tem_hang = (ImageView) findViewById(R.id.iv_tem_hang);
        tv_wendu_change = (TextView) findViewById(R.id.tv_wendu_change);
        tvScoreWenDesc = (TextView) findViewById(R.id.tvScoreWenDesc);


        iv_dengji = (ExtendImageView) findViewById(R.id.iv_dengji);
        tv_dengji_text = (TextView) findViewById(R.id.tv_dengji_text);
        tv_dengji_bai = findViewById(R.id.tv_dengji_bai);

        tv_jina = (TextView) findViewById(R.id.tv_jina);
        tv_jinb = (TextView) findViewById(R.id.tv_jinb);

        tv_jiua = (TextView) findViewById(R.id.tv_jiua);


        // Runs last because updata writes to almost every view bound above; an unbound field here
        // would be null during rendering.
        processData(getIntent());
    }

    /**
     * Shared by all four loadDrawable calls (three metric images and the grade image). Each
     * finished or failed load calls toSkip, so the scroll is re-posted after every image settles,
     * up to four times per render.
     */
    ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            toSkip();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            toSkip();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first intent here, so the new intent is passed straight in
        // and the whole report is rebuilt from it.
        processData(intent);
    }

    /**
     * Missing extras give null record and type and false for "finished". A null record makes
     * updata a no-op, and a null type makes toSkip scroll to the top.
     */
    void processData(Intent intent) {
        record = (PerentResult) intent.getSerializableExtra("2");
        type = intent.getStringExtra("type");

        isKgeComplete = intent.getBooleanExtra("finished", false);
        updata();

    }

    /**
     * Comparison and grade views bound in initView; updata switches their visibility on every
     * render, so each one must be bound before processData runs.
     */
    private TextView tv_dengji_jianyi;
    TextView mTvGameFinished2;
    ImageView mIvTopJust;
    ImageView mIvTopFlow;
    TextView mTvSumScore, mTvSumDiffScore, mTvJinScore, mTvjinDiffScore, mTvJiuScore, mTvJiuDiffScore, mTvWenScore, mTvWenDiffScore;
    TextView mTvDiffPre, mTvDiffPreUp, mTvDiffPreSame, mTvDiffPreLow, mTvDiffOther, mTvGameFinished;

    void initView() {
        mVSpaceTop = findViewById(R.id.vSpaceTop);
        tv_dengji_jianyi = (TextView) findViewById(R.id.tv_dengji_jianyi);
        mTvGameFinished2 = (TextView) findViewById(R.id.tvGameFinished2);
        mIvTopFlow = (ImageView) findViewById(R.id.ivTopFlow);
        mIvTopJust = (ImageView) findViewById(R.id.ivTopJust);
        mLlBottomNav = findViewById(R.id.llBottomNav);
        mLlBottomNav.setOnClickListener(this);
        mTvSumScore = (TextView) findViewById(R.id.tvSumScore);
        mTvSumDiffScore = (TextView) findViewById(R.id.tvDiffScore);
        mTvJinScore = (TextView) findViewById(R.id.tvJinScore);
        mTvjinDiffScore = (TextView) findViewById(R.id.tvJinDiff);
        mTvJiuScore = (TextView) findViewById(R.id.tvJiuScore);
        mTvJiuDiffScore = (TextView) findViewById(R.id.tvJiuDiff);
        mTvWenScore = (TextView) findViewById(R.id.tvWenScore);
        mTvWenDiffScore = (TextView) findViewById(R.id.tvWenDiff);
        mTvDiffPre = (TextView) findViewById(R.id.tvDiffPre);
        mTvDiffPreUp = (TextView) findViewById(R.id.tvDiffPreUp);
        mTvDiffPreSame = (TextView) findViewById(R.id.tvDiffPreSame);
        mTvDiffPreLow = (TextView) findViewById(R.id.tvDiffPreLow);
        mTvDiffOther = (TextView) findViewById(R.id.tvDiffOther);
        mTvGameFinished = (TextView) findViewById(R.id.tvGameFinished);
    }

    /**
     * "surpass" must match case-sensitively and suppresses scrolling entirely. The three metric
     * names match ignoring case, so "TIGHT" scrolls to the tightness block. Any other value,
     * including null, resets to the top, which also discards any manual scroll made before an
     * image load finished.
     */
    public void toSkip() {
        if (!"surpass".equals(type)) {
            if ("tight".equalsIgnoreCase(type)) {
                skip(rl_layout_jin);
            } else if ("duration".equalsIgnoreCase(type)) {
                skip(rl_layout_jiu);
            } else if ("temperature".equalsIgnoreCase(type)) {
                skip(rl_layout_wendu);
            } else {
                // Posted so the reset runs after pending layout instead of against stale sizes.
                sv_tendency.post(new Runnable() {
                    public void run() {
                        sv_tendency.scrollTo(0, 0);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posting defers the read of view.getY() until after layout, when the section's position is
     * final. getY() is relative to the view's own parent, so the offset lines up only while that
     * parent is the scrolled content.
     */
    public void skip(final View view) {
        sv_tendency.post(new Runnable() {
            public void run() {
                sv_tendency.scrollTo(0, (int) view.getY());
            }
        });
    }

    /**
     * Maps the sign of a difference to an arrow: 0 gives equal, +3 gives up, and -0.4 gives down.
     * Integer diffs widen to float without loss at these sizes.
     */
    public int getResIdDiffDrawable(float diff) {
        int resId = 0;
        if (diff == 0) {
            resId = R.drawable.sis_healthy_state_arrow_equal_s;
        } else if (diff > 0) {
            resId = R.drawable.sis_healthy_state_arrow_up_s;
        } else {
            resId = R.drawable.sis_healthy_state_arrow_down_s;
        }
        return resId;
    }

    /**
     * Same sign rule as getResIdDiffDrawable, but returns a resolved color value rather than a
     * resource id, ready for setTextColor.
     */
    public int getColorDiff(float diff) {
        int colorId = 0;
        if (diff == 0) {
            colorId = R.color.txt_color_health_diff_same_score;
        } else if (diff > 0) {
            colorId = R.color.txt_color_health_diff_up_score;
        } else {
            colorId = R.color.txt_color_health_diff_low_score;
        }
        return getResources().getColor(colorId);
    }

    /**
     * Renders the whole report. It reads the two newest stored records, fills totals and
     * differences, picks one feedback case, then hands the intent's result to the per-metric
     * helpers and getHealthGrade. Nothing is drawn unless both the intent record and a stored
     * record exist.
     */
    private void updata() {
        if (null != record) {
            HealthDao healthDao = new HealthDao(mContext);
            healthDao.open();
            List<RecordModel> listRecord = healthDao.getLastTwo();//获得上两条记录
            healthDao.close();
            // An empty history leaves every view as the layout defines it, and no image load
            // starts, so toSkip never runs for this render.
            if (!listRecord.isEmpty()) {
                RecordModel recordCur = listRecord.get(0);
                if (null != recordCur) {
                    if (null != record) {
                        // The intent's result object is passed along with the current record's
                        // parsed values; all the later bar positions and type codes are read from
                        // that same object.
                        DateUtils2.setTightnessScore(this, record, (ParseUtils.parseFloat(recordCur.getTightness())));
                        DateUtils2.setDurationScore(this, record, (ParseUtils.parseFloat(recordCur.getDuration())));
                        DateUtils2.setTemperatureScore(this, record, (ParseUtils.parseFloat(recordCur.getTemperature())));
                    }

                    //数据
                    RecordModel recordPre;
                    int scoreDiff = 0, tightDiff = 0;
                    float durationDiff = 0, temperatureDiff = 0;
                    // The stored status wins over the intent extra: only the exact string "1"
                    // counts as complete.
                    isKgeComplete = "1".equals(recordCur.getKegel_status());//是否完成Kge
                    //有无记录
                    mTvDiffPre.setVisibility(View.VISIBLE);
                    // With a single record, all four diffs stay 0, so every arrow shows equal and
                    // every diff label is empty.
                    if (listRecord.size() > 1) {//大于一时有比较
                        recordPre = listRecord.get(1);
                        // The point difference is truncated toward zero: 82.7 against 80.2 gives
                        // 2.5, shown as 2, and -2.5 gives -2.
                        scoreDiff = (int) (ParseUtils.parseFloat(recordCur.getPoint()) - ParseUtils.parseFloat(recordPre.getPoint()));
                        tightDiff = ParseUtils.parseInt(recordCur.getTightness()) - ParseUtils.parseInt(recordPre.getTightness());
                        durationDiff = ParseUtils.parseFloat(recordCur.getDuration()) - ParseUtils.parseFloat(recordPre.getDuration());
                        temperatureDiff = ParseUtils.parseFloat(recordCur.getTemperature()) - ParseUtils.parseFloat(recordPre.getTemperature());

                        // Float subtraction leaves noise; for example 36.7f minus 36.5f is about
                        // 0.2000008. That is why these diffs go through roundFloat before they are
                        // compared or shown.
                        durationDiff = ParseUtils.roundFloat(durationDiff);
                        temperatureDiff = ParseUtils.roundFloat(temperatureDiff);

                        String timePre;
                        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.strid_health_details_date_formate_a));
                        // The stored creation time is in seconds and must be a plain decimal
                        // string, because Long.parseLong throws on anything else. Multiplying by
                        // 1000 gives the milliseconds Date expects.
                        timePre = sdf.format(new Date(Long.parseLong(recordPre.getClient_created_at()) * 1000));
                        mTvDiffPre.setText(StringUtils.getFormattedString(R.string.strid_health_details_compare_message1, timePre));
                    }
                    //差距
                    mTvSumDiffScore.setCompoundDrawablesWithIntrinsicBounds(getResIdDiffDrawable(scoreDiff), 0, 0, 0);
                    // Only the magnitude is printed; the arrow and color carry the sign, so -3
                    // shows as "3" with a down arrow.
                    mTvSumDiffScore.setText(scoreDiff == 0 ? "" : String.valueOf(Math.abs(scoreDiff)));
                    mTvSumDiffScore.setTextColor(getColorDiff(scoreDiff));
                    mTvjinDiffScore.setCompoundDrawablesWithIntrinsicBounds(getResIdDiffDrawable(tightDiff), 0, 0, 0);
                    mTvjinDiffScore.setText(tightDiff == 0 ? "" : String.valueOf(Math.abs(tightDiff)));
                    mTvjinDiffScore.setTextColor(getColorDiff(tightDiff));
                    mTvJiuDiffScore.setCompoundDrawablesWithIntrinsicBounds(getResIdDiffDrawable(durationDiff), 0, 0, 0);
                    mTvJiuDiffScore.setText(durationDiff == 0 ? "" : String.valueOf(Math.abs(durationDiff)));
                    mTvJiuDiffScore.setTextColor(getColorDiff(durationDiff));
                    mTvWenDiffScore.setCompoundDrawablesWithIntrinsicBounds(getResIdDiffDrawable(temperatureDiff), 0, 0, 0);
                    mTvWenDiffScore.setText(temperatureDiff == 0 ? "" : String.valueOf(Math.abs(temperatureDiff)));
                    mTvWenDiffScore.setTextColor(getColorDiff(temperatureDiff));

                    //是否完成kge
                    if (isKgeComplete) {
                        mTvGameFinished.setVisibility(View.VISIBLE);
                        mTvGameFinished2.setVisibility(View.GONE);
                        mIvTopJust.setVisibility(View.VISIBLE);
                        mIvTopFlow.setVisibility(View.VISIBLE);
                        mVSpaceTop.setVisibility(View.VISIBLE);
                    }
                    // All three message rows are made visible first; whichever feedback branch
                    // runs then hides the rows it does not use.
                    mTvDiffPreUp.setVisibility(View.VISIBLE);
                    mTvDiffPreSame.setVisibility(View.VISIBLE);
                    mTvDiffPreLow.setVisibility(View.VISIBLE);
                    //判断修改提示语
                    if (!isKgeComplete) {
                        mVSpaceTop.setVisibility(View.GONE);
                        mTvGameFinished.setVisibility(View.GONE);
                        mTvGameFinished2.setVisibility(View.VISIBLE);
                        mIvTopJust.setVisibility(View.GONE);
                        mIvTopFlow.setVisibility(View.GONE);
                        mTvDiffPreUp.setText(getString(R.string.strid_health_details_score_breakOff_train));//中断提示语
                        mTvDiffPreSame.setVisibility(View.GONE);
                        mTvDiffPreLow.setVisibility(View.GONE);
                        mTvDiffPre.setVisibility(View.GONE);
                    } else if (ParseUtils.parseFloat(recordCur.getTemperature()) < 36.5f) {//不正确显示提示
                        mTvDiffPreUp.setText(getString(R.string.strid_health_details_score_breakOff_unCorrect));
                        mTvDiffPreSame.setVisibility(View.GONE);
                        mTvDiffPreLow.setVisibility(View.GONE);
                        mTvDiffPre.setVisibility(View.GONE);
                    } else if (listRecord.size() == 1) {//首次显示提示
                        mTvDiffPreUp.setText(getString(R.string.strid_health_details_score_first_use));//第一次使用
                        mTvDiffPreSame.setVisibility(View.GONE);
                        mTvDiffPreLow.setVisibility(View.GONE);
                        mTvDiffPre.setVisibility(View.GONE);
                    } else {//正常显示反馈
                        String upTitle = "", upMsg = "", lowTitle = "", lowMsg = "", stableTitle = "";
                        // Only a strict drop in all three metrics takes this path. In that case
                        // lowMsg stays empty, so only the title is shown.
                        if (tightDiff < 0 && durationDiff < 0 && temperatureDiff < 0) {
                            lowTitle = getString(R.string.strid_health_details_all_down_msg);//都下降后的提示语
                        } else if (tightDiff == durationDiff && durationDiff == temperatureDiff && temperatureDiff == 0) {//都保持不变后提示语
                            stableTitle = getString(R.string.strid_health_details_score_stay);
                        } else {
                            // Each metric adds its own text to the up or down strings, and a zero
                            // diff adds nothing. For example, tight +2, duration -0.5 and
                            // temperature 0 give an up row for tightness, a down row for duration
                            // and no stable row.
                            if (tightDiff > 0) {//紧致度升高提示语
                                upTitle = StringUtils.getFormattedString(R.string.strid_health_details_tight_up, Math.abs(tightDiff));
                                upMsg = getString(R.string.strid_health_details_score_msg3);
                            } else if (tightDiff < 0) {//紧致度下降提示语
                                lowTitle = StringUtils.getFormattedString(R.string.strid_health_details_tight_down, Math.abs(tightDiff));
                                lowMsg = getString(R.string.strid_health_details_score_msg2);
                            }
                            if (durationDiff > 0) {//持久度提升提示语
                                upTitle += StringUtils.getFormattedString(R.string.strid_health_details_duration_up, Math.abs(durationDiff));
                                upMsg += getString(R.string.strid_health_details_duration_up_msg);
                            } else if (durationDiff < 0) {//持久度下降提示语
                                lowTitle += StringUtils.getFormattedString(R.string.strid_health_details_duration_down, Math.abs(durationDiff));
                                lowMsg += getString(R.string.strid_health_details_duration_down_msg);
                            }
                            if (temperatureDiff > 0) {//温度升高提示语
                                upTitle += StringUtils.getFormattedString(R.string.strid_health_details_tempreture_up, Math.abs(temperatureDiff));
                                upMsg += getString(R.string.strid_health_details_tempreture_msg);
                            } else if (temperatureDiff < 0) {//温度降低提示语
                                lowTitle += StringUtils.getFormattedString(R.string.strid_health_details_tempreture_down, Math.abs(temperatureDiff));
                                lowMsg += getString(R.string.strid_health_details_tempreture_low_msg);
                            }
                        }
                        // Rows left with an empty title are hidden. Titles and messages are
                        // concatenated with no separator.
                        if (TextUtils.isEmpty(upTitle)) {//上升
                            mTvDiffPreUp.setVisibility(View.GONE);
                        } else {
                            mTvDiffPreUp.setText(upTitle + upMsg);
                        }
                        if (TextUtils.isEmpty(lowTitle)) {//下降
                            mTvDiffPreLow.setVisibility(View.GONE);
                        } else {
                            mTvDiffPreLow.setText(lowTitle + lowMsg);
                        }
                        if (TextUtils.isEmpty(stableTitle)) {// 不变
                            mTvDiffPreSame.setVisibility(View.GONE);
                        } else {
                            mTvDiffPreSame.setText(stableTitle + "");
                        }
                    }

                    //排名与超出
                    String countAll = recordCur.getPercentage() + "";
                    mTvDiffOther.setText(StringUtils.getFormattedString(R.string.strid_health_details_beyond_message_2, countAll));

                    // 总分
                    mTvSumScore.setText(recordCur.getPoint());
                    // 紧致度
                    mTvJinScore.setText(ParseUtils.formatIntString(recordCur.getTightness()));
                    // 持久度
                    mTvJiuScore.setText(ParseUtils.formatOneDecimal(ParseUtils.parseFloat(recordCur.getDuration())));
                    // 温度
                    mTvWenScore.setText(ParseUtils.formatOneDecimal(ParseUtils.parseFloat(recordCur.getTemperature())));

                    // These labels come from the intent's result object, not from the stored
                    // records, so the two sources must describe the same session.
                    tv_xingganzhi.setText(record.getXingLing() + "");
                    tv_xinggan_desc.setText(record.getSexDesc());
                    tv_bdsm_lei.setText(record.getBdsm());
                    tv_bdsm_desc.setText(record.getBdsmDesc());
                    tv_mingan_zhi.setText(record.getMinGan() + "");
                    tv_mingan_desc.setText(record.getSensitiviteDesc());
                    tv_taohua_zhi.setText(record.getTaoHua() + "");
                    tv_taohua_desc.setText(record.getPeachDesc());

                    // The cast drops any fractional part; for example, 7.9 would show as 7.
                    tv_jin_dan.setText((int) (record.getJin()) + "");
                    // Fresh wrap-content params carry no alignment rules, so the marker is placed
                    // by the left margin alone. That margin is taken from the result's tightness
                    // length.
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.leftMargin = (int) record.getTightLength();
                    iv_jin_hang.setLayoutParams(lp1);
                    // The tightness and duration helpers also start image loads, and each load can
                    // trigger toSkip when it completes.
                    getJinBeiJing(record.getJinType());
                    getChiBeiJing(record.getDeruType());

                    tv_jiu_dan.setText(ParseUtils.formatOneDecimal(record.getDerution()) + "");
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp2.leftMargin = (int) record.getDeruLength();
                    iv_jiu_hang.setLayoutParams(lp2);

                    // The "0.0" pattern always prints one decimal: 36.84 gives "36.8" and 5 gives
                    // "5.0".
                    DecimalFormat format = new DecimalFormat();
                    format.applyPattern("0.0");
                    tv_tem_dan.setText(format.format(record.getTem()) + "");
                    getWenBeiJing(record.getTemType());
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp3.leftMargin = (int) record.getTemLength();
                    iv_tem_hang.setLayoutParams(lp3);
                    // 显示健康等级
                    getHealthGrade(record.getJinType(), record.getDeruType(), record.getTemType());
                }
            }
        }
    }

    /**
     * Splits each code into low (below 2) or not low, then picks one of eight combinations. All
     * low gives grade type 2, all not low gives type 3, and any mix gives type 1 with advice
     * naming the low metrics. For example, jin 3, derution 1 and tem 2 pick the duration-low
     * advice.
     */
    private void getHealthGrade(float jin, int derution, int tem) {
        int type = 2;
        String result, jianyi;
        // Hidden first so that a rerun with a lower grade does not keep the badge shown by the
        // healthy case.
        tv_dengji_bai.setVisibility(View.GONE);
        // Only this branch recolors the grade text and the two divider views. Other branches leave
        // whatever colors the layout or an earlier render set.
        if (jin < 2 && derution < 2 && tem < 2) {
            result = getString(R.string.strid_health_details_subHealth);
            tv_dengji_text.setTextColor(getResources().getColor(
                    R.color.jiankang_b));
            view_shang.setBackgroundColor(getResources().getColor(
                    R.color.jiankang_b));
            view_xia.setBackgroundColor(getResources().getColor(
                    R.color.jiankang_b));
            jianyi = getResources().getString(
                    R.string.strid_health_details_general_all_low);
            type = 2;
        } else if (jin < 2 && derution < 2 && tem > 1) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_tight_duration_low);
            type = 1;
        } else if (jin < 2 && derution > 1 && tem > 1) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_tight_low);
            type = 1;
        } else if (jin < 2 && derution > 1 && tem < 2) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_tight_tempreture_low);
            type = 1;
        } else if (jin > 1 && tem < 2 && derution < 2) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_duration_tempreture_low);
            type = 1;
        } else if (jin > 1 && tem > 1 && derution < 2) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_duration_low);
            type = 1;
        } else if (jin > 1 && tem < 2 && derution > 1) {
            result = getString(R.string.strid_health_details_notBad);
            jianyi = getResources().getString(
                    R.string.strid_health_details_tempreture_low);
            type = 1;
        } else {
            result = getString(R.string.strid_health_details_healthy);
            jianyi = getResources().getString(
                    R.string.strid_health_details_all_standard);
            type = 3;
            tv_dengji_bai.setVisibility(View.VISIBLE);
        }
        getDengJiBeiJing(type);
        tv_dengji_text.setText(result);
        tv_dengji_jianyi.setText(jianyi);

    }


    /**
     * Maps grade type 1, 2 and 3 to the a, b and s images; any other value keeps the a image. This
     * is the only load called with true as its last argument.
     */
    private void getDengJiBeiJing(int type) {
        int resId = R.drawable.sis_healthy_tendency_points_a;
        switch (type) {
            case 1:
                resId = R.drawable.sis_healthy_tendency_points_a;
                break;
            case 2:
                resId = R.drawable.sis_healthy_tendency_points_b;
                break;
            case 3:
                resId = R.drawable.sis_healthy_tendency_points_s;
                break;
            default:
                break;
        }
        iv_dengji.loadDrawable(resId, controllerListener, true);

    }

    /**
     * Temperature codes 1, 2 and any other value use the wendu_2 image; 3 and 4 have their own.
     * Codes 3 and 4 add a second paragraph after a blank line, while the default case leaves
     * tvScoreWenDesc as it was.
     */
    private void getWenBeiJing(int type) {
        DecimalFormat format = new DecimalFormat();
        int resId = R.drawable.sis_healthy_wendu_2;
        format.applyPattern("0.0");
        switch (type) {
            case 1:
                tv_wendu_change.setText(StringUtils.getFormattedString(R.string.strid_health_details_tempreture_point_low, format.format(record.getTem())));
                tvScoreWenDesc.setText(getString(R.string.strid_health_details_tempreture_point_msg1));
                break;
            case 2:
                tv_wendu_change.setText(StringUtils.getFormattedString(R.string.strid_health_details_tempreture_point_standard, format.format(record.getTem())));
                tvScoreWenDesc.setText(getString(R.string.strid_health_details_tempreture_point_msg1));
                break;
            case 3:
                resId = R.drawable.sis_healthy_wendu_3;
                tv_wendu_change.setText(StringUtils.getFormattedString(R.string.strid_health_details_tempreture_point_high, format.format(record.getTem())));
                tvScoreWenDesc.setText(getString(R.string.strid_health_details_tempreture_point_msg1) + "\n\n" + getString(R.string.strid_health_details_tempreture_point_msg2));
                break;
            case 4:
                resId = R.drawable.sis_healthy_wendu_4;
                tv_wendu_change.setText(StringUtils.getFormattedString(R.string.strid_health_details_tempreture_point_high, format.format(record.getTem())));
                tvScoreWenDesc.setText(getString(R.string.strid_health_details_tempreture_point_msg1) + "\n\n" + getString(R.string.strid_health_details_tempreture_point_msg2));
                break;
            default:
                tv_wendu_change.setText(StringUtils.getFormattedString(R.string.strid_health_details_tempreture_point_low, format.format(record.getTem())));
                break;
        }
        iv_tem.loadDrawable(resId, controllerListener, false);

    }

    /**
     * The text depends on the raw duration value (1.0 is low, 1.2 is standard), while the image
     * depends on the type code. The two can therefore disagree if the codes and values do.
     */
    private void getChiBeiJing(int type) {
        int resId = R.drawable.sis_healthy_chijiudu_1;
        float derution = record.getDerution();
        if (Float.valueOf(record.getDerution()) <= 1) {
            tv_jiua.setText(StringUtils.getFormattedString(R.string.strid_health_details_duration_grade_low, ParseUtils.formatOneDecimal(derution)));
        } else {
            tv_jiua.setText(StringUtils.getFormattedString(R.string.strid_health_details_duration_grade_standard, ParseUtils.formatOneDecimal(derution)));
        }
        // An unknown code keeps the first duration image.
        switch (type) {
            case 1:
                resId = R.drawable.sis_healthy_chijiudu_1;
                break;
            case 2:
                resId = R.drawable.sis_healthy_chijiudu_2;
                break;
            case 3:
                resId = R.drawable.sis_healthy_chijiudu_3;
                break;
            case 4:
                resId = R.drawable.sis_healthy_chijiudu_4;
                break;
            default:
                break;
        }
        iv_jiu.loadDrawable(resId, controllerListener, false);
    }

    /**
     * Codes 2 to 4 share the msg3 explanation with different headings and images. Code 1 and any
     * unknown code fall back to the low heading, msg1 and the first image.
     */
    private void getJinBeiJing(int type) {
        int resId = R.drawable.sis_healthy_jinzhidu_1;
        switch (type) {
            case 1:
                tv_jina.setText(R.string.strid_health_details_tight_point_low);
                tv_jinb.setText(R.string.strid_health_details_tight_point_msg1);
                break;
            case 2:
                resId = R.drawable.sis_healthy_jinzhidu_2;
                tv_jina.setText(R.string.strid_health_details_tight_point_standard);
                tv_jinb.setText(R.string.strid_health_details_tight_point_msg3);
                break;
            case 3:
                resId = R.drawable.sis_healthy_jinzhidu_3;
                tv_jina.setText(R.string.strid_health_details_tight_point_good);
                tv_jinb.setText(R.string.strid_health_details_tight_point_msg3);
                break;
            case 4:
                resId = R.drawable.sis_healthy_jinzhidu_4;
                tv_jina.setText(R.string.strid_health_details_tight_point_best);
                tv_jinb.setText(R.string.strid_health_details_tight_point_msg3);
                break;
            default:
                tv_jina.setText(R.string.strid_health_details_tight_point_low);
                tv_jinb.setText(R.string.strid_health_details_tight_point_msg1);
                break;
        }
        iv_jin.loadDrawable(resId, controllerListener, false);
    }

    /**
     * Holds only the last expanded section under the key "type"; each expansion overwrites the
     * previous value.
     */
    Map<String, String> clickType = new HashMap<String, String>();

    /**
     * Views are matched by identity, except the bottom bar, which is matched by id. Each arrow tap
     * swaps the arrow drawable and the panel's visibility together, so the two stay in step with
     * their flag.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == tv_kegel_xun) {// KEGEL训练法
            startActivity(new Intent(this, HealthScoreActivity.class));
        } else if (v == iv_jin_jia) {
            // Showing a panel also records its section name in clickType; hiding it leaves the map
            // unchanged.
            if (isTight) {
                iv_jin_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_reducing_arrow);
                rl_jin_jing.setVisibility(View.VISIBLE);
                isTight = false;
                clickType.put("type", "紧致");
            } else {
                iv_jin_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_explanation_arrow);
                rl_jin_jing.setVisibility(View.GONE);
                isTight = true;
            }
        } else if (v == iv_jiu_jia) {
            if (isDerution) {
                iv_jiu_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_reducing_arrow);
                rl_jiu_jieshi.setVisibility(View.VISIBLE);
                isDerution = false;
                clickType.put("type", "持久");
            } else {
                iv_jiu_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_explanation_arrow);
                rl_jiu_jieshi.setVisibility(View.GONE);
                isDerution = true;
            }

        } else if (v == iv_tem_jia) {
            if (isTem) {
                iv_tem_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_reducing_arrow);
                rl_tem_jieshi.setVisibility(View.VISIBLE);
                isTem = false;
                clickType.put("type", "温度");
            } else {
                iv_tem_jia.setBackgroundResource(R.drawable.sis_healthy_tendency_rank_explanation_arrow);
                rl_tem_jieshi.setVisibility(View.GONE);
                isTem = true;
            }
        }
        //健康战报底部 导航到训练界面
        else if (v.getId() == R.id.llBottomNav) {
            // The click is reported before navigating, so it is counted whether or not a device is
            // connected.
            UmengStats.reportScoreDetalKgeClick(App.getAppContext());
            navToWorkout();
        }
    }

    /**
     * Opens the training screen (request code 1) only when App.isBleCont is set. Otherwise it
     * shows a hint dialog whose control-A area is made visible.
     */
    public void navToWorkout() {
        if (App.isBleCont) {//蓝牙连接跳转训练界面
            Intent intent = new Intent();
            intent.setClass(this, NWorkoutActivity.class);
            startActivityForResult(intent, 1);
        } else {//失败弹出提示框
            // The dialog is built and shown once, then reused; later calls only re-show it when it
            // is hidden.
            if (mDialogNoneConnecting == null) {
                mDialogNoneConnecting = new Dialog(mContext, R.style.MDialog);
                mDialogNoneConnecting.setContentView(R.layout.menu_control_dialog);
                mDialogNoneConnecting.show();
                //显示蓝牙控制设备A
                final View controlA = mDialogNoneConnecting.findViewById(R.id.rl_controla);
                final View controlBtn = mDialogNoneConnecting.findViewById(R.id.rl_control_btn);
                controlA.setVisibility(View.VISIBLE);
                mDialogNoneConnecting.setCancelable(true);
                // Back cancels and dismisses the dialog, but touching outside it does nothing. The
                // dialog's own button dismisses it too.
                mDialogNoneConnecting.setOnCancelListener(dialogInterface -> dialogInterface.dismiss());
                mDialogNoneConnecting.setCanceledOnTouchOutside(false);
                controlBtn.setOnClickListener(v -> mDialogNoneConnecting.dismiss());
            } else if (!mDialogNoneConnecting.isShowing()) {
                mDialogNoneConnecting.show();
            }
        }
    }

    /**
     * Unlike the popup dialog, this error panel is a view inside the layout. The close listener is
     * set again on every call and hides the panel.
     */
    public void showConnectErrDialoga() {
        connect_err_dialog.setVisibility(View.VISIBLE);
        View close = connect_err_dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect_err_dialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns a fixed page name equal to the class's simple name, so renaming the class does not
     * change it.
     */
    @Override
    public String getuMengPageName() {
        return "TendencyActivity";
    }
}
