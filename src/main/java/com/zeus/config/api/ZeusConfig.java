/*
 * Loads the app settings lazily from the assets file on the first getConfig call and keeps the
 * parsed object for later calls. Reading needs ZeusSDK.init to have run, since the assets come
 * from its context. getString builds on getConfig.
 */
package com.zeus.config.api;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The app's settings, read once from assets/zeus_config.json.
 */
public class ZeusConfig {
    private static final String TAG = "ZeusConfig";
    private static final ZeusConfig INSTANCE = new ZeusConfig();
    /**
     * Set only after a successful parse; stays null after a failure.
     */
    private JSONObject mConfig;

    public static ZeusConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings object; empty when the file cannot be read.
     */
    public synchronized JSONObject getConfig() {
        if (mConfig == null) {
            try (InputStream in = ZeusSDK.getInstance().getContext().getAssets().open("zeus_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The file must hold one JSON object in UTF-8. A top-level array or malformed text
                // throws and lands in the catch.
                mConfig = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                LogUtils.e(TAG, "[config read failed] " + e);
                // mConfig stays null here, so the next call tries the file again, and each failure
                // returns a fresh empty object.
                return new JSONObject();
            }
        }
        return mConfig;
    }

    /**
     * The value under key, or null when absent.
     */
    public String getString(String key) {
        JSONObject config = getConfig();
        // has separates absent from present; a present number comes back as its text, so 5 becomes
        // "5".
        return config.has(key) ? config.optString(key) : null;
    }
}
