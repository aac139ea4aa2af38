/*
 * Shadows the platform package manager so that lookups asking for signatures get one fixed
 * certificate whenever Robolectric supplies none. All other results pass through unchanged from
 * Robolectric's own shadow.
 */
package org.cocos2dx.javascript;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric installs the app unsigned; a device never does. This gives the app one signing
 * certificate, as an installed package has, so DDApplication can hash it.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // The certificate is added only when GET_SIGNATURES is requested and no array is set. An
        // existing array is kept, and calls without the flag see the result untouched.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        }
        return info;
    }
}
