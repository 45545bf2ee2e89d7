package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands JS scripts to the engine's JS bridge.
 */
public class jsbhelper {
    public static void eval(AppActivity activity, final String js) {
        // Runs at once when called on the UI thread; otherwise it is queued there.
        activity.runOnUiThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }
}
