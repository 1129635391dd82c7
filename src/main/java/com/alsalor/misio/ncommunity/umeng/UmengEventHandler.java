/*
 * Sends the plaza's click statistics through UmengStats, using the context given at construction.
 * Both monster-view click methods report the same hardware-topic event, so the two clicks can't be
 * told apart in the stats.
 */
package com.alsalor.misio.ncommunity.umeng;

import android.content.Context;

import com.alsalor.misio.ncommunity.contract.CommunityPlazaContract;
import com.alsalor.misio.util.UmengStats;

/**
 * @ClassName UmengEventHandler
 * @Description 广场页面友盟统计
 */
public class UmengEventHandler implements CommunityPlazaContract.UmengEven {
    Context context;
    public UmengEventHandler(Context context) {
        this.context=context;
    }
    @Override
    public void clickMonsterViewEven() {
        UmengStats.reportClickTopicHardware(context);
    }

    @Override
    public void clickMonsterViewBottomEven() {
        UmengStats.reportClickTopicHardware(context);
    }
    @Override
    public void clickTopicParticularsCount() {
        UmengStats.reportClickTopicParticulars(context);
    }
}
