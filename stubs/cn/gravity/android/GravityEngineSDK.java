// Stand-in for the Gravity Engine SDK and its server (not rebuilt here): initialize succeeds for a
// non-empty token; every track, user property, super property and flush is logged, tracks with
// the super properties they carry.
package cn.gravity.android;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngineSDK";

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private final GEConfig config;
    private final JSONObject superProperties = new JSONObject();

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK(config);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.i(TAG, "enableAutoTrack " + types);
    }

    public void initialize(String accessToken, String clientId, String nickname, String channel,
                           InitializeCallback callback, boolean asyncInit) {
        Log.i(TAG, "initialize clientId=" + clientId + " channel=" + channel + " mode=" + config.mode);
        if (accessToken == null || accessToken.isEmpty()) {
            callback.onFailed("access token is empty", new JSONObject());
        } else {
            callback.onSuccess(new JSONObject(), new JSONObject());
        }
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "setSuperProperties " + e);
        }
        Log.i(TAG, "setSuperProperties " + properties);
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public synchronized void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties + " super=" + superProperties);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce " + properties);
    }

    public void trackRegisterEvent() {
        Log.i(TAG, "trackRegisterEvent");
    }

    public void flush() {
        Log.i(TAG, "flush");
    }
}
