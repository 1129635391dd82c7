// Replaces MPAndroidChart v2 (com.github.mikephil.charting.utils, PhilJay): the chart's size and the
// rectangle inside its offsets where data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Keeps only the content rectangle, set from the chart size and its four offsets in one call; zoom
 * and drag live in Transformer.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float offsetLeft() {
        return contentRect.left;
    }
}
