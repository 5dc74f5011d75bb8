package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.api.CSScreenCapturer;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.UUID;

/**
 * Stand-in for CSMasterSDK, the platform's sign-in, billing and UI SDK: it signs in locally, answers
 * every payment unpaid unless a test's own call to setPaidForTest says paid, and keeps the float-view
 * listener and screen capturer that the game sets, so that a test playing the platform can fire them.
 */
public class CSMasterSDK {
    private static final String TAG = "CSMasterSDK";
    private static CSMasterSDK instance;

    public CSMasterCallBack<CSMasterGotUserInfo> floatViewSwitchAccountListener;
    public CSScreenCapturer screenCapturer;
    private CSMasterConfig config;
    private boolean initFinished;
    private CSMasterGotUserInfo user;
    private boolean paid;

    public static synchronized CSMasterSDK getInstance() {
        if (instance == null) {
            instance = new CSMasterSDK();
        }
        return instance;
    }

    public void initApplication(Context application, CSMasterConfig config) {
        this.config = config;
        initFinished = true;
        Log.i(TAG, "initApplication " + config);
    }

    public boolean initFinished() {
        return initFinished;
    }

    public void destroySDK(Context context) {
        config = null;
        initFinished = false;
        user = null;
        floatViewSwitchAccountListener = null;
        screenCapturer = null;
        Log.i(TAG, "destroySDK");
    }

    public void login(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        if (!initFinished()) {
            callBack.onFailed(new CSMasterErrorInfo(-1, "not initialised"));
            return;
        }
        user = new CSMasterGotUserInfo("cs" + UUID.randomUUID().toString().substring(0, 8),
                String.valueOf(System.currentTimeMillis() / 1000), UUID.randomUUID().toString());
        callBack.onSuccess(user);
    }

    public void logout(Activity activity, CSMasterCallBack<String> callBack) {
        if (user == null) {
            callBack.onFailed(new CSMasterErrorInfo(-1, "not signed in"));
            return;
        }
        user = null;
        callBack.onSuccess("logout");
    }

    /** Billing: answers unpaid unless a test made it answer paid. */
    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        Log.i(TAG, "doPayBySDK " + payInfo);
        if (paid) {
            callBack.onSuccess(new Bundle());
        } else {
            callBack.onFailed(new CSMasterErrorInfo(-2, "unpaid"));
        }
    }

    /** For tests only: makes doPayBySDK answer paid. */
    public void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo info) {
        Log.i(TAG, "submitUserInfo " + action + " " + info);
    }

    public boolean hadPlatformQuitUI() {
        return false;
    }

    public void quit(Context context, CSMasterQuitCallBack callBack) {
        callBack.quit();
    }

    public void setFloatViewSwitchAccountListener(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> listener) {
        floatViewSwitchAccountListener = listener;
    }

    public void setScreenCapturer(CSScreenCapturer capturer) {
        screenCapturer = capturer;
    }
}
