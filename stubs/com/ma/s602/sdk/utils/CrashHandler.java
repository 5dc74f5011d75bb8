package com.ma.s602.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Stand-in for the SDK602 framework: logs an uncaught crash with the channel info, then hands it on. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instence;
    private Thread.UncaughtExceptionHandler previous;
    private HashMap<String, String> channelInfo;

    public static synchronized CrashHandler getInstence() {
        if (instence == null) {
            instence = new CrashHandler();
        }
        return instence;
    }

    public void init(Context context, HashMap<String, String> channelInfo) {
        this.channelInfo = channelInfo;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "crash in " + thread.getName() + " channel=" + channelInfo, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
