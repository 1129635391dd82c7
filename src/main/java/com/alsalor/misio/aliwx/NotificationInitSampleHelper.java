/*
 * Customizes the IM notification bar by returning a fixed icon drawable and a fixed application
 * name. Both values are constants, and the class holds no state.
 */
package com.alsalor.misio.aliwx;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alsalor.misio.R;

/**
 * IMNotification 的demo实现 NOTE: 注意后续版本兼容性
 *
 *         通知栏功能定制,例如通知栏图标、应用名称
 */

public class NotificationInitSampleHelper extends IMNotification {

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }


    @Override
    public int getNotificationIconResID() {
        return R.drawable.logo_android_48;
    }

    @Override
    public String getAppName() {
        return "Monster Pub";
    }

}
