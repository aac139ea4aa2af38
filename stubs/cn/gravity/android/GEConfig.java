// Stand-in for the Gravity Engine SDK's config (SDK and server not rebuilt here).
package cn.gravity.android;

import android.content.Context;

public class GEConfig {
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    ModeEnum mode = ModeEnum.NORMAL;

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig();
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
