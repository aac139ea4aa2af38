// Part of the Zeus sign-in stand-in (sign-in is not rebuilt here).
package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

public interface OnLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int errorCode, String errorDesc);
}
