/*
 * Groups the pieces of the remote-control feature in one holder: int codes for states, emoji and
 * share targets, source-only annotations that tag parameters expecting those codes, and nested
 * interfaces for the view, its presenter, two statistics layers and a socket connection manager.
 * The view and presenter are paired through BaseView<Presenter>. The socket interface carries the
 * event and response names used on the wire, together with the emoji codes it sends. Only
 * constants and declarations live here; behaviour comes from whatever implements the interfaces.
 */
package com.alsalor.misio.nremote;

import com.alsalor.misio.basic.BasePresenter;
import com.alsalor.misio.basic.BaseView;
import com.alsalor.misio.model.RemoteControlModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.MalformedURLException;

/**
 * 远程控制的MVP契约类
 */
public class RemoteControlContract {

    /**
     * Each code group restarts at 1, so the same number means different things depending on which
     * annotation tags the parameter.
     */
    public static final int STATE_TYPE_1 = 1;
    public static final int STATE_TYPE_2 = 2;
    public static final int STATE_TYPE_3 = 3;

    public static final int EMOJI_TYPE_1 = 1;
    public static final int EMOJI_TYPE_2 = 2;
    public static final int EMOJI_TYPE_3 = 3;
    public static final int EMOJI_TYPE_4 = 4;

    public static final int SHARE_TYPE_1 = 1;
    public static final int SHARE_TYPE_2 = 2;
    public static final int SHARE_TYPE_3 = 3;
    public static final int SHARE_TYPE_4 = 4;
    public static final int SHARE_TYPE_5 = 5;


    /**
     * These annotations are kept only in source and list no values, so they document intent and
     * the compiler still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    @interface TypeState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    @interface TypeEmoji {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    @interface TypeShare {
    }


    interface View extends BaseView<Presenter> {

        public void changeState(@TypeState int state);

        public void animationEmoji(@TypeEmoji int type);

        /**
         * 服务器返回的提示信息
         */
        public void showServerMsg(int code, String msg);

        /**
         * 远程连接加载中
         */
        public void showLoading();

        /**
         * 关闭加载
         */
        public void closeLoading();

        /**
         * 显示无网络
         */
        public void showNoNetwork();

        public void close();

        /**
         * 显示分享弹窗
         */
        public void showShareDialog();

        /**
         * 分享失败提示
         */
        public void showShareFailMsg();

    }

    interface Presenter extends BasePresenter {

        public void sendEmoji(@TypeEmoji int type);

        /**
         * 分享URL
         */
        public void showShare(String url);

        /**
         * 加载远程链接地址
         */
        public void loadRemoteChanelUrl();

        /**
         * Activity的生命周期监听
         */
        public void onStart();

        public void onStop();

        public void setmRemoteControlModel(RemoteControlModel mRemoteControlModel);


    }

    interface StatisticsEvent { //是对统计事件绑定的一个业务层

        public void eventEnterFg();

        public void eventEnterBg();

        public void eventUserJoin();

        public void eventRcExit(@TypeShare int type);

        public void eventEmoji(@TypeEmoji int type);

        public void eventShare(@TypeShare int type);

        public void eventStopRecord();


    }

    /**
     * Every method takes no arguments, so any duration or average must be measured by the
     * implementation itself.
     */
    interface Statistics {

        public void remoteControlFrontPlayDuration();//前台播放时长

        public void remoteControlRearPlayDuration();//后台播放时长

        public void remoteControlFrontPlayAverageTime();//前台播放平均时长

        public void remoteControlRearPlayAverageTime();//后台播放平均时长

        public void remoteControlEMO_1();

        public void remoteControlEMO_2();

        public void remoteControlEMO_3();

        public void remoteControlEMO_4();

        public void remoteControlOverseasVersionWechatShareCount();//海外版本微信分享

        public void remoteControlOverseasVersionLineSharerCount();//海外版本line分享

        public void remoteControlOverseasVersionWhatsappShareCount();//海外版本whatsapp分享

        public void remoteControlHCount();//H模式的使用count

        public void remoteControlHZCount();

        public void remoteControlConnectOK();//连接成功

        public void remoteControlShareWxCount();//微信分享按钮

        public void remoteControlShareQQCount();//QQ分享按钮

    }


    interface SocketIoManager {

        /**
         * Requests and responses share the name broadcast, so EVENT_GET_BROADCAST and
         * RSP_BROADCAST are the same string and differ only in how they are used.
         */
        public final static String EVENT_GET_BROADCAST = "broadcast";
        public final static String EVENT_JOIN = "join";
        public final static String EVENT_GET_ROOM_INFO = "getRoomInfo";
        public final static String RSP_BROADCAST = "broadcast";
        public final static String RSP_BROADCAST_RSP = "broadcastRsp";
        public final static String RSP_GETROOMINFO_RSP = "getRoomInfoRsp";
        public final static String RSP_JOINRSP = "joinRsp";
        public final static String RSP_OK = "ok";
        /**
         * The close response is the phrase close room with a space, as are user joined and user
         * left, so listeners must match these exact strings.
         */
        public final static String RSP_CLOSE = "close room";
        public final static String RSP_USER_JOINED = "user joined";
        public final static String RSP_USER_LEFT = "user left";

        /**
         * Declared to throw MalformedURLException, so a bad address surfaces as a checked
         * exception the caller must handle.
         */
        public void connect(String url) throws MalformedURLException;

        public void broadCast(String msg);

        public void join(String msg);

        public void getRoomInfo();

        public void sendEmoji(String type);

        public void disconnect();

        public void reconnect();


        /**
         * Emoji codes go over the socket as the strings 201 to 204, while the View and Presenter
         * methods use the int codes 1 to 4 from the EMOJI_TYPE constants.
         */
        public final static String SEND_EMOJI_101 = "201";
        public final static String SEND_EMOJI_102 = "202";
        public final static String SEND_EMOJI_103 = "203";
        public final static String SEND_EMOJI_104 = "204";
    }


}
