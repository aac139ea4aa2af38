/*
 * Holds the process-wide state other modules share: the Application stored by init, one background
 * worker thread, a main-thread handler, and the privacy callbacks. Most getters read or write
 * ZeusCache keys, so init must run before them, and the channel values come from ZeusConfig.
 * Privacy agreement is stored once and then announced to every registered callback, whether it was
 * registered before or after the agreement.
 */
package com.zeus.core.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.cache.ZeusCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's core: the app context, its threads and the state the other modules share.
 */
public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private static final String FIRST_LAUNCHED_TIME = "core_first_launched_time";
    private static final String AGREE_PRIVACY_POLICY = "core_agree_privacy_policy";
    private static final String PAY_AMOUNT = "core_pay_amount";
    private static final String APP_USER_ID = "core_app_user_id";
    private static final String REAL_NAME = "core_real_name";
    private static final String PLAYER_AGE = "core_player_age";
    private static final String PLAYER_GENDER = "core_player_gender";

    /**
     * A single thread, so tasks given to post run one at a time in submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runOnMainThread works from any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<PrivatePolicyCallback> mPrivatePolicyCallbacks = new ArrayList<>();
    private Application mApplication;

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Called by ZeusApplication at start; saves the first launch time once per install.
     */
    public void init(Application application) {
        mApplication = application;
        // Cleared on each init, so callbacks registered before an earlier init are dropped.
        mPrivatePolicyCallbacks.clear();
        // A missing key reads as 0, so the time is written only on the first launch and kept
        // afterwards.
        if (getFirstLaunchedTime() <= 0) {
            ZeusCache.getInstance().saveLong(FIRST_LAUNCHED_TIME, System.currentTimeMillis());
        }
    }

    public Context getContext() {
        return mApplication;
    }

    public void post(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public long getFirstLaunchedTime() {
        return ZeusCache.getInstance().getLong(FIRST_LAUNCHED_TIME);
    }

    public String getAID() {
        // Needs init first, since mApplication is null before it.
        return Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * No OAID provider is present here.
     */
    public String getOID() {
        return "";
    }

    public boolean isDebugMode() {
        // True when the app is built debuggable, read from its application flags.
        return (mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getChannelName() {
        return ZeusConfig.getInstance().getString("channel");
    }

    public String getChannelNameTag() {
        return ZeusConfig.getInstance().getString("channel_tag");
    }

    public boolean isNeedPackage() {
        // Only the exact text true enables it; a missing key gives null and so false.
        return "true".equals(ZeusConfig.getInstance().getString("need_package"));
    }

    public boolean isAgreePrivacyPolicy() {
        return ZeusCache.getInstance().getBoolean(AGREE_PRIVACY_POLICY);
    }

    /**
     * Registers cb; once the policy is agreed, now or at a later start, cb hears of it.
     */
    public void addPrivatePolicyCallback(PrivatePolicyCallback cb) {
        mPrivatePolicyCallbacks.add(cb);
        // Checks the saved flag, so a callback added after agreement still hears of it once,
        // immediately.
        if (isAgreePrivacyPolicy()) {
            cb.onPrivacyPolicyAgree();
        }
    }

    public void agreePrivacyPolicy() {
        // Saved before the loop. A callback that registers another during the loop makes the new
        // one hear of it once from add, and the copy below keeps it from being called twice;
        // calling this method twice notifies every callback twice.
        ZeusCache.getInstance().saveBoolean(AGREE_PRIVACY_POLICY, true);
        for (PrivatePolicyCallback cb : new ArrayList<>(mPrivatePolicyCallbacks)) {
            cb.onPrivacyPolicyAgree();
        }
    }

    public int getPayAmount() {
        return ZeusCache.getInstance().getInt(PAY_AMOUNT);
    }

    public void addPayAmount(int amount) {
        // Adds to the stored total: 300 on a total of 600 saves 900, and a negative amount lowers
        // it.
        ZeusCache.getInstance().saveInt(PAY_AMOUNT, getPayAmount() + amount);
    }

    public long getAppUserId() {
        // 0 when never set.
        return ZeusCache.getInstance().getLong(APP_USER_ID);
    }

    public void setAppUserId(long userId) {
        ZeusCache.getInstance().saveLong(APP_USER_ID, userId);
    }

    public boolean isRealNameCertification() {
        return ZeusCache.getInstance().getBoolean(REAL_NAME);
    }

    public int getPlayerAge() {
        return ZeusCache.getInstance().getInt(PLAYER_AGE);
    }

    public int getPlayerGender() {
        return ZeusCache.getInstance().getInt(PLAYER_GENDER);
    }

    public void setRealNameCertification(int age, int gender) {
        ZeusCache.getInstance().saveInt(PLAYER_AGE, age);
        ZeusCache.getInstance().saveInt(PLAYER_GENDER, gender);
        // The flag is set last, after age and gender are saved; no shown code clears it.
        ZeusCache.getInstance().saveBoolean(REAL_NAME, true);
    }
}
