/*
 * Gathers device identifiers and display facts that ConfirmOrderUtils sends with its init, login
 * and order requests. getDeviceId tries the IMEI, then the Android ID, then a pseudo ID built from
 * hashes. It treats a value made only of zeros as missing and caches the first usable value in
 * shared preferences under device_id, so later calls return it unchanged. getIMEI and getAndroidId
 * catch exceptions and return "" on failure. The other methods read the package version and
 * display metrics.
 */
package com.ma.s602.sdk.api.proxy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ma.s602.sdk.utils.SharedPreferencesUtils;

import java.util.UUID;

public class DeviceUtils {


    /**
     * Holds the result of the latest getDeviceId call; each call overwrites it.
     */
    private static String deviceId = "";

    public static String getDeviceId(Context context) {
        // A stored value wins, and an empty one triggers the fallback chain below.
        deviceId = SharedPreferencesUtils.getString(context, "device_id");
        if (TextUtils.isEmpty(deviceId)){
            deviceId = getIMEI(context);
            if (deviceId != null) {
                // The zeros are stripped only for this test: "000000000000000" becomes "" and
                // counts as missing, while a real IMEI is kept with its zeros.
                String s = deviceId.replaceAll("0", "").trim();
                if (TextUtils.isEmpty(s)) {
                    deviceId = "";
                }
            } else {
                deviceId = "";
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId(context);
            }

            if (deviceId != null) {
                String s = deviceId.replaceAll("0", "").trim();
                if (TextUtils.isEmpty(s)) {
                    deviceId = "";
                }
            } else {
                deviceId = "";
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getUniquePsuedoID();
            }
            // Stored even when it comes from the pseudo ID, so later calls skip the chain and stay
            // stable.
            SharedPreferencesUtils.setString(context, "device_id", deviceId);
        }
        return deviceId;
    }



    private static String getUniquePsuedoID() {
        // ID built from the lengths of Build fields, combined with the serial
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = null;
        String ret = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            // The digit string's hashCode fills the UUID's high 64 bits and the serial's hashCode
            // fills the low 64 bits, so the same hardware values give the same ID.
            ret = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // serial unavailable, use a fixed value
            serial = "serial";
            // With the fixed text "serial", only the Build digit string varies the result.
            ret = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and up uses getImei, 23 to 25 reads slot 0, and older releases use
            // getDeviceId(); a permission or service exception falls to the catch and yields "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                imei = tm.getDeviceId(0);
            }else{
                imei = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(imei) || imei == "null") {
                imei = "";
            }
        } catch (Exception e) {
            imei = "";
        }
        if (TextUtils.isEmpty(imei) || imei == "null") {
            imei = "";
        }
        return imei;
    }


    /**
     * AndroidId 设备唯一标识码
     */
    public static String getAndroidId(Context context) {
        String AndroidId = "";
        try {
            AndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(AndroidId) || AndroidId == null || AndroidId == "null") {
                AndroidId = "";
            }
        } catch (Exception e) {
            AndroidId = "";
            e.printStackTrace();
        }
        return AndroidId;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return 版本号
     */
    public static int checkVersion(Activity context) {
        // A null activity gives 1, and a failed package lookup leaves 0.
        int version = 0;
        if(context==null){
            version = 1;
        }else{
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("string","检测版本号失败");
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 获取屏幕分辨率，用“_”链接并较小值在前
     *
     * @param context
     * @return size
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;
        String size = "";
        // The smaller side comes first whatever the orientation, so a 2340x1080 landscape screen
        // gives "1080_2340".
        if (mWidth > mHeight) {
            size = mHeight + "_" + mWidth;
        } else {
            size =  mWidth+ "_" + mHeight;
        }
        return size;
    }

    /**
     * 获取屏幕dpi
     *
     * @param context
     * @return dpi
     */
    public static String getScreenDpi(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Returned as a decimal string, for example "480".
        int densityDpi = dm.densityDpi;
        return  densityDpi+"";
    }

}
