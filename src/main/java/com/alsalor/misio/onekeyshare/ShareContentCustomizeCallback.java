/*
 * Callback that receives a share platform together with the parameters to share with it.
 */
package com.alsalor.misio.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享回调
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
