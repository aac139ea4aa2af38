/*
 * Static entry points over a lazily created singleton that holds an account email and a Context,
 * and schedules or cancels local notifications described by JSON strings. vinit must run before
 * set or cancel, because both pass the stored Context on, and it stays null until then. set parses
 * the JSON, works out a wall-clock trigger time, fills a NotifyObject and hands it to
 * NotificationUtil.notifyByAlarm. cancel takes the id as a plain decimal string.
 */
package push;

import android.content.Context;

import com.huawei.ads.R;

import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

import push.utils.NotificationUtil;
import push.utils.NotifyObject;

public class N7Push {
    private static N7Push ins=null;

    public static N7Push instance()
    {
        if(ins==null) ins=new N7Push();
        return ins;
    }

    public static void setEMail(String email)
    {
        SDKWrapper.n7jlog("N7Push account email:"+email);
        instance()._email_=email;
    }
    private void _logined(String email)
    {
    }
    public static void logined(String email)
    {
        instance()._logined(email);
    }
    public static void logout()
    {
        instance()._email_=null;
    }

    private String _email_=null;

    public static void cancel(final String json)
    {
        // The argument must be a bare integer such as "3". Any other text throws
        // NumberFormatException to the caller, because this method has no catch, unlike set.
        int id=Integer.parseInt(json);
        NotificationUtil.clearNotifyMsg(instance()._context_,id);
    }

    public static void set(final String json)
    {
        // A bad JSON string, or a missing "id" or "title", is only logged, and nothing is
        // scheduled.
        try {
            JSONObject o = new JSONObject(json);
            instance().setPush(o);
        }catch(Exception e)
        {
            e.printStackTrace();
            SDKWrapper.n7jlog("set push "+e.getMessage());
        }
    }
    private void setPush(JSONObject o) throws  Exception
    {
        // There are two modes. "tomorrow" gives an hour on the next day. Otherwise the time is an
        // offset from now, taken from "hour" or "second".
        long firstTime=0;
        if(o.has("tomorrow"))
        {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(System.currentTimeMillis())); //设置参数时间
            c.add(Calendar.DAY_OF_YEAR, 1); //把日期往后增加一天.整数往后推,负数往前移动 
            int t=o.getInt("tomorrow");
            // Hours below 7 become 8. Only the hour is changed, so minutes and seconds keep their
            // current values. For example, at 14:25 with tomorrow=5 the trigger is 08:25 the next
            // day.
            if(t<7)
            {
                t=8;
            }
            c.set(Calendar.HOUR_OF_DAY,t);
            firstTime = c.getTimeInMillis();
            SDKWrapper.n7jlog("N7Push time:"+t+":"+c.get(Calendar.MINUTE));
        }
        else {
            int seconds = 0;
            if (o.has("second"))
                seconds = o.getInt("second");
            // "hour" takes precedence over "second"
            if (o.has("hour"))
                seconds = o.getInt("hour") * 3600;
            // For example, at 20:10 with hour=2 the trigger is 22:10 and is scheduled. With hour=3
            // it would be 23:10 and is dropped by the check below.
            firstTime = (seconds * 1000) + System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(firstTime));
            int t = c.get(Calendar.HOUR_OF_DAY);
            SDKWrapper.n7jlog("N7Push time:" + t + ":" + c.get(Calendar.MINUTE));
            // Relative triggers that land between 23:00 and 06:59 are discarded, not moved. The
            // "tomorrow" branch skips this check.
            if(t>=23 || t<7)
            {
                SDKWrapper.n7jlog("N7Push Too late cancel!!");
                return;
            }
        }
        int type = o.getInt("id");
        NotifyObject notify = new NotifyObject();
        notify.type = type;
        notify.title = o.getString("title");
        if(o.has("subtext"))
            notify.subText = o.getString("subtext");
        // The text falls back to the title when "text" is absent.
        notify.content = o.has("text") ? o.getString("text") : notify.title;
        notify.activityClass= AppActivity.class;
        notify.firstTime = firstTime;

        notify.icon=R.drawable.ic_launcher;
        SDKWrapper.n7jlog("N7Push NotifyObject:"+type+","+notify.title);
        NotificationUtil.notifyByAlarm(_context_,notify);
    }

    /**
     * Assigned only through vinit.
     */
    private Context _context_=null;
    private void _vinit(Context c)
    {
        _context_=c;
    }
    public static void vinit(Context v)
    {
        instance()._vinit(v);
    }
}
