package com.ma.s602.sdk.utils;

import android.util.Log;

import com.ma.s602.sdk.common.S6PayInfo;

/** Stand-in for the SDK602 framework's analytics: logs what it is given. */
public class TrackUtils {
    private static TrackUtils intence;

    public static synchronized TrackUtils getIntence() {
        if (intence == null) {
            intence = new TrackUtils();
        }
        return intence;
    }

    public void payTrack(S6PayInfo payInfo) {
        Log.i("TrackUtils", "payTrack " + payInfo);
    }

    public void exitTrack() {
        Log.i("TrackUtils", "exitTrack");
    }
}
