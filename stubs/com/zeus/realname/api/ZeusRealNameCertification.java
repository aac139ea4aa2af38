// Stand-in for the Zeus real-name service (not rebuilt here): not certified unless a test's own
// call to certifyForTest certified the player.
package com.zeus.realname.api;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.impl.ZeusSDK;

public class ZeusRealNameCertification {
    private static final ZeusRealNameCertification INSTANCE = new ZeusRealNameCertification();

    public static ZeusRealNameCertification getInstance() {
        return INSTANCE;
    }

    public void certifyForTest(int age, int gender) {
        ZeusSDK.getInstance().setRealNameCertification(age, gender);
        ZeusAnalytics.getInstance().sdkEvent("real_name_certification_success");
    }

    public boolean isRealNameCertification() {
        return ZeusSDK.getInstance().isRealNameCertification();
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        if (isRealNameCertification()) {
            listener.onCertificationSuccess(ZeusSDK.getInstance().getPlayerAge());
        } else {
            listener.onCertificationFailed(-1);
        }
    }
}
