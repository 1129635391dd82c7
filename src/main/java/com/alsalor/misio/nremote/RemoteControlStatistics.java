/*
 * Collects remote-control session analytics: each count method logs and reports one UmengStats
 * event, and the event methods time the session. Timing starts at eventUserJoin, and eventEnterFg
 * and eventEnterBg split the time into foreground and background spans. eventStopRecord freezes
 * the totals in seconds, and eventRcExit reports them as bucketed and raw duration events. After
 * eventStopRecord the timing methods do nothing for the rest of this instance's life.
 */
package com.alsalor.misio.nremote;

import android.os.SystemClock;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.UmengStats;
import com.taobao.accs.ACCSManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteControlStatistics implements RemoteControlContract.Statistics, RemoteControlContract.StatisticsEvent {

    /**
     * These three hold milliseconds while recording and seconds once eventStopRecord has run; the
     * reporting methods expect seconds.
     */
    private long talkDuration;/*总时长*/
    private long backgroundDuration;/*后台时长*/
    private long foregroundDuration;/*前台时长*/

    /**
     * A value of zero marks the span as not running or, for joinTime, that no user has joined yet.
     */
    private long joinTime;/*建立连接时间*/
    private long backgroundStartTime;/*后台开始时间*/
    private long foregroundStartTime;/*前台开始时间*/

    private final String tag = "RemoteControlStatistics";
    /**
     * Once true it stays true for this instance; it blocks all timing methods but not eventRcExit.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Makes the background-switch count report only once per instance.
     */
    private boolean backgroundCounted = false;

    public RemoteControlStatistics() {
    }


    /**
     * Each count method like this one logs its name and reports a single event with no extra data.
     */
    @Override
    public void remoteControlShareQQCount() {
        AppLogger.debug(tag, "remoteControlShareQQCount");
        UmengStats.reportRemoteGameSceneShareQQ(App.getAppContext());
    }

    @Override
    public void remoteControlShareWxCount() {
        AppLogger.debug(tag, "remoteControlShareWxCount");
        UmengStats.reportRemoteGameSceneShareWx(App.getAppContext());
    }

    @Override
    public void remoteControlOverseasVersionLineSharerCount() {
        AppLogger.debug(tag, "remoteControlOverseasVersionLineSharerCount");
        UmengStats.reportOverseasLineShare(App.getAppContext());
    }

    @Override
    public void remoteControlOverseasVersionWechatShareCount() {
        AppLogger.debug(tag, "remoteControlOverseasVersionWechatShareCount");
        UmengStats.reportOverseasWechatShare(App.getAppContext());
    }

    @Override
    public void remoteControlOverseasVersionWhatsappShareCount() {
        AppLogger.debug(tag, "remoteControlOverseasVersionWhatsappShareCount");
        UmengStats.reportOverseasWhatsappShare(App.getAppContext());
    }

    @Override
    public void remoteControlConnectOK() {
        AppLogger.debug(tag, "remoteControlConnectOK");
        UmengStats.reportRemoteGameSceneConnectOk(App.getAppContext());
    }

    /**
     * Buckets foregroundDuration in seconds with the upper bound inclusive: 10 gives "0-10S", 45
     * gives "30-60S", 1801 gives "1800S以上".
     */
    @Override
    public void remoteControlFrontPlayDuration() {
        AppLogger.debug(tag, "remoteControlFrontPlayDuration");
        Map<String, String> map = new HashMap<>();
        if (foregroundDuration <= 10) {
            map.put("类型", "0-10S");
        } else if (foregroundDuration > 10 && foregroundDuration <= 30) {
            map.put("类型", "10-30S");
        } else if (foregroundDuration > 30 && foregroundDuration <= 60) {
            map.put("类型", "30-60S");
        } else if (foregroundDuration > 60 && foregroundDuration <= 60 * 3) {
            map.put("类型", "60-180S");//1-3
        } else if (foregroundDuration > 60 * 3 && foregroundDuration <= 60 * 5) {
            map.put("类型", "180-300S");//3-5
        } else if (foregroundDuration > 60 * 5 && foregroundDuration <= 60 * 10) {
            map.put("类型", "300-600S");//5-10
        } else if (foregroundDuration > 60 * 10 && foregroundDuration <= 60 * 15) {
            map.put("类型", "600-900S");//10-15
        } else if (foregroundDuration > 60 * 15 && foregroundDuration <= 60 * 20) {
            map.put("类型", "900-1200S");//15-20
        } else if (foregroundDuration > 60 * 20 && foregroundDuration <= 60 * 30) {
            map.put("类型", "1200-1800S");//20-30
        } else if (foregroundDuration > 60 * 30) {
            map.put("类型", "1800S以上");//30-
        }


        UmengStats.reportUesControlFrontPlayDuration(ACCSManager.mContext, map);
    }

    /**
     * Same bucketing as the foreground report, applied to backgroundDuration.
     */
    @Override
    public void remoteControlRearPlayDuration() {
        AppLogger.debug(tag, "remoteControlRearPlayDuration");
        Map<String, String> map = new HashMap<>();
        if (backgroundDuration <= 10) {
            map.put("类型", "0-10S");
        } else if (backgroundDuration > 10 && backgroundDuration <= 30) {
            map.put("类型", "10-30S");
        } else if (backgroundDuration > 30 && backgroundDuration <= 60) {
            map.put("类型", "30-60S");
        } else if (backgroundDuration > 60 && backgroundDuration <= 60 * 3) {
            map.put("类型", "60-180S");//1-3
        } else if (backgroundDuration > 60 * 3 && backgroundDuration <= 60 * 5) {
            map.put("类型", "180-300S");//3-5
        } else if (backgroundDuration > 60 * 5 && backgroundDuration <= 60 * 10) {
            map.put("类型", "300-600S");//5-10
        } else if (backgroundDuration > 60 * 10 && backgroundDuration <= 60 * 15) {
            map.put("类型", "600-900S");//10-15
        } else if (backgroundDuration > 60 * 15 && backgroundDuration <= 60 * 20) {
            map.put("类型", "900-1200S");//15-20
        } else if (backgroundDuration > 60 * 20 && backgroundDuration <= 60 * 30) {
            map.put("类型", "1200-1800S");//20-30
        } else if (backgroundDuration > 60 * 30) {
            map.put("类型", "1800S以上");//30-
        }


        UmengStats.reportUesControlRearPlayDuration(ACCSManager.mContext, map);
    }

    /**
     * Sends the raw background seconds as the event value, narrowed to int.
     */
    @Override
    public void remoteControlRearPlayAverageTime() {
        AppLogger.debug(tag, "remoteControlRearPlayAverageTime");
        Map<String, String> map = new HashMap<>();
        map.put("类型", "远程遥控／后台播放的平均时长");
        UmengStats.reportEventWithValue(App.getAppContext(), "useControlRearPlayAverageTime", map, (int) backgroundDuration);
    }

    /**
     * Same as the background average, using foregroundDuration.
     */
    @Override
    public void remoteControlFrontPlayAverageTime() {
        AppLogger.debug(tag, "remoteControlFrontPlayAverageTime");
        Map<String, String> map = new HashMap<>();
        map.put("类型", "远程遥控／前端播放的平均时长");
        UmengStats.reportEventWithValue(App.getAppContext(), "useControlFrontPlayAverageTime", map, (int) foregroundDuration);
    }

    @Override
    public void remoteControlHCount() {
        AppLogger.debug(tag, "remoteControlHCount");
        UmengStats.reportControlH(App.getAppContext());
    }

    @Override
    public void remoteControlHZCount() {
        AppLogger.debug(tag, "remoteControlHZCount");
        UmengStats.reportControlHZ(App.getAppContext());
    }

    @Override
    public void remoteControlEMO_1() {
        AppLogger.debug(tag, "remoteControlEMO_1");
        UmengStats.reportRemoteGameSceneEmo1(App.getAppContext());
    }

    @Override
    public void remoteControlEMO_2() {
        AppLogger.debug(tag, "remoteControlEMO_2");
        UmengStats.reportRemoteGameSceneEmo2(App.getAppContext());
    }

    @Override
    public void remoteControlEMO_3() {
        AppLogger.debug(tag, "remoteControlEMO_3");
        UmengStats.reportRemoteGameSceneEmo3(App.getAppContext());
    }

    @Override
    public void remoteControlEMO_4() {
        AppLogger.debug(tag, "remoteControlEMO_4");
        UmengStats.reportRemoteGameSceneEmo4(App.getAppContext());
    }

    @Override
    public void eventEnterBg() {
        // Ends the foreground span by clearing its start and opens a background span; the switch
        // count fires on the first call only, the background count on every call.
        if (!stopped.get()) {
            // uptimeMillis does not advance during deep sleep, so time asleep while backgrounded
            // is not counted.
            long now = SystemClock.uptimeMillis();
            foregroundStartTime = 0;
            backgroundStartTime = now/*存个具体时间用于关闭时计算*/;
            AppLogger.debugConcat(tag, "eventEnterBg:", "spt-bg:", backgroundStartTime);
            if (!backgroundCounted) {
                //统计后台前台切换
                remoteControlHZCount();
                backgroundCounted = true;
            }
            //统计后台
            remoteControlHCount();
        }
    }

    @Override
    public void eventEnterFg() {
        if (!stopped.get()) {
            long now = SystemClock.uptimeMillis();
            // Adds the finished background span, e.g. entering background at 5000 ms and returning
            // at 8000 ms adds 3000 ms; when no background span is open nothing is added.
            if (backgroundStartTime != 0) backgroundDuration += now - backgroundStartTime;//加上之前的时长
            backgroundStartTime = 0/*重置*/;
            foregroundStartTime = now;
            AppLogger.debugConcat(tag, "eventEnterFg:", "spt-fg:", foregroundStartTime);
        }
    }

    @Override
    public void eventUserJoin() {
        // Starts timing from the join: background time before it is discarded, and any running
        // span is restarted at the join time, so only post-join time counts.
        if (!stopped.get()) {
            joinTime = SystemClock.uptimeMillis();
            backgroundDuration = 0;
            if (backgroundStartTime != 0) {
                backgroundStartTime = joinTime;
            }
            if (foregroundStartTime != 0) {
                foregroundStartTime = joinTime;
            }
            AppLogger.debugConcat(tag, "eventUserJoin:", "spt-join:", joinTime);
            remoteControlConnectOK();
        }
    }

    @Override
    public void eventStopRecord() {
        if (!stopped.get()) {
            stopped.set(true);
            long now = SystemClock.uptimeMillis();
            // Without a join talkDuration stays 0; an open background span is closed at now so
            // that it is counted.
            if (joinTime > 0) {//just calc with join success
                talkDuration = now - joinTime;
            }
            if (backgroundStartTime > 0) {
                //当前在后台，统计后台时长
                backgroundDuration = backgroundDuration + now - backgroundStartTime;//未切回到前台的后台时长统计
            }
            // Foreground time is derived, not measured: join at 1000 ms, background from 5000 to
            // 8000 ms and stop at 20000 ms give talk 19000, background 3000 and foreground 16000,
            // then 19, 3 and 16 seconds.
            foregroundDuration = talkDuration - backgroundDuration;
            // Clearing both starts leaves no span open after stopping.
            backgroundStartTime = 0;
            foregroundStartTime = 0;
            //convert to seconds
            talkDuration /= 1000L;
            backgroundDuration /= 1000L;
            foregroundDuration /= 1000L;

            AppLogger.debugConcat(tag, "eventStopRecord:", "d：", talkDuration, " bg: ", backgroundDuration, " fg: ", foregroundDuration);
        }
    }

    /**
     * Reports the four duration events only when a user joined; it reads the fields as they are,
     * so eventStopRecord must run first for them to be in seconds.
     */
    @Override
    public void eventRcExit(int type) {
        if (!stopped.get()) {

        }
        if (joinTime > 0) {//just calc with join success
            AppLogger.debugConcat(tag, "eventRcExit:", "d：", talkDuration, " bg: ", backgroundDuration, " fg: ", foregroundDuration);
            remoteControlFrontPlayDuration();
            remoteControlFrontPlayAverageTime();
            remoteControlRearPlayDuration();
            remoteControlRearPlayAverageTime();
        }
    }

    /**
     * Maps emoji numbers 1 to 4 to their own events; other numbers report nothing.
     */
    @Override
    public void eventEmoji(int emojiNum) {
        switch (emojiNum) {
            case 1:
                remoteControlEMO_1();
                break;
            case 2:
                remoteControlEMO_2();
                break;
            case 3:
                remoteControlEMO_3();
                break;
            case 4:
                remoteControlEMO_4();
                break;
        }
    }

    /**
     * Codes match the presenter's share listener: 1 QQ, 2 domestic WeChat, 3 overseas WeChat, 4
     * Line, 5 WhatsApp; other codes report nothing.
     */
    @Override
    public void eventShare(int type) {
        switch (type) {
            case 1:
                remoteControlShareQQCount();
                break;
            case 2:
                remoteControlShareWxCount();
                break;
            case 3:
                remoteControlOverseasVersionWechatShareCount();
                break;
            case 4:
                remoteControlOverseasVersionLineSharerCount();
                break;
            case 5:
                remoteControlOverseasVersionWhatsappShareCount();
                break;
        }
    }


}
