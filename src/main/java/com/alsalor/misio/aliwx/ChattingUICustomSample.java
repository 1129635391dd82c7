/*
 * Customizes the IM chat page's look in two ways. Message bubble backgrounds are chosen from the
 * message subtype and whether the message is the user's own. The default title is replaced by an
 * inflated custom bar whose back button closes the hosting activity. The two overrides share no
 * state.
 */
package com.alsalor.misio.aliwx;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alsalor.misio.R;

/**
 * IMChattingPageUI 的demo实现 NOTE: 注意后续版本兼容性 这个类主要演示 如何屏蔽界面的各种操作项
 * 
 * 
 * 
 */
public class ChattingUICustomSample extends IMChattingPageUI {

	public ChattingUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 修改会话聊天页面气泡背景图，然后根据需要可修改messageItem的布局文件 提示：但是不建议自定义气泡布局和背景资源
	 * 
	 * @return 气泡背景Id;
	 */
	@Override
	public int getMsgBackgroundResId(YWConversation conversation, YWMessage message,
			boolean self) {
		int subType = message.getSubType();
		// Subtypes 0, 1, 2 and 8 all get the same pair of drawables: the right-hand one when self
		// is true and the left-hand one otherwise. Subtypes 17 and 66 return -1, and any other
		// subtype defers to the base class.
		switch (subType) {
		case 0:
		case 2:
			return self ? R.drawable.aliwx_comment_r : R.drawable.aliwx_comment_l;
		case 1:
			return self ? R.drawable.aliwx_comment_r : R.drawable.aliwx_comment_l;
		case 8:
			return self ? R.drawable.aliwx_comment_r : R.drawable.aliwx_comment_l;
		case 66:
		case 17:
			return -1;
		default:
			return super.getMsgBackgroundResId(conversation, message, self);
		}
	}

	/**
	 * 通过传入的对象，添加自定义的标题栏
	 *
	 */
	@Override
	public View getCustomTitleView(final Fragment fragment ,Context context, LayoutInflater inflater,
			YWConversation conversation) {
		RelativeLayout container = new RelativeLayout(context);
		// The throwaway container is given with attachToRoot false only so the inflated root gets
		// layout parameters. The bar is not added to it and is returned on its own.
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.custom_conversation_title_bar, container, false);
		final Button button = (Button) relativeLayout.findViewById(R.id.btn_back);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// getActivity() is read at click time, so the fragment must still be attached when
				// the button is pressed. Finishing the activity closes the whole chat screen.
				fragment.getActivity().finish();
			}
		});
		return relativeLayout;
	}
}
