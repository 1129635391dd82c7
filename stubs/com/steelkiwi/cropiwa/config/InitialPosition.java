// Replaces CropIwa (com.steelkiwi.cropiwa.config, steelkiwi): how a new image is first placed in the crop area.
package com.steelkiwi.cropiwa.config;

public enum InitialPosition {
    CENTER_INSIDE, CENTER_CROP
}
