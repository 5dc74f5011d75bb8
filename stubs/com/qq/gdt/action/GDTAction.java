package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the GDT action SDK (ad reporting): logs init and each action with its JSON. */
public class GDTAction {
    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i("GDTAction", "init actionSetId=" + actionSetId);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i("GDTAction", action + " " + params);
    }
}
