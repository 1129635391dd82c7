/*
 * Adapts the fullscreen toggle callback of VideoEnabledWebChromeClient to one WebViewActivity:
 * each toggle passes the bound activity and the new flag to the static applyFullscreen.
 */
package com.alsalor.misio;

import com.alsalor.misio.view.webview.VideoEnabledWebChromeClient;

final class WebViewFullscreenCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    private final WebViewActivity activity;

    private WebViewFullscreenCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so callers see only the callback interface type.
     */
    public static VideoEnabledWebChromeClient.ToggledFullscreenCallback create(WebViewActivity activity) {
        return new WebViewFullscreenCallback(activity);
    }

    @Override public void toggledFullscreen(boolean fullscreen) {
        WebViewActivity.applyFullscreen(this.activity, fullscreen);
    }
}
