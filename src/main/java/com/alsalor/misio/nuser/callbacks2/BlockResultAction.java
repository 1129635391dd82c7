/*
 * Side effects run after a block request answers: only a non-null reply whose status is "200"
 * triggers them, and then stats, local records and IM state are updated in turn.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.util.UmengStats;

import rx.functions.Action1;

final class BlockResultAction implements Action1 {

    private final int userId;
    private final String hxid;

    private BlockResultAction(int userId, String hxid) {
        this.userId = userId;
        this.hxid = hxid;
    }

    public static Action1 create(int userId, String hxid) {
        return new BlockResultAction(userId, hxid);
    }

    @Override
    public void call(Object obj) {
        BaseMsg bbb = (BaseMsg) obj;
        if (bbb != null && "200".equals(bbb.status)) {
            UmengStats.reportBlacklist();
            PersonalProfileProvider.setBlacklisted(userId, true);   //设置为黑名单
            PersonalProfileProvider.clearMessageList(userId);       // 清空聊天记录
            // Runs after the local record and chat history are updated; a Hyphenate failure is
            // printed inside addToBlacklist, not thrown, so the conversation refresh still
            // follows.
            PersonalProfileProvider.addToBlacklist(hxid);
            MessageCenterProvider.notifyConversation(hxid);         // 刷新消息界面
        }
    }
}
