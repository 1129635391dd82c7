// Replaces MPAndroidChart v2 (com.github.mikephil.charting.utils, PhilJay): maps (x index, value) pairs to
// pixels: x by the visible range, zoom and drag offset, y by the axis range (top is the axis maximum).
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;
    private float scaleX = 1f;
    private float transX;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin, boolean inverted) {
        this.xMin = xChartMin;
        this.xRange = deltaX > 0 ? deltaX : 1f;
        this.yMin = yChartMin;
        this.yRange = deltaY > 0 ? deltaY : 1f;
        this.inverted = inverted;
    }

    public void setZoom(float scaleX, float transX) {
        this.scaleX = scaleX;
        this.transX = transX;
    }

    /** Converts [x0, y0, x1, y1, ...] from values to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        float width = viewPortHandler.contentWidth() * scaleX;
        float height = viewPortHandler.contentHeight();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewPortHandler.contentLeft() + transX + (pts[i] - xMin) / xRange * width;
            float f = (pts[i + 1] - yMin) / yRange;
            pts[i + 1] = inverted ? viewPortHandler.contentTop() + f * height : viewPortHandler.contentBottom() - f * height;
        }
    }
}
