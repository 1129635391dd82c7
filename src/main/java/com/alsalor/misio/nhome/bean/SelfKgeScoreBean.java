/*
 * Holds the user's own training summary and score list and builds two localized lines: the
 * percentage of users beaten, and a training-count line. getTrainTimesAndTime takes the count from
 * the caller and parses the string mKgeLatestTrainTime to an int before TimeFormatter formats it.
 */
package com.alsalor.misio.nhome.bean;

import com.alsalor.misio.R;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfKgeScoreBean {

    //是否是首次训练
    public boolean mIsFirstTrain = false;
    //统计信息
    public int mKgeSelfCompleteness;
    public int mKgeBeyoundPercent;
    public String mKgeSelfScore;
    public String mKgeLatestTrainTime;

    public List<KgeScoreBean> mKgeScoreBeanList = new ArrayList<>();

    public String getKgeByound() {
        return StringUtils.getFormattedString(R.string.strid_health_health_top_kegel_beyound_percent_lates_train_2, mKgeBeyoundPercent);
    }

    public String getTrainTimesAndTime(String count) {
        return StringUtils.getFormattedString(R.string.strid_health_health_train_count, count, TimeFormatter.formatTime(ParseUtils.parseInt(mKgeLatestTrainTime)));
    }


}
