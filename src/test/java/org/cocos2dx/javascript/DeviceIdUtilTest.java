/*
 * Checks DeviceIdUtil under Robolectric: the device-id array and its SHA1 digest, country-code
 * lookup, bounded random numbers, permission requests that answer a CheckPermissionLister, the
 * settings screen it opens, its confirm dialog and copyFile's append behaviour and error codes.
 * Each test starts the app through startApp and drives the resulting activity. Permission results
 * are fed in by calling onRequestPermissionsResult by hand, because Robolectric records a request
 * but shows no system prompt.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class DeviceIdUtilTest extends AppTestBase {

    @Test
    public void deviceIdHashesTheJoinedIds() throws Exception {
        String[] ids = DeviceIdUtil.getDeviceId(startApp());
        assertEquals(6, ids.length);
        StringBuilder joined = new StringBuilder();
        // Rebuilds entry 4 from entries 0 to 3: each non-empty one of the first three followed by
        // '|', then entry 3 with no separator, so ids "a", "", "b", "c" give "a|b|c".
        for (int i = 0; i < 3; i++) {
            if (ids[i] != null && !ids[i].isEmpty()) joined.append(ids[i]).append('|');
        }
        joined.append(ids[3]);
        StringBuilder hex = new StringBuilder();
        // SHA1 over the UTF-8 bytes, each byte written as two uppercase hex digits, so the 20-byte
        // digest becomes the 40-character string that entry 4 must equal.
        for (byte b : MessageDigest.getInstance("SHA1").digest(joined.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), ids[4]);
    }

    @Test
    public void countryCodesAndRandomBounds() {
        assertEquals(156, DeviceIdUtil.CCodeToNumber("CN"));
        // The lookup is case-sensitive: "CN" gives 156, while lowercase "cn" is not matched and
        // yields 840.
        assertEquals(840, DeviceIdUtil.CCodeToNumber("cn"));
        // Fifty draws must all land in 0, 1 or 2; this checks the bound, not the spread of values.
        for (int i = 0; i < 50; i++) {
            int n = DeviceIdUtil.nextInt(3);
            assertTrue(n >= 0 && n < 3);
        }
    }

    @Test
    public void permissionRequestsCallBackOnceWithTheResult() {
        startApp();
        final StringBuilder seen = new StringBuilder();
        DeviceIdUtil.CheckPermissionLister lister = new DeviceIdUtil.CheckPermissionLister() {
            public void onPermissionOK() { seen.append("ok,"); }
            public void onPermissionFail(int method) { seen.append("fail").append(method).append(','); }
        };
        ShadowActivity shadow = shadowOf(activity);
        // READ_PHONE_STATE is not yet granted, so the call issues a request instead of answering
        // the listener at once.
        DeviceIdUtil.checkPermissionPhoneState(activity, lister);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The same grant is delivered twice, and the listener must be told only once, so seen
        // stays "ok,".
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("ok,", seen.toString());

        startApp(); // a new activity: the first one's request was answered by hand, not by the system
        shadow = shadowOf(activity);
        DeviceIdUtil.per_external_storage(activity, lister);
        request = shadow.getLastRequestedPermission();
        // per_external_storage asks for two permissions in a single request.
        assertEquals(2, request.requestedPermissions.length);
        // Both permissions denied gives onPermissionFail(-1).
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("ok,fail-1,", seen.toString());
        DeviceIdUtil.per_external_storage(activity, lister);
        // Empty arrays, which Android uses for an interrupted request, give onPermissionFail(-2)
        // instead.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals("ok,fail-1,fail-2,", seen.toString());

        // Once the permission is already held, the check calls onPermissionOK directly, with no
        // request result needed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeviceIdUtil.checkPermissionPhoneState(activity, lister);
        assertEquals("ok,fail-1,fail-2,ok,", seen.toString());
    }

    @Test
    public void toSettingOpensVendorOrAppDetailsScreen() {
        startApp();
        // With Robolectric's default brand, toSetting opens the app-details settings screen for
        // this app's own package.
        DeviceIdUtil.toSetting(activity);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.huawei.ads", details.getDataString());

        // After the brand is changed by reflection, toSetting targets the vendor's system-manager
        // package instead.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        DeviceIdUtil.toSetting(activity);
        assertEquals("com.huawei.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void confirmDialogButtonRunsCallback() {
        startApp();
        final boolean[] clicked = {false};
        DeviceIdUtil.confirmDialog(activity, "t", "msg", () -> clicked[0] = true);
        // Idling the main looper runs posted work, so the dialog exists before getLatestDialog;
        // the second idle makes sure the click callback has run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("msg", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
    }

    @Test
    public void copyFileAppendsAndReportsErrors() throws Exception {
        File dir = Files.createTempDirectory("copy").toFile();
        File src = new File(dir, "src");
        Files.write(src.toPath(), "ab".getBytes(StandardCharsets.UTF_8));
        String target = new File(dir, "dst").getPath();
        // copyFile returns 0 on success and appends rather than overwrites, so two copies of "ab"
        // leave "abab".
        assertEquals(0, DeviceIdUtil.copyFile(src, target));
        assertEquals(0, DeviceIdUtil.copyFile(src, target));
        assertEquals("abab", new String(Files.readAllBytes(new File(target).toPath()), StandardCharsets.UTF_8));
        // A null source gives -1 and a source that does not exist gives -2.
        assertEquals(-1, DeviceIdUtil.copyFile(null, target));
        assertEquals(-2, DeviceIdUtil.copyFile(new File(dir, "missing"), target));
    }
}
