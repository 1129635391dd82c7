// Replaces CropIwa (com.steelkiwi.cropiwa.config, steelkiwi): how the crop area is drawn; apply() hands the
// settings to the view.
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.shape.CropIwaRectShape;
import com.steelkiwi.cropiwa.shape.CropIwaShape;

public class CropIwaOverlayConfig {

    private final Runnable onApply;
    private boolean shouldDrawGrid = true;
    private CropIwaShape cropShape;

    public CropIwaOverlayConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    /** A dynamic crop area could be resized by the user; this one always keeps its square. */
    public CropIwaOverlayConfig setDynamicCrop(boolean enabled) {
        return this;
    }

    public CropIwaOverlayConfig setShouldDrawGrid(boolean shouldDrawGrid) {
        this.shouldDrawGrid = shouldDrawGrid;
        return this;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public boolean shouldDrawGrid() {
        return shouldDrawGrid;
    }

    public CropIwaShape getCropShape() {
        if (cropShape == null) {
            cropShape = new CropIwaRectShape(this);
        }
        return cropShape;
    }

    public void apply() {
        onApply.run();
    }
}
