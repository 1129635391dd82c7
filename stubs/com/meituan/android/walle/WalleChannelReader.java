// Stand-in for the Walle channel reader (com.meituan.android.walle:library, not served).
// A build made here carries no channel block, so there is no channel: null.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
