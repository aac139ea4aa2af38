/*
 * Reads one named object from the app settings and flattens it into a string map.
 */
package com.zeus.analytics.impl.core.utils;

import com.zeus.config.api.ZeusConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsParamsUtils {
    /**
     * The settings object under name as a string map; null when absent.
     */
    public static Map<String, String> getParams(String name) {
        JSONObject object = ZeusConfig.getInstance().getConfig().optJSONObject(name);
        if (object == null) {
            // Null rather than an empty map lets callers tell a missing section from an empty one.
            // An entry that is not a JSON object also counts as missing.
            return null;
        }
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns each value into text, so for {"a":1} the map holds a -> "1".
            params.put(key, object.optString(key));
        }
        return params;
    }
}
