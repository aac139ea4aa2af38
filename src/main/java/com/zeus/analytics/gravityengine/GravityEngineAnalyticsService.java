/*
 * Bridges the app's analytics adapter calls to the Gravity Engine SDK. init loads the access
 * token, but the SDK is only started once the privacy policy is agreed, through either that
 * callback or the arrival of an OAID. When initialize succeeds, the success callback opens the
 * mInitGravityEngine gate, applies super properties (including any buffered in mEventProperties),
 * tracks game_launch and replays a login received too early. Until then most handlers drop their
 * events; only setEventProperties buffers its input and loginEvent remembers the user id. Most
 * event handlers first refresh date-derived super properties, and ZeusCache flags keep one-time
 * reports from repeating across launches.
 */
package com.zeus.analytics.gravityengine;

import android.content.Context;
import android.text.TextUtils;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.oaid.OaidHelper;

import com.zeus.analytics.gravityengine.core.params.GravityEngineParamsManager;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.OnGetOaidCallback;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both PrivatePolicyCallback and OnGetOaidCallback so that either privacy agreement or
 * a delivered OAID can trigger the SDK start, whichever comes later with agreement in place.
 */
public class GravityEngineAnalyticsService extends AnalyticsServiceAdapter implements PrivatePolicyCallback, OnGetOaidCallback {
    private static final String TAG = GravityEngineAnalyticsService.class.getName();

    /**
     * Key read from the channel's AnalyticsParams to obtain the Gravity Engine access token.
     */
    private static final String GRAVITY_ENGINE_ACCESS_TOKEN = "accessToken";
    /**
     * The keys from here down to the duration keys name values persisted in ZeusCache, so they
     * survive restarts; renaming one resets the matching one-time report or timer for existing
     * installs.
     */
    private static final String GRAVITY_ENGINE_REGISTER_EVENT = "GravityEngine_trackRegisterEvent";
    private static final String GRAVITY_ENGINE_LV_EVENT_DURATION = "GravityEngine_LV_Event_Duration";
    private static final String GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION = "GravityEngine_Unlock_Level_Event_Duration";
    private static final String GRAVITY_ENGINE_INIT_DEVICE_ID = "GravityEngine_Init_Device_Id";
    private static final String GRAVITY_ENGINE_REGISTER_VERSION = "GravityEngine_Register_Version";

    /**
     * Event ids that customEvent(String, Map) routes to dedicated handlers instead of forwarding
     * every parameter.
     */
    private static final String GRAVITY_ENGINE_NEW_USER_GUIDE = "new_user_guide";
    private static final String GRAVITY_ENGINE_SIGNIN_7_DAY = "signin_7_day";
    /**
     * Counters only incremented while the user is still on the day of first launch.
     */
    private static final String GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT = "GravityEngine_First_Day_Reward_Ad_Count";
    private static final String GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT = "GravityEngine_First_Day_Pay_Count";

    /**
     * Filled by init; stays null when the params are missing, and is then what initGravityEngine
     * passes to the SDK.
     */
    private String mAccessToken;
    /**
     * Holds the user id of a login_success that arrived before the SDK was ready, so the success
     * callback can call register and login with it.
     */
    private String mUserId;

    /**
     * mInit is set as soon as the start begins and is what stops a second start from the two
     * trigger callbacks; it stays set for the life of this object. mInitGravityEngine only becomes
     * true in onSuccess and is the gate nearly every handler checks.
     */
    private boolean mInit = false;
    private boolean mInitGravityEngine = false;
    /**
     * Kept in memory only, so real-name user properties are sent at most once per process, not
     * once per install.
     */
    private boolean mIsSetRealNameInfo = false;

    private GravityEngineSDK mGravityEngineSDK;
    /**
     * Event properties received before initialization finished; merged into the launch super
     * properties in onSuccess and not cleared afterwards.
     */
    private final Map<String, Object> mEventProperties = new HashMap<>();

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.GRAVITYENGINE;
    }

    @Override
    public void init() {
        DebugLogManager.log(getAnalyticsChannel(), LogResult.UNKNOWN, "正在初始化...");

        // Params must be loaded here before getAnalyticsParams can return them; a null result
        // means the token is never read.
        GravityEngineParamsManager.initAnalyticsParams(ZeusSDK.getInstance().getContext());

        AnalyticsParams params = GravityEngineParamsManager.getAnalyticsParams();
        if (params != null) {
            LogUtils.d(TAG, "[Gravity Engine analytics service init]");
            mAccessToken = params.getString(GRAVITY_ENGINE_ACCESS_TOKEN);

            // If an OID is already known the start is attempted right away; otherwise it waits for
            // onGetOaidFinish or onPrivacyPolicyAgree. Either way initGravityEngine does nothing
            // without privacy agreement.
            String oid = ZeusSDK.getInstance().getOID();
            if (!TextUtils.isEmpty(oid)) {
                onGetOaidFinish(oid);
            }
        } else {
            LogUtils.w(TAG, "[Gravity Engine analytics service init failed] params is null.");
            DebugLogManager.log(getAnalyticsChannel(), LogResult.ERROR, "引力引擎参数为空");
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // Rechecks agreement rather than trusting the callback, and relies on initGravityEngine's
        // mInit guard when the OAID callback has already started the SDK.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            initGravityEngine(mAccessToken);
        }
    }

    @Override
    public void onGetOaidFinish(String oaid) {
        // The delivered value is not used directly; setOaid later reads the OID again from
        // ZeusSDK.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            initGravityEngine(mAccessToken);
        }
    }

    /**
     * Starts the SDK at most once per object and only in the main process; in any other process
     * nothing happens and mInit stays false. The heavy follow-up work runs from the initialize
     * success callback.
     */
    private void initGravityEngine(String accessToken) {
        final Context context = ZeusSDK.getInstance().getContext();
        if (!mInit && AppUtils.isMainProcess(context)) {
            mInit = true;

            LogUtils.i(TAG, "[Gravity Engine sdk init] accessToken=" + accessToken);

            GEConfig config = GEConfig.getInstance(context,
                    accessToken);

            // The instance returned here is the one every handler uses; the null checks elsewhere
            // guard against calls made before this point.
            mGravityEngineSDK = GravityEngineSDK.setupAndStart(config);
            if (ZeusSDK.getInstance().isDebugMode()) {
                config.setMode(GEConfig.ModeEnum.DEBUG);
            }

            setOaid();

            // Install, start, end and crash events are collected automatically by the SDK, so none
            // of the handlers report them.
            List<GravityEngineSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
            mGravityEngineSDK.enableAutoTrack(eventTypeList);

            // The first device id used is cached so the same id is reported on every launch
            String aid = ZeusSDK.getInstance().getAID();
            String oid = ZeusSDK.getInstance().getOID();
            // Example: on the first start with no OID, the AID is saved and used; on later starts
            // the saved AID is reused even once an OID exists. If both are empty, an empty value
            // is saved and the choice is made again next time.
            String userId = ZeusCache.getInstance().getString(GRAVITY_ENGINE_INIT_DEVICE_ID);
            if (TextUtils.isEmpty(userId)) {
                if (!TextUtils.isEmpty(oid)) {
                    userId = oid;
                } else {
                    userId = aid;
                }
                ZeusCache.getInstance().saveString(GRAVITY_ENGINE_INIT_DEVICE_ID, userId);
            }
            LogUtils.i(TAG, "[Gravity Engine sdk init] deviceId=" + userId);
            // The same cached device id is passed for both id arguments, together with the channel
            // name.
            mGravityEngineSDK.initialize(accessToken, userId, userId, ZeusSDK.getInstance().getChannelName(), new InitializeCallback() {
                @Override
                public void onSuccess(JSONObject result, JSONObject extra) {
                    LogUtils.i(TAG, "[Gravity Engine sdk init success] " + result);

                    // Opening the gate here, before the posted work, lets setRealNameInfo,
                    // setFirstRegisterVersion, register and login pass their own checks.
                    mInitGravityEngine = true;
                    DebugLogManager.log(getAnalyticsChannel(), LogResult.OK, "初始化完成");

                    // The remaining setup is queued through ZeusSDK.post instead of running inside
                    // the SDK callback.
                    ZeusSDK.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            setRealNameInfo();

                            final AnalyticsInfo info = AnalyticsServiceUtils.getAnalyticsInfo();
                            updateUserProperties(info);

                            JSONObject obj = new JSONObject();
                            try {
                                // Starts the launch super properties with the four date fields,
                                // then adds app version, channel and channel tag.
                                obj = updateDateInfo(obj);

                                obj.put("app_version", AppUtils.getAppVersionName(context));
                                obj.put("app_version_code", AppUtils.getAppVersionCode(context));
                                obj.put("channel", ZeusSDK.getInstance().getChannelName());
                                obj.put("channel_tag", ZeusSDK.getInstance().getChannelNameTag());

                                // Buffered properties are added last, so a buffered key overrides
                                // a built-in one with the same name; a "version" entry also
                                // records the first register version.
                                if (!mEventProperties.isEmpty()) {
                                    for (Map.Entry<String, Object> entry : mEventProperties.entrySet()) {
                                        String key = entry.getKey();
                                        Object value = entry.getValue();
                                        obj.put(key, value);
                                        if (key.equals("version")) {
                                            setFirstRegisterVersion(String.valueOf(value));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Super properties are set before game_launch is tracked so that event
                            // already carries them.
                            mGravityEngineSDK.setSuperProperties(obj);

                            mGravityEngineSDK.track("game_launch");

                            // Replays a login that arrived before initialization, in the same
                            // register-then-login order loginEvent uses.
                            if (!TextUtils.isEmpty(mUserId)) {
                                register(mUserId);
                                login(mUserId);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String error, JSONObject result) {
                    // The gate stays closed and mInit stays set, so later events are dropped and
                    // the trigger callbacks do not start the SDK again.
                    LogUtils.e(TAG, "[Gravity Engine sdk init failed] " + error);

                    mInitGravityEngine = false;
                    DebugLogManager.log(getAnalyticsChannel(), LogResult.ERROR, "初始化失败");
                }
            }, false);
        }
    }

    /**
     * Classifies the user by paying and ad viewing and stores it as user_value_type. Example: pay
     * amount 6 and zero shown ads gives "iap"; both positive gives "iap_and_iaa"; neither gives
     * "no_value". A null info sends nothing.
     */
    private void updateUserProperties(final AnalyticsInfo info) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            if (info == null) {
                return;
            }
            JSONObject obj = new JSONObject();
            try {
                String userValueType;

                if (ZeusSDK.getInstance().getPayAmount() > 0 && info.getTotalShowAdCount() > 0) {
                    userValueType = "iap_and_iaa";
                } else if (ZeusSDK.getInstance().getPayAmount() > 0) {
                    userValueType = "iap";
                } else if (info.getTotalShowAdCount() > 0) {
                    userValueType = "iaa";
                } else {
                    userValueType = "no_value";
                }
                obj.put("user_value_type", userValueType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGravityEngineSDK.user_set(obj);
        }
    }

    /**
     * Derives the date fields from the first-launch time and now. new_user is 1 only when both
     * times map to the same day value from DateUtils; same_group_day comes from DateUtils and
     * activate_hours from getSameGroupHours.
     */
    private JSONObject updateDateInfo(final JSONObject obj) {
        long firstLaunchedTime = ZeusSDK.getInstance().getFirstLaunchedTime();
        final long time = DateUtils.getCurrentTimeMillis();
        final int curDate = DateUtils.getDateOfYearMonthDay(time);
        final int firstDate = DateUtils.getDateOfYearMonthDay(firstLaunchedTime);
        final int newUser = (curDate == firstDate) ? 1 : 0;
        final int sameGroupDay = DateUtils.getSameGroupDay(firstLaunchedTime, time);
        final int sameGroupHours = getSameGroupHours(firstLaunchedTime, time);
        return updateDateInfo(obj, curDate, newUser, sameGroupDay, sameGroupHours);
    }

    /**
     * Whole hours since first launch, truncated and floored at 0. Example: 12,600,000 ms apart
     * (3.5 h) gives 3; a clock earlier than the first launch gives a negative difference, reported
     * as 0.
     */
    private int getSameGroupHours(final long firstLaunchedTime, final long signInTime) {
        return Math.max((int) ((signInTime - firstLaunchedTime) / (60 * 60 * 1000)), 0);
    }

    /**
     * Writes the four date fields into obj, or into a new object when obj is null, and returns
     * whichever was filled; a JSON error leaves the fields written so far.
     */
    private JSONObject updateDateInfo(final JSONObject obj,
                                      final int date,
                                      final int isNewUser,
                                      final int sameGroupDay,
                                      final int activateHours) {
        final JSONObject object = (obj == null) ? new JSONObject() : obj;
        try {
            object.put("current_date", date);
            object.put("new_user", isNewUser);
            object.put("same_group_day", sameGroupDay);
            object.put("activate_hours", activateHours);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Pushes the current OID to OaidHelper when one is known. Many handlers call it, so an OAID
     * that turns up after startup is still passed on.
     */
    private void setOaid() {
        String oaid = ZeusSDK.getInstance().getOID();
        if (!TextUtils.isEmpty(oaid)) {
            OaidHelper.setOaid(ZeusSDK.getInstance().getContext(), oaid);
        }
    }

    /**
     * Sends gender and age through user_setOnce when the SDK is ready, the player has passed
     * real-name certification and this has not run yet in this process. Gender 1 maps to "male", 2
     * to "female", anything else to "unknown".
     */
    private void setRealNameInfo() {
        boolean isRealName = ZeusSDK.getInstance().isRealNameCertification();
        if (mInitGravityEngine && isRealName && mGravityEngineSDK != null && !mIsSetRealNameInfo) {
            int age = ZeusSDK.getInstance().getPlayerAge();
            int gender = ZeusSDK.getInstance().getPlayerGender();
            JSONObject obj = new JSONObject();
            try {
                String g;
                if (gender == 1) {
                    g = "male";
                } else if (gender == 2) {
                    g = "female";
                } else {
                    g = "unknown";
                }
                obj.put("gender", g);
                obj.put("age", age);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGravityEngineSDK.user_setOnce(obj);

            mIsSetRealNameInfo = true;
        }
    }

    private void setFirstRegisterVersion(String version) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            // The persisted flag means only the first version seen on this install is sent; later
            // versions are ignored even after an update.
            boolean hasRegisterVersion = ZeusCache.getInstance().getBoolean(GRAVITY_ENGINE_REGISTER_VERSION);
            if (!hasRegisterVersion) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("register_version", version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mGravityEngineSDK.user_setOnce(obj);
                ZeusCache.getInstance().saveBoolean(GRAVITY_ENGINE_REGISTER_VERSION, true);
            }
        }
    }

    /**
     * When the SDK is ready the properties go straight to setSuperProperties; otherwise they are
     * copied into mEventProperties, where a later call with the same key replaces the earlier
     * value until onSuccess applies them.
     */
    @Override
    public void setEventProperties(Map<String, Object> eventProperties) {
        LogUtils.d(TAG, "[Gravity Engine analytics setEventProperties] " + eventProperties);

        if (mInitGravityEngine && mGravityEngineSDK != null) {
            JSONObject obj = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    obj.put(key, value);
                    if (key.equals("version")) {
                        setFirstRegisterVersion(String.valueOf(value));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGravityEngineSDK.setSuperProperties(obj);
        } else {
            // Kept until the SDK finishes initializing, then applied as super properties
            for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                mEventProperties.put(key, value);
            }
        }
    }

    @Override
    public void loginEvent(LoginEvent event) {
        // Runs before any check, since setOaid only needs the context and OID, not the SDK
        // instance.
        setOaid();

        // Only the "login_success" event is handled; other login events and a null event are
        // ignored.
        if (event != null && "login_success".equals(event.getEvent())) {
            LogUtils.d(TAG, "[Gravity Engine analytics loginEvent] " + event);

            // The user id comes from ZeusSDK, not from the event, and is turned into a string for
            // the SDK.
            final String userId = String.valueOf(ZeusSDK.getInstance().getAppUserId());

            LogUtils.d(TAG, "[Gravity Engine analytics loginEvent] userId=" + userId);

            // Before initialization only the id is stored; the success callback later sends
            // register and login with it.
            if (!mInitGravityEngine) {
                mUserId = userId;
                LogUtils.e(TAG, "[Gravity Engine analytics loginEvent] is not init");
            } else {
                setRealNameInfo();

                register(userId);
                login(userId);
            }
        }
    }

    /**
     * Sends the register event once per install, using a persisted flag set right after tracking;
     * every later login only reaches login.
     */
    private void register(final String userId) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            boolean register = ZeusCache.getInstance().getBoolean(GRAVITY_ENGINE_REGISTER_EVENT);
            if (!register) {
                LogUtils.d(TAG, "[Gravity Engine analytics trackRegisterEvent] ");
                mGravityEngineSDK.trackRegisterEvent();
                ZeusCache.getInstance().saveBoolean(GRAVITY_ENGINE_REGISTER_EVENT, true);
            }
        }
    }

    /**
     * Sets user_id as a super property, so later events carry it, and also tracks a "login" event
     * with the same object.
     */
    private void login(final String userId) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            LogUtils.d(TAG, "[Gravity Engine analytics login] " + userId);
            JSONObject properties = new JSONObject();
            try {
                properties.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mGravityEngineSDK.setSuperProperties(properties);
            mGravityEngineSDK.track("login", properties);
        }
    }

    @Override
    public void payEvent(PayEvent event) {
        // Nothing is sent before initialization; payments made then are not buffered.
        if (mInitGravityEngine && mGravityEngineSDK != null && event != null) {
            setOaid();

            setRealNameInfo();

            // Only "channel_pay_success" is reported; the rest runs from a posted task.
            if ("channel_pay_success".equals(event.getPayEvent())) {
                LogUtils.i(TAG, "[Gravity Engine analytics payEvent] " + event);

                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        final AnalyticsInfo info = AnalyticsServiceUtils.getAnalyticsInfo();
                        updateUserProperties(info);

                        // The date fields are computed inline instead of through
                        // updateDateInfo(obj) because newUser and sameGroupDay are reused below
                        // for the first-pay and day-one counters.
                        long firstLaunchedTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                        final long time = DateUtils.getCurrentTimeMillis();
                        final int curDate = DateUtils.getDateOfYearMonthDay(time);
                        final int firstDate = DateUtils.getDateOfYearMonthDay(firstLaunchedTime);
                        final int newUser = (curDate == firstDate) ? 1 : 0;
                        final int sameGroupDay = DateUtils.getSameGroupDay(firstLaunchedTime, time);
                        final int sameGroupHours = getSameGroupHours(firstLaunchedTime, time);
                        JSONObject sObject = new JSONObject();
                        sObject = updateDateInfo(sObject, curDate, newUser, sameGroupDay, sameGroupHours);
                        try {
                            // Without analytics info the totals fall back to a count of 1 and the
                            // SDK's pay amount.
                            sObject.put("pay_count", info != null ? info.getTotalRechargeCount() : 1);
                            sObject.put("pay_sum", info != null ? info.getTotalRechargeMoney() : ZeusSDK.getInstance().getPayAmount());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        mGravityEngineSDK.setSuperProperties(sObject);

                        // Persisted flag so first_pay_same_group_day is only sent for the first
                        // successful purchase on this install. Example: a first purchase on the
                        // third day after install reports that day's same_group_day value.
                        boolean firstPay = ZeusCache.getInstance().getBoolean("GravityEngine_first_iap");
                        if (!firstPay) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("first_pay_same_group_day", sameGroupDay);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mGravityEngineSDK.user_setOnce(obj);

                            ZeusCache.getInstance().saveBoolean("GravityEngine_first_iap", true);
                        }

                        // Only purchases on the first-launch day increase the stored counter, for
                        // example a stored 2 becomes 3; on later days an empty object is passed to
                        // user_set.
                        JSONObject obj = new JSONObject();
                        if (newUser == 1) {
                            try {
                                int count = ZeusCache.getInstance().getInt(GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT);
                                count++;
                                obj.put("first_day_pay_count", count);
                                ZeusCache.getInstance().saveInt(GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT, count);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mGravityEngineSDK.user_set(obj);

                        final int price = event.getPrice();
                        final String zeusOrderId = event.getZeusOrderId();
                        final String payPlatform = event.getPayPlatform();

                        final String productId = event.getProductId();
                        final String productName = event.getProductName();
                        final String productDesc = event.getProductDesc();
                        String productCategory = event.getProductCategory();
                        // Empty category and scene are replaced by a fixed placeholder so those
                        // properties are always present.
                        if (TextUtils.isEmpty(productCategory)) {
                            productCategory = "无";
                        }
                        String payScene = event.getPayScene();
                        if (TextUtils.isEmpty(payScene)) {
                            payScene = "无";
                        }

                        JSONObject paramObject = new JSONObject();

                        try {
                            // The price goes out as $pay_amount with "CNY" as the currency; the
                            // product name is used for both $pay_reason and product_name.
                            paramObject.put("$pay_amount", price);
                            paramObject.put("$pay_type", "CNY");
                            paramObject.put("$order_id", zeusOrderId);
                            paramObject.put("$pay_reason", productName);
                            paramObject.put("$pay_method", payPlatform);
                            paramObject.put("product_id", productId);
                            paramObject.put("product_name", productName);
                            paramObject.put("product_desc", productDesc);
                            paramObject.put("product_type", productCategory);
                            paramObject.put("product_activity", payScene);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mGravityEngineSDK.track("$PayEvent", paramObject);

                        // Flushes right after the pay event instead of waiting for the SDK's own
                        // batching.
                        mGravityEngineSDK.flush();
                    }
                });
            }
        }
    }

    @Override
    public void adEvent(AdEvent event) {
        if (mInitGravityEngine && mGravityEngineSDK != null && event != null) {
            if ("show_ad".equals(event.getAdEvent())) {
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        final AnalyticsInfo info = AnalyticsServiceUtils.getAnalyticsInfo();
                        updateUserProperties(info);
                    }
                });
            }
        }

        if (mInitGravityEngine && mGravityEngineSDK != null && event != null && "video".equals(event.getAdType())) {
            setRealNameInfo();

            if ("show_ad".equals(event.getAdEvent())) {
                LogUtils.d(TAG, "[Gravity Engine analytics adEvent] " + event);

                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        long firstLaunchedTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                        final long time = DateUtils.getCurrentTimeMillis();
                        final int curDate = DateUtils.getDateOfYearMonthDay(time);
                        final int firstDate = DateUtils.getDateOfYearMonthDay(firstLaunchedTime);
                        final int newUser = (curDate == firstDate) ? 1 : 0;
                        final int sameGroupDay = DateUtils.getSameGroupDay(firstLaunchedTime, time);
                        final int sameGroupHours = getSameGroupHours(firstLaunchedTime, time);
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj, curDate, newUser, sameGroupDay, sameGroupHours);
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject uObj = new JSONObject();
                        if (newUser == 1) {
                            try {
                                // Counts rewarded ad shows only on the first-launch day; on other
                                // days user_set receives an empty object.
                                int count = ZeusCache.getInstance().getInt(GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT);
                                count++;
                                uObj.put("first_day_reward_ad_count", count);
                                ZeusCache.getInstance().saveInt(GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT, count);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mGravityEngineSDK.user_set(uObj);

                        // Drops the two-character prefix of the platform name
                        String plat = event.getAdPlat().toLowerCase(Locale.ROOT).substring(2);
                        // Missing source platform and source position id fall back to the
                        // mediation values, so $adn_type and $ad_source_id are always filled.
                        String sourcePlat = event.getAdSourcePlat();
                        if (TextUtils.isEmpty(sourcePlat)) {
                            sourcePlat = plat;
                        }
                        String pid = event.getAdPosId();
                        String sourcePid = event.getAdSourcePosId();
                        if (TextUtils.isEmpty(sourcePid)) {
                            sourcePid = pid;
                        }

                        JSONObject paramObject = new JSONObject();

                        try {
                            paramObject.put("$ad_through", plat);
                            paramObject.put("$ad_placement_id", pid);
                            paramObject.put("$ad_source_id", sourcePid);
                            paramObject.put("$ad_type", "reward");
                            paramObject.put("$adn_type", sourcePlat);
                            paramObject.put("$ecpm", event.getEcpm());
                            paramObject.put("ad_scene_id", event.getAdScene());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mGravityEngineSDK.track("$AdShow", paramObject);

                        // Flushes right after each rewarded ad show.
                        mGravityEngineSDK.flush();
                    }
                });
            }
        }
    }

    @Override
    public void onUserLv(final int rolelevel) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics onUserLv] " + rolelevel);

            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    long firstLaunchedTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                    final long time = DateUtils.getCurrentTimeMillis();
                    final int curDate = DateUtils.getDateOfYearMonthDay(time);
                    final int firstDate = DateUtils.getDateOfYearMonthDay(firstLaunchedTime);
                    final int newUser = (curDate == firstDate) ? 1 : 0;
                    final int sameGroupDay = DateUtils.getSameGroupDay(firstLaunchedTime, time);
                    final int sameGroupHours = getSameGroupHours(firstLaunchedTime, time);
                    JSONObject obj = new JSONObject();
                    try {
                        obj = updateDateInfo(obj, curDate, newUser, sameGroupDay, sameGroupHours);
                        obj.put("lv", rolelevel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.setSuperProperties(obj);

                    // Minutes since the previous level-up
                    long lastLvDuration = ZeusCache.getInstance().getLong(GRAVITY_ENGINE_LV_EVENT_DURATION);
                    int levelDuration = 0;
                    // Example: previous level-up saved at 10:00:00 and now 10:07:45 gives 465,000
                    // ms, so 7 minutes. With no earlier value, or a clock that went backwards, the
                    // duration is 0.
                    if (lastLvDuration > 0 && time > 0 && time > lastLvDuration) {
                        long duration = (time - lastLvDuration) / 1000 / 60;
                        levelDuration = (int) duration;
                    }
                    // Saved on every level-up, so the next duration is measured from this one.
                    ZeusCache.getInstance().saveLong(GRAVITY_ENGINE_LV_EVENT_DURATION, time);

                    // Minutes since the first launch
                    int totalDuration = 0;
                    // Example: first launch 90 minutes and 30 seconds ago gives 90; an unknown
                    // first-launch time gives 0.
                    if (firstLaunchedTime > 0 && time >= firstLaunchedTime) {
                        long total = (time - firstLaunchedTime) / 1000 / 60;
                        totalDuration = (int) total;
                    }

                    JSONObject obj2 = new JSONObject();
                    try {
                        obj2.put("lv", rolelevel);
                        obj2.put("lv_duration", levelDuration);
                        obj2.put("activate_duration", totalDuration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("lv_up", obj2);
                }
            });
        }
    }

    @Override
    public void onUnlockLevel(final String level) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics onUnlockLevel] " + level);

            if (NumberUtils.isNumber(level)) {
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        long firstLaunchedTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                        final long time = DateUtils.getCurrentTimeMillis();
                        final int curDate = DateUtils.getDateOfYearMonthDay(time);
                        final int firstDate = DateUtils.getDateOfYearMonthDay(firstLaunchedTime);
                        final int newUser = (curDate == firstDate) ? 1 : 0;
                        final int sameGroupDay = DateUtils.getSameGroupDay(firstLaunchedTime, time);
                        final int sameGroupHours = getSameGroupHours(firstLaunchedTime, time);
                        JSONObject obj = new JSONObject();
                        try {
                            obj = updateDateInfo(obj, curDate, newUser, sameGroupDay, sameGroupHours);
                            obj.put("unlock_level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject obj2 = new JSONObject();
                        try {
                            // first_day_level is only written on the first-launch day, so it ends
                            // up holding the last level unlocked that day.
                            if (newUser == 1) {
                                obj2.put("first_day_level", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                            }
                            obj2.put("unlock_level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.user_set(obj2);

                        // Uses its own cache key, separate from the lv_up timer, so the two
                        // durations never reset each other.
                        long lastLevelDuration = ZeusCache.getInstance().getLong(GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION);
                        int levelDuration = 0;
                        if (lastLevelDuration > 0 && time > 0 && time > lastLevelDuration) {
                            long duration = (time - lastLevelDuration) / 1000 / 60;
                            levelDuration = (int) duration;
                        }
                        ZeusCache.getInstance().saveLong(GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION, time);

                        int totalDuration = 0;
                        if (firstLaunchedTime > 0 && time >= firstLaunchedTime) {
                            long total = (time - firstLaunchedTime) / 1000 / 60;
                            totalDuration = (int) total;
                        }

                        JSONObject obj3 = new JSONObject();
                        try {
                            obj3.put("unlock_level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                            obj3.put("level_duration", levelDuration);
                            obj3.put("activate_duration", totalDuration);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.track("unlock_level", obj3);
                    }
                });
            }
        }
    }

    @Override
    public void onLevelStart(String levelId, final String levelName, final int levelType) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics onLevelStart] " + levelId);
            if (NumberUtils.isNumber(levelId)) {
                final String level = levelId;
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject obj2 = new JSONObject();
                        try {
                            obj2.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                            obj2.put("level_event", "level_start");
                            obj2.put("level_duration", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.track("main_level", obj2);
                    }
                });
            }
        }
    }

    @Override
    public void onLevelGiveUp(String levelId, String levelName, int levelType, long levelDuration) {
        LogUtils.d(TAG, "[Gravity Engine analytics onLevelGiveUp] " + levelId);
        onLevelFailed(levelId, levelName, levelType, levelDuration);
    }

    @Override
    public void onLevelFailed(String levelId, String levelName, int levelType, final long levelDuration) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics onLevelFailed] " + levelId);
            if (NumberUtils.isNumber(levelId)) {
                final String level = levelId;
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject obj2 = new JSONObject();
                        try {
                            obj2.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                            obj2.put("level_event", "level_failed");
                            // The duration is treated as milliseconds and truncated to whole
                            // minutes. Example: 150,000 ms gives 2.
                            obj2.put("level_duration", (int) (levelDuration / 1000 / 60));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.track("main_level", obj2);
                    }
                });
            }
        }
    }

    @Override
    public void onLevelFinish(String levelId, String levelName, int levelType, final long levelDuration) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics onLevelFinish] " + levelId);
            if (NumberUtils.isNumber(levelId)) {
                final String level = levelId;
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject obj2 = new JSONObject();
                        try {
                            obj2.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                            // Same shape as the failure event, differing only in level_event.
                            obj2.put("level_event", "level_finish");
                            obj2.put("level_duration", (int) (levelDuration / 1000 / 60));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.track("main_level", obj2);
                    }
                });
            }
        }
    }

    @Override
    public void customEvent(final String eventId) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            setOaid();

            setRealNameInfo();

            LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + eventId);

            if (!TextUtils.isEmpty(eventId)) {
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        mGravityEngineSDK.track(eventId);
                    }
                });
            }
        }
    }

    @Override
    public void customEventObject(final String eventId, final Map<String, Object> params) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            if (!TextUtils.isEmpty(eventId)) {
                setOaid();

                setRealNameInfo();

                LogUtils.d(TAG, "[Gravity Engine analytics customEventObject] " + eventId);
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        JSONObject obj2 = new JSONObject();
                        if (params != null) {
                            for (Map.Entry<String, Object> entry : params.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                if (!TextUtils.isEmpty(key) && value != null) {
                                    try {
                                        obj2.put(key, value);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        LogUtils.d(TAG, "[Gravity Engine analytics customEventObject] " + obj2.toString());
                        mGravityEngineSDK.track(eventId, obj2);
                    }
                });
            }
        }
    }

    @Override
    public void customEvent(final String eventId, final Map<String, String> params) {
        if (mInitGravityEngine && mGravityEngineSDK != null) {
            if (!TextUtils.isEmpty(eventId)) {
                setOaid();

                setRealNameInfo();

                LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + eventId + ", params=" + params);
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        obj = updateDateInfo(obj);
                        mGravityEngineSDK.setSuperProperties(obj);

                        // The special routes need a non-null map; with a null map those ids fall
                        // through to the generic path and are tracked without properties.
                        if (GRAVITY_ENGINE_NEW_USER_GUIDE.equals(eventId) && params != null) {
                            newUserGuideEvent(eventId, params);
                        } else if (GRAVITY_ENGINE_SIGNIN_7_DAY.equals(eventId) && params != null) {
                            signIn7DayEvent(eventId, params);
                        } else {
                            JSONObject obj2 = new JSONObject();
                            if (params != null) {
                                for (Map.Entry<String, String> entry : params.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    // Entries with an empty key or an empty value are left out
                                    // instead of being sent as empty strings.
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                        try {
                                            obj2.put(key, value);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + obj2.toString());
                            mGravityEngineSDK.track(eventId, obj2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards only guide_id; other entries are ignored, and nothing is tracked when guide_id is
     * missing or empty.
     */
    private void newUserGuideEvent(final String eventId, final Map<String, String> params) {
        String guideId = params.get("guide_id");
        if (!TextUtils.isEmpty(guideId)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("guide_id", guideId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "[Gravity Engine analytics newUserGuideEvent] guide_id=" + guideId);
            mGravityEngineSDK.track(GRAVITY_ENGINE_NEW_USER_GUIDE, obj);
        }
    }

    /**
     * Forwards only signin_id; nothing is tracked when it is missing or empty.
     */
    private void signIn7DayEvent(final String eventId, final Map<String, String> params) {
        String signInId = params.get("signin_id");
        if (!TextUtils.isEmpty(signInId)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("signin_id", signInId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "[Gravity Engine analytics signIn7DayEvent] signin_id=" + signInId);
            mGravityEngineSDK.track(GRAVITY_ENGINE_SIGNIN_7_DAY, obj);
        }
    }

    @Override
    public void sdkEvent(String event) {
        if ("real_name_certification_success".equals(event)) {
            setRealNameInfo();
        }
    }

    /**
     * Nothing is released here; the SDK instance and all flags are left as they are.
     */
    @Override
    public void destroy() {

    }

}
