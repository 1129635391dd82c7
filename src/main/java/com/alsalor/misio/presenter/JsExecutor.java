/*
 * Wraps a Rhino interpreter: init enters a Context on the calling thread and builds a global
 * scope, the evaluate methods load script into that scope, and execute calls a global function by
 * name. init must run before any other instance method. destroy exits the Context, which Rhino
 * requires on the same thread that entered it. readJsVersion queries the executor held by App,
 * which need not be this instance.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import java.io.IOException;
import java.io.Reader;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class JsExecutor {

    public static final String TAG = "JsExecutor";
    Context jsContext;
    Scriptable scope;

    public JsExecutor init(Object o) {
        AppLogger.debug(TAG, "init");
        jsContext = Context.enter();
        // Level -1 selects Rhino's interpreted mode, so scripts run without generating Java
        // classes.
        jsContext.setOptimizationLevel(-1);
        scope = jsContext.initStandardObjects();
        AppLogger.debug(TAG, "init");
        return this;
    }

    public void evaluateString(String sourceName, String source) {
        AppLogger.debug(TAG, "evaluateString");
        jsContext.evaluateString(scope, source, sourceName, 1, null);
        AppLogger.debug(TAG, "evaluateString");
    }

    public void evaluateReader(String sourceName, Reader source) throws IOException {
        AppLogger.debug(TAG, "evaluateReader");
        jsContext.evaluateReader(scope, source, sourceName, 1, null);
        AppLogger.debug(TAG, "evaluateReader");
    }

    public void destroy() {
        AppLogger.debug(TAG, "destory");
        Context.exit();
        AppLogger.debug(TAG, "destory");
    }

    public Object execute(String fname, Object[] args) {
        AppLogger.debug(TAG, "execute:" + fname + ":" + args);
        // A missing name comes back as a non-Function marker and, like any other non-function
        // value, ends in the RuntimeException below.
        Object found = scope.get(fname, scope);
        Function functionByName = found instanceof Function ? (Function) found : null;
        if (functionByName == null) {
            throw new RuntimeException("has not function:" + fname);
        }
        Object callResult = functionByName.call(jsContext, scope, scope, args);
        AppLogger.debug(TAG, "execute:" + callResult);
        return callResult;
    }

    int version = 0;

    public void loadVersion() {
        version = readJsVersion();
    }

    public int getVersion() {
        return version;
    }

    public static int readJsVersion() {
        Object invoke = App.getInstance().getJsExecutor().execute("javascriptVersion", new Object[0]);
        // The result is turned into text, parsed as a double and cut to an int by intValue, so a
        // script returning 3.7 yields 3.
        return ParseUtils.parseDouble(String.valueOf(invoke)).intValue();
    }
}
