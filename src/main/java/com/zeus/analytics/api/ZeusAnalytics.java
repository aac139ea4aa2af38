/*
 * Fans game analytics calls out to the registered services. setServices snapshots the list, and
 * each event method loops over it in order. Where a service method wants more than the caller
 * gives, fixed defaults are passed. Pay and ad events first update the running totals in
 * AnalyticsServiceUtils, so those totals count events even when no service is set. Play-start,
 * guide-start, prop calls and the no-argument guide end only write a debug log.
 */
package com.zeus.analytics.api;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each call on to every analytics service; calls that no service handles are logged.
 */
public class ZeusAnalytics {
    private static final String TAG = "ZeusAnalytics";
    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();
    /**
     * Empty until setServices is called, so every forwarding call does nothing before then.
     */
    private List<AnalyticsServiceAdapter> mServices = Collections.emptyList();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    public void setServices(List<AnalyticsServiceAdapter> services) {
        // Copies the list, so later changes to the caller's list do not change the services; a
        // null list throws here.
        mServices = new ArrayList<>(services);
    }

    public void customEvent(String eventId) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.customEvent(eventId);
        }
    }

    public void customEvent(String eventId, Map<String, String> params) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.customEvent(eventId, params);
        }
    }

    public void onLevelStart(String levelId, String levelName) {
        for (AnalyticsServiceAdapter service : mServices) {
            // Level type is always sent as 0.
            service.onLevelStart(levelId, levelName, 0);
        }
    }

    public void onLevelFinish(String levelId) {
        for (AnalyticsServiceAdapter service : mServices) {
            // The level name goes as empty and both type and duration as 0. For example,
            // onLevelFinish("3") reaches each service as ("3", "", 0, 0).
            service.onLevelFinish(levelId, "", 0, 0);
        }
    }

    public void onUnlockLevel(String level) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.onUnlockLevel(level);
        }
    }

    public void onUserLv(int level) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.onUserLv(level);
        }
    }

    public void endNewUserGuide(int guideId) {
        Map<String, String> params = new HashMap<>();
        // For guideId 2, the services see customEvent("new_user_guide", {guide_id="2"}).
        params.put("guide_id", String.valueOf(guideId));
        customEvent("new_user_guide", params);
    }

    public void payEvent(PayEvent event) {
        // Counted once here before the fan-out, not once per service.
        AnalyticsServiceUtils.count(event);
        for (AnalyticsServiceAdapter service : mServices) {
            service.payEvent(event);
        }
    }

    public void adEvent(AdEvent event) {
        // Counted once before forwarding; only a show_ad event changes the total.
        AnalyticsServiceUtils.count(event);
        for (AnalyticsServiceAdapter service : mServices) {
            service.adEvent(event);
        }
    }

    public void loginEvent(LoginEvent event) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.loginEvent(event);
        }
    }

    public void sdkEvent(String event) {
        for (AnalyticsServiceAdapter service : mServices) {
            service.sdkEvent(event);
        }
    }

    public void startPlayingGame() {
        // Not forwarded to any service.
        LogUtils.d(TAG, "[startPlayingGame]");
    }

    public void startNewUserGuide(int guideId) {
        LogUtils.d(TAG, "[startNewUserGuide] " + guideId);
    }

    public void endNewUserGuide() {
        // Only logs, unlike endNewUserGuide(int), which sends an event to the services.
        LogUtils.d(TAG, "[endNewUserGuide]");
    }

    public void propsConsume(String propsType, String scene, List<PropsInfo> props) {
        // props is printed through each PropsInfo's toString, inside the list's brackets.
        LogUtils.d(TAG, "[propsConsume] " + propsType + "," + scene + "," + props);
    }

    public void propsGet(String propsType, String scene, List<PropsInfo> props) {
        LogUtils.d(TAG, "[propsGet] " + propsType + "," + scene + "," + props);
    }
}
