package com.alsalor.misio.view.anims;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Y-axis flip that reports each angle to a listener and pushes the view back along Z while it is
 * edge-on.
 */
public class QmFlip3dAnimation extends Animation {

	public static final String TAG = "Rotate3dAnimation";

	public static final int MODE_SINGLE = 1;

	private float pivotX;
	private float pivotY;

	private float fromDegrees;
	private float toDegrees;

	private Camera camera;

	private int viewWidth;
	private int viewHeight;

	private float density;


	private int pivotXType = Animation.ABSOLUTE;
	private int pivotYType = Animation.ABSOLUTE;
	private float pivotXValue = 0.0f;
	private float pivotYValue = 0.0f;

	public ValueListener listener;

	/**
	 * Neither field is reset when the animation repeats, so both carry over from one pass into the
	 * next.
	 */
	float lastValue = 0f;

	float totalRotation = 0;

	/**
	 * Creates a new 3D rotation on the Y axis. The rotation is defined by its start angle and its
	 * end angle. Both angles are in degrees. The rotation is performed around a pivot point
	 * given by a type and a value for each axis. While rotating, the view is also moved
	 * along the Z axis (depth).
	 *
	 * @param context     used to read the screen density
	 * @param fromDegrees the start angle of the 3D rotation
	 * @param toDegrees   the end angle of the 3D rotation
	 * @param pivotXType  how pivotXValue is interpreted
	 * @param pivotXValue the X pivot of the 3D rotation
	 * @param pivotYType  how pivotYValue is interpreted
	 * @param pivotYValue the Y pivot of the 3D rotation
	 */
	public QmFlip3dAnimation(
			Context context,
			float fromDegrees,
			float toDegrees,
			int pivotXType,
			float pivotXValue,
			int pivotYType,
			float pivotYValue

			) {

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		density = metrics.density;

		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotXValue = pivotXValue;
		this.pivotXType = pivotXType;
		this.pivotYValue = pivotYValue;
		this.pivotYType = pivotYType;
		initPivots();
	}

	/**
	 * Only ABSOLUTE pivots can be set here; relative pivots need the view size and are resolved in
	 * initialize.
	 */
	private void initPivots() {
		if (pivotXType == Animation.ABSOLUTE) {
			this.pivotX = pivotXValue;
		}

		if (pivotYType == Animation.ABSOLUTE) {
			this.pivotY = pivotYValue;
		}
	}


	@Override
	public void initialize(
			int width,
			int height,
			int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses this camera, so it needs initialize to have run first.
		camera = new Camera();
		pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
		pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
		this.viewWidth = width;
		this.viewHeight = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		float lastToDegrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		// Stop once at 90 degrees so the listener always sees the edge-on moment
		if (lastValue < 90 && lastToDegrees > 90) {
			lastToDegrees = 90;
		}

		// A finished full turn from the previous frame starts the count again from zero.
		if (Math.abs(totalRotation - 360f) < 0.0001f) {
			totalRotation = 0;
		}

		// Only forward steps add up. When a repeat restarts at 0, the drop from 180 adds nothing,
		// so two 0→180 passes make one full turn.
		totalRotation += (lastToDegrees > lastValue) ? lastToDegrees - lastValue : 0;

		// At the end of the second pass the total is snapped to exactly 360, and the next frame
		// resets it to 0.
		if (totalRotation > 180 && Math.abs(lastToDegrees - toDegrees) < 0.0001f) {
			totalRotation = 360;
		}

		lastValue = lastToDegrees;

		if (listener != null) {
			listener.onUpdate(lastToDegrees);
		}


		final float cX = pivotX;
		final float cY = pivotY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();
		camera.save();
		// The depth follows sin of the angle: none at 0, 180 or 360, and the most when edge-on.
		// For example, at 90 degrees a 600 px wide view moves back 0.5 * 600 / 6 = 50.
		camera.translate(0, 0,
						Double.valueOf(Math.abs(Math.sin(totalRotation * Math.PI / 180)) * 0.5 * viewWidth / 6).floatValue()
		);
		// The drawn angle is the accumulated turn, clamped to 0..360, not the per-pass angle
		// reported to the listener.
		camera.rotateY( Math.min(Math.max(0, totalRotation), 360));
		camera.getMatrix(matrix);
		camera.restore();
		final float[] nm = new float[]{0,0,0,0,0,0,0,0,0};

		matrix.getValues(nm);
		// Scale the perspective by the screen density
		nm[Matrix.MPERSP_0] /= density;
		matrix.setValues(nm);
		// Moves the pivot to the origin before rotating and back afterwards, so the view turns
		// about its pivot instead of its top-left corner.
		matrix.preTranslate(-cX, -cY);
		matrix.postTranslate(cX, cY);
	}

	public void setValueListener(ValueListener listener) {
		this.listener = listener;
	}


	public static interface ValueListener {
		public void onUpdate(float value);
	}

}
