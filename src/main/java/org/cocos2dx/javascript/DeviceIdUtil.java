/*
 * Static helpers for device identity, runtime permissions and settings navigation. getDeviceId
 * gathers the IMEI, Android ID, serial, a UUID derived from build-string lengths, and the MEID,
 * then hashes the non-empty first four into a hex device ID. checkPermissionPhoneState and
 * per_external_storage park one callback in the shared static cplister under request code 990. The
 * host activity must forward its permission result to onRequestPermissionsResult, which fires that
 * callback and clears it. toSetting picks a settings screen by Build.BRAND, and each vendor path
 * falls back to the generic app-details intent when starting its screen throws.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import app.device.probe.IoUtils;

import com.huawei.ads.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class DeviceIdUtil {
    /**
     * Invoked from the dialog's positive button, on the UI thread.
     */
    public static interface ConfirmDlgClick {
        public void onClick();
    }
    /**
     * Receives the outcome of a permission check. onPermissionFail gets
     * PackageManager.PERMISSION_DENIED (-1) for a refusal, or -2 when the result array is empty.
     */
    public static interface CheckPermissionLister {
        public void onPermissionOK();
        public void onPermissionFail(int method);
    }
    /**
     * Both request methods use this code, so onRequestPermissionsResult cannot tell a phone-state
     * request from a storage request.
     */
    public static final int REQUEST_APPLY_PERM = 990;

    /**
     * Holds at most one pending callback. A second request made before the first result arrives
     * replaces it, and the earlier callback is never called.
     */
    private static CheckPermissionLister cplister = null;
    /**
     * Created lazily by nextInt and reused across calls.
     */
    private static Random s_random = null;

    /**
     * Maps an uppercase two-letter country code to a number through a fixed table, e.g. "CN" gives
     * 156 and "DE" gives 276. Any code not listed, including lowercase input such as "cn", keeps
     * the default 840. A null argument throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static int CCodeToNumber(String sCountryCode)
    {
        int result = 840;
        switch (sCountryCode) {
            case "AD":result = 20;break;
            case "AE":result = 784;break;
            case "AF":result = 4;break;
            case "AG":result = 28; 	break;
            case "AI":result = 660; 	break;
            case "AL":result = 8;	break;
            case "AM":result = 51; 	break;
            case "AO":result = 24;	break;
            case "AQ":result = 10; 	break;
            case "AR":result = 32; 	break;
            case "AS":result = 16; 	break;
            case "AT":result = 40; 	break;
            case "AU":result = 36; 	break;
            case "AW":result = 533; 	break;
            case "AX":result = 248; 	break;
            case "AZ":result = 31; 	break;
            case "BA":result = 70; 	break;
            case "BB":result = 52; 	break;
            case "BD":result = 50; 	break;
            case "BE":result = 56; 	break;
            case "BF":result = 854; 	break;
            case "BG":result = 100; 	break;
            case "BH":result = 48; 	break;
            case "BI":result = 108; 	break;
            case "BJ":result = 204; 	break;
            case "BL":result = 652; 	break;
            case "BM":result = 60; 	break;
            case "BN":result = 96; 	break;
            case "BO":result = 68; 	break;
            case "BQ":result = 535; 	break;
            case "BR":result = 76; 	break;
            case "BS":result = 44; 	break;
            case "BT":result = 64; 	break;
            case "BV":result = 74; 	break;
            case "BW":result = 72; 	break;
            case "BY":result = 112; 	break;
            case "BZ":result = 84; 	break;
            case "CA":result = 124; 	break;
            case "CC":result = 166; 	break;
            case "CD":result = 180; 	break;
            case "CF":result = 140; 	break;
            case "CG":result = 178; 	break;
            case "CH":result = 756; 	break;
            case "CI":result = 384; 	break;
            case "CK":result = 184; 	break;
            case "CL":result = 152; 	break;
            case "CM":result = 120; 	break;
            case "CN":result = 156; 	break;
            case "CO":result = 170; 	break;
            case "CR":result = 188; 	break;
            case "CU":result = 192; 	break;
            case "CV":result = 132; 	break;
            case "CX":result = 162; 	break;
            case "CY":result = 196; 	break;
            case "CZ":result = 203; 	break;
            case "DE":result = 276; 	break;
            case "DJ":result = 262; 	break;
            case "DK":result = 208; 	break;
            case "DM":result = 212; 	break;
            case "DO":result = 214; 	break;
            case "DZ":result = 12; 	break;
            case "EC":result = 218; 	break;
            case "EE":result = 233; 	break;
            case "EG":result = 818; 	break;
            case "EH":result = 732; 	break;
            case "ER":result = 232; 	break;
            case "ES":result = 724; 	break;
            case "ET":result = 231; 	break;
            case "FI":result = 246; 	break;
            case "FJ":result = 242; 	break;
            case "FK":result = 238; 	break;
            case "FM":result = 583; 	break;
            case "FO":result = 234; 	break;
            case "FR":result = 250; 	break;
            case "GA":result = 266; 	break;
            case "GB":result = 826; 	break;
            case "GD":result = 308; 	break;
            case "GE":result = 268; 	break;
            case "GF":result = 254; 	break;
            case "GG":result = 831; 	break;
            case "GH":result = 288; 	break;
            case "GI":result = 292; 	break;
            case "GL":result = 304; 	break;
            case "GM":result = 270; 	break;
            case "GN":result = 324; 	break;
            case "GP":result = 312; 	break;
            case "GQ":result = 226; 	break;
            case "GR":result = 300; 	break;
            case "GS":result = 239; 	break;
            case "GT":result = 320; 	break;
            case "GU":result = 316; 	break;
            case "GW":result = 624; 	break;
            case "GY":result = 328; 	break;
            case "HK":result = 344; 	break;
            case "HM":result = 334; 	break;
            case "HN":result = 340; 	break;
            case "HR":result = 191; 	break;
            case "HT":result = 332; 	break;
            case "HU":result = 348; 	break;
            case "ID":result = 360; 	break;
            case "IE":result = 372; 	break;
            case "IL":result = 376; 	break;
            case "IM":result = 833; 	break;
            case "IN":result = 356; 	break;
            case "IO":result = 86; 	break;
            case "IQ":result = 368; 	break;
            case "IR":result = 364; 	break;
            case "IS":result = 352; 	break;
            case "IT":result = 380; 	break;
            case "JE":result = 832; 	break;
            case "JM":result = 388; 	break;
            case "JO":result = 400; 	break;
            case "JP":result = 392; 	break;
            case "KE":result = 404; 	break;
            case "KG":result = 417; 	break;
            case "KH":result = 116; 	break;
            case "KI":result = 296; 	break;
            case "KM":result = 174; 	break;
            case "KN":result = 659; 	break;
            case "KP":result = 408; 	break;
            case "KR":result = 410; 	break;
            case "KW":result = 414; 	break;
            case "KY":result = 136; 	break;
            case "KZ":result = 398; 	break;
            case "LA":result = 418; 	break;
            case "LB":result = 422; 	break;
            case "LC":result = 662; 	break;
            case "LI":result = 438; 	break;
            case "LK":result = 144; 	break;
            case "LR":result = 430; 	break;
            case "LS":result = 426; 	break;
            case "LT":result = 440; 	break;
            case "LU":result = 442; 	break;
            case "LV":result = 428; 	break;
            case "LY":result = 434; 	break;
            case "MA":result = 504; 	break;
            case "MC":result = 492; 	break;
            case "MD":result = 498; 	break;
            case "ME":result = 499; 	break;
            case "MF":result = 663; 	break;
            case "MG":result = 450; 	break;
            case "MH":result = 584; 	break;
            case "MK":result = 807; 	break;
            case "ML":result = 466; 	break;
            case "MM":result = 104; 	break;
            case "MN":result = 496; 	break;
            case "MO":result = 446; 	break;
            case "MP":result = 580; 	break;
            case "MQ":result = 474; 	break;
            case "MR":result = 478; 	break;
            case "MS":result = 500; 	break;
            case "MT":result = 470; 	break;
            case "MU":result = 480; 	break;
            case "MV":result = 462; 	break;
            case "MW":result = 454; 	break;
            case "MX":result = 484; 	break;
            case "MY":result = 458; 	break;
            case "MZ":result = 508; 	break;
            case "NA":result = 516; 	break;
            case "NC":result = 540; 	break;
            case "NE":result = 562; 	break;
            case "NF":result = 574; 	break;
            case "NG":result = 566; 	break;
            case "NI":result = 558; 	break;
            case "NL":result = 528; 	break;
            case "NO":result = 578; 	break;
            case "NP":result = 524; 	break;
            case "NR":result = 520; 	break;
            case "NU":result = 570; 	break;
            case "NZ":result = 554; 	break;
            case "OM":result = 512; 	break;
            case "PA":result = 591; 	break;
            case "PE":result = 604; 	break;
            case "PF":result = 258; 	break;
            case "PG":result = 598; 	break;
            case "PH":result = 608; 	break;
            case "PK":result = 586; 	break;
            case "PL":result = 616; 	break;
            case "PM":result = 666; 	break;
            case "PN":result = 612; 	break;
            case "PR":result = 630; 	break;
            case "PS":result = 275; 	break;
            case "PT":result = 620; 	break;
            case "PW":result = 585; 	break;
            case "PY":result = 600; 	break;
            case "QA":result = 634; 	break;
            case "RE":result = 638; 	break;
            case "RO":result = 642; 	break;
            case "RS":result = 688; 	break;
            case "RU":result = 643; 	break;
            case "RW":result = 646; 	break;
            case "SA":result = 682; 	break;
            case "SB":result = 90; 	break;
            case "SC":result = 690; 	break;
            case "SD":result = 729; 	break;
            case "SE":result = 752; 	break;
            case "SG":result = 702; 	break;
            case "SH":result = 654; 	break;
            case "SI":result = 705; 	break;
            case "SJ":result = 744; 	break;
            case "SK":result = 703; 	break;
            case "SL":result = 694; 	break;
            case "SM":result = 674; 	break;
            case "SN":result = 686; 	break;
            case "SO":result = 706; 	break;
            case "SR":result = 740; 	break;
            case "SS":result = 728; 	break;
            case "ST":result = 678; 	break;
            case "SV":result = 222; 	break;
            case "SY":result = 760; 	break;
            case "SZ":result = 748; 	break;
            case "TC":result = 796; 	break;
            case "TD":result = 148; 	break;
            case "TF":result = 260; 	break;
            case "TG":result = 768; 	break;
            case "TH":result = 764; 	break;
            case "TJ":result = 762; 	break;
            case "TK":result = 772; 	break;
            case "TL":result = 626; 	break;
            case "TM":result = 795; 	break;
            case "TN":result = 788; 	break;
            case "TO":result = 776; 	break;
            case "TR":result = 792; 	break;
            case "TT":result = 780; 	break;
            case "TV":result = 798; 	break;
            case "TW":result = 158; 	break;
            case "TZ":result = 834; 	break;
            case "UA":result = 804; 	break;
            case "UG":result = 800; 	break;
            case "UM":result = 581; 	break;
            case "UY":result = 858; 	break;
            case "UZ":result = 860; 	break;
            case "VA":result = 336; 	break;
            case "VC":result = 670; 	break;
            case "VE":result = 862; 	break;
            case "VG":result = 92; 	break;
            case "VI":result = 850; 	break;
            case "VN":result = 704; 	break;
            case "VU":result = 548; 	break;
            case "WF":result = 876; 	break;
            case "WS":result = 882; 	break;
            case "YE":result = 887; 	break;
            case "YT":result = 175; 	break;
            case "ZA":result = 710; 	break;
            case "ZM":result = 894; 	break;
            case "ZW":result = 716; 	break;
        }
        return result;
    }

    /**
     * Renders each byte as two uppercase hex digits. Masking with 0xFF turns byte -1 into 255,
     * giving "ff"; byte 10 gives "a", which is padded to "0a". Uppercasing then yields "FF" and
     * "0A". An empty array gives an empty string, which getDeviceId treats as a failed hash.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * If READ_PHONE_STATE is already granted, the callback runs synchronously before this returns.
     * Otherwise the callback is stored and answered later through onRequestPermissionsResult.
     */
    public static void checkPermissionPhoneState(final Activity c, CheckPermissionLister v) {
        if (ActivityCompat.checkSelfPermission(c, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            cplister = v;
            ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_APPLY_PERM);
        }else {
            v.onPermissionOK();
        }
    }


    /**
     * Builds the dialog on the UI thread, so this may be called from any thread. Only a positive
     * button is set, so if the user dismisses the dialog another way, cb is not called.
     */
    public static void confirmDialog(final Activity c,
                                     final String title,
                                     final String txt,
                                     final ConfirmDlgClick cb){
        c.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.AlertDialogCustom);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle(title);
                builder.setMessage(txt);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        cb.onClick();
                    }
                });
                builder.show();
            }});
    }

    /**
     * Appends the bytes of srcf to targetname and reports which step failed: 0 for success, -1 for
     * a null argument, -2 if the source cannot be opened, -3 if the target cannot be opened (the
     * source is closed first), and -4 for a read or write failure (both streams closed). The
     * target opens in append mode, so an existing file grows instead of being replaced.
     */
    public static int copyFile(File srcf, String targetname) {
        if ((srcf == null) || (targetname == null)) {
            return -1;
        }

        InputStream inf = null;
        FileOutputStream outf = null;
        try {
            inf = new FileInputStream(srcf);
        } catch (Exception e) {
            SDKWrapper.n7jlog("copyFile1:" + e.getMessage());
            return -2;
        }

        try {
            outf = new FileOutputStream(targetname, true);
        } catch (Exception e) {
            SDKWrapper.n7jlog("copyFile2:" + e.getMessage());
            IoUtils.close(inf);
            return -3;
        }

        try {
            // Copies in 1024-byte chunks and writes only the count just read. A 2500-byte file is
            // read as 1024, 1024 and 452 bytes, then read returns -1.
            byte buffer[] = new byte[1024];
            int ins = 0;
            while ((ins = inf.read(buffer)) != -1) {
                outf.write(buffer, 0, ins);
            }
            inf.close();
            outf.flush();
            outf.close();
        } catch (Exception e) {
            SDKWrapper.n7jlog("copyFile3:" + e.getMessage());
            IoUtils.close(inf);
            IoUtils.close(outf);
            return -4;
        }

        return 0;
    }

    /**
     * Terminates the current process by its own pid without finishing any activity.
     */
    public static void exit(final Activity c)
    {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returns the ANDROID_ID secure setting, or an empty string if the lookup throws. The platform
     * call itself may still return null.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception ex){
            ex.printStackTrace();
            androidId = "";
        }
        return androidId;
    }

    /**
     * Builds an intent for this package's system app-details screen, with FLAG_ACTIVITY_NEW_TASK
     * set. API levels 8 and below use an explicit settings component with the package name passed
     * as an extra, instead of a package: URI.
     */
    private static Intent getAppDetailSettingIntent(Activity c) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", c.getPackageName(), null));
        } else if (android.os.Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", c.getPackageName());
        }
        return localIntent;
    }

    /**
     * Returns six slots: [0] IMEI, [1] Android ID, [2] serial, [3] the build-derived UUID without
     * dashes, [4] the device ID and [5] MEID. Slots 0, 1 and 5 hold whatever the platform returns,
     * which can be null. The MEID is logged and returned but is not part of the hash input.
     */
    public static String[] getDeviceId(Context context){
        StringBuilder sb = new StringBuilder();

        String[] result = new String[6];
        String sImei = getIMEI(context);
        result[0] = sImei;
        String sAndroidId = getAndroidId(context);
        result[1] = sAndroidId;
        String sSerial = getSERIAL(); //Serial number
        result[2] = sSerial;
        String sUUID = getDeviceUUID().replace("-", "");
        result[3] = sUUID;
        String sMeid = getMEID(context);
        result[5] = sMeid;
        SDKWrapper.n7jlog("imei:" + sImei
                + ",androidid:" + sAndroidId
                + ",serial:" + sSerial
                + ",uuid:" + sUUID +
                ",meid:" + result[5]);

        // Joins the non-empty values in a fixed order, with "|" after each of the first three. For
        // example, IMEI "A", Android ID "B", no serial and UUID "C" give "A|B|C".
        // TextUtils.isEmpty also skips nulls.
        if (!TextUtils.isEmpty(sImei)) {
            sb.append(sImei);
            sb.append("|");
        }
        if (!TextUtils.isEmpty(sAndroidId)) {
            sb.append(sAndroidId);
            sb.append("|");
        }
        if (!TextUtils.isEmpty(sSerial)) {
            sb.append(sSerial);
            sb.append("|");
        }
        if (!TextUtils.isEmpty(sUUID)) {
            sb.append(sUUID);
        }

        // With at least one value, the ID is the SHA-1 of the joined string as 40 uppercase hex
        // characters, stable for the same inputs. With no values, or if hashing yields nothing,
        // the ID is a random 32-character hex UUID that changes on every call.
        if(sb != null && sb.length() > 0) {
            try {
                byte[] hash = getHashByString(sb.toString());
                String sDeviceid = bytesToHex(hash);
                if (sDeviceid == null || sDeviceid.length() <= 0) {
                    sDeviceid = UUID.randomUUID().toString().replace("-", "");
                }
                result[4] = sDeviceid;
            } catch (Exception e) {
                e.printStackTrace();
                result[4] = UUID.randomUUID().toString().replace("-", "");
            }
        }else{
            result[4] = UUID.randomUUID().toString().replace("-", "");
        }
        return result;
    }

    /**
     * Builds a deterministic UUID from the fixed prefix plus one digit per build field, each digit
     * being that field's length modulo 10; a 12-character BOARD contributes 2. The combined
     * string's hashCode, widened to a long, forms the high 64 bits, and the hashCode of SERIAL
     * forms the low 64 bits. Any exception yields an empty string.
     */
    private static String getDeviceUUID(){
        try {
            String dev = "3883756" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            return new UUID(dev.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the 20-byte SHA-1 digest of the UTF-8 bytes of info. On any failure it returns an
     * empty array, which bytesToHex turns into an empty string, so getDeviceId falls back to a
     * random UUID.
     */
    private static byte[] getHashByString(String info) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            mDigest.reset();
            mDigest.update(info.getBytes("UTF-8"));
            return mDigest.digest();
        } catch (Exception e ) {
            return "".getBytes();
        }
    }

    /**
     * Below API 21 it calls getDeviceId directly. From API 21 on it calls getImei by reflection,
     * so a platform lacking that method, or any error thrown inside it such as a missing
     * READ_PHONE_STATE grant, ends in the catch and yields an empty string.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imei = telephonyManager.getDeviceId();
            } else {
                Method method = telephonyManager.getClass().getMethod("getImei");
                imei = (String)method.invoke(telephonyManager);
            }
            return imei;
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    public static String getMEID(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            return telephonyManager.getMeid();
        }catch (Exception | NoSuchMethodError ex){
            ex.printStackTrace();
            return "";
        }

    }

    public static String getSERIAL(){
        try {
            // Returns Build.SERIAL as the platform exposes it; the empty-string fallback applies
            // only if reading it throws.
            return Build.SERIAL;
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 跳转到华为权限管理页面
     */
    private static void gotoHuaweiPermission(Activity c) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the screen through an explicit component. If that activity does not exist,
            // startActivity throws and the catch opens the generic app-details screen instead.
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            c.startActivity(getAppDetailSettingIntent(c));
        }
    }

    private static void gotoMeizuPermission(Activity c) {
        try {
            // Starts the screen by action. If no activity handles it, startActivity throws and the
            // catch opens the generic app-details screen.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.note7g.yunbu.love.merge");
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            c.startActivity(getAppDetailSettingIntent(c));
        }
    }

    private static void gotoMiuiPermission(Activity c) {
        try {
            // Tries one editor activity, then a second with a different class name, then the
            // generic app-details screen. Each step runs only if the previous startActivity threw.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", c.getPackageName());
            c.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", c.getPackageName());
                c.startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                c.startActivity(getAppDetailSettingIntent(c));
            }
        }
    }

    /**
     * Returns a value in [0, max) from the one shared Random; for example, max 3 gives 0, 1 or 2.
     * max must be positive, or Random.nextInt throws IllegalArgumentException.
     */
    public static int nextInt(int max){
        if(s_random == null) s_random = new Random();
        return s_random.nextInt(max);
    }


    /**
     * c must be an Activity, or the cast throws ClassCastException. Only grantResults[0] decides
     * the outcome, so for the two-permission storage request the permission listed first decides;
     * an interrupted request, with no results, fails with -2.
     * The stored callback is cleared after one call, so it fires at most once.
     */
    public static void onRequestPermissionsResult(Context c, int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = (Activity) c;
        // A result for any other request code is ignored and leaves cplister pending.
        if (requestCode == REQUEST_APPLY_PERM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SDKWrapper.n7jlog("imei:permission is granted after requested！");
                if (cplister != null) {
                    cplister.onPermissionOK();
                    cplister = null;
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                SDKWrapper.n7jlog("imei:permission is not granted after requested！");
                if (cplister != null) {
                    cplister.onPermissionFail(PackageManager.PERMISSION_DENIED);
                    cplister = null;
                }
            } else {
                SDKWrapper.n7jlog("imei:permission is not granted after requested！");
                if (cplister != null) {
                    cplister.onPermissionFail(-2);
                    cplister = null;
                }
            }
        }

    }

    /**
     * Below API 23 this returns without calling callback at all, so callers must not wait for it
     * there. Otherwise onPermissionOK runs at once only if both storage permissions are granted.
     * If either is missing, both are requested with READ listed first, and c is cast to Activity.
     */
    public static void per_external_storage(Context c, CheckPermissionLister callback)
    {
        // 6.0 才用动态权限
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return;
        }
        // 检查该权限是否已经获取
        int check_write = c.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int check_read = c.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        boolean isGranted = check_write == PackageManager.PERMISSION_GRANTED && check_read == PackageManager.PERMISSION_GRANTED;
        SDKWrapper.n7jlog("isGranted == " + isGranted);
        if (!isGranted) {
            cplister = callback;
            ((Activity) c).requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_APPLY_PERM
            );
        }else{
            callback.onPermissionOK();
        }



    }

    /**
     * Lowercases Build.BRAND with the default locale and compares it with fixed brand names to
     * choose a vendor permission screen. Any other brand gets the generic app-details screen.
     */
    public static void toSetting(Activity c) {
        String brand = android.os.Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            gotoMiuiPermission(c);
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            gotoMeizuPermission(c);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            gotoHuaweiPermission(c);
        } else {
            c.startActivity(getAppDetailSettingIntent(c));
        }
    }
}
