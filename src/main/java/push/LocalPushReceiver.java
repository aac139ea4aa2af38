/*
 * Posts a fixed "Daily Rewards" notification each time a broadcast reaches it, after logging the
 * broadcast's action and its "data" extra. Tapping the notification opens AppActivity with the
 * extra localPush set to DailyReward.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.ads.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;

public class LocalPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, AppActivity.class);

        SDKWrapper.n7jlog("push action:" + intent.getAction() + ",extra:" + intent.getStringExtra("data"));

        i.putExtra("localPush","DailyReward");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every broadcast and
        // refreshes its extras each time.
        PendingIntent picon = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = (new Notification.Builder(context)).setTicker("Receive Rewards")
                .setContentTitle("Daily Rewards")
                .setContentText("Daily Rewards, Click to receive.")
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(picon);

        builder.setSmallIcon(R.drawable.ic_launcher);

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 the notification is posted to the named channel. Older systems have no
        // channels, so a high priority is set instead.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("Apptest.default.channel");
        } else {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        // The id is always 0, so a new broadcast replaces the notification already shown instead
        // of adding another.
        manager.notify(0, builder.build());
    }
}
