// Stand-in for the Gravity Engine SDK's OAID holder (SDK not rebuilt here): logs the OAID.
package cn.gravity.android.oaid;

import android.content.Context;
import android.util.Log;

public class OaidHelper {
    public static void setOaid(Context context, String oaid) {
        Log.i("GravityEngineSDK", "setOaid " + oaid);
    }
}
