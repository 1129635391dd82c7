package com.alsalor.misio.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * What one share sends (title, text, links, image) and to which ShareSDK platform; show() hands
 * it to that platform directly (silent share, no editor page), and the result goes to the
 * callback.
 */
public class ShareParams {

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private PlatformActionListener callback;

    /**
     * Clears what an earlier share set.
     */
    public void prepare() {
        platform = title = titleUrl = text = url = imageUrl = imagePath = null;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Shares always go out silently (there is no editor page), so this changes nothing.
     */
    public void setSilent(boolean silent) {
    }

    /**
     * Authorization never uses a client app's single sign-on here, so this changes nothing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform);
        if (target == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setImagePath(imagePath);
        target.setPlatformActionListener(callback);
        target.share(sp);
    }
}
