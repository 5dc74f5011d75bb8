package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Stand-in for Tencent YSDK, a sign-in and billing service: it signs in locally, keeps the login
 * record and answers every recharge unpaid, unless a test's own call to setPaidForTest says paid.
 */
public class YSDKApi {
    private static final String TAG = "YSDK";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Context context;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static UserLoginRet record;
    private static boolean paid;

    public static void onCreate(Activity activity) {
        context = activity.getApplicationContext();
        Log.i(TAG, "onCreate " + activity.getComponentName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void handleIntent(Intent intent) {
        // Only logs here, so the user listener's OnWakeupNotify is never called; YSDK's
        // handleIntent processes the wake-up intent from the platform app.
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        // The listener is stored but never called in this stub, whereas YSDK asks it for extra
        // data when it reports a crash.
        buglyListener = listener;
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs in locally and posts OnLoginNotify (flag 0) to the user listener on the main thread. */
    public static void login(ePlatform platform) {
        // Makes a random open id, tokens and pf value on the device instead of signing in; YSDK's
        // own login authorizes through the QQ or WeChat app.
        record = new UserLoginRet(platform.val, UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                "ysdk-" + platform.name().toLowerCase(), UUID.randomUUID().toString());
        final UserLoginRet ret = new UserLoginRet();
        ret.copyFrom(record);
        Log.i(TAG, "login " + ret);
        main.post(() -> userListener.OnLoginNotify(ret));
    }

    /** Copies the login record into ret; flag 1001 when nobody is signed in. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 1001;
            return ret.flag;
        }
        ret.copyFrom(record);
        return 0;
    }

    public static void logout() {
        record = null;
        Log.i(TAG, "logout");
    }

    public static boolean switchUser(boolean useLaunchUser) {
        return record != null;
    }

    /** Billing: answers unpaid (payState 1) unless a test made it answer paid. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, final PayListener listener) {
        boolean png = resData != null && resData.length > 8 && resData[1] == 'P' && resData[2] == 'N' && resData[3] == 'G';
        Log.i(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " resData="
                + (png ? "PNG" : "not PNG") + " ext=" + ysdkExt);
        // Answers without showing any payment screen or charging anything, unlike YSDK's recharge,
        // which opens its payment flow.
        final PayRet ret = new PayRet();
        ret.payState = paid ? 0 : 1;
        main.post(() -> listener.OnPayNotify(ret));
    }

    /** For tests only: makes recharge answer paid. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
