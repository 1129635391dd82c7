// Replaces CropIwa (com.steelkiwi.cropiwa.shape, steelkiwi): an oval crop area (the saved image is still
// the rectangle around it).
package com.steelkiwi.cropiwa.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public class CropIwaOvalShape extends CropIwaShape {

    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        super(config);
    }

    @Override
    public void addToPath(Path path, RectF bounds) {
        path.addOval(bounds, Path.Direction.CW);
    }
}
