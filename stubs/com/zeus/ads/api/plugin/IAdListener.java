// Part of the Zeus ads stand-in (the ad service is not rebuilt here).
package com.zeus.ads.api.plugin;

public interface IAdListener {
    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String scene);
}
