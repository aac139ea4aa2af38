/*
 * Runs once per process in onCreate. It wires up the core SDK, then the single analytics service,
 * then its privacy hook, in that order.
 */
package com.zeus.core.api.base;

import android.app.Application;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.gravityengine.GravityEngineAnalyticsService;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.core.impl.ZeusSDK;

import java.util.Collections;

/**
 * Starts the Zeus SDK and its analytics services with the app.
 */
public class ZeusApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the cache and settings used below read the context that init
        // stores.
        ZeusSDK.getInstance().init(this);
        GravityEngineAnalyticsService gravityEngine = new GravityEngineAnalyticsService();
        ZeusAnalytics.getInstance().setServices(Collections.<AnalyticsServiceAdapter>singletonList(gravityEngine));
        // Runs after setServices, so the service is already in the forwarding list while it
        // initializes.
        gravityEngine.init();
        // Added last. If the policy was agreed at an earlier start, the callback fires at once
        // inside this call.
        ZeusSDK.getInstance().addPrivatePolicyCallback(gravityEngine);
    }
}
