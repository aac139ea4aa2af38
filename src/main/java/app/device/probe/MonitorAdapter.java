/*
 * Adapts the monitoring interface to an SDKMonitor instance. init parses a JSON config, registers
 * its config and report URL lists under a key read from that config, removes two entries,
 * initialises the monitor with what is left and keeps the instance for that key. The three report
 * methods forward to the kept instance and do nothing until init has succeeded, because each one
 * checks that field for null. reportEvent also writes a JSON copy of its arguments to the error
 * log before forwarding.
 */
package app.device.probe;

import android.content.Context;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorAdapter extends MonitorBase {
    /**
     * Null until init returns true; a later successful init replaces it with the instance for the
     * new key.
     */
    private SDKMonitor monitor;

    @Override
    public void reportEvent(String eventName, JSONObject attributes, JSONObject metrics, JSONObject timestamps) {
        // Events reported before a successful init are dropped without any error.
        if (monitor != null) {
            try {
                // The combined object is only written to the log and is never passed to the
                // monitor.
                JSONObject reportData = new JSONObject();
                reportData.put((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}), eventName);
                reportData.put((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}), attributes);
                reportData.put((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}), metrics);
                reportData.put((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}), timestamps);
                Log.e((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}), reportData.toString());
            } catch (JSONException e) {
                // A JSONException here is printed, and forwarding below still runs.
                e.printStackTrace();
            }
            // Forwarding needs at least one key in attributes or metrics, so timestamps alone are
            // not sent; both objects must be non-null because length() is called on them.
            if (attributes.length() > 0 || metrics.length() > 0)
                monitor.monitorEvent(eventName, attributes, metrics, timestamps);
        }
    }

    @Override
    public boolean init(String configJson) {
        Context context = AppContextProvider.instance().getContext();
        JSONObject cfgObj;
        try {
            // Unparseable text leaves cfgObj null, so init returns false without touching the
            // monitor field.
            cfgObj = new JSONObject(configJson);
        } catch (JSONException e) {
            cfgObj = null;
        }
        if (cfgObj == null) {
            return false;
        }

        String configUrl = null;
        String game_key = null;
        try {
            // getString and getJSONArray throw when a key is missing, and the catch below turns
            // that into a false result.
            game_key = cfgObj.getString((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            configUrl = cfgObj.getString((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            JSONArray configUrlArray;
            List<String> configUrls = new ArrayList<>();
            List<String> reportUrls = new ArrayList<>();
            configUrlArray = cfgObj.getJSONArray((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            JSONArray reportUrlArray = cfgObj.getJSONArray((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            for (int i = 0; i < configUrlArray.length(); i++) {
                configUrls.add(configUrlArray.getString(i));
            }
            for (int i = 0; i < reportUrlArray.length(); i++) {
                reportUrls.add(reportUrlArray.getString(i)) ;
            }
            // Empty arrays also fail init; for example, a config with an empty report array
            // returns false before any SDKMonitorUtils call.
            if (configUrls.size() <= 0 || reportUrls.size() <= 0) {
                return false;
            }
            // Both URL lists are registered under the same key before initMonitor is called with
            // that key.
            SDKMonitorUtils.setConfigUrl(game_key, configUrls);
            SDKMonitorUtils.setDefaultReportUrl(game_key, reportUrls);
        } catch (JSONException e) {
            return false;
        }
        // Both entries are removed from the object that initMonitor receives as its config.
        cfgObj.remove((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
        cfgObj.remove((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
        SDKMonitor.IGetExtendParams mParamsCreator = new SDKMonitor.IGetExtendParams() {
        };
        SDKMonitorUtils.initMonitor(context, game_key, cfgObj, mParamsCreator);
        // From here on, the report methods forward to this instance.
        monitor = SDKMonitorUtils.getInstance(game_key);
        return true;
    }

    @Override
    public void reportApiError(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
        // Like reportEvent, this does nothing before a successful init.
        if (monitor == null) {
            return;
        }
        monitor.monitorApiError(duration, responseSize,
                url, method, requestBody, code, attributes);
    }

    @Override
    public void reportSla(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
        if (monitor == null) {
            return;
        }
        monitor.monitorSLA(duration, responseSize,
                url, method, requestBody, code, attributes);
    }
}
