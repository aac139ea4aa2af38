/*
 * Base for the app's Robolectric tests. It starts AppActivity fresh through a controller, reads
 * the messages Robolectric's ShadowLog captured by tag, and drains both the main looper and the
 * SDK's background queue. Tests call startApp or startAndAgree first, then call settle after each
 * action that posts work, before asserting on logs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zeus.core.impl.ZeusSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import log.JLog;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does (DDApplication, then AppActivity) and reads the stand-ins' logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by startApp, so tests can drive later lifecycle steps on the same activity.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected AppActivity startApp() {
        // JLog keeps its loggers for the process; each test is a fresh app start.
        ((java.util.Vector<?>) ReflectionHelpers.getStaticField(JLog.class, "logs")).clear();
        // setup runs create, start and resume, so AppActivity.onCreate has finished by the time
        // this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Log messages of one tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** The scripts handed to the game's JS bridge. */
    protected static List<String> js() {
        List<String> out = new ArrayList<>();
        for (String msg : logs("Cocos2dxJsBridge")) {
            // Each bridge log line starts with "evalString:", which is cut off to leave the
            // script.
            out.add(msg.substring("evalString:".length()));
        }
        return out;
    }

    protected static String lastJs() {
        List<String> all = js();
        // Gives null, not an exception, when no script has been sent yet.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    protected static void clickPositive(AlertDialog dialog) throws InterruptedException {
        // Clicks the button, then settles so the work the click posted has run before the caller
        // asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Starts the app and agrees to the privacy policy in the platform's consent dialog. */
    protected AppActivity startAndAgree() throws InterruptedException {
        startApp();
        // The consent dialog is the latest one shown during startup.
        clickPositive((AlertDialog) ShadowAlertDialog.getLatestDialog());
        return activity;
    }

    /** Runs what is posted to the main thread, then waits for the SDK's background thread. */
    protected static void settle() throws InterruptedException {
        // Three rounds let work that hops between the main thread and the SDK thread a few times
        // finish. Each round idles the looper, then posts a marker to the SDK thread and waits for
        // it to run.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            ZeusSDK.getInstance().post(done::countDown);
            // The 5 s cap keeps a stalled queue from hanging the test. The result of await is
            // ignored, so a timeout carries on silently.
            done.await(5, TimeUnit.SECONDS);
        }
        // A last idle runs anything the final SDK task posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
