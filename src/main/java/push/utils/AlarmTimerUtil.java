/*
 * Schedules and cancels one-shot broadcast alarms keyed by timerId, all carrying the action
 * TIMER_ACTION. Both methods build an intent with the same action and request code, so cancel
 * finds the PendingIntent that set created. Extras do not take part in that match.
 */
package push.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.SDKWrapper;

public class AlarmTimerUtil {

    static private String ALARM_ACTION = "TIMER_ACTION";

    public static void cancelAlarmTimer(Context context, int timerId) {
        Intent intent = new Intent();
        intent.setAction(ALARM_ACTION);

        // With flags 0 this returns the existing PendingIntent for the same request code and
        // action, if there is one, so the cancel reaches the alarm scheduled with that timerId.
        PendingIntent sender = PendingIntent.getBroadcast(context, timerId, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * 设置定时器
     * @param context 上下文
     * @param timerId 定时器id
     * @param firstTime 首次执行的时间
     * @param extraData 绑定在intent中的数据
     */
    public static void setAlarmTimer(Context context, int timerId, long firstTime, Map<String, Serializable> extraData) {

        Intent intent = new Intent();
        intent.setAction(ALARM_ACTION);



        // A null map just leaves the intent without extras.
        if (extraData != null) {
            Set<String> keys = extraData.keySet();
            for(String key : keys){
                Serializable value = extraData.get(key);
                intent.putExtra(key, value);
            }
        }

        SDKWrapper.n7jlog("N7Push:setAlarmTimer:"+timerId);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
        // timerId. Setting an alarm with an equal PendingIntent replaces the earlier alarm, so
        // rescheduling an id moves it instead of duplicating it.
        PendingIntent sender = PendingIntent.getBroadcast(context, timerId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // firstTime is wall-clock milliseconds, and RTC_WAKEUP wakes the device. API 23 and up
        // fires exactly even in Doze. API 21–22 uses an alarm clock entry whose show intent is the
        // same sender. API 19–20 uses setExact. Older releases use set, which is already exact
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstTime, sender);
        } else if (Build.VERSION.SDK_INT >= 21) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(firstTime, sender), sender);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, firstTime, sender);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, sender);
        }

    }

}
