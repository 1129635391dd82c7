/*
 * Draws TextView text shifted downward inside the view.
 */
package com.alsalor.misio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoPaddingTextView extends TextView {

	public NoPaddingTextView(Context context) {
		super(context);
	}

	public NoPaddingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * For height 40 and baseline 32 the canvas moves 8 pixels down before the text is drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// shift the text down by the space below the baseline
		canvas.translate(0.0f, getHeight() - getBaseline());
		super.onDraw(canvas);
	}
}
