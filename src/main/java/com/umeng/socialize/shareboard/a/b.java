/*
 * Click listener bound to one SnsPlatform: it dismisses b.c, then either shows a toast saying the
 * network is unavailable or passes the platform and its SHARE_MEDIA to a.access$10300.
 */
package com.umeng.socialize.shareboard.a;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class b
        implements View.OnClickListener {
    b(a board, SnsPlatform platform) {
        this.b = board;
        this.a_4 = platform;
    }

    public void onClick(View v) {
        b.c.dismiss();
        SHARE_MEDIA mPlatform = a_4.mPlatform;

        // SMS skips the network check, so it goes ahead even offline.
        if (!DeviceConfig.isNetworkAvailable(b.b) && (mPlatform != SHARE_MEDIA.SMS)) {
            Toast.makeText(b.b, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT).show();
        } else {
            a.access$10300(b, a_4, mPlatform);
        }
    }

    final a b;
    final SnsPlatform a_4;
}
