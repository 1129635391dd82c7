// Stand-in for the Umeng share SDK Weibo callback activity (closed SDK; Weibo share not here).
// No share is ever started, so there is no result to take: it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
