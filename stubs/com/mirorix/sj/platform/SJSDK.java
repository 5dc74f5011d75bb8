package com.mirorix.sj.platform;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the SJSDK framework (the host that loads CS9377SDK): receives the channel's results as numeric codes and logs them. */
public class SJSDK {
    private static final String TAG = "SJSDK";
    private static SJSDK instance;
    private Activity context;

    public static synchronized SJSDK getInstance() {
        if (instance == null) {
            instance = new SJSDK();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public void onInitResult(int code, String msg) {
        Log.i(TAG, "onInitResult " + code + " " + msg);
    }

    public void onLoginResult(int code, String msg) {
        Log.i(TAG, "onLoginResult " + code + " " + msg);
    }

    public void onSwitchAccount(int code, String msg) {
        Log.i(TAG, "onSwitchAccount " + code + " " + msg);
    }

    public void onSwitchAccount(int code) {
        Log.i(TAG, "onSwitchAccount " + code);
    }

    public void onLogout(int code) {
        Log.i(TAG, "onLogout " + code);
    }

    public void onPayResult(int code, String msg) {
        Log.i(TAG, "onPayResult " + code + " " + msg);
    }
}
