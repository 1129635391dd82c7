/*
 * Records money messages in local Hyphenate chat history, with CMD messages as the carrier.
 * sendMoneyCmd sends a CMD to the sender's id holding sender, receiver and source-group
 * attributes. When that send succeeds, it saves a matching SEND text message locally in the group
 * conversation and then calls the caller's callback. handleMoneyMessage reads the same attribute
 * keys from a CMD; when the logged-in user is the sender and the receiver id differs, it saves a
 * RECEIVE text message locally. isSpecialMoney checks a single attribute.
 */
package com.alsalor.misio.im.util;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.UUID;

public class MoneyMessageUtil {

    //auth and send money cmd message to ${senderId}
    private static void sendMoneyCmd(final EMMessage money, final String senderId, final String senderName, final String receiverId, final String receiverName, final EMCallBack callback) {

        // The CMD is a single-chat message to senderId; the group id it carries is money.getTo(),
        // and handleMoneyMessage reads back these same attribute keys.
        final EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMessage.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("refresh_group_money_action");
        cmdMessage.addBody(cmdMessageBody);
        cmdMessage.setTo(senderId);
        // 是否开启发红包消息通道
        cmdMessage.setAttribute("is_open_money_msg", true);

        cmdMessage.setAttribute("money_sender", senderName);//发送人昵称

        cmdMessage.setAttribute("money_receiver", receiverName);//接收人昵称  

        cmdMessage.setAttribute("money_sender_id", senderId);
        // 接收人环信Id
        cmdMessage.setAttribute("money_receiver_id", receiverId);
        cmdMessage.setAttribute("money_from_group_id", money.getTo());
        // The local copy is written only in onSuccess; onError and onProgress are empty, so after
        // a failed send nothing is saved and callback is not called.
        cmdMessage.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {

                // The body is the literal "content", and the message is addressed to money.getTo()
                // as a group chat with money.getFrom() as sender.
                final EMMessage txtMsg = EMMessage.createTxtSendMessage("content", money.getTo());
                //set 为群聊类型
                txtMsg.setChatType(EMMessage.ChatType.GroupChat);
                //修改发送人的环信Id为自己
                txtMsg.setFrom(money.getFrom());
                //修改接收人的id
                txtMsg.setTo(money.getTo());
                // A fresh random UUID gives the local copy its own id, and it takes the CMD's send
                // time, so both carry the same timestamp.
                txtMsg.setMsgId(UUID.randomUUID().toString());
                //time use cmdMessage time
                txtMsg.setMsgTime(cmdMessage.getMsgTime());
                //set status
                txtMsg.setUnread(false);
                //set direction= send
                txtMsg.setDirection(EMMessage.Direct.SEND);

                //本地记录红包信息（发送）
                // 红包消息通道
                txtMsg.setAttribute("is_open_money_msg", true);

                txtMsg.setAttribute("money_sender", senderName);//发送人昵称    

                txtMsg.setAttribute("money_receiver", receiverName);//接收人昵称

                txtMsg.setAttribute("money_sender_id", senderId);

                //存入红包信息到自己的红包列表
                EMClient.getInstance().chatManager().saveMessage(txtMsg);
                // The caller's callback runs after saveMessage, and only on this success path.
                callback.onSuccess();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }


        });
        //发送cmd类型消息
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);
    }


    //get money cmd msg to handle.
    //issue a text message
    public static void handleMoneyMessage(final EMMessage msg) {
        //获取相关参数
        final String moneySenderName = msg.getStringAttribute("money_sender", "");
        // Missing attributes default to "", so these values are never null in the equals checks
        // below.
        final String moneyReceiverName = msg.getStringAttribute("money_receiver", "");
        final String moneySenderId = msg.getStringAttribute("money_sender_id", "");
        final String moneyReceiverId = msg.getStringAttribute("money_receiver_id", "");
        final String moneyGroupId = msg.getStringAttribute("money_from_group_id", "");

        //如果当前登陆环信的用户id is sender，则发送消息
        //如果接收人（被蛙的人）和发送人（蛙人）相同，则不发送该条消息!!!
        if (EMClient.getInstance().getCurrentUser().equals(moneySenderId) && (!moneyReceiverId.equals(moneySenderId))) {
            // Reached only when the current user is the money sender and the sender and receiver
            // ids differ. With current user "a": sender "a" and receiver "b" saves a record, while
            // sender "a" and receiver "a" saves nothing.
            final EMMessage txtMsg = EMMessage.createTxtSendMessage("content", moneyGroupId);
            //set 为群聊类型
            txtMsg.setChatType(EMMessage.ChatType.GroupChat);
            //修改发送人的环信Id为自己
            txtMsg.setFrom(msg.getFrom());
            // An empty group id falls back to the CMD's own recipient, replacing the empty target
            // passed to createTxtSendMessage; otherwise the record goes to the group.
            if(TextUtils.isEmpty(moneyGroupId)) {
                //修改接收人的id
                txtMsg.setTo(msg.getTo());
            } else {
                txtMsg.setTo(moneyGroupId);
            }

            // The record gets a new UUID and the CMD's time, and is stored as an already-read
            // incoming message.
            txtMsg.setMsgId(UUID.randomUUID().toString());
            //time use cmdMessage time
            txtMsg.setMsgTime(msg.getMsgTime());
            //set direction= receive
            txtMsg.setDirection(EMMessage.Direct.RECEIVE);
            //set status
            txtMsg.setUnread(false);
            //本地记录恋爱经费信息（发送）
            // 红包消息通道
            txtMsg.setAttribute("is_open_money_msg", true);
            txtMsg.setAttribute("money_sender", moneySenderName);//发送人昵称
            // 接收人昵称
            txtMsg.setAttribute("money_receiver", moneyReceiverName);
            txtMsg.setAttribute("money_sender_id", moneySenderId);

            //存入自己的记录表中
            EMClient.getInstance().chatManager().saveMessage(txtMsg);
        }
    }

    /**
     * Any direction other than SEND maps to "RECEIVE".
     */
    private static String directionName(EMMessage newMessage) {
        return newMessage.direct() == EMMessage.Direct.SEND ? "SEND" : "RECEIVE";
    }

    //是否是专用红包的判断方法.
    public static boolean isSpecialMoney(final EMMessage msg){
       // True only when money_type_special is exactly "const"; a missing attribute defaults to ""
       // and gives false.
       String specialMoney = msg.getStringAttribute("money_type_special", "");
        if( !TextUtils.isEmpty(specialMoney) && specialMoney.equals("const")){
            return true;
        }else {
            return false;
        }
    }
}
