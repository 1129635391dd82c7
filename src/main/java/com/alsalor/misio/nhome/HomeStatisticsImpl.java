/*
 * Reports each clickHomeKgeButtonCount call through UmengStats.reportClickHomeKgeButton, passing
 * the application context rather than any activity.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;

public class HomeStatisticsImpl implements NHealthTabContract.IStatistics {
    @Override
    public void clickHomeKgeButtonCount() {
        UmengStats.reportClickHomeKgeButton(App.getAppContext());
    }
}
