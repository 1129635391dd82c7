package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * AppBarLayout behaviour that stops a running fling of the app bar as soon as the user touches it again, so a
 * new drag is not fought by the old fling. Subclasses (view/EmptyBehavor) may also refuse nested flings.
 */
public class AppBarFlingFixBehavior extends AppBarLayout.Behavior {

    public AppBarFlingFixBehavior() {
    }

    public AppBarFlingFixBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
