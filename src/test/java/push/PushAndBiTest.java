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

import org.cocos2dx.javascript.AppTestBase;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

public class PushAndBiTest extends AppTestBase {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which an hour from now is the given local hour. */
    private static void zoneWhereNextHourIs(int hour) {
        int utcNextHour = (int) ((System.currentTimeMillis() + 3600000L) / 3600000L % 24);
        int offset = ((hour - utcNextHour) % 24 + 24) % 24;
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @Test
    public void pushAlarmPostsDailyRewardsAndCancels() throws Exception {
        startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        zoneWhereNextHourIs(12);
        long before = System.currentTimeMillis();
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - before - 3600000L) < 5000);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Daily Rewards", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Apptest.default.channel", notification.getChannelId());
        assertEquals("DailyReward", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("localPush"));

        N7Push.cancel("3");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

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
        zoneWhereNextHourIs(23);
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        zoneWhereNextHourIs(3);
        N7Push.set("{\"id\":3,\"title\":\"T\",\"hour\":1}");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(2, logs("SDKWrapper").stream().filter(l -> l.equals("N7Push Too late cancel!!")).count());

        zoneWhereNextHourIs(12);
        N7Push.set("{\"title\":\"T\",\"hour\":1}");
        assertTrue(logs("SDKWrapper").contains("set push No value for id"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static int uid() throws InterruptedException {
        for (int i = 0; i < 100 && logs("SDKWrapper").stream().noneMatch(l -> l.startsWith("N7gLog::onLogin:")); i++) {
            Thread.sleep(50);
        }
        return ReflectionHelpers.getStaticField(N7gLog.class, "uid");
    }

    @Test
    public void biLogSendsOnlyAfterLogin() throws Exception {
        startApp();
        BiStubServer server = new BiStubServer();
        try {
            ReflectionHelpers.setStaticField(N7gLog.class, "_URL_", server.url());
            ReflectionHelpers.setStaticField(N7gLog.class, "uid", 0);
            String[] ad = {"a", "id1", "b", "net", "c", "mic"};
            JLog.onN7gEvent("ad", ad);
            N7gLog.instance().onChargeSuccess(new String[]{"o1", "sku1", "6"});
            assertTrue(logs("SDKWrapper").contains("N7gLog::JOnEvent not login"));
            assertTrue(logs("SDKWrapper").contains("N7gLog::onChargeSuccess not login"));

            N7gLog.instance().onLogin(new String[]{"alice"});
            assertEquals(1001, uid());
            JLog.onN7gEvent("ad", ad);
            N7gLog.instance().onChargeSuccess(new String[]{"o1", "sku1", "6"});
            List<String> records = server.records(2, 5000);
            assertEquals(2, records.size());
            assertTrue(records.contains("/user/ad {adid=id1, admic=mic, network=net, proj=1, region=840, uid=1001}"));
            assertTrue(records.contains("/user/purc {orderid=o1, price=6, proj=1, region=840, sku=sku1, uid=1001}"));

            ReflectionHelpers.setStaticField(N7gLog.class, "_URL_", server.url() + "elsewhere/");
            N7gLog.instance().onLogin(new String[]{"alice"});
            for (int i = 0; i < 100 && logs("SDKWrapper").stream().noneMatch(l -> l.equals("N7gLog::onLogin:0")); i++) {
                Thread.sleep(50);
            }
            assertEquals(0, (int) ReflectionHelpers.getStaticField(N7gLog.class, "uid"));
        } finally {
            server.stop();
        }
    }
}
