// Stand-in for the Gravity Engine SDK's init callback (SDK and server not rebuilt here).
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject result, JSONObject extra);

    void onFailed(String error, JSONObject result);
}
