package com.tencent.ysdk.module.icon;

import android.util.Log;

/** Stand-in for Tencent YSDK's floating icon: keeps whether it is shown. */
public class IconApi {
    private static final IconApi instance = new IconApi();
    private boolean shown;

    public static IconApi getInstance() {
        return instance;
    }

    public void loadIcon() {
        shown = true;
        Log.i("YSDK", "icon shown");
    }

    public void hideIcon() {
        shown = false;
        Log.i("YSDK", "icon hidden");
    }

    public boolean isShown() {
        return shown;
    }
}
