package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the game engine's JS bridge, which is not rebuilt here: it logs each script that it
 * is given instead of running it in the game's JS.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
