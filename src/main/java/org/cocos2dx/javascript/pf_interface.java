/*
 * Contract a platform SDK implements to receive AppActivity's lifecycle callbacks. AppActivity
 * holds one instance and forwards each call right after the matching super call.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The activity lifecycle calls that AppActivity hands on to a platform SDK.
 */
public interface pf_interface {
	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration newConfig);

	/**
	 * Unlike Activity.onActivityResult, this also takes a context, which AppActivity fills with
	 * itself.
	 */
	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onStart();

	void onResume();

	void onPause();

	void onRestart();

	void onStop();

	void onDestroy();
}
