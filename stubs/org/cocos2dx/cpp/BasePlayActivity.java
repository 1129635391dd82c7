// Stand-in for the cocos2d-x play template activity org.cocos2dx.cpp.BasePlayActivity (native game
// engine host, not available here), the base of the app's play screen. Data and theme sent to the
// engine are kept, not rendered; sendData runs its task on the GL thread.
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BasePlayActivity extends Cocos2dxActivity {
    private byte[] lastEngineData;
    private int themeId;

    public void sendData(Runnable task) {
        runOnGLThread(task);
    }

    public void sendCocos2dxData(byte[] data) {
        synchronized (this) {
            lastEngineData = data;
        }
    }

    public void sendCocosThemeID(int id) {
        synchronized (this) {
            themeId = id;
        }
    }

    /** Data from the play session for the engine to draw: kept, like sendCocos2dxData. */
    protected void onReceiveCocos2dxData(byte[] data) {
        sendCocos2dxData(data);
    }

    public void updateRecordDur(long duration) {
    }

    public boolean isHandGameStart() {
        return false;
    }

    public void resumeEightMode() {
    }

    public void hideEightMode() {
    }

    public void updateProgress(float progress) {
    }
}
