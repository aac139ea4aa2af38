// Stand-in for the Zeus platform service (not rebuilt here): privacy consent, a small
// sensitive-word list, the rating dialog, switches, QQ intents and logged lifecycle calls.
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.switches.SwitchManager;

import java.util.Arrays;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final String[] SENSITIVE_WORDS = {"fuck", "shit", "赌博", "色情"};
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();
    private Activity mActivity;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for privacy-policy consent until it is given; agreeing goes to ZeusSDK.
     */
    public void init(Activity activity) {
        mActivity = activity;
        Log.i(TAG, "init");
        if (!ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            new AlertDialog.Builder(activity)
                    .setTitle("隐私政策")
                    .setMessage("请阅读并同意隐私政策")
                    .setCancelable(false)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZeusSDK.getInstance().agreePrivacyPolicy();
                        }
                    })
                    .show();
        }
    }

    /**
     * Answers the content with each listed word masked by '*'.
     */
    public void sensitiveWordsCheck(String content, ContentType type, OnSensitiveWordsCheckListener listener) {
        if (content == null) {
            listener.onFailed(-1, "content is null");
            return;
        }
        String result = content;
        for (String word : SENSITIVE_WORDS) {
            char[] mask = new char[word.length()];
            Arrays.fill(mask, '*');
            result = result.replace(word, new String(mask));
        }
        listener.onSuccess(result);
    }

    public void showCommentDialog(Activity activity, final OnRewardCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("评价游戏")
                .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onReward("comment");
                    }
                })
                .show();
    }

    public boolean getSwitchState(String name) {
        return SwitchManager.getSwitchState(name);
    }

    public void showUserCenter(Activity activity) {
        Log.i(TAG, "showUserCenter");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void joinQQGroup(String key) {
        startQQ("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    public void skipQQChat(String qq) {
        startQQ("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    private void startQQ(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Log.w(TAG, "QQ is not installed: " + uri);
            return;
        }
        mActivity.startActivity(intent);
    }

    public static class Lifecycle {
        public static void onNewIntent(Intent intent) {
            Log.i(TAG, "Lifecycle.onNewIntent " + intent);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            Log.i(TAG, "Lifecycle.onConfigurationChanged");
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.i(TAG, "Lifecycle.onActivityResult " + requestCode + "," + resultCode);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Log.i(TAG, "Lifecycle.onRequestPermissionsResult " + requestCode);
        }

        public static void onStart() {
            Log.i(TAG, "Lifecycle.onStart");
        }

        public static void onResume() {
            Log.i(TAG, "Lifecycle.onResume");
        }

        public static void onPause() {
            Log.i(TAG, "Lifecycle.onPause");
        }

        public static void onRestart() {
            Log.i(TAG, "Lifecycle.onRestart");
        }

        public static void onStop() {
            Log.i(TAG, "Lifecycle.onStop");
        }

        public static void onDestroy() {
            Log.i(TAG, "Lifecycle.onDestroy");
        }
    }
}
