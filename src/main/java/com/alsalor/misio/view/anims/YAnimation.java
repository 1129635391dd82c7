/*
 * Rotates a view once around its center over a fixed 5000 ms linear run of 540 progress units. The
 * first 90 units fade it in with no rotation, the next 360 units rotate it, and the last 90 units
 * fade it out at 360 degrees. Each step is reported through YListener.
 */
package com.alsalor.misio.view.anims;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class YAnimation extends Animation {

    int pivotX;
    int pivotY;
    Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.pivotX = width / 2;
        this.pivotY = height / 2;

        // Duration and interpolator are set here, so any values set before the animation is
        // initialized are overwritten.
        setDuration(5000);
        setInterpolator(new LinearInterpolator());

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final Matrix matrix = t.getMatrix();
        camera.save();

        float value = 540 * interpolatedTime;

        // onAlpha汇回调
        if (null != listener) {
            // 前90度，alpha由0渐变到1
            if (value < 90f) {
                listener.onAlpha(value / 90f);
            }

            // 最后90度，alpha由1渐变到0
            if (value > 450f) {
                listener.onAlpha(1 - (value - 450f) / 90f);
            }

        }


        // Example: at interpolatedTime 0.5, value is 270, so no alpha is reported and the rotation
        // is 180 degrees; at 0.9, value 486 gives alpha 0.6 and the rotation is clamped to 360.
        if (value < 90f) {
            value = 0f;
        } else {
            value -= 90f;
        }

        value = value > 360f ? 360f : value;

        // onRoateY回调会有一段进度回调 0 度
        if (null != listener) {
            listener.onRoateY(value);
        }

        camera.rotateY(value);
        camera.getMatrix(matrix);
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();

    }

    private YListener listener;

    // 监听器
    public interface YListener {
        void onRoateY(float degree);
        void onAlpha(float alpha);
    }

    public void setListener(YListener listener) {
        this.listener = listener;
    }

}
