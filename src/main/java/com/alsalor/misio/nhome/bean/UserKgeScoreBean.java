/*
 * Holds another user's training record with its per-metric score changes. It offers a filtered
 * copy of those changes that keeps only improvements, and a formatted creation time.
 */
package com.alsalor.misio.nhome.bean;

import com.alsalor.misio.community.view.xrecycler.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class UserKgeScoreBean {

    public int mId;
    public int mUid;
    public String mUname;
    public String mUAvatar;
    public int mKgeCreateTime;
    public boolean mIsFirstTrain;
    public List<KgeScoreBean> kgeScoreDiffList = new ArrayList<>();

    //过滤进步较大的数据列表
    public List<KgeScoreBean> filterUpKgeScoreDiffList() {
        List<KgeScoreBean> resultList = new ArrayList<>();
        for (KgeScoreBean data : kgeScoreDiffList) {
            // The 0.001 threshold treats near-zero changes as no progress: 0.0005 is dropped and
            // 0.5 is kept. A new list is returned and kgeScoreDiffList is left unchanged.
            if (data.mCompare > 0.001) {
                resultList.add(data);
            }
        }
        return resultList;
    }

    public String getTrainTime() {
        return TimeFormatter.formatTime(mKgeCreateTime);
    }
}
