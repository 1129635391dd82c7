/*
 * Adjusts the IM conversation list screen. It supplies an inflated custom title bar, keeps the
 * no-network warning, turns pull-to-refresh off and asks for the title view to be hidden. Apart
 * from the inflated title, each override returns a fixed answer.
 */
package com.alsalor.misio.aliwx;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alsalor.misio.R;

/**
 * IMConversationListUI 的demo实现 NOTE: 注意后续版本兼容性
 * 
 * 
 * 
 */
public class ConversationListUICustomSample extends IMConversationListUI {

	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public View getCustomConversationListTitle(Fragment fragment ,final Context context, LayoutInflater inflater) {
		RelativeLayout container = new RelativeLayout(context);
		// Inflates the same title bar layout as the chat page. The container only supplies layout
		// parameters, and the view is returned unattached.
		return (RelativeLayout) inflater.inflate(R.layout.custom_conversation_title_bar, container, false);
	}
    
	// true 隐藏空网络提示
	@Override
	public boolean needHideNullNetWarn(Fragment f) {
		return false;
	}
	@Override
	public boolean getPullToRefreshEnabled() {
		return false;
	}
	@Override
	public boolean needHideTitleView(Fragment f){
		Log.i("tag","11111111111111111");
		// Returns true whenever it is asked, for any fragment, even though a custom title is also
		// supplied above.
		return true;
	}
}
