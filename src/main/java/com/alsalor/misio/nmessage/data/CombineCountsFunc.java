/*
 * Rx flatMap function that builds the message-center group. It puts the four fixed items (moments,
 * interact, chat, system) into a new MessageGroup on the captured BaseMsg and adjusts them from an
 * NV2MessageCount response. It then reads the local McChartDao store to decide whether the chat
 * item is clickable and to append service, self-greet and chat records as other items. The result
 * is emitted as a single-item Observable. The msg and item objects given to create are changed in
 * place on every call, not copied.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CombineCountsFunc implements Func1 {
    /**
     * Response object and four items captured from the caller; call mutates them directly, so the
     * caller's references see the updated state.
     */
    private final BaseMsg<MessageGroup> msg;
    private final MessageGroup.MessageGroupItem momentsItem;
    private final MessageGroup.MessageGroupItem interactItem;
    private final MessageGroup.MessageGroupItem chatItem;
    private final MessageGroup.MessageGroupItem systemItem;

    private CombineCountsFunc(BaseMsg<MessageGroup> msg, MessageGroup.MessageGroupItem momentsItem, MessageGroup.MessageGroupItem interactItem, MessageGroup.MessageGroupItem chatItem, MessageGroup.MessageGroupItem systemItem) {
        this.msg = msg;
        this.momentsItem = momentsItem;
        this.interactItem = interactItem;
        this.chatItem = chatItem;
        this.systemItem = systemItem;
    }

    public static Func1 create(BaseMsg<MessageGroup> msg,
                               MessageGroup.MessageGroupItem momentsItem,
                               MessageGroup.MessageGroupItem interactItem,
                               MessageGroup.MessageGroupItem chatItem,
                               MessageGroup.MessageGroupItem systemItem) {
        return new CombineCountsFunc(msg, momentsItem, interactItem, chatItem, systemItem);
    }

    @Override
    public Object call(Object o) {
        BaseMsg<NV2MessageCount> msg1 = (BaseMsg<NV2MessageCount>) o;

        // A fresh group replaces any earlier data, so a repeated call does not add the four items
        // to getItems a second time.
        msg.data = new MessageGroup();
        msg.data.getItems().add(momentsItem);
        msg.data.getItems().add(interactItem);
        msg.data.getItems().add(chatItem);
        msg.data.getItems().add(systemItem);

        // Status is set to "200" whatever the count response says, so a null or failed count
        // response still yields a successful group whose items keep their default states.
        msg.status = "200";
        if (msg1 != null && "200".equals(msg1.status) && msg1.data != null) {
            msg.message = msg1.message;

            int interactCount = msg1.data.interact_count;
            int feedCount = msg1.data.feed_count;
            int systemCount = msg1.data.system_count;

            //momentsItem
            momentsItem.setClickable(feedCount > 0);

            //interactItem
            interactItem.setPriority(interactCount);

            //systemItem
            systemItem.setClickable(systemCount > 0);

            // Only successful counts are saved; the local path in LoadCentralMsgCallable reads
            // counts through MessageCenterProvider.loadCount.
            MessageCenterProvider.saveCount(msg1.data);
        }

        // The DAO is opened before both queries and closed only after the loop, because the loop
        // reads the list returned while it is open.
        McChartDao dao = new McChartDao(App.getAppContext());

        dao.open();

        //总计数大于0就是有消息
        long sum = dao.sumCount(McChartItemModel.TYPE_MC_GREET, McChartItemModel.TYPE_VIEWINDEX_MC_DEFAULT);
        //chat
        chatItem.setClickable(sum > 0L);

        MessageGroup.MessageGroupItem itemCount = null;

        // Fetches records of the service, self-greet and chat types in one query; the loop below
        // sorts them by type.
        List<McChartItemModel> customList = dao.findAllByTypes(-1, -1, new int[]{McChartItemModel.TYPE_MC_SERVICE, McChartItemModel.TYPE_MC_SELF_GREET, McChartItemModel.TYPE_MC_CHART});
        for (McChartItemModel model : customList) {
            // only the first type-4 record is added
            if (McChartItemModel.TYPE_MC_SERVICE == model.type && itemCount == null) {
                // The service entry gets unread count 4, a localized subtitle, the default head
                // drawable and a priority taken from the record count. Example: records [SERVICE
                // a, SERVICE b, CHART c] give other items [a, c], because itemCount is no longer
                // null when b arrives.
                itemCount = MessageGroup.MessageGroupItem.create(model.id)
                        .setVisible(true)
                        .setUnreadCount(4)
                        .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_customerServiceMessage, new Object[0]))
                        .setExtra(model.content)
                        .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default))
                        .setPriority(model.count)
                        .setSticky(false);
                msg.data.getOtherItems().add(itemCount);
            }

            // Unlike the service type, every self-greet record adds its own entry, with unread
            // count 5, hxid as title, uid as badge and nickName as subtitle.
            if (McChartItemModel.TYPE_MC_SELF_GREET == model.type) {
                msg.data.getOtherItems().add(MessageGroup.MessageGroupItem.create(model.id)
                        .setTitle(model.hxid)
                        .setBadgeCount(model.uid)
                        .setVisible(true)
                        .setUnreadCount(5)
                        .setSubtitle(model.nickName)
                        .setExtra(model.content)
                        .setUrl(model.avatar)
                        .setPriority(model.count)
                        .setSticky(false));
            }

            // Every chat record likewise adds an entry, built the same way as self-greet but with
            // unread count 6.
            if (McChartItemModel.TYPE_MC_CHART == model.type) {
                msg.data.getOtherItems().add(MessageGroup.MessageGroupItem.create(model.id)
                        .setTitle(model.hxid)
                        .setBadgeCount(model.uid)
                        .setVisible(true)
                        .setUnreadCount(6)
                        .setSubtitle(model.nickName)
                        .setExtra(model.content)
                        .setUrl(model.avatar)
                        .setPriority(model.count)
                        .setSticky(false));
            }
        }

        dao.close();

        // Wrapped in Observable.just because loadCentralList passes this function to flatMap,
        // which needs an Observable back.
        return Observable.just(msg);
    }
}
