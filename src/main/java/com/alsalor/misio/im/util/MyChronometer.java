/*
 * Chronometer subclass whose only change is to pass every window visibility change to the
 * superclass as VISIBLE. The superclass's visibility handling therefore never sees the window as
 * hidden. The three constructors just forward to Chronometer.
 */
package com.alsalor.misio.im.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // 始终按可见处理，窗口隐藏时计时也不停止
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
