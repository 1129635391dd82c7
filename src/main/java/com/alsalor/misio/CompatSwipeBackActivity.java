/*
 * Adds swipe-to-close to an AppCompatActivity through SwipeBackActivityHelper. The helper is
 * created in onCreate and its layout is set up in onPostCreate, so getSwipeBackLayout and the
 * methods built on it work only after onCreate. While idle the layout is white; during a drag it
 * turns transparent, and an edge touch makes the activity translucent so the screen below can
 * show.
 */
package com.alsalor.misio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alsalor.misio.util.AppLogger;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;
import me.imid.swipebacklayout.lib.Utils;

public class CompatSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    public static final String TAG = "CompatSwipeBackActivity";
    /**
     * Null until onCreate runs, which is why findViewById checks it.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
        //设置滑动返回布局为白色背景
        mHelper.getSwipeBackLayout().setBackgroundColor(Color.WHITE);
        mHelper.getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int i, float v) {
                AppLogger.debug(TAG,"onScrollStateChange:" +i);
                //设置背景
                if(i == 0) {
                    mHelper.getSwipeBackLayout().setBackgroundColor(Color.WHITE);
                } else {
                    mHelper.getSwipeBackLayout().setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onEdgeTouch(int i) {
                Utils.convertActivityToTranslucent(CompatSwipeBackActivity.this);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

    }

    @Override
    public View findViewById(int id) {
        // Views that are not found in the content are looked up through the helper instead.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes the same Utils.convertActivityToTranslucent call as onEdgeTouch before the finishing scroll starts.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
