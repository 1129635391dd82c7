/*
 * Runs after an unfollow request: for a non-null reply with status "200" it writes follow state 0
 * locally, deletes the chat history, posts a FollowingEvent of type 0, sends the attention command
 * with last argument 0 to the peer and refreshes the conversation.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.hyphenate.chat.EMMessage;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.im.dialog.IMCommandMessages;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class UnfollowResultAction implements Action1 {

    private final int userId;
    private final String hxid;

    private UnfollowResultAction(int userId, String hxid) {
        this.userId = userId;
        this.hxid = hxid;
    }

    public static Action1 create(int userId, String hxid) {
        return new UnfollowResultAction(userId, hxid);
    }

    @Override
    public void call(Object obj) {
        BaseMsg bb = (BaseMsg) obj;
        if (bb != null && "200".equals(bb.status)) {
            PersonalProfileProvider.repository.updateLocalFollowState(0, userId);
            PersonalProfileProvider.clearMessageList(userId); // 清空聊天记录
            // A null entry is posted, unlike the follow path, which posts type 1 with a filled
            // ListBean.
            FollowingEvent fEvent = new FollowingEvent(0, Integer.valueOf(userId), null);
            EventBus.getDefault().post(fEvent);

            // 取消关注时，我发送
            EMMessage msg = IMCommandMessages.createAttentionMessage(hxid, 7, 0);
            IMCommandMessages.sendMessage2(msg);
            MessageCenterProvider.notifyConversation(hxid);     // 刷新消息界面
        }
    }
}
