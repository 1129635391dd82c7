// Stand-in for the Alibaba mobileim (WangXin IM) SDK chat page operation customisation (closed SDK; IM service not here).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMChattingPageOperateion {
    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** False: the kit's own handling applies. */
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
