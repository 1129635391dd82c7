/*
 * Implements the tab's click-statistics contract. Each click event becomes one UmengStats report,
 * and every report uses the application context from App.getAppContext, so callers never pass a
 * Context. The class holds no fields, so any instance behaves the same.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;

public class HomeStatisticsReporter implements NPlayTabContract.IStatstics {
    @Override
    public void clickHomeMainExpandButtonCount() {
        UmengStats.reportClickHomeMainExpandButton(App.getAppContext());
    }

    @Override
    public void clickHomeSelfPlayButtonCount() {
        UmengStats.reportClickHomeSelfPlayButton(App.getAppContext());
    }

    @Override
    public void clickHomeRemoteControlButtonCount() {
        UmengStats.reportClickHomeRemoteControlButton(App.getAppContext());
    }

    @Override
    public void clickHomeWaveItemCount() {
        UmengStats.reportClickHomeWaveItem(App.getAppContext());
    }

    @Override
    public void clickHomeWaveTopicCount() {
        UmengStats.reportClickHomeWaveTopic(App.getAppContext());
    }
}
