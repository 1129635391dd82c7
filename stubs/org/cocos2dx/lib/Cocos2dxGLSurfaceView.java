// Stand-in for the cocos2d-x GL surface view (native game engine host, not available here):
// a plain view in its place that draws nothing; it only keeps whether touches are enabled.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class Cocos2dxGLSurfaceView extends FrameLayout {
    private boolean touchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
