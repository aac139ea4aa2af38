/*
 * Keeps lifetime totals in ZeusCache: ads shown, successful payments and money paid. Each is read,
 * incremented and saved back as an int. getAnalyticsInfo reads all three at once, and missing keys
 * read as 0.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.cache.ZeusCache;

/**
 * Totals of shown ads and successful pays, counted as those events pass.
 */
public class AnalyticsServiceUtils {
    private static final String SHOW_AD_COUNT = "analytics_total_show_ad_count";
    private static final String RECHARGE_COUNT = "analytics_total_recharge_count";
    private static final String RECHARGE_MONEY = "analytics_total_recharge_money";

    public static AnalyticsInfo getAnalyticsInfo() {
        ZeusCache cache = ZeusCache.getInstance();
        return new AnalyticsInfo(cache.getInt(SHOW_AD_COUNT), cache.getInt(RECHARGE_COUNT), cache.getInt(RECHARGE_MONEY));
    }

    public static void count(AdEvent event) {
        // Only the show_ad event name counts; any other ad event leaves the total as it is.
        if ("show_ad".equals(event.getAdEvent())) {
            ZeusCache.getInstance().saveInt(SHOW_AD_COUNT, ZeusCache.getInstance().getInt(SHOW_AD_COUNT) + 1);
        }
    }

    public static void count(PayEvent event) {
        if ("channel_pay_success".equals(event.getPayEvent())) {
            // Example: a channel_pay_success of price 600, arriving on totals of 2 payments and
            // 1200 money, saves 3 and 1800.
            ZeusCache cache = ZeusCache.getInstance();
            cache.saveInt(RECHARGE_COUNT, cache.getInt(RECHARGE_COUNT) + 1);
            cache.saveInt(RECHARGE_MONEY, cache.getInt(RECHARGE_MONEY) + event.getPrice());
        }
    }
}
