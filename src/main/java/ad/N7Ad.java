/*
 * Static entry point that holds one ad adapter and a shared callback bridging ad events to the
 * JavaScript side. vinit2 creates the adapter, and every forwarding method checks it for null
 * first, so calls made before vinit2 are silently ignored. Show requests are posted to the app
 * Activity's UI thread, while lifecycle calls are forwarded directly on the caller's thread.
 */
package ad;

import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class N7Ad {
    //=============================INTERFACE
    private static  n7ad_interface     __interface;
    /**
     * Each event is logged and then sent to JavaScript under its own n7ads handler name, with the
     * result string passed through unchanged.
     */
    private static  n7ad_callback      _cb_ =new n7ad_callback(){
        @Override
        public void adsStart(String ret){
            SDKWrapper.n7jlog("ads_start:"+ret);
            SDKWrapper.n7calltojs("n7ads.onstart",ret);
        }
        @Override
        public void adsClick(String ret){
            SDKWrapper.n7jlog("ads_click:"+ret);
            SDKWrapper.n7calltojs("n7ads.onclick",ret);
        }
        @Override
        public void adsFinish(String ret){
            SDKWrapper.n7jlog("ads_finish:"+ret);
            SDKWrapper.n7calltojs("n7ads.onfinish",ret);
        }
        @Override
        public void adsError(String ret){
            SDKWrapper.n7jlog("ads_error:"+ret);
            SDKWrapper.n7calltojs("n7ads.onerror",ret);
        }
    };



    //===============================LOCV
    private static final  boolean               _OPEN_=true;
    //===============================PUBLIC
    public static void vinit(Context context,JSONObject params){



    }

    public static void vinit2(Context context){
        // Calling this again replaces the adapter with a new one, which runs SDK init and listener
        // registration again.
        __interface = new AdYunbu(context,_cb_);
    }

    public static void mainshowed(final String params){
        if(__interface != null)__interface.onMainShowed();
    }

    public static void onResume(){
        if(__interface != null)__interface.onResume();
    }

    public static void onPause(){
        if(__interface != null)__interface.onPause();
    }

    public static void onDestroy() {
        if(__interface != null)__interface.onDestroy();
    }

    public static void shBanners(final String params){
    }

    public static void centerBanner(final String params){
        // The null check runs on the calling thread, while the Runnable reads the field again
        // later, when it runs on the UI thread.
        if(__interface != null)SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                __interface.centerBanner(params);
            }
        });
    }

    public static void showRewardAd(final String params){
        if(__interface != null)SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                __interface.showRewardAd(params);
            }
        });
    }

    public static void showIntersitialAd(final String params){
    }

    public static void canAdVideo(){
    }

}
