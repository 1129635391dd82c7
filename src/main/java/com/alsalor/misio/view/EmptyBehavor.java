/*
 * An AppBarLayout behavior built on AppBarFlingFixBehavior whose nested-fling hook returns false
 * without calling super, so the parent's fling handling is skipped.
 */
package com.alsalor.misio.view;

import android.support.design.widget.AppBarFlingFixBehavior;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class EmptyBehavor extends AppBarFlingFixBehavior {
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
