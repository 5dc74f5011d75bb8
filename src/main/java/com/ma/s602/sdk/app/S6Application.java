/*
 * Installs MultiDex when the base context is attached, then in onCreate passes channel info from
 * ChannelUtils to the crash handler and sets up GDT action reporting.
 */
package com.ma.s602.sdk.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.utils.ChannelUtils;
import com.ma.s602.sdk.utils.CrashHandler;

import java.util.HashMap;

public class S6Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HashMap<String, String> map = ChannelUtils.getChanInfor(getApplicationContext());
        CrashHandler.getInstence().init(this,map);

        GdtActionUtils.getIntence().initGdtsdk(getApplicationContext());
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("string","MultiDex:初始化 0");
        // attachBaseContext runs before onCreate, so classes in secondary dex files can load by
        // the time onCreate uses them.
        MultiDex.install(this);
        Log.e("string","MultiDex:初始化 1");
    }

}
