/*
 * Takes three arrays that are indexed together: drawable resources, start points and end points,
 * all in window coordinates. Each emit adds a Flight and runs an 800 ms animator that advances its
 * progress from 0 to 1, redraws the view, and drops the flight once it finishes. onDraw subtracts
 * this view's window location, so window points land on the right local pixels.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the remote control screen: emit(i) flies emoji drawable i from its start point to
 * its end point (window coordinates) and fades it out.
 */
public class RcEmitView extends View {

    private static final long FLIGHT_MS = 800;

    private static class Flight {
        Drawable drawable;
        Point from;
        Point to;
        float progress;
    }

    /**
     * emit checks the index only against drawableRes, so starts and ends need at least as many
     * entries.
     */
    private int[] drawableRes;
    private Point[] starts;
    private Point[] ends;
    private final List<Flight> flights = new ArrayList<>();
    private final int[] location = new int[2];

    public RcEmitView(Context context) {
        super(context);
    }

    public RcEmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableResWithPos(int[] drawableRes, Point[] starts, Point[] ends) {
        this.drawableRes = drawableRes;
        this.starts = starts;
        this.ends = ends;
    }

    public void emit(int index) {
        if (drawableRes == null || index < 0 || index >= drawableRes.length) {
            return;
        }
        final Flight flight = new Flight();
        // The drawable is mutated so that changing its alpha and bounds does not affect other
        // users of the same resource.
        flight.drawable = getResources().getDrawable(drawableRes[index]).mutate();
        flight.from = starts[index];
        flight.to = ends[index];
        flights.add(flight);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FLIGHT_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flight.progress = (Float) animation.getAnimatedValue();
                // A finished flight is removed inside the update listener, so the list holds only
                // flights still animating.
                if (flight.progress >= 1f) {
                    flights.remove(flight);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reads the view's window position on every draw, so flights stay on course if the view
        // moves.
        getLocationInWindow(location);
        for (Flight f : flights) {
            int w = f.drawable.getIntrinsicWidth();
            int h = f.drawable.getIntrinsicHeight();
            // Interpolates linearly and centres the drawable on the point: from.x 100, to.x 300
            // and progress 0.5 give window x 200, minus the view's x and half the width.
            int x = (int) (f.from.x + (f.to.x - f.from.x) * f.progress) - location[0] - w / 2;
            int y = (int) (f.from.y + (f.to.y - f.from.y) * f.progress) - location[1] - h / 2;
            f.drawable.setBounds(x, y, x + w, y + h);
            // Fades linearly: progress 0.25 gives an alpha of 191, and progress 1 gives 0.
            f.drawable.setAlpha((int) (255 * (1f - f.progress)));
            f.drawable.draw(canvas);
        }
    }
}
