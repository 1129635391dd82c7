/*
 * A LinearLayoutManager whose smooth scrolls run at adjustable speeds. The overridden
 * smoothScrollToPosition takes its milliseconds-per-pixel rate from a mutable field that
 * setSpeedSlow and setSpeedFast rewrite. The two-argument overload uses a fixed, slower rate
 * instead. Both cap the target position used for the direction query at 3000, and onLayoutChildren
 * swallows index and argument exceptions thrown by the base layout pass.
 */
package com.alsalor.misio.community.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Despite the name, this value is divided by screen density to give milliseconds per pixel;
     * the default is 0.06 / density.
     */
    private float MILLISECONDS_PER_INCH = 0.06f;
    /**
     * Fixed rate for the two-argument overload: 1.2 / density milliseconds per pixel, twenty times
     * the default.
     */
    private float MILLISECONDS_PER_INCH1 = 1.2f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        contxt = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }

        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Positions above 3000 are clamped before the base manager computes the scroll
                // direction.
                int position1 = targetPosition > 3000 ? 3000 : targetPosition;
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(position1);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        // The real target stays unclamped; only the direction query sees the cap.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Not an override: it takes no State and always scrolls at the fixed MILLISECONDS_PER_INCH1
     * rate.
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {

        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                int position1 = targetPosition > 3000 ? 3000 : targetPosition;
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(position1);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return MILLISECONDS_PER_INCH1 / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // IndexOutOfBounds and IllegalArgument exceptions from the base layout pass are printed
        // and swallowed instead of propagating.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setSpeedSlow() {
        // Multiplying by density cancels the division in calculateSpeedPerPixel, giving 0.3 ms per
        // pixel on any screen: density 2 stores 0.6, and 0.6 / 2 = 0.3.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSpeedFast() {
        // The same cancellation gives 0.03 ms per pixel, ten times faster than the slow setting.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }
}
