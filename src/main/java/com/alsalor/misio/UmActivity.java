/*
 * Base activity that reports page start, page end, resume and pause to MobclickAgent under the
 * name from getuMengPageName, and records visibility in isShowing. It turns swipe-back off for the
 * splash, lock, workout, remote control, answer, login and address screens, and whenever App's
 * activity list is empty. It also sets slide animations on open and on close.
 */
package com.alsalor.misio;

import android.os.Bundle;

import com.alsalor.misio.nremote.RemoteControlActivity;
import com.alsalor.misio.nworkout.NWorkoutActivity;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加喔们的封装基类，主要用于友盟统计
 */
public abstract class UmActivity extends CompatSwipeBackActivity {
    public static final String TAG = "UmActivity";

    /**
     * True between onResume and onPause.
     */
    public boolean isShowing = false;


    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 设置Activity侧滑消失
     */
    public boolean needNoDrag() {
        return this instanceof LockActivity || this instanceof NWorkoutActivity
                || this instanceof SplashActivity || this instanceof RemoteControlActivity
                || App.getInstance().getActivities().isEmpty() || this instanceof AnswerActivity;
    }

    /**
     * 暂时登陆页面不需要
     */
    public boolean isLoginUI(){
        return this instanceof LoginActivity || this instanceof InternationalLoginActivity || this
                instanceof AdressCountry || this instanceof AdressCountry || this instanceof AdressCity;
    }

    @SuppressWarnings("unused")
    public abstract String getuMengPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(TAG,  "activities:" + App.getInstance().getActivities());
        setSwipeBackEnable(!needNoDrag() && !isLoginUI());
        // Only SplashActivity keeps the default entry animation.
        if (!(this instanceof SplashActivity)) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getuMengPageName is passed on each resume and pause, so the start and end calls for a
        // page are paired by the same name.
        MobclickAgent.onPageStart(getuMengPageName());
        MobclickAgent.onResume(this);
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getuMengPageName());
        MobclickAgent.onPause(this);
        isShowing = false;
    }

}
