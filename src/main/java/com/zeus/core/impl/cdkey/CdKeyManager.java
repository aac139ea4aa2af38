/*
 * Runs the redeem-code flow. openCdKeyDialog shows a dialog and relays its outcome, while useCdKey
 * checks a code's format, sends it through CdKeyRequester and handles the reply on the main
 * thread. Some replies are control words rather than product ids: they open all switches, show the
 * user id, set a test area or turn on test mode, and each reaches the caller as onFailed with code
 * -1 and an empty message. Only a plain product id reaches the caller's onSuccess and is reported
 * as cd_key_success. Every dialog opened here shares the static inProgress flag.
 */
package com.zeus.core.impl.cdkey;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.impl.request.CdKeyRequester;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.analytics.AnalyticsTracker;
import com.zeus.core.impl.switches.SwitchManager;
import com.zeus.core.impl.dialog.CdKeyDialog;
import com.zeus.core.impl.settings.CoreSettings;
import com.zeus.core.impl.area.TestAreaConfig;
import com.zeus.log.api.LogUtils;

/**
 * 兑换码管理类
 */
public abstract class CdKeyManager {

    private static final String TAG = CdKeyManager.class.getName();

    /**
     * Set when a dialog is shown and cleared only when that dialog reports success or failure;
     * while it is set, openCdKeyDialog returns without showing another dialog.
     */
    private static boolean inProgress = false;

    static void showInfo() {
        showCoinInfo();
    }

    static void showTestMode() {
        showTestModeToast();
    }

    private static void showAllSwitchesOpened() {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "打开所有开关", Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void showTestModeToast() {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "进入测试模式", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the user id on the main thread but shows it only when CoreSettings.canShowUserId()
     * allows; otherwise nothing is displayed.
     */
    private static void showCoinInfo() {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                long userId = CoreSettings.getUserId();
                if (CoreSettings.canShowUserId()) {
                    Toast.makeText(ZeusSDK.getInstance().getContext(), String.valueOf(userId), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void showModifySuccess(final String name) {
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "修改成功：" + name, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void openCdKeyDialog(final Activity activity, final OnUseCdKeyListener onUseCdKeyListener) {
        // A null activity, or a dialog still waiting for its outcome, makes this call do nothing,
        // and the listener is not invoked.
        if (activity == null || inProgress){
            return;
        }

        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                inProgress = true;
                // The wrapping listener clears inProgress before forwarding, so the guard is
                // released even when the caller's listener is null.
                new CdKeyDialog(activity).setOnUseCdKeyListener(new OnUseCdKeyListener() {
                    @Override
                    public void onSuccess(String productId) {
                        inProgress = false;
                        if (onUseCdKeyListener != null) {
                            onUseCdKeyListener.onSuccess(productId);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        inProgress = false;
                        if (onUseCdKeyListener != null) {
                            onUseCdKeyListener.onFailed(code, msg);
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 使用兑换码
     *
     * @param cdKey
     */
    public static void useCdKey(final String cdKey, final String extra, final RequestCallback requestCallback) {
        LogUtils.d(TAG, "[use cd key] " + cdKey);
        // A code is rejected when it is empty, or when it is not 5 characters long, shorter than
        // 12 and does not start with "C". For example "ABCD" fails, while "ABCDE", "C12" and any
        // 12-character code pass. A rejected code gets 1104 and no request is sent.
        if (TextUtils.isEmpty(cdKey)
                || ((cdKey.length() != 5 && cdKey.length() < 12) && !cdKey.startsWith("C"))) {
            LogUtils.e(TAG, "[use cd key failed] cd key format error");
            if (requestCallback != null) {
                requestCallback.onFailed(1104, "[use cd key failed] cd key format error");
            }
            return;
        }
        CdKeyRequester.requestUseCdKey(cdKey, extra, new RequestCallback() {
            @Override
            public void onFailed(final int code, final String msg) {
                // Whatever code the request fails with, the caller always gets 1104; the original
                // code and message go only to analytics, the toast and the log.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.getInstance().reportEvent("cd_key_failed", cdKey, "cd_key", "code=" + code + ",msg=" + msg);
                        if (requestCallback != null) {
                            requestCallback.onFailed(1104, "[use cd key failed] msg=" + msg);
                        }
                        // The toast appears only when isNeedPackage() is true; the analytics
                        // event, callback and log run either way.
                        if (ZeusSDK.getInstance().isNeedPackage()) {
                            Toast.makeText(ZeusSDK.getInstance().getContext(), "兑换码使用失败，code=" + code + ",msg=" + msg, Toast.LENGTH_LONG).show();
                        }
                        LogUtils.e(TAG, "[use cd key failed] code=" + code + ",msg=" + msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replies are matched in this order: exact "open_all", exact "user_id",
                        // the "Test_area_" prefix, exact "test_mode". Anything else is treated as
                        // a product id.
                        if ("open_all".equals(result)) {
                            // 打开所有开关
                            SwitchManager.openAllSwitches();
                            showAllSwitchesOpened();
                            if (requestCallback != null) {
                                requestCallback.onFailed(-1, "");
                            }
                        } else if ("user_id".equals(result)) {
                            // 显示用户信息
                            showInfo();
                            if (requestCallback != null) {
                                requestCallback.onFailed(-1, "");
                            }
                        } else if (!TextUtils.isEmpty(result) && result.startsWith("Test_area_") && result.length() >= 14) {
                            // 临时修改小区
                            String area = result.substring(10);
                            // The area is whatever follows the 10-character "Test_area_" prefix,
                            // and the branch needs a reply of at least 14 characters. So
                            // "Test_area_1234" sets area "1234", while "Test_area_12" falls
                            // through to the product-id branch.
                            TestAreaConfig.setTestArea(area);
                            showModifySuccess(area);
                            if (requestCallback != null) {
                                requestCallback.onFailed(-1, "");
                            }
                        } else if ("test_mode".equals(result)) {
                            // 进入测试模式
                            ZeusCache.getInstance().saveBoolean("core_test_mode", true);
                            // The "core_test_mode" flag saved just above stays in ZeusCache after
                            // this call returns.
                            showTestMode();
                            if (requestCallback != null) {
                                requestCallback.onFailed(-1, "");
                            }
                        } else {
                            // Only this branch calls the caller's onSuccess, passing the reply
                            // string unchanged as the product id.
                            AnalyticsTracker.getInstance().reportEvent("cd_key_success", cdKey, "cd_key", result);
                            if (requestCallback != null) {
                                requestCallback.onSuccess(result);
                            }
                            if (ZeusSDK.getInstance().isNeedPackage()) {
                                Toast.makeText(ZeusSDK.getInstance().getContext(), "兑换码使用成功，productId为" + result, Toast.LENGTH_LONG).show();
                            }
                            LogUtils.d(TAG, "[use cd key success] productId=" + result);
                        }
                    }
                });
            }
        });

    }

}
