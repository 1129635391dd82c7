/*
 * Uploads the locally stored period record to the server's calendar endpoint. The record's entries
 * are wrapped in a JSON object whose menstrual key holds them as an array, and they are sent with
 * the recording time and device code. The reply or error is only logged. A static flag, cleared in
 * onDestroy, lets only the first handled intent in a service lifetime do the work.
 */
package com.alsalor.misio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.ParseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class PeriodDataSynService extends IntentService {


    public static final String KEY_EXTRA_LOCAL_PERIOD_RECORD = "KEY_EXTRA_LOCAL_PERIOD_RECORD";

    public static final String TAG = "PeriodDataSynService";

    public PeriodDataSynService() {
        super("com.alsalor.misio.service.PeriodDataSynService");
    }

    /**
     * Static and shared across instances; it is set under the class lock with a second check, so
     * two threads cannot both start the sync.
     */
    public static boolean isIntentServiceRunning = false;

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:prepare");

        if (!isIntentServiceRunning) {
            synchronized (PeriodDataSynService.class) {
                if (isIntentServiceRunning) {
                    return;
                }
                isIntentServiceRunning = true;
            }

            AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:readlocal");
            final HealthModel healthModel = AccountStore.getLocalPeriod();

            // With no local record, nothing is sent.
            if (healthModel != null) {
                AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:readlocal:" + healthModel);
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    // For example, entries a and b give {"menstrual":["a","b"]}, and a null list
                    // gives {"menstrual":[]}.
                    if (healthModel.parseRecord() != null) {
                        JSONArray jsonArray = new JSONArray();
                        for (String value : healthModel.parseRecord()) {
                            jsonArray.put(value);
                        }
                        data.put("menstrual", jsonArray);
                    } else {
                        data.put("menstrual", new JSONArray());
                    }
                    String dataStr = data.toString();
                    AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:upload:" + dataStr + ":at:" + healthModel.getRecorded_at());
                    // The request is subscribed on a scheduler for the calling thread's looper and
                    // is not waited for, so onHandleIntent returns before any reply is handled.
                    RetrofitHelper.getHealthApi()
                            .calendarCreate(AccountStore.getToken(), dataStr, ParseUtils.parseLong(healthModel.getRecorded_at()), MiscUtils.getDeviceCode())
                            .subscribeOn(AndroidSchedulers.from(Looper.myLooper()))
                            .subscribe(PeriodDataSynService::onSyncSuccess, PeriodDataSynService::onSyncError);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    static void onSyncSuccess(SuccessModel result) {
        AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:upload:result:" + result);
    }

    static void onSyncError(Throwable throwable) {
        AppLogger.debug(TAG, "[TAG_SYN_PERIOD]:PeriodDataSynService:syn:upload:error:" + throwable.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isIntentServiceRunning = false;
    }
}
