package com.alsalor.misio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The health-score chart (R.id.lc in HealthScoreActivity): the library's line chart, placed in the app's view
 * package so layouts name it here.
 */
public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
