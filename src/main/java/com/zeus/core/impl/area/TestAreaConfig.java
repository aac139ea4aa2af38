/*
 * Saves a chosen test area string under one cache key; nothing shown reads it back.
 */
package com.zeus.core.impl.area;

import com.zeus.core.impl.cache.ZeusCache;

public class TestAreaConfig {
    public static void setTestArea(String area) {
        ZeusCache.getInstance().saveString("core_test_area", area);
    }
}
