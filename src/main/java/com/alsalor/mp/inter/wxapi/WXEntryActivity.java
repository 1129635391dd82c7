package com.alsalor.mp.inter.wxapi;

import android.app.Activity;
import android.os.Bundle;

import ha.a_2;

/**
 * Receives callbacks from WeChat, passes the launch intent on to the handler and closes right away.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.c().d(getIntent());
        // Finish only after the intent has been handed off; no screen is shown.
        finish();
    }
}
