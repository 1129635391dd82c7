// Stand-in for the Alibaba mobileim (WangXin IM) SDK notification customisation (closed SDK; IM service not here).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public String getAppName() {
        return null;
    }
}
