/*
 * A snapshot of the three lifetime totals, built by AnalyticsServiceUtils.getAnalyticsInfo. Its
 * values do not follow counts made later.
 */
package com.zeus.analytics.impl.ifc.entity;

public class AnalyticsInfo {
    private final int totalShowAdCount;
    private final int totalRechargeCount;
    private final int totalRechargeMoney;

    public AnalyticsInfo(int totalShowAdCount, int totalRechargeCount, int totalRechargeMoney) {
        this.totalShowAdCount = totalShowAdCount;
        this.totalRechargeCount = totalRechargeCount;
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public int getTotalShowAdCount() {
        return totalShowAdCount;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }
}
