/*
 * Writes one debug log line made of the channel, result and message separated by spaces; null
 * values print as null.
 */
package com.zeus.core.impl;

import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.core.impl.base.LogResult;
import com.zeus.log.api.LogUtils;

public class DebugLogManager {
    public static void log(AnalyticsChannel channel, LogResult result, String msg) {
        LogUtils.d("DebugLogManager", channel + " " + result + " " + msg);
    }
}
