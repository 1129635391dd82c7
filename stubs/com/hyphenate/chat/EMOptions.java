// Stand-in for the Hyphenate (Easemob) IM SDK options (closed SDK): holds the push settings it is given.
package com.hyphenate.chat;

public class EMOptions {
    private boolean useFCM;
    private String fcmNumber;
    private String mipushAppId;
    private String mipushAppKey;

    public void setUseFCM(boolean useFCM) {
        this.useFCM = useFCM;
    }

    public void setFCMNumber(String fcmNumber) {
        this.fcmNumber = fcmNumber;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
