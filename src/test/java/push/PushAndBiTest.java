/*
 * Checks N7Push's local notifications and N7gLog's BI reporting. The push tests shift the default
 * time zone so that the next hour falls at a chosen local hour. They then set and cancel alarms
 * through N7Push's JSON calls, fire an alarm and read the posted notification. The BI test points
 * N7gLog at a loopback BiStubServer by reflection and expects events to be refused until a login
 * returns a uid.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import bi.BiStubServer;
import log.JLog;
import log.N7gLog;
import push.utils.NotifyObject;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

public class PushAndBiTest extends AppTestBase {
    /**
     * The zone in force when the test instance is made; restoreZone puts it back so a shifted zone
     * does not leak into other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which an hour from now is the given local hour. */
    private static void zoneWhereNextHourIs(int hour) {
        // The UTC hour of day one hour from now: the epoch starts on a whole hour, so whole hours
        // since then modulo 24 give the UTC hour.
        int utcNextHour = (int) ((System.currentTimeMillis() + 3600000L) / 3600000L % 24);
        // The offset that makes that UTC hour read as the wanted local hour, folded into -11..12.
        // For hour 12 and a UTC next hour of 20, (12-20)%24 is -8, adding 24 and taking %24 gives
        // 16, and since that is over 12 it becomes -8, so GMT-8.
        int offset = ((hour - utcNextHour) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        // %+d always prints a sign, giving names such as GMT+5, GMT-8 or GMT+0.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @Test
    public void pushAlarmPostsDailyRewardsAndCancels() throws Exception {
        startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Local noon one hour from now, so a push an hour ahead lies inside the hours N7Push
        // accepts.
        zoneWhereNextHourIs(12);
        long before = System.currentTimeMillis();
        // Setting id 3 twice leaves one alarm. The second call replaces the first, so the saved
        // data carries title "U", and the later cancel of id 3 leaves none.
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        N7Push.set("{\"id\":3,\"title\":\"U\",\"hour\":1}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals("U", NotifyObject.from(shadowOf(alarm.operation).getSavedIntent().getStringExtra("data")).title);
        // "hour":1 schedules one hour after the call, within five seconds.
        assertTrue(Math.abs(alarm.triggerAtTime - before - 3600000L) < 5000);

        // Sending the alarm's PendingIntent and idling the main looper runs what the alarm
        // delivers, which posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification shows "Daily Rewards" rather than the push data's title, and its tap
        // intent carries localPush=DailyReward.
        assertEquals("Daily Rewards", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Apptest.default.channel", notification.getChannelId());
        assertEquals("DailyReward", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("localPush"));

        N7Push.cancel("3");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // "tomorrow":9 schedules for 9 o'clock local time on the next day.
        N7Push.set("{\"tomorrow\":9,\"id\":4,\"title\":\"T\"}");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void pushWindowAndMissingId() {
        startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // A next hour of 23 or 3 lies outside the accepted hours, so both requests are dropped
        // with a "Too late" log line and no alarm.
        zoneWhereNextHourIs(23);
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        zoneWhereNextHourIs(3);
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(2, logs("SDKWrapper").stream().filter(l -> l.equals("N7Push Too late cancel!!")).count());

        zoneWhereNextHourIs(12);
        // Without an id the JSON read fails, so the error is logged and nothing is scheduled.
        N7Push.set("{\"title\":\"T\",\"hour\":1}");
        assertTrue(logs("SDKWrapper").contains("set push No value for id"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Waits for this test's own login reply, so that an earlier test's late reply is not taken for it. */
    private static int uid(int expected) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about five seconds), then reads the static uid
        // whether or not the line appeared.
        for (int i = 0; i < 100 && !logs("SDKWrapper").contains("N7gLog::onLogin:" + expected); i++) {
            Thread.sleep(50);
        }
        return ReflectionHelpers.getStaticField(N7gLog.class, "uid");
    }

    @Test
    public void biLogSendsOnlyAfterLogin() throws Exception {
        startApp();
        BiStubServer server = new BiStubServer();
        try {
            // _URL_ and uid are static, so they are set here; uid 0 is the not-logged-in state the
            // next two calls hit.
            ReflectionHelpers.setStaticField(N7gLog.class, "_URL_", server.url());
            ReflectionHelpers.setStaticField(N7gLog.class, "uid", 0);
            String[] ad = {"t", "adA", "n", "pangle", "m", "rv1"};
            JLog.onN7gEvent("ad", ad);
            JLog.onChargeSuccess("o5!gem5!5");
            assertTrue(logs("SDKWrapper").contains("N7gLog::JOnEvent not login"));
            assertTrue(logs("SDKWrapper").contains("N7gLog::onChargeSuccess not login"));

            // The server gives the first user name it sees 1000 + 0 + 1, so uid 1001.
            JLog.onLogin("alice");
            assertEquals(1001, uid(1001));
            JLog.onN7gEvent("ad", ad);
            JLog.onChargeSuccess("o5!gem5!5");
            // Waits up to five seconds for both requests. The ad array is read as pairs, t, n and
            // m becoming adid, network and admic; "o5!gem5!5" splits on '!' into orderid, sku and
            // price.
            List<String> records = server.records(2, 5000);
            assertEquals(2, records.size());
            assertTrue(records.contains("/user/ad {adid=adA, admic=rv1, network=pangle, proj=1, region=840, uid=1001}"));
            assertTrue(records.contains("/user/purc {orderid=o5, price=5, proj=1, region=840, sku=gem5, uid=1001}"));

            // Under this base URL, login reaches the catch-all path and gets "unknown path", so
            // the login fails and uid returns to 0.
            ReflectionHelpers.setStaticField(N7gLog.class, "_URL_", server.url() + "elsewhere/");
            JLog.onLogin("alice");
            assertEquals(0, uid(0));
        } finally {
            // Stopping the server in finally frees its loopback port even when an assertion fails.
            server.stop();
        }
    }
}
