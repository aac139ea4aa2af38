/*
 * Reads two values for other code: the app user id from the SDK instance, and whether the cached
 * test-mode flag is set.
 */
package com.zeus.core.impl.settings;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;

public class CoreSettings {
    public static long getUserId() {
        return ZeusSDK.getInstance().getAppUserId();
    }

    /**
     * The user id is shown only in test mode.
     */
    public static boolean canShowUserId() {
        return ZeusCache.getInstance().getBoolean("core_test_mode");
    }
}
