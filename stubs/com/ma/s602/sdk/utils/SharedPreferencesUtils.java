package com.ma.s602.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Stand-in for the SDK602 framework: its SharedPreferences file. */
public class SharedPreferencesUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("s602_sdk", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static Map<String, ?> getAll(Context context) {
        return prefs(context).getAll();
    }
}
