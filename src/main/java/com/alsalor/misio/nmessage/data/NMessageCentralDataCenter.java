/*
 * Entry point for message-center data, where every public method returns an RxJava Observable for
 * the caller to subscribe to. Network requests go through RetrofitHelper with the current
 * AccountStore token and device code and are passed through AsyncSchedulers.asyncTransformer.
 * Local reads use the Callables in this package. loadCentralList takes either cached or network
 * counts and feeds them to CombineCountsFunc. loadNMessageList picks a source by category, and
 * both setting methods map SettingModel responses to RemindSettings through one shared mapper.
 */
package com.alsalor.misio.nmessage.data;

import android.text.TextUtils;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.SettingModel;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.net.api.SettingInfoApi;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.nmessage.viewmodel.RemindSettings;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class NMessageCentralDataCenter {
    public static final String TAG = "NMessageCentralDataCenter";

    /**
     * Stateless mapper shared by loadSettingInfo and updateSetting so both produce RemindSettings
     * the same way.
     */
    private static Func1<BaseMsg<SettingModel>, BaseMsg<RemindSettings>> settingMapper = SettingToViewModelFunc.getInstance();

    /**
     * Network source for loadCentralList when loadLocal is false; its result goes through
     * CombineCountsFunc.
     */
    private Observable<BaseMsg<NV2MessageCount>> fetchMessageCount() {
        return RetrofitHelper.getNotificationApi().getMessageCount(
                AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<NV2MessageCount>>asyncTransformer());
    }

    /**
     * 获取侧边栏的消息组
     * @return
     */
    public Observable<BaseMsg<MessageGroup>> getSidebarMessages() {
        // Builds the same four items as loadCentralList (ids -1 to -4, unread counts 0 to 3) but
        // with the default head drawable as icon, and emits them at once with no network or
        // database access.
        MessageGroup.MessageGroupItem momentsItem = MessageGroup.MessageGroupItem.create(-1)
                .setUnreadCount(0)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_moments, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default))
                .setActionText(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default));
        MessageGroup.MessageGroupItem interactItem = MessageGroup.MessageGroupItem.create(-2)
                .setUnreadCount(1)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_interactiveMessage, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default))
                .setPriority(0);
        MessageGroup.MessageGroupItem chatItem = MessageGroup.MessageGroupItem.create(-3)
                .setUnreadCount(2)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_chatUp, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default))
                .setPriority(0);
        MessageGroup.MessageGroupItem systemItem = MessageGroup.MessageGroupItem.create(-4)
                .setUnreadCount(3)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_systemMessage, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default))
                .setPriority(0)
                .setSticky(true);
        // msg.status is left unset here, whereas CombineCountsFunc sets "200" on the
        // loadCentralList path.
        BaseMsg<MessageGroup> msg = new BaseMsg<>();
        msg.data = new MessageGroup();
        msg.data.getItems().add(momentsItem);
        msg.data.getItems().add(interactItem);
        msg.data.getItems().add(chatItem);
        msg.data.getItems().add(systemItem);
        return Observable.just(msg);
    }

    /**
     * 加载消息中心列表数据
     * @param loadLocal
     * @return
     */
    public Observable<BaseMsg<MessageGroup>> loadCentralList(boolean loadLocal) {
        AppLogger.debug(TAG, "loadMessageCentralList..." + loadLocal);

        // Left empty on purpose: CombineCountsFunc fills its data and status once the count source
        // emits.
        BaseMsg<MessageGroup> msg = new BaseMsg<>();

        // Same ids and unread counts as getSidebarMessages, but with the message-center icons;
        // CombineCountsFunc later sets their clickability and priority.
        MessageGroup.MessageGroupItem momentsItem = MessageGroup.MessageGroupItem.create(-1)
                .setUnreadCount(0)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_moments, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_message_follow_icon))
                .setActionText(DeviceCodeLock.drawableUri(R.drawable.sis_common_head_default));
        MessageGroup.MessageGroupItem interactItem = MessageGroup.MessageGroupItem.create(-2)
                .setUnreadCount(1)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_interactiveMessage, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_message_interact_icon))
                .setPriority(0);
        MessageGroup.MessageGroupItem chatItem = MessageGroup.MessageGroupItem.create(-3)
                .setUnreadCount(2)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_chatUp, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_message_accost_icon))
                .setPriority(0);
        MessageGroup.MessageGroupItem systemItem = MessageGroup.MessageGroupItem.create(-4)
                .setUnreadCount(3)
                .setSubtitle(StringUtils.getFormattedString(R.string.strid_sidebar_message_systemMessage, new Object[0]))
                .setUrl(DeviceCodeLock.drawableUri(R.drawable.sis_common_message_system_icon))
                .setPriority(0)
                .setSticky(true);

        // Raw Observable type because the two branches differ in type. The local branch skips
        // asyncTransformer, so the Callable runs on whatever scheduler the subscriber uses.
        Observable observable = loadLocal ?
                Observable.fromCallable(LoadCentralMsgCallable.getInstance()) :
                fetchMessageCount();
        // flatMap, not map, because CombineCountsFunc returns an Observable of the finished group.
        return observable.flatMap(CombineCountsFunc.create(msg, momentsItem, interactItem, chatItem, systemItem));
    }

    /**
     * 消息中心获取列表数据
     * @param category
     * @param page
     * @return
     */
    public Observable<BaseMsg<NMessageViewModel>> loadNMessageList(String category, int page) {
        // "system" and "interact" are paged from the server. "accost" comes from the local store,
        // so only page 1 loads and later pages complete empty. Any other category, including null,
        // completes with no items.
        if (("system".equals(category) || "interact".equals(category))) {
            return fetchCategoryMessages(category, page)
                    .map(CategoryMessageFunc.create(category));
        } else if ("accost".equals(category)) {
            //刷新
            if (page == 1) {
                return Observable.fromCallable(LoadChartListCallable.getInstance());
            } else {
                //loadMore
                return Observable.empty();
            }
        } else {
            return Observable.empty();
        }
    }

    /**
     * Server request for one page of one category; the response is shaped by CategoryMessageFunc
     * in loadNMessageList.
     */
    private Observable<BaseMsg<List<NV2MessageModel>>> fetchCategoryMessages(String category, int page) {
        return RetrofitHelper.getNotificationApi().getMessageListByCategory(
                category,
                page,
                AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg<List<NV2MessageModel>>>asyncTransformer());
    }

    /**
     * 提醒设置列表
     * @return
     */
    public Observable<BaseMsg<RemindSettings>> loadSettingInfo() {
        // The filter drops null responses before mapping, so the mapper receives only non-null
        // BaseMsg values on this path.
        return RetrofitHelper.getSettingInfoApi().settingInfo(
                AccountStore.getToken(),
                MiscUtils.getDeviceCode())
                .filter(NonNullMsgFunc.getInstance())
                .map(settingMapper)
                .compose(AsyncSchedulers.<BaseMsg<RemindSettings>>asyncTransformer());
    }

    /**
     * 更新设置项
     * @param key
     * @param on
     * @return
     */
    public Observable<BaseMsg<RemindSettings>> updateSetting(String key, boolean on) {
        Observable<BaseMsg<SettingModel>> observable;

        // An empty or null key completes at once without a request.
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }

        SettingInfoApi api = RetrofitHelper.getSettingInfoApi();
        String token = AccountStore.getToken();
        String deviceCode = MiscUtils.getDeviceCode();
        // The server receives the switch state as 1 for on and 0 for off.
        int value = on ? 1 : 0;

        // Each known key picks its own update endpoint; an unknown key falls to default and
        // completes empty.
        switch (key) {
            case "forum_interact_remind":
                observable = api.settingUpdateForumInteract(token, deviceCode, value);
                break;
            case "play_interact_remind":
                observable = api.settingUpdatePlayInteract(token, deviceCode, value);
                break;
            case "im_remind":
                observable = api.settingUpdateIm(token, deviceCode, value);
                break;
            case "follow_remind":
                observable = api.settingUpdateFollowRemind(token, deviceCode, value);
                break;
            case "greet_remind":
                observable = api.settingUpdateGreet(token, deviceCode, value);
                break;
            default:
                observable = Observable.empty();
                break;
        }

        // There is no null filter here. If a response is null, SettingToViewModelFunc still
        // returns an empty BaseMsg instead of failing.
        return observable
                .map(settingMapper)
                .compose(AsyncSchedulers.<BaseMsg<RemindSettings>>asyncTransformer());
    }
}
