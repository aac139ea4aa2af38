/*
 * Schedules and cancels local notifications. notifyByAlarm makes sure the notification channel
 * exists, serializes the NotifyObject, and hands it to AlarmTimerUtil with notify.type as the
 * alarm id. clearNotifyMsg cancels both the pending alarm and any notification already shown under
 * that id, so the same number must be passed to both.
 */
package push.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class NotificationUtil {
    private static final String CHANNEL_ID = "Apptest.default.channel";

    /**
     * Sets an alarm for notify.firstTime under the id notify.type; the alarm's intent carries the
     * serialized object under "data" to LocalPushReceiver.
     */
    public static void notifyByAlarm(Context context, NotifyObject notify) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one whose id already exists does not add a
        // second, so every call can do this.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily Rewards", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Map<String, Serializable> extras = new HashMap<>();
        try {
            extras.put("data", NotifyObject.to(notify));
        } catch (IOException e) {
            SDKWrapper.n7jlog("N7Push:notifyByAlarm:" + e.getMessage());
            return;
        }
        // notify.type is the id that clearNotifyMsg must later be given to cancel this alarm.
        AlarmTimerUtil.setAlarmTimer(context, notify.type, notify.firstTime, extras);
    }

    public static void clearNotifyMsg(Context context, int id) {
        AlarmTimerUtil.cancelAlarmTimer(context, id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}
