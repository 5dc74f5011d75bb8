package com.ma.s602.sdk.data;

import android.util.Log;

import com.ma.s602.sdk.common.S6PayInfo;

/** Stand-in for the SDK602 framework's statistics: logs what it is given. */
public class S6Statistic {
    private static S6Statistic instance;

    public static synchronized S6Statistic getInstance() {
        if (instance == null) {
            instance = new S6Statistic();
        }
        return instance;
    }

    public void initSuccess() {
        Log.i("S6Statistic", "initSuccess");
    }

    public void paySuccess(S6PayInfo payInfo) {
        Log.i("S6Statistic", "paySuccess " + payInfo);
    }
}
