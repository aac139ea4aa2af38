/*
 * Immutable record of one ad event, passed to ZeusAnalytics.adEvent and to the running totals. The
 * event name decides whether it counts as a shown ad.
 */
package com.zeus.analytics.impl.ifc.entity;

/**
 * One ad event; the source platform and position stay empty when the ad came straight from its
 * platform.
 */
public class AdEvent {
    private final String adEvent;
    private final String adType;
    private final String adPlat;
    private final String adPosId;
    private final String adScene;
    private final double ecpm;

    public AdEvent(String adEvent, String adType, String adPlat, String adPosId, String adScene, double ecpm) {
        this.adEvent = adEvent;
        this.adType = adType;
        this.adPlat = adPlat;
        this.adPosId = adPosId;
        this.adScene = adScene;
        this.ecpm = ecpm;
    }

    public String getAdEvent() {
        return adEvent;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public String getAdSourcePlat() {
        // A constant; no field backs it.
        return "";
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdSourcePosId() {
        return "";
    }

    public double getEcpm() {
        // Kept for services but left out of toString.
        return ecpm;
    }

    public String getAdScene() {
        return adScene;
    }

    @Override
    public String toString() {
        // For show_ad, video, platX, pos1 and home, this prints
        // AdEvent{show_ad,video,platX,pos1,home}.
        return "AdEvent{" + adEvent + "," + adType + "," + adPlat + "," + adPosId + "," + adScene + "}";
    }
}
