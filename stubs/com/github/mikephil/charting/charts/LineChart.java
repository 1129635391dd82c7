// Replaces MPAndroidChart v2 (com.github.mikephil.charting.charts, PhilJay): a line chart view (a ViewGroup, as there). It draws the
// data it is given as plain lines (with fill, circles and value labels), the x labels at the bottom and the
// left axis through its renderer; zoom is set in code only (setScaleMinima) and the plot can be dragged sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends ViewGroup {

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis mXAxis = new XAxis();
    /**
     * The legend is only held for its settings and is never drawn, whereas the library draws it by
     * default.
     */
    private final Legend mLegend = new Legend();
    private YAxisRenderer mAxisRendererLeft;
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mDescription = "Description";
    private float[] mOffsets;
    private float mScaleX = 1f;
    private float mTransX;
    private float mDragOffsetX;
    private boolean mDragEnabled = true;
    private Float mCenterX;
    private float mLastTouchX;
    private boolean mDragging;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** One transformer serves both axes: the right axis is not drawn here. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mLeftAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    /**
     * Grid background and border settings are ignored here: neither is ever drawn, whatever is
     * passed.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /**
     * This setter and the next four ignore their argument: this chart never pinch- or
     * double-tap-zooms, highlights on tap or shows marker views.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawMarkerViews(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    /** Fixed offsets (px) of the content rectangle from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Extra room (dp) the plot can be dragged past its first and last point. */
    public void setDragOffsetX(float offset) {
        mDragOffsetX = Utils.convertDpToPixel(offset);
    }

    /** The least x zoom: 1 shows all points, 3 shows a third of them. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // Here scaleY is ignored and the x value becomes the zoom at once; with no pinch zoom
        // there is no later zoom for it to bound.
        mScaleX = Math.max(1f, scaleX);
        invalidate();
    }

    /** Scrolls so that xIndex is in the middle of the content. */
    public void centerViewTo(float xIndex, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored, unlike the library, which also centres on yValue; only the
        // horizontal position moves, and only at the next draw in prepare.
        mCenterX = xIndex;
        invalidate();
    }

    private int xCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    private float pixelsPerIndex() {
        return mViewPortHandler.contentWidth() * mScaleX / Math.max(1, xCount() - 1);
    }

    private float clampTrans(float trans) {
        float min = mViewPortHandler.contentWidth() - mViewPortHandler.contentWidth() * mScaleX - mDragOffsetX;
        return Math.max(Math.min(min, 0), Math.min(mDragOffsetX, trans));
    }

    private void prepare() {
        float[] o = mOffsets != null ? mOffsets : new float[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), o[0], o[1], o[2], o[3]);
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    yMin = Math.min(yMin, e.getVal());
                    yMax = Math.max(yMax, e.getVal());
                }
            }
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        }
        mAxisLeft.calculate(yMin, yMax);
        if (mCenterX != null) {
            mTransX = mViewPortHandler.contentWidth() / 2f - mCenterX * pixelsPerIndex();
            mCenterX = null;
        }
        mTransX = clampTrans(mTransX);
        mLeftAxisTransformer.prepareMatrixValuePx(0, Math.max(1, xCount() - 1),
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum, mAxisLeft.isInverted());
        mLeftAxisTransformer.setZoom(mScaleX, mTransX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mData != null) {
            int clip = canvas.save();
            canvas.clipRect(mViewPortHandler.contentLeft(), 0, mViewPortHandler.contentRight(), getHeight());
            List<LineDataSet> sets = mData.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                drawDataSet(canvas, sets.get(i), i);
            }
            drawXLabels(canvas);
            canvas.restoreToCount(clip);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        mAxisRendererLeft.renderAxisLabels(canvas);
        if (!mDescription.isEmpty()) {
            canvas.drawText(mDescription, getWidth() - Utils.convertDpToPixel(10f), getHeight() - Utils.convertDpToPixel(10f), mDescPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int setIndex) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[2 * i] = entries.get(i).getXIndex();
            pts[2 * i + 1] = entries.get(i).getVal();
        }
        mLeftAxisTransformer.pointValuesToPixel(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < entries.size(); i++) {
            line.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        if (set.isDrawFilledEnabled() && entries.size() > 1) {
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                mRenderPaint.setColor(set.getCircleColor());
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], set.getCircleHoleRadius(), mRenderPaint);
                }
            }
        }
        // Value labels are drawn at every point of every set, with nothing here that turns them
        // off as the library's draw-values setting does.
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(set.getValueTextSize());
        ValueFormatter formatter = set.getValueFormatter();
        float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0) + Utils.convertDpToPixel(4f);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            String text = formatter != null ? formatter.getFormattedValue(e.getVal(), e, setIndex, mViewPortHandler) : String.valueOf(e.getVal());
            mValuePaint.setColor(set.getValueTextColor(i));
            canvas.drawText(text, pts[2 * i], pts[2 * i + 1] - lift, mValuePaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || xCount() == 0) {
            return;
        }
        mXLabelPaint.setTextAlign(Paint.Align.CENTER);
        mXLabelPaint.setTextSize(mXAxis.getTextSize());
        mXLabelPaint.setColor(mXAxis.getTextColor());
        mXLabelPaint.setTypeface(mXAxis.getTypeface());
        List<String> labels = mData.getXVals();
        float widest = 0;
        for (String s : labels) {
            widest = Math.max(widest, mXLabelPaint.measureText(s));
        }
        float space = mXAxis.getSpaceBetweenLabels() * mXLabelPaint.measureText("Q");
        int modulus = Math.max(1, (int) Math.ceil((widest + space) / Math.max(1f, pixelsPerIndex())));
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + Utils.calcTextHeight(mXLabelPaint, "Q");
        float[] pts = new float[2];
        for (int i = 0; i < labels.size(); i += modulus) {
            pts[0] = i;
            pts[1] = 0;
            mLeftAxisTransformer.pointValuesToPixel(pts);
            canvas.drawText(labels.get(i), pts[0], y, mXLabelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                if (!mDragging && Math.abs(dx) > Utils.convertDpToPixel(3f)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mTransX = clampTrans(mTransX + dx);
                    mLastTouchX = event.getX();
                    invalidate();
                }
                return true;
            // Lifting the finger stops the drag at once; the library's chart by default keeps
            // sliding with deceleration.
            default:
                mDragging = false;
                return true;
        }
    }
}
