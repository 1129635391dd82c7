// Stand-in for the cocos2d-x engine host activity (native game engine, not available here).
// An Activity whose content is a frame holding a plain view in place of the GL surface.
// runOnGLThread runs each task, in order, on one "GL" thread of its own.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private HandlerThread glThread;
    private Handler glHandler;
    private boolean enableVirtualButton = true;

    public static Context getContext() {
        return sContext;
    }

    static Cocos2dxActivity current() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(mFrameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (glThread != null) {
            glThread.quitSafely();
        }
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * In this stub, tasks run in posting order on a HandlerThread that onCreate starts, and tasks
     * posted before onCreate are dropped; cocos2d-x instead queues them on its GL surface view's
     * render thread.
     */
    public void runOnGLThread(Runnable task) {
        if (glHandler != null) {
            glHandler.post(task);
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * In this stub the flag is kept but nothing reads it, unlike cocos2d-x, whose activity uses it
     * to decide whether to hide the system navigation buttons.
     */
    public void setEnableVirtualButton(boolean enable) {
        enableVirtualButton = enable;
    }
}
