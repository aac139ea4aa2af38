/*
 * Public entry point for code redemption. showCdKeyCenter hands the activity and listener straight
 * to CdKeyManager.openCdKeyDialog.
 */
package com.zeus.cdkey.api;

import android.app.Activity;

import com.zeus.core.impl.cdkey.CdKeyManager;

public class ZeusCdkey {
    private static final ZeusCdkey INSTANCE = new ZeusCdkey();

    public static ZeusCdkey getInstance() {
        return INSTANCE;
    }

    public void showCdKeyCenter(Activity activity, OnUseCdKeyListener listener) {
        CdKeyManager.openCdKeyDialog(activity, listener);
    }
}
