/*
 * Turns play-page events into analytics reports by forwarding each one to a UmengStats helper with
 * the application context. Plain counters report once per call, while methods that take a count
 * repeat the same report count times, so a count of zero or less sends nothing. Other methods
 * first fill a map under the key 类型 with a label chosen from an int code, an enum or a seconds
 * bucket, and pass it along. Average-time methods pass a fixed label plus the raw value. No field
 * is kept, so calls can come in any order.
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放页统计事件
 */
public class NPlayStatisticsImpl implements NPlayContract.IStatistics {

    @Override
    public void clickPlayUnSaveWaveNameCount() {
        UmengStats.reportClickPlayUnSaveWaveName(App.getAppContext());
    }

    @Override
    public void clickPlaySaveWaveNameCount() {
        UmengStats.reportClickPlaySaveWaveName(App.getAppContext());
    }

    @Override
    public void clickUseHardwareCount() {
        UmengStats.reportClickUseHardware(App.getAppContext());
    }

    @Override
    public void usePlayHighCount() {
        UmengStats.reportUsePlayHighcount(App.getAppContext());
    }

    @Override
    public void usePlayHighAverageTime(long time) {
        // The label is fixed, so every report of this event carries the same map and only the
        // value differs.
        Map<String,String > map = new HashMap<>();
        map.put("类型","High模式的平均使用时长");
        // Casting to int keeps only the low 32 bits, so a time beyond Integer.MAX_VALUE arrives
        // wrapped rather than capped.
        UmengStats.sendEventValueAlt(App.getAppContext(),"usePlayHighAverageTime",map, (int) time);
    }

    @Override
    public void useGameJionCount(int type) {
        // Codes 1, 2 and 3 choose among three join reports; any other code reports nothing.
        switch (type) {
            case 1:
                UmengStats.reportNewGameJoin(App.getAppContext());
                break;
            case 2:
                UmengStats.reportMemoryUIJoin(App.getAppContext());
                break;
            case 3:
                UmengStats.reportActiveUIJoin(App.getAppContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void useGameFavCount(int type) {
        // Uses the same 1-to-3 mapping as useGameJionCount, but sends the favourite reports; other
        // codes are dropped without a report.
        switch (type) {
            case 1:
                UmengStats.reportNewGameFavor(App.getAppContext());
                break;
            case 2:
                UmengStats.reportMemoryUIFavor(App.getAppContext());
                break;
            case 3:
                UmengStats.reportActiveUIFavor(App.getAppContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void uesFavCount() {
        UmengStats.reportFav(App.getAppContext());
    }

    @Override
    public void newPlayEightGesture(int type, int count) {
        Map<String, String> map = new HashMap<>();
        // Codes 1 to 8 each pick one label; any other code leaves the map empty, yet that empty
        // map is still reported count times below.
        switch (type) {
            case 1:
                map.put("类型", "新游戏八项全能第1档（左一）点击数");
                break;
            case 2:
                map.put("类型", "新游戏八项全能第2档（右一）点击数");
                break;
            case 3:
                map.put("类型", "新游戏八项全能第3档（左二）点击数");
                break;
            case 4:
                map.put("类型", "新游戏八项全能第4档（右二）点击数");
                break;
            case 5:
                map.put("类型", "新游戏八项全能第5档（左三）点击数");
                break;
            case 6:
                map.put("类型", "新游戏八项全能第6档（右三）点击数");
                break;
            case 7:
                map.put("类型", "新游戏八项全能第7档（左四）点击数");
                break;
            case 8:
                map.put("类型", "新游戏八项全能第8档（右四）点击数");
                break;
            default:
                break;
        }
        // Each iteration sends the same map instance, so type 3 with count 4 yields four identical
        // reports labelled for slot 3.
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewPlayEightGesture(App.getAppContext(), map);
        }
    }

    @Override
    public void toWaveContainHighCount(int count) {
        // One report per unit of count; for example count 3 calls the reporter three times, and a
        // negative count skips the loop.
        for (int i = 0; i < count; i++) {
            UmengStats.reportToWaveContainHigh(App.getAppContext());
        }
    }

    @Override
    public void newPlayGameBack(int count) {
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewPlayGameBack(App.getAppContext());
        }
    }

    @Override
    public void newPlayGameFinish(int count) {
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewPlayGameFinish(App.getAppContext());
        }
    }

    @Override
    public void newlayGameImmersionFinish(int count) {
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewlayGameImmersionFinish(App.getAppContext());
        }
    }

    @Override
    public void newPlayGameEightDecathlonButton(int count) {
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewPlayGameEightDecathlonButton(App.getAppContext());
        }
    }

    @Override
    public void newGameGestureUseCount(GestureType type, int count) {
        Map<String, String> map = new HashMap<>();
        // An unmatched enum constant leaves the map empty; a null type makes the switch throw
        // NullPointerException before anything is reported.
        switch (type) {
            case CLICK:
                map.put("类型", "点击手势");
                break;
            case LINE:
                map.put("类型", "直线手势");
                break;
            case CIRCLE:
                map.put("类型", "画圈手势");
                break;
            case LPRESS:
                map.put("类型", "长按手势");
                break;
            default:
                break;
        }
        for (int i = 0; i < count; i++) {
            UmengStats.reportNewGameGestureUse(App.getAppContext(), map);
        }
    }

    @Override
    public void uesNewGameDuration(int time) {
        Map<String, String> map = new HashMap<>();
        // Buckets are closed at the upper end: 10 maps to 0-10S, 30 to 10-30S and 31 to 30-60S.
        // Zero and negative times fall into the first bucket, and the last branch takes everything
        // above 1800, so every int lands in exactly one bucket.
        if (time <= 10) {
            map.put("类型", "0-10S");
        } else if (time > 10 && time <= 30) {
            map.put("类型", "10-30S");
        } else if (time > 30 && time <= 60) {
            map.put("类型", "30-60S");
        } else if (time > 60 && time <= 180) {
            map.put("类型", "60-180S");
        } else if (time > 180 && time <= 300) {
            map.put("类型", "180-300S");
        } else if (time > 300 && time <= 600) {
            map.put("类型", "300-600S");
        } else if (time > 600 && time <= 900) {
            map.put("类型", "600-900S");
        } else if (time > 900 && time <= 1200) {
            map.put("类型", "900-1200S");
        } else if (time > 1200 && time <= 1800) {
            map.put("类型", "1200-1800S");
        } else if (time > 1800) {
            map.put("类型", "1800S以上");
        }
        // Exactly one report per call, unlike the count-based methods.
        UmengStats.reportNewGameDuration(App.getAppContext(), map);
    }

    @Override
    public void useNewPlayAverageTime(int time) {
        Map<String, String> map = new HashMap<>();
        map.put("类型", "新游戏操作平均时长");
        // Uses sendEventValueD with its own event id; each average-time method goes through a
        // different sendEventValue variant.
        UmengStats.sendEventValueD(App.getAppContext(), "useNewPlayAverageTime", map, time);
    }

    @Override
    public void uesMemoryUIPlayDuration(int time) {
        Map<String, String> map = new HashMap<>();
        // Same bucket boundaries as uesNewGameDuration; for example 180 seconds lands in 60-180S
        // and 181 in 180-300S.
        if (time <= 10) {
            map.put("类型", "0-10S");
        } else if (time > 10 && time <= 30) {
            map.put("类型", "10-30S");
        } else if (time > 30 && time <= 60) {
            map.put("类型", "30-60S");
        } else if (time > 60 && time <= 180) {
            map.put("类型", "60-180S");
        } else if (time > 180 && time <= 300) {
            map.put("类型", "180-300S");
        } else if (time > 300 && time <= 600) {
            map.put("类型", "300-600S");
        } else if (time > 600 && time <= 900) {
            map.put("类型", "600-900S");
        } else if (time > 900 && time <= 1200) {
            map.put("类型", "900-1200S");
        } else if (time > 1200 && time <= 1800) {
            map.put("类型", "1200-1800S");
        } else if (time > 1800) {
            map.put("类型", "1800S以上");
        }
        UmengStats.reportMemoryUIPlayDuration(App.getAppContext(), map);
    }

    @Override
    public void useRePlayAverageTime(int time) {
        Map<String, String> map = new HashMap<>();
        map.put("类型", "回忆播放平均时长");
        UmengStats.sendEventValueE(App.getAppContext(), "useRePlayAverageTime", map, time);
    }

    @Override
    public void uesActiveUIPlayDuration(int time) {
        Map<String, String> map = new HashMap<>();
        // Same bucketing again; a time of 1800 is labelled 1200-1800S and 1801 goes to the
        // open-ended top bucket.
        if (time <= 10) {
            map.put("类型", "0-10S");
        } else if (time > 10 && time <= 30) {
            map.put("类型", "10-30S");
        } else if (time > 30 && time <= 60) {
            map.put("类型", "30-60S");
        } else if (time > 60 && time <= 180) {
            map.put("类型", "60-180S");
        } else if (time > 180 && time <= 300) {
            map.put("类型", "180-300S");
        } else if (time > 300 && time <= 600) {
            map.put("类型", "300-600S");
        } else if (time > 600 && time <= 900) {
            map.put("类型", "600-900S");
        } else if (time > 900 && time <= 1200) {
            map.put("类型", "900-1200S");
        } else if (time > 1200 && time <= 1800) {
            map.put("类型", "1200-1800S");
        } else if (time > 1800) {
            map.put("类型", "1800S以上");
        }
        UmengStats.reportActiveUIPlayDuration(App.getAppContext(), map);
    }

    @Override
    public void useActivePlayAverageTime(int time) {
        Map<String, String> map = new HashMap<>();
        map.put("类型", "当前活跃页/播放页/平均时长");
        UmengStats.sendEventValueF(App.getAppContext(), "useActivePlayAverageTime", map, time);
    }

    @Override
    public void useReplayOtherWaveLessOneMinuteCount() {
        // Reports exactly once per call, with no label map.
        UmengStats.reportUseReplayOtherWaveLessOneMinute(App.getAppContext());
    }

}
