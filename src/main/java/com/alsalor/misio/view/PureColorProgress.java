/*
 * Fills a white rounded bar from the left edge whose width is the progress fraction of the view's
 * width. setProgress clamps the value into [0, 1] and invalidates, and onDraw rebuilds the
 * rectangle from the current size on each pass.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PureColorProgress extends View {

	private int color;

	private Paint mPaint;

	// [0, 1]
	private float progress;

	public PureColorProgress(Context context) {
		this(context, null);
	}

	public PureColorProgress(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PureColorProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.color = Color.WHITE;
		this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.progress = 0f;
		// init must run after color is assigned, since it copies color into the paint.
		init();
	}

	public void init() {
		this.mPaint.setStyle(Paint.Style.FILL);
		this.mPaint.setColor(color);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * @param progress in [0, 1]
	 */
	public void setProgress(float progress) {
		if (progress > 1) {
			this.progress = 1f;
		} else if (progress < 0) {
			this.progress = 0f;
		} else {
			this.progress = progress;
		}
		// invalidate, unlike postInvalidate, must be called on the UI thread.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		// Width 200 at progress 0.3 gives a 60-pixel bar; height 20 gives corner radius 5.
		RectF rect = new RectF(0, 0, this.getWidth() * progress, this.getHeight());
		float rx = this.getHeight() * 0.25f; // 设定圆角
		float ry = rx;
		canvas.drawRoundRect(rect, rx, ry, mPaint);
	}
}
