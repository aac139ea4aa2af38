// Stand-in for the SDK monitor's setup calls (an outside service, not rebuilt here): keeps and
// logs what it is given, one monitor per game key.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SDKMonitorUtils {
    private static final Map<String, List<String>> configUrls = new HashMap<>();
    private static final Map<String, List<String>> reportUrls = new HashMap<>();
    private static final Map<String, SDKMonitor> monitors = new HashMap<>();

    public static synchronized void setConfigUrl(String gameKey, List<String> urls) {
        configUrls.put(gameKey, urls);
        Log.i(SDKMonitor.TAG, "setConfigUrl " + gameKey + " " + urls);
    }

    public static synchronized void setDefaultReportUrl(String gameKey, List<String> urls) {
        reportUrls.put(gameKey, urls);
        Log.i(SDKMonitor.TAG, "setDefaultReportUrl " + gameKey + " " + urls);
    }

    public static synchronized void initMonitor(Context context, String gameKey, JSONObject config, SDKMonitor.IGetExtendParams params) {
        monitors.put(gameKey, new SDKMonitor(gameKey));
        Log.i(SDKMonitor.TAG, "initMonitor " + gameKey + " " + config + " config=" + configUrls.get(gameKey) + " report=" + reportUrls.get(gameKey));
    }

    public static synchronized SDKMonitor getInstance(String gameKey) {
        return monitors.get(gameKey);
    }
}
