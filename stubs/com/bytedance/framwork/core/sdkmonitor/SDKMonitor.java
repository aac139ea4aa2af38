// Stand-in for the SDK monitor (an outside service, not rebuilt here): logs what it is given.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

public class SDKMonitor {
    static final String TAG = "SDKMonitor";
    private final String gameKey;

    public interface IGetExtendParams {
    }

    SDKMonitor(String gameKey) {
        this.gameKey = gameKey;
    }

    public void monitorEvent(String eventName, JSONObject attributes, JSONObject metrics, JSONObject timestamps) {
        Log.i(TAG, "monitorEvent " + gameKey + " " + eventName + " " + attributes + " " + metrics + " " + timestamps);
    }

    public void monitorApiError(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
        Log.i(TAG, "monitorApiError " + gameKey + " " + url + " " + method + " " + code + " " + duration + "ms");
    }

    public void monitorSLA(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
        Log.i(TAG, "monitorSLA " + gameKey + " " + url + " " + method + " " + code + " " + duration + "ms");
    }
}
