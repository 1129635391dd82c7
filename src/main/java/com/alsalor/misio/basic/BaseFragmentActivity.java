/*
 * Base for FragmentActivity screens. It shares BaseActivity's lock check and keyboard handling but
 * has no screen-off receiver and no status-bar adjustment. onCreate adds the activity to App's
 * list and registers logout and exit receivers, which onDestroy unregisters. onResume and onPause
 * report to MobclickAgent, and onStart runs BaseActivity.checkNeedLock first. It never sets
 * App.isLocking itself; it only reacts to the flag that BaseActivity's screen-off handling sets.
 */
package com.alsalor.misio.basic;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.alsalor.misio.receiver.ExitReceiver;
import com.alsalor.misio.receiver.LogoutReceiver;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有 PagerFragmentActivity的基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Set to this activity in onCreate; showToast depends on it.
     */
    protected Context mContext;

    //=============注册广播接收器部分
    private LogoutReceiver mLogoutReceiver;

    private ExitReceiver mExitReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        App.getInstance().addActivity(this);
        // Null on a fresh instance, so each receiver is registered once and unregistered once in
        // onDestroy.
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver(this);
            IntentFilter loggedOutFilter = BroadcastActions.createLoggedOutFilter();
            registerReceiver(mLogoutReceiver, loggedOutFilter);
        }

        if (mExitReceiver == null) {
            mExitReceiver = new ExitReceiver(this);
            IntentFilter finishFilter = BroadcastActions.createFinishFilter();
            registerReceiver(mExitReceiver, finishFilter);
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        // The lock check runs before super.onStart, as in BaseActivity.
        BaseActivity.checkNeedLock(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mLogoutReceiver);
        this.unregisterReceiver(mExitReceiver);
    }




    // ===============吐司部分
    protected void showToast(String msg) {
        // Shows a plain long Toast through mContext rather than BaseActivity's ToastUtil.
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event always goes on to super. v is non-null
        // whenever isShouldHideInput returns true.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏，
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Uses the same strict bounds test as BaseActivity's version, without logging. A press
        // exactly on the EditText's edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] temLocation = { 0, 0 };
            v.getLocationInWindow(temLocation);
            int left = temLocation[0], top = temLocation[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     * @param token 输入键盘token
     */
    private void hideSoftInput(IBinder token) {
        // A null token skips the call. HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED
        // open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
