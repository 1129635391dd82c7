// Replaces MPAndroidChart v2 (com.github.mikephil.charting.renderer, PhilJay): draws a y axis' labels and
// limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a y axis's labels and limit lines, mapping values to pixels through the Transformer with
 * two Paints that are restyled on each draw.
 */
public class YAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mLimitLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setColor(Color.GRAY);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** The axis' labels: labelCount values spread evenly over its range, along the left of the content. */
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        int count = mYAxis.getLabelCount();
        // Unlike the library's rounded intervals, this splits the range into count - 1 equal
        // steps, so 0 to 10 with 6 labels gives 0, 2, 4, 6, 8, 10. Labels always go left-aligned
        // just inside the content's left edge, whatever side the axis is on.
        float step = (mYAxis.mAxisMaximum - mYAxis.mAxisMinimum) / (count - 1);
        float[] pts = new float[2];
        for (int i = 0; i < count; i++) {
            float value = mYAxis.mAxisMinimum + step * i;
            pts[1] = value;
            mTrans.pointValuesToPixel(pts);
            c.drawText(format(value), mViewPortHandler.contentLeft() + mYAxis.getXOffset(), pts[1], mAxisLabelPaint);
        }
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }

    /** Each enabled limit line as a horizontal line across the content, with its label above it on the right. */
    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mYAxis.getLimitLines();
        float[] pts = new float[2];
        Path path = new Path();
        for (LimitLine l : lines) {
            if (!l.isEnabled()) {
                continue;
            }
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            path.reset();
            path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // The label always sits above the line at the right, whatever getLabelPosition
                // returns, unlike the library.
                c.drawText(label, mViewPortHandler.contentRight() - l.getXOffset(), pts[1] - l.getYOffset() - l.getLineWidth(), mLimitLinePaint);
            }
        }
    }
}
