/*
 * Shows a line chart of one metric from every saved health record, chosen by four tabs, plus a
 * dashed line at that metric's stored average. onCreate loads all records from HealthDao once and
 * reads the four averages from shared preferences. Each tab click calls initData, which restyles
 * the tabs and redraws the average line through switchAverage. It then rebuilds the whole dataset
 * from the cached models, setting the axis range, clamping values and colouring each value label.
 * The average line is drawn twice at start: once inside initData(Type.JIN), and again from a
 * one-shot layout listener once llAverage has been measured.
 */
package com.alsalor.misio;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.database.HealthDao;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.view.LimitLineYAxisRenderer;
import com.alsalor.misio.view.LineChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class HealthScoreActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "HealthScoreActivity";

    /**
     * The metric being plotted; each value picks its own record field, axis range and stored
     * average in initData and switchAverage.
     */
    enum Type {SUM, JIN, JIU, WEN}

    /**
     * Starts as JIN to match the initData(Type.JIN) call in onCreate; the layout listener reads it
     * later, so it redraws the average line for whichever tab is showing by then.
     */
    Type currentType = Type.JIN;
    LineChart mChart;
    TextView mTvSumScore, mTvJinScore, mTvJiuScore, mTvWenScore;
    View vBack;
    TextView mTvMaxValue, mTvMaxValueUnit;
    TextView mTvMinValue, mTvMinValueUnit;
    View llAverage;
    /**
     * Height of llAverage in pixels, set once after the first layout pass.
     */
    float llAverageH;

    /**
     * Filled once in onCreate and reused on every tab switch; list position becomes the x index of
     * each point.
     */
    private ArrayList<RecordModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_score);

        mChart = (LineChart) findViewById(R.id.lc);

        mTvSumScore = (TextView) findViewById(R.id.tvSumScore);
        mTvSumScore.setOnClickListener(this);
        mTvJinScore = (TextView) findViewById(R.id.tvJinScore);
        mTvJinScore.setOnClickListener(this);
        mTvJiuScore = (TextView) findViewById(R.id.tvJiuScore);
        mTvJiuScore.setOnClickListener(this);
        mTvWenScore = (TextView) findViewById(R.id.tvWenScore);
        mTvWenScore.setOnClickListener(this);

        mTvMaxValue = (TextView) findViewById(R.id.tvMaxValue);
        mTvMaxValueUnit = (TextView) findViewById(R.id.tvMaxValueUnit);
        mTvMinValue = (TextView) findViewById(R.id.tvMinValue);
        mTvMinValueUnit = (TextView) findViewById(R.id.tvMinValueUnit);

        vBack = findViewById(R.id.btn_back);
        vBack.setOnClickListener(this);

        llAverage = findViewById(R.id.llAverage);
        initView();
        // The DAO is opened only for the one getAll call and closed straight after; later tab
        // switches reuse models instead of querying again.
        HealthDao healthDao = new HealthDao(mContext);
        healthDao.open();
        models = healthDao.getAll();
        healthDao.close();
        // The averages are stored as strings and parsed to floats; they are used only for the
        // average line and its label.
        averageSum = ParseUtils.parseFloat(App.getInstance().sp.getString("heart_average_score"));
        averageJin = ParseUtils.parseFloat(App.getInstance().sp.getString("h_average_tightness"));
        averageJiu = ParseUtils.parseFloat(App.getInstance().sp.getString("h_average_duration"));
        averageWen = ParseUtils.parseFloat(App.getInstance().sp.getString("h_average_temperature"));
        initData(Type.JIN);
        // The listener runs after layout, when llAverage has a real height.
        llAverage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llAverageH = llAverage.getHeight();
                // Removing the listener inside its own callback makes this run once; otherwise
                // every later layout pass would redraw the average line.
                llAverage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                switchAverage(currentType);
            }
        });

    }

    @Override
    public String getuMengPageName() {
        return "HealthScoreActivity";
    }

    float averageSum, averageJin, averageJiu, averageWen;

    /**
     * Rebuilds the chart for one metric: highlights its tab, replaces the average line, then turns
     * each record into an Entry at x index i, a date label, and a label colour. It ends by fitting
     * the zoom and centring on the newest point.
     */
    private void initData(Type type) {
        currentType = type;
        resetTextStyle(type);
        switchAverage(type);
        models = models == null ? new ArrayList<RecordModel>() : models;
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        Entry preEntryJin = null;
        // One value-label colour per record, so its indexes line up with yVals.
        Integer[] colors = new Integer[models.size()];
        for (int i = 0; i < models.size(); i++) {
            RecordModel healthModel = models.get(i);
            // client_created_at is parsed as seconds and multiplied by 1000 for Date's
            // milliseconds, e.g. 1000 s becomes 1,000,000 ms. It is formatted as month/day
            // hour:minute in the default time zone.
            String date = new SimpleDateFormat("MM/dd HH:mm").format(new Date(ParseUtils.parseLong(healthModel.getClient_created_at()) * 1000));
            xVals.add(date);
            // The value 0 is only a placeholder; setVal in the chosen case replaces it, and i is
            // the x index.
            final Entry entry = new Entry(0, i);
            // The label and axis settings in each case do not depend on the record. When models is
            // empty the loop body never runs, so they keep whatever the previous tab set.
            switch (type) {
                case SUM:
                    mTvMaxValue.setVisibility(View.VISIBLE);
                    mTvMaxValue.setText("150" + getString(R.string.strid_health_details_point));
                    mTvMaxValueUnit.setVisibility(View.INVISIBLE);
                    mTvMinValue.setVisibility(View.INVISIBLE);
                    mTvMinValue.setText("0" + getString(R.string.strid_health_details_point));
                    mTvMinValueUnit.setVisibility(View.INVISIBLE);
                    // Puts the minimum a little below zero: 150 × -0.024444444 ≈ -3.67, which
                    // leaves room under a point at 0.
                    mChart.getAxisLeft().setAxisMinValue(0 + (150 - 0) * -0.024444444f);
                    mChart.getAxisLeft().setAxisMaxValue(150);
                    int countSum = (int) ParseUtils.parseFloat(healthModel.getPoint());
                    // The data text keeps the real score while the plotted value is capped. For
                    // example, 172 is stored as "172" but drawn at 150.
                    entry.setData(countSum + "");
                    entry.setVal(Math.min(countSum, 150));
                    break;
                case JIN:
                    mTvMaxValue.setVisibility(View.VISIBLE);
                    mTvMaxValue.setText("180");
                    mTvMaxValueUnit.setVisibility(View.VISIBLE);
                    mTvMaxValueUnit.setText("");
                    mTvMinValue.setVisibility(View.INVISIBLE);
                    mTvMinValue.setText("30");
                    mTvMinValueUnit.setVisibility(View.INVISIBLE);
                    mTvMinValueUnit.setText("");
                    // Clears the earlier bounds before setting new ones. The minimum becomes 180 ×
                    // -0.024444444 ≈ -4.4, and the maximum is 180 plus 1e-4.
                    mChart.getAxisLeft().resetAxisMaxValue();
                    mChart.getAxisLeft().resetAxisMinValue();
                    mChart.getAxisLeft().setAxisMinValue(0 + (180 - 0) * -0.024444444f);
                    mChart.getAxisLeft().setAxisMaxValue(180f + 1e-4f);
                    int count = ParseUtils.parseFloatToInt(healthModel.getTightness());
                    entry.setData(count + "");
                    // Tightness above 180 is drawn at 180, while the data text keeps the real
                    // count.
                    entry.setVal(count > 180 ? 180 : count);
                    break;
                case JIU:
                    mTvMaxValue.setVisibility(View.VISIBLE);
                    mTvMaxValue.setText("9s");
                    mTvMaxValueUnit.setVisibility(View.VISIBLE);
                    mTvMaxValueUnit.setText("");
                    mTvMinValue.setVisibility(View.INVISIBLE);
                    mTvMinValue.setText("0s");
                    mTvMinValueUnit.setVisibility(View.INVISIBLE);
                    mTvMinValueUnit.setText("");
                    // The minimum becomes 9 × -0.024444444 ≈ -0.22.
                    mChart.getAxisLeft().setAxisMinValue(0f + (9f - 0f) * -0.024444444f);
                    mChart.getAxisLeft().setAxisMaxValue(9f);
                    float dur = ParseUtils.parseFloat(healthModel.getDuration());
                    AppLogger.debug(TAG, "case-jiu:" + dur);
                    entry.setData(dur + "");
                    // Duration is capped at 9 before rounding, so 11.3 is drawn at 9 while its
                    // data text stays "11.3".
                    entry.setVal(ParseUtils.roundFloat(Math.min(dur, 9f)));
                    break;
                case WEN:
                    mTvMaxValue.setVisibility(View.VISIBLE);
                    mTvMaxValue.setText("38.5°C");
                    mTvMaxValueUnit.setVisibility(View.VISIBLE);
                    mTvMaxValueUnit.setText("");
                    mTvMinValue.setVisibility(View.INVISIBLE);
                    mTvMinValue.setText("34°C");
                    mTvMinValueUnit.setVisibility(View.INVISIBLE);
                    mTvMinValueUnit.setText("");
                    // This axis runs straight from 33 to 38.5 with no offset below the minimum.
                    mChart.getAxisLeft().setAxisMinValue(33f);
                    mChart.getAxisLeft().setAxisMaxValue(38.5f);
                    float temp = ParseUtils.parseFloat(healthModel.getTemperature());
                    entry.setData(temp + "");
                    // Temperature is clamped into that range from both sides: 32.1 is drawn at 33
                    // and 39.0 at 38.5.
                    entry.setVal(ParseUtils.roundFloat(Math.min(38.5f, Math.max(33f, temp))));
                    break;
            }
            yVals.add(entry);
            // The first label always gets the line colour. Each later label gets it only if its
            // plotted value is higher than the previous one, otherwise white. The comparison uses
            // clamped values, so 150 after 150 is white even if the raw score rose.
            if (preEntryJin != null)
                colors[i] = preEntryJin.getVal() < entry.getVal() ? Color.parseColor("#00cda6") : Color.WHITE;
            else
                colors[i] = Color.parseColor("#00cda6");
            preEntryJin = entry;
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, "");
        // WEN and JIU values can be fractional, so their labels keep one decimal. The other types
        // drop the fraction through intValue, so 99.9 shows "99".
        if (type == Type.WEN || type == Type.JIU)
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    String result = ParseUtils.formatOneDecimal(v);
                    AppLogger.debug(TAG, "getFormattedValue:" + v);
                    return result;
                }
            });
        else {
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    return String.valueOf(new Float(v).intValue());
                }
            });
        }
        set1.setLineWidth(2.8f);
        set1.setColor(Color.parseColor("#00cda6"));
        set1.setCircleColor(Color.parseColor("#00cda6"));
        set1.setCircleRadius(6.3f);
        set1.setCircleHoleRadius(3.78f);
        set1.setDrawCircleHole(true);
        set1.setDrawCircles(true);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#00cda6"));
        set1.setFillAlpha(127);
        set1.setValueTextSize(12.4f);
        // Applies the per-point colours built in the loop; index k colours the label of yVals
        // entry k.
        set1.setValueTextColors(Arrays.asList(colors));
        LineData data = new LineData(xVals, set1);
        // set data
        mChart.setData(data);

        // An x offset of -10000 moves the legend off screen.
        mChart.getLegend().setXOffset(-10000);
        if (!models.isEmpty()) {
            // Sets the minimum zoom. Ten records give 10/4 = 2.5, so about four x units fill the
            // width. Two records give 2/6 ≈ 0.33, so both fit with space to spare.
            float scaleX = models.size() / (models.size() < 3 ? 6f : 4f);
            mChart.setScaleMinima(scaleX, 1f);
            // Centres on the last record so the newest point is in view first. The isEmpty guard
            // matters because get(size - 1) would throw on an empty list.
            float xVal = yVals.get(models.size() - 1).getXIndex();
            float yVal = yVals.get(models.size() - 1).getVal();
            mChart.centerViewTo(xVal, yVal, mChart.getData().getDataSetByIndex(0).getAxisDependency());
        }
        if (models.size() == 1) {
        }
        mChart.invalidate();
    }

    /**
     * One-time chart setup called from onCreate before any data exists. It installs
     * LimitLineYAxisRenderer for the left axis and hides axis lines, grid and description. Zoom
     * and tap highlighting are turned off, so dragging is the only way to move the view.
     */
    private void initView() {
        LimitLineYAxisRenderer mRenderer = new LimitLineYAxisRenderer(mChart.getViewPortHandler(), mChart.getAxisLeft(), mChart.getTransformer(YAxis.AxisDependency.LEFT));
        mChart.setRendererLeftYAxis(mRenderer);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawMarkerViews(false);
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawAxisLine(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setPadding(0, 0, 0, 0);
        mChart.setDescription("");
        // Top and bottom margins of 39.76dp and 54dp are converted to pixels; the sides get none.
        mChart.setViewPortOffsets(0, Utils.convertDpToPixel(39.76f), 0, Utils.convertDpToPixel(54));
        mChart.setDragOffsetX(55.44f);
        mChart.getXAxis().setYOffset(8.4f);
        mChart.getXAxis().setTextColor(Color.parseColor("#b1b1b1"));
        mChart.getXAxis().setTextSize(9.8f);
        //x坐标轴(显示数据点的坐标轴,显示在底部)
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.setClipToPadding(true);
        YAxis leftAxis = mChart.getAxisLeft();
        // Only a starting value: initData overwrites both left-axis bounds for each metric.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setInverted(false);
        // Forces exactly two left-axis labels, although the axis itself is disabled above.
        leftAxis.setLabelCount(2, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each tab calls initData with its metric, which rebuilds everything; clicking the tab
        // already shown just rebuilds the same chart.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvJinScore:
                initData(Type.JIN);
                break;
            case R.id.tvJiuScore:
                initData(Type.JIU);
                break;
            case R.id.tvWenScore:
                initData(Type.WEN);
                break;
            case R.id.tvSumScore:
                initData(Type.SUM);
                break;
        }
    }

    /**
     * Sets all four tabs to the normal size and colour, then the chosen one to the selected style,
     * so exactly one tab looks selected. Sizes are given in px with COMPLEX_UNIT_PX because
     * getDimensionPixelSize already returns pixels.
     */
    void resetTextStyle(Type type) {
        mTvSumScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_normal));
        mTvSumScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_normal));
        mTvJinScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_normal));
        mTvJinScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_normal));
        mTvJiuScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_normal));
        mTvJiuScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_normal));
        mTvWenScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_normal));
        mTvWenScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_normal));
        switch (type) {
            case SUM:
                mTvSumScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_selected));
                mTvSumScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_selected));
                break;
            case JIN:
                mTvJinScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_selected));
                mTvJinScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_selected));
                break;
            case JIU:
                mTvJiuScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_selected));
                mTvJiuScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_selected));
                break;
            case WEN:
                mTvWenScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_health_score_selected));
                mTvWenScore.setTextColor(getResources().getColor(R.color.txt_color_health_score_selected));
                break;
        }
    }

    /**
     * Chooses the axis range and stored average for the metric and replaces any existing limit
     * line with one dashed line. The starting 0.5f is overwritten, since all four enum values have
     * a case.
     */
    public void switchAverage(Type type) {
        float max = 0, min = 0, average = 0.5f;
        switch (type) {
            case SUM:
                min = 0;
                max = 150;
                average = averageSum;
                break;
            case JIN:
                min = 0;
                max = 180;
                average = averageJin;
                break;
            case JIU:
                min = 0;
                max = 9f;
                average = averageJiu;
                break;
            case WEN:
                min = 33;
                max = 38.5f;
                average = averageWen;
                break;

        }
        // the line is clamped to the axis range, the label shows the real average
        float limit = average > max ? max : average;
        // For example, a JIN average of 200 puts the line at 180, and a WEN average of 30 puts it
        // at 33.
        limit = limit < min ? min : limit;
        AppLogger.debug(TAG, String.format("sum:%s,jin:%s,jiu:%s,wen:%s", averageSum, averageJin, averageJiu, averageWen));
        // Draws the limit line behind the data, so the line and its fill cover it.
        mChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        LimitLine ll1 = new LimitLine(limit, "");
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLineWidth(0.84f);
        ll1.setLineColor(Color.GRAY);
        // The label uses the unclamped average, so it can name a value outside the drawn range.
        ll1.setLabel(getString(R.string.strid_health_details_average) + ParseUtils.roundToString(average));
        ll1.setTextSize(9.8f);
        ll1.setTextColor(Color.parseColor("#FF5e87"));
        ll1.setXOffset(5.6f);
        ll1.setYOffset(5.6f);
        // Clearing first keeps repeated calls, from tab switches or the layout listener, from
        // stacking several average lines.
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.getAxisLeft().addLimitLine(ll1);
    }
}
