// Replaces CropImageView (com.cesards.cropimageview, cesards): an ImageView; its CropType names the side of an
// image that a crop keeps (CenterCropTransformation reads it).
package com.cesards.cropimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {

    public enum CropType {
        NONE, LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM, CENTER_TOP, CENTER_BOTTOM
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
