/*
 * Application subclass that stores the running instance in a static field for getInstance. On
 * startup it computes a Base64 SHA digest of each signing certificate of its own package and
 * passes each one to SDKWrapper.n7jlog.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zeus.core.api.base.ZeusApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DDApplication extends ZeusApplication {

    private static DDApplication application;
    /**
     * Returns null until onCreate has run, so callers during earlier startup get null.
     */
    public static DDApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        //获取签名
        String packageName = this.getPackageName();
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest instance = MessageDigest.getInstance("SHA");
                instance.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a newline. A failed lookup or digest is
                // swallowed by the empty catches, so startup continues with no hash passed on.
                String keyHash = Base64.encodeToString(instance.digest(), Base64.DEFAULT);
                SDKWrapper.n7jlog("KeyHash:" + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }


}
