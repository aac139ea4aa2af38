/*
 * Tests the probe module by dispatching numeric ids through ServiceRegistry and reading results
 * from the SDKMonitor log tag. It also tests SdkBootstrap.copyAssets against a temporary folder.
 * Each test calls startApp first, so the registry and monitor have been set up by
 * AppActivity.onCreate.
 */
package app.device.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;

public class ProbeTest extends AppTestBase {

    /**
     * Wraps one id: the event name goes as the third argument, and attributes, metrics and an
     * empty object go as a JSONObject array.
     */
    private static Object event(String name, JSONObject attributes, JSONObject metrics) throws Throwable {
        return ServiceRegistry.dispatch(131074, 0, name, new JSONObject[]{attributes, metrics, new JSONObject()});
    }

    @Test
    public void registryAndMonitor() throws Throwable {
        startApp();
        // Startup must already have made a MonitorAdapter the active monitor before any dispatch
        // below.
        assertTrue(MonitorBase.active instanceof MonitorAdapter);
        // Each of these ids answers null for an empty name and no payload.
        for (int id : new int[]{65537, 65538, 65539, 65540, 65541, 65542, 65543, 196609, 196610, 196611}) {
            assertNull(ServiceRegistry.dispatch(id, 0, "", null));
        }
        // A MonitorAdapter built outside startup must take reports without throwing. The empty
        // SDKMonitor log checked below shows it writes nothing.
        MonitorAdapter fresh = new MonitorAdapter();
        fresh.reportApiError(5, 1, "u", "GET", "", 500, null);
        fresh.reportSla(5, 1, "u", "GET", "", 200, null);

        // Text that isn't JSON makes this id answer false and log nothing.
        assertEquals(false, ServiceRegistry.dispatch(131073, 0, "not json", null));
        assertTrue(logs("SDKMonitor").isEmpty());
        // An object holding a list of URLs is accepted and logged as setConfigUrl, with the list
        // in brackets at the end.
        assertEquals(true, ServiceRegistry.dispatch(131073, 0, "{\"\": [\"http://127.0.0.1/\"]}", null));
        List<String> lines = logs("SDKMonitor");
        assertTrue(lines.get(0).startsWith("setConfigUrl ") && lines.get(0).endsWith(" [http://127.0.0.1/]"));

        // An event with empty attributes and metrics is dropped. One with a single attribute is
        // logged with its JSON.
        event("empty", new JSONObject(), new JSONObject());
        event("launch", new JSONObject().put("a", 1), new JSONObject());
        // Reports through the active monitor are logged with url, method and status.
        MonitorBase.active.reportApiError(5, 1, "u", "GET", "", 500, null);
        MonitorBase.active.reportSla(5, 1, "u", "GET", "", 200, null);
        lines = logs("SDKMonitor");
        assertFalse(lines.stream().anyMatch(l -> l.contains(" empty ")));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("monitorEvent ") && l.contains(" launch {\"a\":1}")));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("monitorApiError ") && l.contains(" u GET 500")));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("monitorSLA ") && l.contains(" u GET 200")));
    }

    @Test
    public void copyAssetsCopiesAFileAndReportsWhatItCouldNotCopy() throws Exception {
        File target = new File(Files.createTempDirectory("assets").toFile(), "copy");
        // the root also lists the framework's files in sub-folders ("images/..."), which the copy doesn't make
        assertFalse(SdkBootstrap.copyAssets(startApp(), "", target.getPath()));
        assertTrue(target.isDirectory());
        File file = new File(target, "settings.json");
        // A single asset copies to a file path, byte for byte.
        assertTrue(SdkBootstrap.copyAssets(activity, "zeus_config.json", file.getPath()));
        assertEquals(new String(activity.getAssets().open("zeus_config.json").readAllBytes()), Files.readString(file.toPath()));
        // A missing asset path fails and leaves no target behind.
        assertFalse(SdkBootstrap.copyAssets(activity, "no_such_folder", target.getPath() + "2"));
        assertFalse(new File(target.getPath() + "2").exists());
    }
}
