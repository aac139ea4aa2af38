// Stand-in for the Zeus share service (not rebuilt here): logs the share and rewards it.
package com.zeus.share.api;

import android.util.Log;

import com.zeus.core.api.base.OnRewardCallback;

public class ZeusShare {
    private static final ZeusShare INSTANCE = new ZeusShare();

    public static ZeusShare getInstance() {
        return INSTANCE;
    }

    public void share(String content, OnRewardCallback callback) {
        Log.i("ZeusShare", "share " + content);
        callback.onReward("share");
    }
}
