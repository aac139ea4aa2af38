/*
 * End-to-end tests of the analytics path. Game calls through N7Ad, JLog, ZeusPlay and
 * ZeusAnalytics end up as GravityEngine track and user_set lines, checked by reading log tags
 * after settle(). Gravity starts only once the privacy dialog is agreed, so most tests call
 * startAndAgree first, and the rest check what happens before consent. Tests that change the
 * shared config, user or pay state put it back in finally blocks, because those singletons outlive
 * one test.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.gravityengine.GravityEngineAnalyticsService;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.pay.api.ZeusPay;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import ad.N7Ad;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.ZeusPlay;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AnalyticsTest extends AppTestBase {
    /**
     * Log tag under which the service reports its own init failures: the class's full name.
     */
    private static final String SERVICE = GravityEngineAnalyticsService.class.getName();

    /** The Gravity stand-in's lines that start with prefix. */
    private static List<String> gravity(String prefix) {
        List<String> out = new ArrayList<>();
        for (String line : logs("GravityEngineSDK")) {
            if (line.startsWith(prefix)) out.add(line);
        }
        return out;
    }

    /**
     * Two calls per reward: the first only loads the video and the second shows it, as
     * rewardedVideoLoadsThenShowsAndRewards checks.
     */
    private static void showAd() throws Exception {
        N7Ad.showRewardAd("p1");
        settle();
        N7Ad.showRewardAd("p1");
        settle();
    }

    /**
     * Marks the next pay as paid, then orders productId at price "6" in scene "shop". settle lets
     * the pay callbacks run before the caller asserts.
     */
    private static void pay(String productId) throws Exception {
        ZeusPay.getInstance().setPaidForTest(true);
        ZeusPlay.pay("{\"desc\":\"d\",\"price\":\"6\",\"zh_id\":\"" + productId + "\",\"payscene\":\"shop\",\"productName\":\"n\"}");
        settle();
    }

    @Test
    public void rewardedVideoLoadsThenShowsAndRewards() throws Exception {
        startAndAgree();
        N7Ad.showRewardAd("p1");
        settle();
        // The first show only loads: a load line is logged and no JS result is sent.
        assertTrue(logs("SDKWrapper").contains("AdYunbu:视频广告加载"));
        assertTrue(js().isEmpty());
        N7Ad.showRewardAd("p1");
        settle();
        // The second show plays and rewards. JS hears onfinish with "0", one $AdShow is tracked,
        // and a player who has only watched ads is tagged iaa.
        assertEquals("n7ads.onfinish(\"0\")", lastJs());
        assertTrue(logs("SDKWrapper").contains("YBLog.customEvent:ads_RV_complete"));
        assertEquals(1, gravity("track $AdShow").size());
        assertTrue(gravity("user_set ").contains("user_set {\"user_value_type\":\"iaa\"}"));

        // Once the activity is finishing, a show fails at once and JS hears onerror with the
        // reason.
        activity.finish();
        N7Ad.showRewardAd("p1");
        settle();
        assertEquals("n7ads.onerror(\"fail_2_activity is finishing\")", lastJs());
    }

    @Test
    public void gameEventsReachGravityThroughYBLog() throws Exception {
        startAndAgree();
        // Game events arrive as "name!json". Here the value "3" under the empty key comes out as
        // the number 3 in both main_level and unlock_level below.
        JLog.onEvent("TaskGupBegin!{\"\":\"3\"}");
        JLog.onEvent("RV_show!{}");
        // level_finish is filtered: it is logged as filterEvent and never tracked.
        JLog.onEvent("level_finish!{}");
        // A name with an empty JSON part is not logged as an onEvent.
        JLog.onEvent("lvl!");
        JLog.onLevelUp("2");
        JLog.onMissionCompleted("m1");
        JLog.onGAEvent("iap_sku_click", new String[]{"product_id", "gem"});
        JLog.onChargeRequest("o1!cp!10!6!pf");
        JLog.onChargeSuccess("o1!sku1!6");
        JLog.onLogin("alice");
        JLog.onPurchase("gem_shop!2!5");
        JLog.onItemUse("a!2!c");
        JLog.onReward("1!5!Gem_shop");
        settle();
        // Each assert below counts lines by prefix, so a duplicate track of the same event would
        // fail it.
        assertEquals(1, gravity("track main_level {\"level_id\":3,\"level_event\":\"level_start\"").size());
        assertEquals(1, gravity("track unlock_level {\"unlock_level_id\":3").size());
        assertEquals(1, gravity("track reward_complete").size());
        assertEquals(0, gravity("track level_finish").size());
        assertTrue(logs("SDKWrapper").contains("YBLog.onEvent.filterEvent:level_finish"));
        assertFalse(logs("SDKWrapper").contains("YBLog.onEvent:lvl"));
        assertEquals(1, gravity("track lv_up {\"lv\":2").size());
        assertEquals(1, gravity("track event_4").size());
        // complete_mission carries "m", not the "m1" passed to onMissionCompleted.
        assertEquals(1, gravity("track complete_mission {\"mission_id\":\"m\"}").size());
        // The parameter pair given to onGAEvent is not carried into iap_sku_click.
        assertEquals(1, gravity("track iap_sku_click {}").size());
        // Only the order id, the first field of onChargeSuccess's argument, goes into pay_success,
        // while AdTiming logs the amount 6.
        assertEquals(1, gravity("track pay_success {\"params\":\"o1\"}").size());
        assertTrue(logs("SDKWrapper").contains("AdTiming onChargeSuccess6"));
        List<String> zeus = logs("ZeusAnalytics");
        assertTrue(zeus.contains("[startPlayingGame]"));
        // onPurchase's "gem_shop!2!5" shows as 2 spent leaving 5, so the balance runs 7->5 and
        // "gem_shop" splits into item gem and scene shop.
        assertTrue(zeus.contains("[propsConsume] gem,shop,[gem:2(7->5)]"));
        // onItemUse's item a, count 2 and scene c give a consume line with balances 0->0.
        assertTrue(zeus.contains("[propsConsume] itemuse,c,[a:2(0->0)]"));
        // onReward's "1!5!Gem_shop" shows 1 gained leaving 5, so 4->5, and the item name comes out
        // lower-cased.
        assertTrue(zeus.contains("[propsGet] gem,shop,[gem:1(4->5)]"));
    }

    @Test
    public void gravityStartsOnConsentWithSuperProperties() throws Exception {
        startApp();
        JLog.onEvent("RV_show!{}");
        settle();
        // Before consent, game events reach no track line.
        assertTrue(gravity("track").isEmpty());

        // Agreeing sends exactly one game_launch, whose super properties follow "super=" in the
        // log line.
        clickPositive((AlertDialog) ShadowAlertDialog.getLatestDialog());
        List<String> launch = gravity("track game_launch");
        assertEquals(1, launch.size());
        JSONObject sup = new JSONObject(launch.get(0).substring(launch.get(0).indexOf("super=") + 6));
        // A first launch on the install day: new user, day 0 and 0 hours since activation.
        assertEquals(1, sup.getInt("new_user"));
        assertEquals(0, sup.getInt("same_group_day"));
        assertEquals(0, sup.getInt("activate_hours"));
        assertEquals("1.0", sup.getString("app_version"));
        assertEquals("local", sup.getString("channel"));
        // current_date is a yyyyMMdd integer, so this only checks its scale.
        assertTrue(sup.getInt("current_date") > 20260000);
        // With no pay and no ads yet, the value type is no_value.
        assertTrue(gravity("user_set ").contains("user_set {\"user_value_type\":\"no_value\"}"));

        // A later start, once agreed, starts the service at once.
        GravityEngineAnalyticsService later = new GravityEngineAnalyticsService();
        later.init();
        ZeusSDK.getInstance().addPrivatePolicyCallback(later);
        settle();
        // The service made after agreement adds a second game_launch without another dialog click.
        assertEquals(2, gravity("track game_launch").size());
    }

    @Test
    public void emptyTokenOrNoParamsTrackNothing() throws Exception {
        startAndAgree();
        JSONObject config = ZeusConfig.getInstance().getConfig();
        // The real gravityengine entry is saved here and restored in finally, since ZeusConfig is
        // shared with later tests.
        Object params = config.get("gravityengine");
        try {
            // An object with an empty accessToken and, below, no object at all are the two failing
            // setups, and each logs its own init failure.
            config.put("gravityengine", new JSONObject().put("accessToken", ""));
            GravityEngineAnalyticsService empty = new GravityEngineAnalyticsService();
            empty.init();
            empty.onPrivacyPolicyAgree();
            config.remove("gravityengine");
            GravityEngineAnalyticsService none = new GravityEngineAnalyticsService();
            none.init();
            none.onPrivacyPolicyAgree();
            settle();
            assertTrue(logs(SERVICE).contains("[Gravity Engine sdk init failed] access token is empty"));
            assertTrue(logs(SERVICE).contains("[Gravity Engine analytics service init failed] params is null."));
            int before = gravity("track").size();
            empty.customEvent("x");
            none.customEvent("x");
            settle();
            // Neither failed service writes a track line, so the count stays where it was.
            assertEquals(before, gravity("track").size());
        } finally {
            config.put("gravityengine", params);
        }
    }

    @Test
    public void gravityRules() throws Exception {
        startApp();
        // A fixed user with id 42 gives login its user_id. It is cleared again in finally.
        ZeusUser.getInstance().setUserForTest(new UserInfo("tom", 42));
        try {
            ZeusPlay.login("");
            settle();
            // Login before consent is refused with a not-init log and tracks nothing.
            assertTrue(logs(SERVICE).contains("[Gravity Engine analytics loginEvent] is not init"));
            assertTrue(gravity("track login").isEmpty());

            clickPositive((AlertDialog) ShadowAlertDialog.getLatestDialog());
            // After consent, one register event and one login line carrying user_id "42" as a
            // string exist, without another login call.
            assertEquals(1, gravity("trackRegisterEvent").size());
            assertEquals("track login {\"user_id\":\"42\"}", gravity("track login").get(0).split(" super=")[0]);
            ZeusPlay.login("");
            settle();
            // A second login adds a login line but no second register event.
            assertEquals(1, gravity("trackRegisterEvent").size());
            assertEquals(2, gravity("track login").size());

            pay("p1");
            // A payer without ads is tagged iap.
            assertTrue(gravity("user_set ").contains("user_set {\"user_value_type\":\"iap\"}"));
            pay("p2");
            showAd();
            showAd();
        } finally {
            // Restores the shared user and pay state and calls the order checks with empty text
            // before the asserts below run.
            ZeusUser.getInstance().setUserForTest(null);
            ZeusPay.getInstance().setPaidForTest(false);
            ZeusPlay.stuckOrder("");
            ZeusPlay.repairOrder("");
        }
        List<String> userSets = gravity("user_set ");
        // Two pays and two rewarded ads on the first day give the tag iap_and_iaa and both
        // first-day counters at 2. The first-pay day is set once at 0, and two $PayEvent lines are
        // tracked.
        assertTrue(userSets.contains("user_set {\"user_value_type\":\"iap_and_iaa\"}"));
        assertTrue(userSets.contains("user_set {\"first_day_pay_count\":2}"));
        assertTrue(userSets.contains("user_set {\"first_day_reward_ad_count\":2}"));
        assertEquals(1, gravity("user_setOnce {\"first_pay_same_group_day\":0}").size());
        assertEquals(2, gravity("track $PayEvent").size());

        // Of these three calls, exactly one yields a main_level line and none yields an
        // unlock_level line.
        ZeusAnalytics.getInstance().onLevelStart("abc", "game");
        ZeusAnalytics.getInstance().onUnlockLevel("x");
        ZeusAnalytics.getInstance().onLevelFinish("7");
        settle();
        assertEquals(1, gravity("track main_level").size());
        assertTrue(gravity("track unlock_level").isEmpty());
    }
}
