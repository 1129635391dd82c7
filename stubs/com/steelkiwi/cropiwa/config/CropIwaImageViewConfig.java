// Replaces CropIwa (com.steelkiwi.cropiwa.config, steelkiwi): how the image under the crop area may be moved
// and zoomed; apply() hands the settings to the view.
package com.steelkiwi.cropiwa.config;

public class CropIwaImageViewConfig {

    private final Runnable onApply;
    private float maxScale = 3f;
    private float minScale = 0.7f;
    private boolean translationEnabled = true;
    private boolean scaleEnabled = true;
    private InitialPosition initialPosition = InitialPosition.CENTER_INSIDE;

    public CropIwaImageViewConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    /** The largest image scale (1 = one image pixel per screen pixel). */
    public CropIwaImageViewConfig setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public CropIwaImageViewConfig setImageTranslationEnabled(boolean enabled) {
        this.translationEnabled = enabled;
        return this;
    }

    public CropIwaImageViewConfig setImageScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
        return this;
    }

    public CropIwaImageViewConfig setImageInitialPosition(InitialPosition position) {
        this.initialPosition = position;
        return this;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public boolean isImageTranslationEnabled() {
        return translationEnabled;
    }

    public boolean isImageScaleEnabled() {
        return scaleEnabled;
    }

    public InitialPosition getImageInitialPosition() {
        return initialPosition;
    }

    public void apply() {
        onApply.run();
    }
}
