/*
 * Checks what AppActivity's onCreate leaves behind, and that its lifecycle callbacks reach the
 * platform, the ads and JLog's loggers. It reads module state through reflection and output
 * through log tags.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import ad.AdYunbu;
import ad.N7Ad;
import log.JLog;
import log.LogBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartLogsKeyHashAndStartsModules() throws Exception {
        startApp();
        settle();
        List<String> lines = logs("SDKWrapper");
        // The first SDKWrapper line is a 28-character Base64 key hash followed by a newline.
        assertTrue(lines.get(0).matches("KeyHash:[A-Za-z0-9+/=]{28}\\n"));
        assertSame(activity, SDKWrapper.getAppActivity());
        assertSame(activity, ZeusPlay.getInstance().activity);
        assertTrue(ReflectionHelpers.getStaticField(N7Ad.class, "__interface") instanceof AdYunbu);
        // onCreate registers three loggers in JLog. AppTestBase empties the list before each
        // start, so the count is not cumulative.
        assertEquals(3, ((Vector<?>) ReflectionHelpers.getStaticField(JLog.class, "logs")).size());
        assertTrue(logs("ZeusPlatform").contains("init"));
        assertTrue(logs("ZeusAds").contains("init"));
    }

    @Test
    public void lifecycleReachesPlatformAdsAndLogs() {
        startApp();
        final StringBuilder seen = new StringBuilder();
        @SuppressWarnings("unchecked")
        Vector<LogBase> loggers = (Vector<LogBase>) ReflectionHelpers.getStaticField(JLog.class, "logs");
        // A dynamic proxy added as an extra logger records the name of every LogBase method it
        // receives.
        loggers.add((LogBase) java.lang.reflect.Proxy.newProxyInstance(LogBase.class.getClassLoader(),
                new Class<?>[]{LogBase.class}, (proxy, method, args) -> {
                    seen.append(method.getName()).append(',');
                    return null;
                }));
        // Drives the activity through pause, stop, restart, start, resume, pause, stop and
        // destroy, in that order.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        List<String> platform = logs("ZeusPlatform");
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"}) {
            assertTrue(call, platform.contains("Lifecycle." + call));
        }
        // The proxy sees only the two pauses and the resume between them. Destroy is forwarded to
        // JLog but never reaches a logger.
        assertEquals("onPause,onResume,onPause,", seen.toString());
        // Destroy reaches the rewarded video ad through N7Ad.onDestroy.
        assertTrue(logs("ZeusRewardVideoAd").contains("destroy"));
    }
}
