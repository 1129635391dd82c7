package com.alsalor.misio.service;

import android.app.Activity;

import com.alsalor.misio.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The only customization of DfuBaseService is which activity the progress notification opens.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        /*
         * As a target parameter an Activity should be returned that should be open when user taps on the notification.
         */
        return NotificationActivity.class;
    }

}
