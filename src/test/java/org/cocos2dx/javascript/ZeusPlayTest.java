/*
 * Calls ZeusPlay's string-argument entry points and checks, through AppTestBase's lastJs and logs,
 * the sdk_yb callback each one produces, whose argument starts with a status code, and what it
 * writes to the log. State held in the Zeus singletons (the paid flag, the signed-in user and
 * pending orders) is cleared after every test. Without that, one test's orders or user would show
 * up in the next. Dialog-driven calls (rating, gift codes, real name) open a dialog, submit or
 * cancel it, and settle before reading the answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.cdkey.CdKeyManager;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Permission;
import java.security.Signature;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ZeusPlayTest extends AppTestBase {

    /**
     * Clears the paid flag and the user, then completes every order the query still lists, so
     * orders a test left pending do not reach the next test's stuckOrder result.
     */
    @After
    public void resetStandIns() {
        ZeusPay.getInstance().setPaidForTest(false);
        ZeusUser.getInstance().setUserForTest(null);
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            public void onQueryFailed(int code, String msg) { }
            public void onQuerySuccess(List<PayOrderInfo> list) {
                for (PayOrderInfo order : list) ZeusPay.getInstance().reportOrderComplete(order, true);
            }
        });
    }

    /**
     * Builds the JSON that ZeusPlay.pay parses. The price is a string that must hold a whole
     * number, as the "6.5" case shows, and zh_id is the product id that stuckOrder later lists.
     */
    private static String pay(String price, String productId) {
        return "{\"desc\":\"d\",\"price\":\"" + price + "\",\"zh_id\":\"" + productId
                + "\",\"payscene\":\"shop\",\"productName\":\"n\"}";
    }

    @Test
    public void sensitiveWordCheck() {
        startApp();
        ZeusPlay.sensitive("hello player");
        assertEquals("sdk_yb.sensitiveed(\"0\")", lastJs());
        // Text with a listed word answers "1"; the clean text above answered "0".
        ZeusPlay.sensitive("you shit");
        assertEquals("sdk_yb.sensitiveed(\"1\")", lastJs());
    }

    @Test
    public void payUnpaidBadInputAndUnsignedResult() {
        startApp();
        // Before the account is marked paid, pay logs a -1 failure and sends nothing back to the
        // game.
        ZeusPlay.pay(pay("6", "p1"));
        assertTrue(logs("SDKWrapper").contains("ZP:pay.fail-1 ,msg: not paid"));
        assertTrue(js().isEmpty());
        // A non-integer price fails number parsing. The exception's message follows "-1," with its
        // quotes escaped for the script.
        ZeusPlay.pay(pay("6.5", "p1"));
        assertEquals("sdk_yb.payed(\"-1,For input string: \\\"6.5\\\"\")", lastJs());
        // A payload without the other fields also fails with -1.
        ZeusPlay.pay("{\"price\":\"6\"}");
        assertTrue(lastJs().startsWith("sdk_yb.payed(\"-1,"));

        // Once paid, the order result carries no valid signature, so pay answers -3 with "sign
        // fail".
        ZeusPay.getInstance().setPaidForTest(true);
        ZeusPlay.pay(pay("6", "p1"));
        assertEquals("sdk_yb.payed(\"-3,sign fail\")", lastJs());
    }

    @Test
    public void stuckOrdersAreListedAndRepaired() {
        startApp();
        ZeusPay.getInstance().setPaidForTest(true);
        // Both orders failed the signature check and stay pending, so stuckOrder lists both
        // product ids, each with a trailing comma, after status 0.
        ZeusPlay.pay(pay("6", "p1"));
        ZeusPlay.pay(pay("30", "p2"));
        ZeusPlay.stuckOrder("");
        assertEquals("sdk_yb.stuckOrdered(\"0,p1,p2,\")", lastJs());
        // repairOrder clears them, so a second stuckOrder lists nothing after "0,".
        ZeusPlay.repairOrder("");
        assertEquals("sdk_yb.repairOrdered(\"0,\")", lastJs());
        ZeusPlay.stuckOrder("");
        assertEquals("sdk_yb.stuckOrdered(\"0,\")", lastJs());
    }

    @Test
    public void rateDialogButtonRewards() throws Exception {
        startApp();
        // Pressing the rate dialog's positive button gives the reward answer "1".
        ZeusPlay.showMark("");
        clickPositive((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("sdk_yb.showMarked(\"1\")", lastJs());
    }

    /**
     * Depth-first search of the view tree for the first view of the given type, the root included;
     * returns null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the gift-code dialog through ZeusPlay and submits code; null only closes it. */
    private static Dialog showCd(String code) throws Exception {
        ZeusPlay.showCd("");
        // Settling here lets the dialog be shown before getLatestDialog reads it, and settling
        // again below lets its answer reach the game before the caller checks lastJs.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // A null code cancels the dialog, which the game hears as status 1 with code -1.
        if (code == null) {
            dialog.cancel();
        } else {
            // Takes the first EditText and the first Button in tree order; another field or button
            // added to the layout could change which ones are used.
            find(root, EditText.class).setText(code);
            find(root, Button.class).performClick();
        }
        settle();
        return dialog;
    }

    @Test
    public void giftCodeDialogAnswersTheGame() throws Exception {
        startApp();
        // A valid unused code answers 0 with its reward id.
        showCd("C1001");
        assertEquals("sdk_yb.showCded(\"0,gift_gold_100\")", lastJs());
        // A malformed code fails with 1104 and a format message; using C1001 a second time fails
        // with the used-code message.
        showCd("AB12");
        assertEquals("sdk_yb.showCded(\"1,1104,[use cd key failed] cd key format error\")", lastJs());
        showCd("C1001");
        assertEquals("sdk_yb.showCded(\"1,1104,[use cd key failed] msg=cd key used\")", lastJs());
        Dialog closed = showCd(null);
        assertTrue(lastJs().startsWith("sdk_yb.showCded(\"1,-1,"));
        // Each showCd opens a fresh dialog, so the one after a cancel is a different instance.
        assertNotSame(closed, showCd("C7777"));
        assertEquals("sdk_yb.showCded(\"1,1104,[use cd key failed] msg=cd key not found\")", lastJs());
    }

    @Test
    public void cdKeyFormatRuleAndCommands() throws Exception {
        startApp();
        final StringBuilder seen = new StringBuilder();
        RequestCallback callback = new RequestCallback() {
            public void onSuccess(String result) { seen.append("ok:").append(result).append(';'); }
            public void onFailed(int code, String msg) { seen.append(code).append(msg.contains("format") ? ":format" : "").append(';'); }
        };
        // All six codes fail with 1104, but only the first three mention the format; the last
        // three pass the format rule and fail later.
        for (String code : new String[]{"", "AB12", "1234567890A", "C12", "12345", "123456789012"}) {
            CdKeyManager.useCdKey(code, null, callback);
        }
        // Settling lets all six callbacks finish before the collected results are compared.
        settle();
        assertEquals("1104:format;1104:format;1104:format;1104;1104;1104;", seen.toString());

        ZeusPlay.switcState("share_switch");
        assertEquals("sdk_yb.switcStateed(\"0\")", lastJs());
        // C9001 answers 1,-1 with an empty message and flips share_switch from 0 to 1, as the next
        // switcState shows.
        showCd("C9001");
        assertEquals("sdk_yb.showCded(\"1,-1,\")", lastJs());
        ZeusPlay.switcState("share_switch");
        assertEquals("sdk_yb.switcStateed(\"1\")", lastJs());
        showCd("C9002");
        assertEquals("sdk_yb.showCded(\"1,-1,\")", lastJs());
        // C9003 stores the test area "0001" but leaves test mode off; C9004 then turns test mode
        // on.
        showCd("C9003");
        assertEquals("0001", ZeusCache.getInstance().getString("core_test_area"));
        assertFalse(ZeusCache.getInstance().getBoolean("core_test_mode"));
        showCd("C9004");
        assertTrue(ZeusCache.getInstance().getBoolean("core_test_mode"));
        assertEquals("sdk_yb.showCded(\"1,-1,\")", lastJs());
    }

    @Test
    public void switchStatesComeFromSettings() {
        startApp();
        // ad_switch reads as on, and a name with no setting reads as "0".
        ZeusPlay.switcState("ad_switch");
        assertEquals("sdk_yb.switcStateed(\"1\")", lastJs());
        ZeusPlay.switcState("no_such_switch");
        assertEquals("sdk_yb.switcStateed(\"0\")", lastJs());
    }

    @Test
    public void loginFailsUntilSignedIn() {
        startApp();
        // With no user, login reports -1 and the reason.
        ZeusPlay.login("");
        assertEquals("sdk_yb.logined(\"-1,not signed in\")", lastJs());
        // A user set on the ZeusUser singleton is reported as name and id after status 0.
        ZeusUser.getInstance().setUserForTest(new UserInfo("tom", 42));
        ZeusPlay.login("");
        assertEquals("sdk_yb.logined(\"0,tom,42\")", lastJs());
    }

    @Test
    public void shareUserCentreLeisureAndExit() {
        startApp();
        ZeusPlay.share("hi");
        ZeusPlay.showUser("");
        ZeusPlay.leisure("");
        // Each call is checked only through its log line under its own tag.
        assertTrue(logs("ZeusShare").contains("share hi"));
        assertTrue(logs("ZeusPlatform").contains("showUserCenter"));
        assertTrue(logs("ZeusUser").contains("leisureGameSubject"));
        ZeusPlay.exitGame("");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openUrlAndQQ() {
        startApp();
        // openUrl starts an ACTION_VIEW intent carrying the URL unchanged.
        ZeusPlay.openUrl("https://example.org/a?b=1");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a?b=1", view.getDataString());

        ZeusPlay.toQQ("group");
        ZeusPlay.toQQ("chat");
        List<String> lines = logs("ZeusPlatform");
        // toQQ logs its target under ZeusPlatform. The group link ends with an encoded key, and
        // the chat link ends with the kefuqq number that getConfig returns below.
        assertTrue(lines.get(lines.size() - 2).endsWith("k%3Dlocal_group_key"));
        assertTrue(lines.get(lines.size() - 1).endsWith("uin=10001"));
    }

    @Test
    public void configValues() {
        startApp();
        assertEquals("10001", ZeusPlay.getConfig("kefuqq"));
        // A missing key gives "" rather than null.
        assertEquals("", ZeusPlay.getConfig("missing"));
    }

    @Test
    public void signDataAndVerify() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("payAmount", "6");
        params.put("orderId", "A1");
        params.put("empty", "");
        params.put("timestamp", "9");
        // getSignData drops the entry with an empty value, sorts the rest by key and joins them as
        // key=value with '&'.
        assertEquals("orderId=A1&payAmount=6&timestamp=9", ZeusPlay.getSignData(params));

        // A fresh RSA pair signs "data" with SHA1WithRSA. verify takes the Base64 signature and
        // the Base64 X.509 encoding of the public key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(keys.getPrivate());
        signer.update("data".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String pub = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        assertTrue(ZeusPlay.verify("data", sign, pub));
        // Changed data and a string that is not a valid signature both give false rather than an
        // exception.
        assertFalse(ZeusPlay.verify("other", sign, pub));
        assertFalse(ZeusPlay.verify("data", "bad", pub));
    }

    @Test
    public void realNameFailureDialogEndsTheApp() throws Exception {
        startApp();
        // With certification set through certifyForTest, realName logs success.
        ZeusRealNameCertification.getInstance().certifyForTest(20, 1);
        ZeusPlay.getInstance().realName();
        assertTrue(logs("SDKWrapper").contains("ZP:realname.success"));

        // Clearing core_real_name in the cache makes the next realName show the failure dialog.
        ZeusCache.getInstance().saveBoolean("core_real_name", false);
        ZeusPlay.getInstance().realName();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("实名认证失败", shadowOf(dialog).getMessage().toString());
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {-1};
        // This manager allows every permission except exit. On exit it records the status and
        // throws, so the exit in the dialog's cancel handler cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            dialog.cancel();
            settle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
    }
}
