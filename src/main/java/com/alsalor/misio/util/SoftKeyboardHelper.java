/*
 * Resizes an activity's first content child so that it stays above the soft keyboard. attach
 * creates a helper that is kept alive by its global-layout listener, which the view tree holds. On
 * each layout pass the helper compares the visible window height with the last one and changes the
 * child's height only when they differ.
 */
package com.alsalor.misio.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardHelper {

    private View contentView;
    private int lastVisibleHeight;
    private android.widget.FrameLayout.LayoutParams contentLayoutParams;

    public static void attach(Activity activity) {
        new SoftKeyboardHelper(activity);
    }

    /**
     * The content view must have a child, and that child's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private SoftKeyboardHelper(Activity activity) {
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayoutForKeyboard();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    /**
     * Example: a root height of 1920 and a visible height of 1000 give a keyboard height of 920,
     * which is above 1920 / 4 = 480, so the child height becomes 1000 plus the status bar height.
     * A gap of 480 or less restores the full 1920. lastVisibleHeight starts at 0, so the first
     * layout pass always adjusts.
     */
    private void adjustLayoutForKeyboard() {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - currentVisibleHeight;
            if (keyboardHeight > screenHeight / 4) {
                contentLayoutParams.height = screenHeight - keyboardHeight
                        + DeviceUtils.getStatusBarHeight(App.getAppContext());
            } else {
                contentLayoutParams.height = screenHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

}
