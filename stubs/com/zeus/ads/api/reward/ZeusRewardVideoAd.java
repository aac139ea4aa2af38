// Stand-in for the Zeus rewarded-video ad (the ad service is not rebuilt here): load makes it
// ready, show plays it through to the reward and reports the show to ZeusAnalytics. A finishing
// activity cannot load or show an ad.
package com.zeus.ads.api.reward;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.impl.ifc.entity.AdEvent;

public class ZeusRewardVideoAd {
    private static final ZeusRewardVideoAd INSTANCE = new ZeusRewardVideoAd();
    private IRewardVideoAdListener mListener;
    private boolean mReady = false;

    public static ZeusRewardVideoAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onAdError(2, "activity is finishing");
            return;
        }
        mReady = true;
        mListener.onAdLoaded();
    }

    public void show(Activity activity, String scene) {
        if (!mReady || activity.isFinishing()) {
            mListener.onAdError(3, "ad is not ready");
            return;
        }
        mReady = false;
        AdPlatform platform = AdPlatform.ZSLOCAL;
        mListener.onAdShow(platform, scene);
        ZeusAnalytics.getInstance().adEvent(new AdEvent("show_ad", "video", platform.name(), "local_reward", scene, 0));
        mListener.onVideoPlayStart();
        mListener.onVideoPlayFinish();
        mListener.onAdReward();
        mListener.onAdClose(platform, scene);
    }

    public void destroy() {
        Log.i("ZeusRewardVideoAd", "destroy");
        mReady = false;
    }
}
