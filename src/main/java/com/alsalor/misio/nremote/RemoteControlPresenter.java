/*
 * Drives a remote-control session: it requests a channel over the network, keeps the returned
 * model, shares its link, and opens a socket connection whose events change the view state, set
 * the BLE vibration level and feed RemoteControlStatistics. The flow runs from loadRemoteChanelUrl
 * to PresenterSuccessAction, which sets remoteControlModel and shows the share dialog. showShare
 * then connects the socket, and the socket's onConnect joins the room. The view, model and
 * subscription fields are package-visible so the two result actions can update them, and
 * unsubscribe tears down the socket and the request and closes the statistics.
 */
package com.alsalor.misio.nremote;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.whatsapp.WhatsApp;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.onekeyshare.ShareHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ParseUtils;

import java.net.MalformedURLException;
import java.util.HashMap;

import rx.Subscription;

public class RemoteControlPresenter implements RemoteControlContract.Presenter {
    RemoteControlContract.View view;
    RemoteControlModel remoteControlModel;
    Subscription channelSubscription;
    private final String channelType = "app";
    private Context context;
    private RemoteControlSocketIo socketIo;
    private final String logTag = "RemoteControlPresenter";
    private RemoteControlContract.StatisticsEvent statistics;
    /**
     * Set by "user joined" and cleared by "user left" or "close room"; it gates the emoji
     * animation and the emoji statistics in sendEmoji.
     */
    private boolean userJoined = false;
    /**
     * Guards against opening a second socket; it is set only after connect returns without
     * throwing.
     */
    boolean connecting = false;
    /**
     * Counts socket errors; nothing in this class resets it.
     */
    int reconnectCount = 0;

    //socketio
    private RemoteControlSocketIo.ICallBack socketCallback = new RemoteControlSocketIo.ICallBack() {
        // Joins only when a model with a channel URL is present, the same condition showShare
        // checks before connecting.
        @Override
        public void onConnect() {
            //join the room
            if (remoteControlModel != null && !TextUtils.isEmpty(remoteControlModel.channel_url))
                socketIo.join(remoteControlModel.room_id);
        }

        @Override
        public void onDisconnect() {
            //reset the device output
            App.getInstance().getBLE().setVibrationLevel(0);
        }

        // The first four errors each trigger a reconnect; from the fifth on the count is at least
        // 5 and no reconnect is attempted.
        @Override
        public void onError(Throwable error) {
            //重试连接
            reconnectCount++;
            if (reconnectCount < 5) {
                socketIo.reconnect();
            }
        }

        @Override
        public void onMessage(String event, Object... objects) {
            if ("ok".equals(event)) {
                // nothing to do
            } else if ("close room".equals(event)) {
                // State 3 is shown when the room closes; recording stops for good, so a later
                // "user joined" no longer restarts the statistics timing.
                view.changeState(3);
                statistics.eventStopRecord();
                userJoined = false;
            } else if ("broadcast".equals(event)) {
                if (objects != null && objects.length == 1) {
                    String broadcast = "" + objects[0];
                    // The payload is parsed as a float and truncated, e.g. "42.7" becomes 42; a
                    // value such as "150" exceeds 100 and is not applied.
                    Integer intValue = new Float(ParseUtils.parseFloat(broadcast)).intValue();
                    AppLogger.debugConcat(logTag, "onMessage:", broadcast, "->", intValue);
                    if (intValue <= 100) {
                        App.getInstance().getBLE().setVibrationLevel(intValue);
                    }
                }
            } else if ("user joined".equals(event)) {
                view.changeState(2);
                statistics.eventUserJoin();
                userJoined = true;
            } else if ("user left".equals(event)) {
                // Unlike "close room", the view state is left as it is here.
                statistics.eventStopRecord();
                userJoined = false;
            } else if ("broadcastRsp".equals(event) || "getRoomInfoRsp".equals(event) || "joinRsp".equals(event)) {
                // responses need no handling
            }
        }
    };

    private PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            AppLogger.debug(logTag, "PlatformActionListener-onComplete");
            if (platform == ShareSDK.getPlatform(QQ.NAME)) {//QQ
                statistics.eventShare(1);
            }
            if (platform == ShareSDK.getPlatform(Wechat.NAME)) {//wechat
                if (App.islanguage == false) {
                    //国内
                    statistics.eventShare(2);
                } else {
                    //海外
                    statistics.eventShare(3);
                }
            }
            if (platform == ShareSDK.getPlatform(Line.NAME)) {//line
                statistics.eventShare(4);
            }
            if (platform == ShareSDK.getPlatform(WhatsApp.NAME)) {//whatsapp
                statistics.eventShare(5);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // A failed share closes the view, while a cancel only logs.
            AppLogger.debug(logTag, "PlatformActionListener-onError");
            view.showShareFailMsg();
            view.close();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            AppLogger.debug(logTag, "PlatformActionListener-onCancel");
        }
    };

    /**
     * The socket callback is registered here so it is in place before showShare can connect.
     */
    public RemoteControlPresenter(Context context, RemoteControlContract.View view) {
        this.context = context;
        this.view = view;
        statistics = new RemoteControlStatistics();
        socketIo = new RemoteControlSocketIo();
        socketIo.setCallBack(socketCallback);
    }

    @Override
    public void showShare(String shareText) {
        // Without a channel URL there is nothing to share or connect to, so the view closes.
        if (remoteControlModel != null && !TextUtils.isEmpty(remoteControlModel.channel_url)) {
            // A null text skips the share sheet, but the state still moves to 1 and the socket
            // still connects.
            if (shareText != null) ShareHelper.share(context, shareText, remoteControlModel.channel_url, shareListener);

            view.changeState(1);

            try {

                //try to connect
                if (!connecting) {
                    socketIo.connect(remoteControlModel.socket_url);
                    connecting = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        } else {
            view.close();
        }
    }

    @Override
    public void loadRemoteChanelUrl() {
        if (!NetWorkUtil.isNetworkAvailable(App.getAppContext())) {//no network
            view.showNoNetwork();
            view.close();
        } else {
            view.showLoading();
            //if loading executing then cancel.
            if (channelSubscription != null && !channelSubscription.isUnsubscribed()) {
                channelSubscription.unsubscribe();
            }
            channelSubscription = RetrofitHelper
                    .getPlayApi()
                    .createChannel(AccountStore.getToken(), "app")
                    .compose(AsyncSchedulers.asyncTransformer())
                    .subscribe(PresenterSuccessAction.create(this), PresenterErrorAction.create(this));

        }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        if (socketIo != null) {
            socketIo.disconnect();
        }
        if (channelSubscription != null && !channelSubscription.isUnsubscribed()) {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
        // Recording must stop before eventRcExit, because stopping converts the durations to the
        // seconds that the exit reports use.
        if (statistics != null) {
            //stop recording
            statistics.eventStopRecord();
            //整体退出
            statistics.eventRcExit(0);
        }
    }

    @Override
    public void sendEmoji(int emojiNum) {
        // Animation and statistics need a joined user, but the emoji code is sent to the socket
        // either way; numbers outside 1 to 4 send nothing.
        if (userJoined) {
            view.animationEmoji(emojiNum);
            statistics.eventEmoji(emojiNum);
        }
        switch (emojiNum) {
            case 1:
                socketIo.sendEmoji("201");
                break;
            case 2:
                socketIo.sendEmoji("202");
                break;
            case 3:
                socketIo.sendEmoji("203");
                break;
            case 4:
                socketIo.sendEmoji("204");
                break;
        }
    }

    /**
     * Foreground and background transitions feed the duration timers in RemoteControlStatistics.
     */
    @Override
    public void onStart() {
        statistics.eventEnterFg();
    }

    @Override
    public void onStop() {
        statistics.eventEnterBg();
    }

    @Override
    public void setmRemoteControlModel(RemoteControlModel model) {
        remoteControlModel = model;
    }

}
