// Replaces CropIwa (com.steelkiwi.cropiwa.shape, steelkiwi): the outline of the crop area.
package com.steelkiwi.cropiwa.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public abstract class CropIwaShape {

    protected final CropIwaOverlayConfig config;

    public CropIwaShape(CropIwaOverlayConfig config) {
        this.config = config;
    }

    /** Adds this shape, fitted to bounds, to path. */
    public abstract void addToPath(Path path, RectF bounds);
}
