package com.alsalor.misio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alsalor.misio.util.AppLogger;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.a;
import me.imid.swipebacklayout.lib.b;

/**
 * AppCompatActivity with swipe-to-go-back. mHelper is created in onCreate, and the swipe layout is
 * reached through it.
 */
public class CompatSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    public static final String TAG = "CompatSwipeBackActivity";
    private a mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new a(this);
        mHelper.a();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.b();
        //设置滑动返回布局为白色背景
        mHelper.c().setBackgroundColor(Color.WHITE);
        mHelper.c().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int i, float v) {
                // The layout is white only in scroll state 0; any other state makes it
                // transparent.
                AppLogger.debug(TAG,"onScrollStateChange:" +i);
                //设置背景
                if(i == 0) {
                    mHelper.c().setBackgroundColor(Color.WHITE);
                } else {
                    mHelper.c().setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onEdgeTouch(int i) {
                b.b(CompatSwipeBackActivity.this);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the normal hierarchy are looked up through mHelper. Before onCreate
        // sets mHelper, only the normal lookup runs.
        if (v == null && mHelper != null)
            return mHelper.a(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.c();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes the same b.b call as onEdgeTouch before the finishing scroll starts.
        b.b(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
