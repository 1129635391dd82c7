// Replaces MPAndroidChart v2 (com.github.mikephil.charting.components, PhilJay): a y axis with a fixed or
// data-driven range.
package com.github.mikephil.charting.components;

/**
 * Holds the y range that YAxisRenderer spreads labels over. calculate uses custom bounds where
 * set, else the data's, and lifts a maximum not above the minimum to one unit over it, so 5 to 5
 * becomes 5 to 6.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private boolean mInverted = false;
    private int mLabelCount = 6;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setInverted(boolean enabled) {
        mInverted = enabled;
    }

    public boolean isInverted() {
        return mInverted;
    }

    /** Between 2 and 25 labels. */
    public void setLabelCount(int count, boolean force) {
        // force is ignored, unlike the library, which keeps it to draw exactly count labels.
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMinValue() {
        mCustomAxisMin = false;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = false;
    }

    /** Sets the drawn range: the custom minimum/maximum where set, else the data's. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
