/*
 * Static hub the game's Java modules share. It holds the current AppActivity, writes log lines
 * under one tag (n7log at debug, n7jlog at info), and evaluates JS calls through the Cocos bridge.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The Java side's link to the game: log lines, the running AppActivity and calls into JS.
 */
public class SDKWrapper {
	private static final String TAG = "SDKWrapper";
	/**
	 * Set by AppActivity.onCreate and null until then, so getAppActivity and kill see null before
	 * that.
	 */
	private static AppActivity appActivity;

	public static AppActivity getAppActivity() {
		return appActivity;
	}

	/**
	 * Package-private, so only classes in org.cocos2dx.javascript can set the activity.
	 */
	static void setAppActivity(AppActivity activity) {
		appActivity = activity;
	}

	public static void n7log(String msg) {
		Log.d(TAG, msg);
	}

	public static void n7jlog(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * Runs fun("arg") in the game's JS; arg is quoted and escaped as a JS string.
	 */
	public static void n7calltojs(String fun, String arg) {
		// With fun "n7ads.onfinish" and arg "0", the script is n7ads.onfinish("0"). fun goes in
		// unquoted, as written.
		Cocos2dxJavascriptJavaBridge.evalString(fun + "(" + JSONObject.quote(arg) + ")");
	}

	public static int getRegion() {
		// Maps the default locale's country code to a number through DeviceIdUtil.CCodeToNumber.
		return DeviceIdUtil.CCodeToNumber(Locale.getDefault().getCountry());
	}

	public static void kill() {
		DeviceIdUtil.exit(appActivity);
	}

	public static void chk_seal_exit() {
	}
}
