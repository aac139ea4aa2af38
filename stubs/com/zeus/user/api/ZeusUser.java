// Stand-in for the Zeus sign-in service (sign-in is not rebuilt here): bindAccount fails unless a
// test's own call to setUserForTest gave it a user.
package com.zeus.user.api;

import android.app.Activity;
import android.util.Log;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.user.api.entity.UserInfo;

public class ZeusUser {
    private static final ZeusUser INSTANCE = new ZeusUser();
    private UserInfo mUser;

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    public void setUserForTest(UserInfo user) {
        mUser = user;
    }

    public void bindAccount(Activity activity, OnLoginListener listener) {
        if (mUser == null) {
            listener.onLoginFailed(-1, "not signed in");
            return;
        }
        ZeusSDK.getInstance().setAppUserId(mUser.getUserId());
        ZeusAnalytics.getInstance().loginEvent(new LoginEvent("login_success"));
        listener.onLoginSuccess(mUser);
    }

    public void leisureGameSubject() {
        Log.i("ZeusUser", "leisureGameSubject");
    }
}
