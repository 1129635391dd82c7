/*
 * Maps points from a source size into a destination size using one scale for both axes, taking the
 * smaller of the two ratios so the source fits. The scaled source is centred along the axis that
 * has spare room. initWithSrcSize must run before transformFromSrc, which reads the scale and
 * offset it stores.
 */
package com.alsalor.ext.pbplayer.parser;

import android.graphics.PointF;

import com.alsalor.ext.pbplayer.parser.bean.Size;

public class PointTransform {
    public static final String TAG = "PointTransform";
    private Size srcSize;
    private Size dstSize;
    private PointF offset;
    private Size scale;

    public PointTransform initWithSrcSize(Size srcSize, Size dstSize) {
        this.srcSize = srcSize;
        this.dstSize = dstSize;

        float widthScale = dstSize.getWidth() / srcSize.getWidth();
        float hightScale = dstSize.getHeight() / srcSize.getHeight();
        float scale = Math.min(dstSize.getWidth() / srcSize.getWidth(), dstSize.getHeight() / srcSize.getHeight());
        float offsetX = 0;
        float offsetY = 0;
        // Example: src 100x200 into dst 300x300 gives widthScale 3, hightScale 1.5 and scale 1.5,
        // so offsetX = (300 - 150) / 2 = 75 and point (10, 20) maps to (90, 30).
        if (widthScale < hightScale) {
            offsetY = (dstSize.getHeight() - srcSize.getHeight() * scale) / 2.0F;
        } else {
            offsetX = (dstSize.getWidth() - srcSize.getWidth() * scale) / 2.0F;
        }
        this.scale = new Size(scale, scale);
        this.offset = new PointF(offsetX, offsetY);
        return this;
    }

    public PointF transformFromSrc(PointF point) {
        return new PointF(point.x * scale.getWidth() + offset.x, point.y * scale.getWidth() + offset.y);
    }
}
