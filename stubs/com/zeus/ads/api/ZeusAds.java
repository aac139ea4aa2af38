// Stand-in for the Zeus ad service (not rebuilt here): logs its calls.
package com.zeus.ads.api;

import android.app.Activity;
import android.util.Log;

public class ZeusAds {
    private static final ZeusAds INSTANCE = new ZeusAds();

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("ZeusAds", "init");
    }

    public void gameUiClick(String scene) {
        Log.i("ZeusAds", "gameUiClick " + scene);
    }
}
