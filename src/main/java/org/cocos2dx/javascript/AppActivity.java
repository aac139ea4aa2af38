/*
 * Activity that starts the game's SDK modules and forwards each lifecycle callback to the platform
 * object, and some callbacks also to the ad and log modules. onCreate registers this activity with
 * SDKWrapper before any module starts. Each forward runs after the matching super call. Resume,
 * pause and destroy fan out to N7Ad and JLog too, while the other callbacks go to the platform
 * alone.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import ad.N7Ad;
import app.device.probe.SdkBootstrap;
import log.JLog;
import push.N7Push;

/**
 * The game's activity: starts the SDK modules and hands each lifecycle call on to them.
 */
public class AppActivity extends Activity {
	/**
	 * Taken from ZeusPlay when the activity is constructed, before onCreate. onCreate then
	 * initialises the same singleton, so every forward reaches the initialised instance.
	 */
	private final pf_interface platform = ZeusPlay.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that any init below which reads SDKWrapper.getAppActivity sees this
		// activity rather than null.
		SDKWrapper.setAppActivity(this);
		ZeusPlay.getInstance().vinit(this);
		N7Ad.vinit2(this);
		JLog.vinit(this);
		N7Push.vinit(this);
		// Runs after every module above has been initialised.
		SdkBootstrap.registerAll();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		platform.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		platform.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platform.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results also go to DeviceIdUtil, which is given this activity.
		DeviceIdUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart() {
		super.onStart();
		platform.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform.onResume();
		// Only resume, pause and destroy reach N7Ad and JLog. Start, restart and stop go to the
		// platform alone.
		N7Ad.onResume();
		JLog.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		platform.onPause();
		N7Ad.onPause();
		JLog.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platform.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy has already run, so the modules are torn down after the framework's own
		// destroy work.
		platform.onDestroy();
		N7Ad.onDestroy();
		JLog.onDestroy();
	}
}
