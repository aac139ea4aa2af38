/*
 * Wraps a string map for lookup by key. getString gives null for a missing key, and the map must
 * not be null.
 */
package com.zeus.analytics.impl.ifc.entity;

import java.util.Map;

public class AnalyticsParams {
    private final Map<String, String> params;

    public AnalyticsParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
