// Part of the Zeus ads stand-in (the ad service is not rebuilt here).
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.IAdListener;

public interface IRewardVideoAdListener extends IAdListener {
    void onAdLoaded();

    void onAdReward();

    void onAdRewardFailed();

    void onVideoPlayFinish();

    void onVideoPlayStart();
}
