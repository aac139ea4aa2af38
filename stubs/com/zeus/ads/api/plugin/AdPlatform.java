// Part of the Zeus ads stand-in (the ad service is not rebuilt here).
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    ZSLOCAL
}
