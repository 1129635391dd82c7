// Stand-in for the Alibaba mobileim (WangXin IM) SDK conversation list customisation (closed SDK; IM service not here).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMConversationListUI {
    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public boolean getPullToRefreshEnabled() {
        return true;
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }
}
