// Part of the Zeus platform stand-in (the platform service is not rebuilt here).
package com.zeus.core.api.base;

public interface OnSensitiveWordsCheckListener {
    void onFailed(int code, String msg);

    void onSuccess(String result);
}
