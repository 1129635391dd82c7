/*
 * Implements the workout Statistics hooks by sending events through UmengStats with the Context
 * given at construction; a training duration is turned into a range label before it is reported.
 */
package com.alsalor.misio.nworkout;

import android.content.Context;

import com.alsalor.misio.util.UmengStats;

import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter implements NWorkoutContract.Statistics {

    private Context context;

    public StatisticsReporter(Context context) {
        this.context = context;
    }

    @Override
    public void uesKgeExerciseCount() {
        UmengStats.reportKgeExerciseCount(context);
    }

    @Override
    public void uesKgeExerciseDuration(int kgeTrainTime) {
        Map<String,String> map = new HashMap<>();
        // Upper bounds are inclusive: 10 gives 0-10S, 11 gives 10-30S, 1800 gives 1200-1800S and
        // 1801 gives 1800S以上. Zero and negative values also land in 0-10S, so every int gets
        // exactly one label.
        if (kgeTrainTime <= 10){
            map.put("类型", "0-10S");
        }else if (kgeTrainTime > 10 && kgeTrainTime <= 30){
            map.put("类型", "10-30S");
        }else if (kgeTrainTime > 30 && kgeTrainTime <= 60){
            map.put("类型", "30-60S");
        }else if (kgeTrainTime > 60 && kgeTrainTime <= 180){
            map.put("类型", "60-180S");
        }else if (kgeTrainTime > 180 && kgeTrainTime <= 300){
            map.put("类型", "180-300S");
        }else if (kgeTrainTime > 300 && kgeTrainTime <= 600){
            map.put("类型", "300-600S");
        }else if (kgeTrainTime > 600 && kgeTrainTime <= 900){
            map.put("类型", "600-900S");
        }else if (kgeTrainTime > 900 && kgeTrainTime <= 1200){
            map.put("类型", "900-1200S");
        }else if (kgeTrainTime > 1200 && kgeTrainTime <= 1800){
            map.put("类型", "1200-1800S");
        }else if (kgeTrainTime > 1800){
            map.put("类型", "1800S以上");
        }
        UmengStats.reportKgeExerciseDuration(context, map);
    }

    @Override
    public void uesKgeAverageDuration(int times) {
        // The average travels as the event's numeric value, while the map only carries a fixed
        // label under the same 类型 key.
        Map<String,String> map = new HashMap<>();
        map.put("类型", "凯格尔页/锻炼平均时长");
        UmengStats.reportEventWithValue(context,"uesKgeAverageDuration",map,times);
    }
}
