/*
 * A monitor that drops every report and refuses init, so code holding a MonitorBase can call it
 * without checking whether the real monitor library exists.
 */
package app.device.probe;

import org.json.JSONObject;

/**
 * The monitor used when the SDK monitor is not on the class path: reports nothing.
 */
public final class NoopMonitor extends MonitorBase {
    @Override
    public void reportEvent(String eventName, JSONObject attributes, JSONObject metrics, JSONObject timestamps) {
    }

    @Override
    public boolean init(String configJson) {
        // Reports failure, so the init command through the registry answers false.
        return false;
    }

    @Override
    public void reportApiError(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
    }

    @Override
    public void reportSla(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes) {
    }
}
