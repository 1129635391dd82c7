// Stand-in for the cocos2d-x Cocos2dxHelper (native game engine host, not available here).
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    /** The engine activity currently created, or null. */
    public static Activity getActivity() {
        return Cocos2dxActivity.current();
    }
}
