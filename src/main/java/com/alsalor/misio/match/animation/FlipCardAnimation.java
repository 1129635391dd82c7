/*
 * Rotates a view about its X axis between two angles around a fixed pivot, like a card turning
 * over. applyTransformation interpolates the angle on each frame. The first time the angle passes
 * ±90 degrees it calls the registered listener, so the caller can swap the visible content. The
 * flipped flag keeps that call to once per run until resetFlip clears it. The Camera is created in
 * initialize and used on every frame.
 */
package com.alsalor.misio.match.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipCardAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;
	/**
	 * Set once the listener has fired and stays true across runs, so an instance must have
	 * resetFlip called before it is reused.
	 */
	private boolean flipped=false;

	public FlipCardAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public void resetFlip(){
		flipped=false;
	}


	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}


	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
      final float fromDegrees = this.fromDegrees;
      // For example, going from 0 to 180 at interpolatedTime 0.75 gives 135.
      float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
      final float pivotX = this.pivotX;
      final float pivotY = this.pivotY;
      final Camera camera = this.camera;
      final Matrix matrix = t.getMatrix();
      camera.save();
      // past the half turn the content switches once and the angle is shifted so the back faces the viewer
      if(degrees > 90.f || degrees < -90.0f)
          {
              if(!flipped) {
				  if(listener!=null)
                  listener.contentChange();
                  flipped=true;
              }
              // A positive angle gains 180 and a negative one loses 180. So 135 becomes 315, the
              // same pose as -45, and -135 becomes -315, the same pose as 45.
              if (degrees > 0.f) {
                  degrees += 270.f - 90.f;
              }
              else if(degrees < 0.f) {
                  degrees += 90.f + -270.f;
              }
          }
    camera.rotateX(degrees);
          camera.getMatrix(matrix);
          camera.restore();
    // Moving the pivot to the origin before the rotation and back after it makes the turn happen
    // about (pivotX, pivotY) instead of the view's top-left corner.
    matrix.preTranslate(-pivotX, -pivotY);
          matrix.postTranslate(pivotX, pivotY);
	}

	public interface OnContentChangeListener{
		public void contentChange();
	}
	
	public void setContentChangeListener(OnContentChangeListener listener){
		this.listener=listener;
	}
	
	private OnContentChangeListener listener;
}
