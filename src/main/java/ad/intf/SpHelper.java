package ad.intf;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

import org.cocos2dx.javascript.SDKWrapper;

public class SpHelper {
    private static final String SP_NAME = "yunbu_ads_value";
    private static SpHelper mSpHelper;
    private Context mAppContext;
    private SharedPreferences mSharedPreferences;

    private SpHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity alive.
        mAppContext = context.getApplicationContext();
    }

    public static SpHelper getInstance(Context context) {
        if (mSpHelper == null) {
            synchronized (SpHelper.class) {
                if (mSpHelper == null) {
                    mSpHelper = new SpHelper(context);
                }
            }
        }
        return mSpHelper;
    }

    private SharedPreferences getSharePreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     *  * 功能描述:获取网络时间,先取google,失败则取baidu
     *  
     */
    public long getStandardTime() {
        // This makes blocking network calls and catches only IOException. A missing Date header
        // yields 0, which also triggers the fallback.
        long time = getWebsiteDatetime("https://time.google.com");
        if (time <= 0) {
            time = getWebsiteDatetime("http://www.baidu.com");
        }
        // This is 0 when both sources fail.
        return time;
    }

    /**
     *  * 功能描述:获取某个网站的日期.
     *  * <p>
     *  
     *  @param webUrl
     *  such as http://www.baidu.com.
     *  *
     *  @return the long
     *  
     */
    private static long getWebsiteDatetime(String webUrl) {
        try {
            URL url = new URL(webUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            return connection.getDate();
        } catch (IOException ioe) {
            //   无网络可用
            SDKWrapper.n7jlog("IOException" + ioe.getMessage());
        }
        return 0l;
    }

    public boolean isSameDay(long time1, long time2, TimeZone localTimeZone) {
        long interval = time1 - time2;
        SDKWrapper.n7jlog("interval = " + interval + ";millis2Days millis1 = " + millis2Days(time1, localTimeZone) + ";millis2Days millis2 = " + millis2Days(time2, localTimeZone));
        // Both conditions must hold: the times are less than 24 hours apart and fall on the same
        // local calendar day.
        return interval < 86400000 && interval > -86400000 && millis2Days(time1, localTimeZone) == millis2Days(time2, localTimeZone);
    }

    /**
     *  * 功能描述:ms转天
     *  *
     *  @param date the date
     *  *
     *  @return the long
     *  
     */
    private long millis2Days(long date, TimeZone localTimeZone) {
        // The zone offset shifts UTC into local time before dividing. With UTC+8 (28,800,000 ms),
        // time 57,600,000 becomes 86,400,000, which is day 1.
        return (date + localTimeZone.getOffset(date)) / (1000 * 60 * 60 * 24);
    }

    /**
     *  * 功能描述:    判断现在比初次打开小于设定的天数
     *  *
     *  @param currentStandardTime the current standard time
     *  @param firstStartTime the first start time
     *  @param ROIDays the roi days
     *  
     */
    public boolean isLessNDays(long currentStandardTime, long firstStartTime, int ROIDays) {
        // Any non-positive argument gives false. The 24L keeps the multiplication in long, so
        // large day counts do not overflow int. For 3 days the limit is 259,200,000 ms.
        return (currentStandardTime > 0 && firstStartTime > 0 && ROIDays > 0) && (currentStandardTime - firstStartTime < 24L * 60 * 60 * 1000 * ROIDays);
    }

    /**
     *  * 功能描述:获取是否是第一次打开应用的信息
     *  *
     *  @return the boolean
     *  
     */
    public boolean isFirstOpen() {
        // This is true until "isFirst" has been stored as false.
        return getSharePreferences().getBoolean("isFirst", true);
    }

    /**
     *  * 功能描述:获取布尔数据类型
     *  *
     *  @param key the key
     *  *
     *  @return the boolean
     *  
     */
    public boolean getBooleanInfo(String key) {
        return getSharePreferences().getBoolean(key, false);
    }

    /**
     *  * 功能描述:获取long类型
     *  *
     *  @param key the key
     *  *
     *  @return the long
     *  
     */
    public long getLongInfo(String key) {
        return getSharePreferences().getLong(key, 0);
    }

    /**
     *  * 功能描述:获取double类型
     *  *
     *  @param key the key
     *  *
     *  @return the double
     *  
     */
    public double getDoubleInfo(String key) {
        // Values are stored as float, so a double keeps only float precision.
        return getSharePreferences().getFloat(key, 0.0f);
    }

    /**
     *  * 功能描述:获取string类型
     *  *
     *  @param key the key
     *  *
     *  @return the string
     *  
     */
    public String getStringInfo(String key) {
        return getSharePreferences().getString(key, "");
    }

    /**
     *  * 功能描述:保存布尔数据类型
     *  *
     *  @param key the key
     *  @param value the value
     *  
     */
    public void setBooleanInfo(String key, boolean value) {
        getSharePreferences().edit().putBoolean(key, value).apply();
    }

    /**
     *  * 功能描述:保存long类型
     *  * 
     *  @param key the key
     *  @param value the value
     *  
     */
    public void setLongInfo(String key, long value) {
        getSharePreferences().edit().putLong(key, value).apply();
    }

    /**
     *  * 功能描述:保存double类型
     *  *
     *  @param key the key
     *  @param value the value
     *  
     */
    public void setDoubleInfo(String key, double value) {
        getSharePreferences().edit().putFloat(key, (float) value).apply();
    }

    /**
     *  * 功能描述:保存string类型
     *  *
     *  @param key the key
     *  @param value the value
     *  
     */
    public void setStringInfo(String key, String value) {
        getSharePreferences().edit().putString(key, value).apply();
    }



}
