// Stand-in for the Cocos engine's JS bridge (the engine is not rebuilt here): logs each script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // Only logs the script, unlike the Cocos engine, whose evalString runs it in the game's
        // JavaScript engine.
        Log.i("Cocos2dxJsBridge", "evalString:" + value);
    }
}
