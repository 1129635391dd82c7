/*
 * View animation that rotates around the Y axis between two angles while moving along the camera's
 * Z axis, turning each frame's Camera state into the Transformation matrix. The camera is created
 * in initialize, so applyTransformation relies on initialize having run first. The given center
 * point is the pivot.
 */
package com.alsalor.misio.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alsalor.misio.util.App;

public class Rotate3dAnimation extends Animation {

  private final float fromDegrees;
  private final float toDegrees;
  private final float centerX;
  private final float centerY;
  private final float depth;
  /**
   * When reverse is true, Z moves from 0 out to depth; when false, it moves from depth back to 0.
   */
  private final boolean reverse;
  private Camera camera;

  public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
      float depth, boolean reverse) {
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.centerX = centerX;
    this.centerY = centerY;
    this.depth = depth;
    this.reverse = reverse;
  }

  @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    camera = new Camera();
  }

  //控制动画变形
  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {

    final float fc = fromDegrees;
    // Linear blend of the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
    float degrees = fc + (toDegrees - fc) * interpolatedTime;
    final float centerX = this.centerX;
    final float centerY = this.centerY;
    final Camera camera = this.camera;

    final Matrix matrix = t.getMatrix();

    // save and restore keep each frame's translate and rotate from adding onto the next frame.
    camera.save();
    if (reverse) {
      camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
    } else {
      camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
    }
    camera.rotateY(degrees);
    camera.getMatrix(matrix);
    camera.restore();

    float[] mValues = new float[9];
    matrix.getValues(mValues); //获取数值
    // Index 6 is the matrix's x perspective term. Dividing it by display density weakens the
    // perspective distortion, for example by a factor of 3 on a density-3 screen.
    mValues[6] = mValues[6] / App.getInstance().getResources().getDisplayMetrics().density;
    matrix.setValues(mValues); //重新设置数值

    // Moves the center to the origin before the camera transform and back afterwards, so the
    // rotation pivots on (centerX, centerY).
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
