/*
 * Base for event monitors reached through the command registry. handle turns the two monitor
 * command ids into init and reportEvent calls. One instance can be made process-wide by install,
 * which stores it in the shared active field.
 */
package app.device.probe;

import org.json.JSONObject;

/**
 * A monitor answers 131073 with init(arg1) and 131074 with reportEvent, where arg1 is the event
 * name and arg2 holds its attributes, metrics and timestamps.
 */
public abstract class MonitorBase extends ServiceRegistry.ServiceBase {
    /**
     * Has no initializer, so it is null until something assigns it, as install does.
     */
    static MonitorBase active;

    public static void install(MonitorBase monitor) {
        active = monitor;
    }

    public abstract void reportEvent(String eventName, JSONObject attributes, JSONObject metrics, JSONObject timestamps);

    public abstract boolean init(String configJson);

    public abstract void reportApiError(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes);

    public abstract void reportSla(long duration, long responseSize, String url, String method, String requestBody, int code, JSONObject attributes);

    @Override
    public Object handle(int commandId, long arg0, String arg1, Object arg2) throws Throwable {
        if (commandId == 131073) {
            return init(arg1);
        }
        if (commandId == 131074) {
            // arg2 must be an array of at least three JSONObjects in the order attributes,
            // metrics, timestamps; a shorter array or another type throws here.
            JSONObject[] data = (JSONObject[]) arg2;
            reportEvent(arg1, data[0], data[1], data[2]);
        }
        // Event reports and unknown ids both answer null; only init returns a value.
        return null;
    }
}
