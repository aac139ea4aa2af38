// Part of the Zeus platform stand-in (the platform service is not rebuilt here).
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String message);
}
