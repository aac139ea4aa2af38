/*
 * Loads the analytics parameter map stored under the "gravityengine" key and hands it out wrapped
 * in AnalyticsParams. initAnalyticsParams must run first, because getAnalyticsParams returns null
 * until a non-null map has been stored.
 */
package com.zeus.analytics.gravityengine.core.params;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class GravityEngineParamsManager {
    private static final String TAG = GravityEngineParamsManager.class.getName();
    private static final String ZEUS_ANALYTICS_PARAMS = "gravityengine";
    private static Map<String, String> sAnalyticsParams;

    public static void initAnalyticsParams(Context context) {
        sAnalyticsParams = AnalyticsParamsUtils.getParams(ZEUS_ANALYTICS_PARAMS);
    }

    public static AnalyticsParams getAnalyticsParams() {
        if (sAnalyticsParams != null) {
            return new AnalyticsParams(sAnalyticsParams);
        } else {
            return null;
        }
    }
}
