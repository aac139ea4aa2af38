/*
 * Answers whether a named switch is on, checking a cached override flag first and the config's
 * "switches" object second.
 */
package com.zeus.core.impl.switches;

import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.cache.ZeusCache;

import org.json.JSONObject;

/**
 * Switch states from the settings' "switches"; after openAllSwitches every switch is on.
 */
public class SwitchManager {
    private static final String OPEN_ALL = "core_open_all_switches";

    public static boolean getSwitchState(String name) {
        // The cached flag wins over the config, so once it is stored even a name the config never
        // lists reads true.
        if (ZeusCache.getInstance().getBoolean(OPEN_ALL)) {
            return true;
        }
        JSONObject switches = ZeusConfig.getInstance().getConfig().optJSONObject("switches");
        // A missing "switches" object, or a name not in it, reads false.
        return switches != null && switches.optBoolean(name, false);
    }

    public static void openAllSwitches() {
        ZeusCache.getInstance().saveBoolean(OPEN_ALL, true);
    }
}
