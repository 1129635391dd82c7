/*
 * Holds training and user counts as strings and writes them into TextViews after parsing each to
 * an int. Counts of 10000 or more are shown in units of ten thousand with a W suffix: 12345
 * becomes formatOneDecimal(1.2345) followed by W.
 */
package com.alsalor.misio.nhome.bean;

import android.widget.TextView;

import com.alsalor.misio.util.ParseUtils;

public class KgeScoreStatistics {

    public String mKgeTotalTrainCount;
    public String mKgeTotalUserCount;
    public String mKgeSelfTrainCount;

    public void updateTTC(TextView txView) {
        int count = ParseUtils.parseInt(mKgeTotalTrainCount);
        txView.setText(count < 10000 ? String.valueOf(count) : ParseUtils.formatOneDecimal(count / 10000f) + "W");
    }

    public void updateTUC(TextView txView) {
        int count = ParseUtils.parseInt(mKgeTotalUserCount);
        txView.setText(count < 10000 ? String.valueOf(count) : ParseUtils.formatOneDecimal(count / 10000f) + "W");
    }

}
