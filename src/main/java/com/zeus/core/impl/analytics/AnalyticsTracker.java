/*
 * Lets SDK code report its own steps through the same analytics path as game events.
 */
package com.zeus.core.impl.analytics;

import com.zeus.analytics.api.ZeusAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the SDK's own event to the analytics services as a custom event.
     */
    public void reportEvent(String event, String content, String type, String result) {
        // For reportEvent("e", "a", "b", "c"), the services get customEvent("e", {content=a,
        // type=b, result=c}); null arguments are stored as null.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type);
        params.put("result", result);
        ZeusAnalytics.getInstance().customEvent(event, params);
    }
}
