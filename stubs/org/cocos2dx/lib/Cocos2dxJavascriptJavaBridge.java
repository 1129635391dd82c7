// Stand-in for the cocos2d-x JavaScript bridge (native game engine, not available here).
// No script engine runs here: each script handed to the engine is kept, not run.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = Collections.synchronizedList(new ArrayList<String>());

    public static int evalString(String script) {
        evaluated.add(script);
        return 0;
    }
}
