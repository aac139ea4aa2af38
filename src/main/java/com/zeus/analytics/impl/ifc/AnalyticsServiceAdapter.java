/*
 * Base class for an analytics backend. ZeusAnalytics calls these hooks on each registered service,
 * so a backend overrides only the events it sends and inherits empty bodies for the rest.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import java.util.Map;

/**
 * One analytics service as ZeusAnalytics drives it; every call does nothing unless overridden.
 */
public abstract class AnalyticsServiceAdapter {
    public AnalyticsChannel getAnalyticsChannel() {
        // Null means the service names no channel.
        return null;
    }

    /**
     * ZeusApplication calls this right after registering the service.
     */
    public void init() {
    }

    public void setEventProperties(Map<String, Object> eventProperties) {
    }

    public void loginEvent(LoginEvent event) {
    }

    public void payEvent(PayEvent event) {
    }

    public void adEvent(AdEvent event) {
    }

    public void onUserLv(int rolelevel) {
    }

    public void onUnlockLevel(String level) {
    }

    public void onLevelStart(String levelId, String levelName, int levelType) {
    }

    /**
     * ZeusAnalytics never calls give-up or failed; of the level hooks, only start and finish are
     * forwarded.
     */
    public void onLevelGiveUp(String levelId, String levelName, int levelType, long levelDuration) {
    }

    public void onLevelFailed(String levelId, String levelName, int levelType, long levelDuration) {
    }

    public void onLevelFinish(String levelId, String levelName, int levelType, long levelDuration) {
    }

    public void customEvent(String eventId) {
    }

    /**
     * Object-valued variant; ZeusAnalytics only calls the string-map form below.
     */
    public void customEventObject(String eventId, Map<String, Object> params) {
    }

    public void customEvent(String eventId, Map<String, String> params) {
    }

    public void sdkEvent(String event) {
    }

    public void destroy() {
    }
}
