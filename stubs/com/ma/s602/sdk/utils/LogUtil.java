package com.ma.s602.sdk.utils;

import android.util.Log;

/** Stand-in for the SDK602 framework: its log helper. */
public class LogUtil {
    private static final String TAG = "S602";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
