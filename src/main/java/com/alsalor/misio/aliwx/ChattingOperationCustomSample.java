/*
 * Decides, for a long-pressed message on the IM chat page, whether the popup menu is suppressed,
 * judging only by the message's subtype.
 */
package com.alsalor.misio.aliwx;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * IMChattingPageOperateion 的demo实现 这个类主要演示 如何屏蔽界面的各种操作项
 * 
 * 
 * 
 */

public class ChattingOperationCustomSample extends IMChattingPageOperateion {

	public ChattingOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	/**
	 * 禁用popmenu选项
	 */
	public boolean onMessageLongClick(Fragment rootFragment,YWMessage msg){
		// Returning true keeps the menu hidden. Subtypes 0, 1, 2, 4, 8, 17 and 66 return true. Any
		// other subtype, e.g. 3, returns false.
		int subType = msg.getSubType();
		//控制菜单显示:参考demo如下实现，return true表示菜单不显示
		if (subType == 1
				|| subType == 4
				|| subType == 2
				|| subType == 8
				|| subType == 66
				|| subType == 17
				|| subType == 0){
            return true;
        }
        return false;
	}
}
