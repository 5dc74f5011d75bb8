package com.ma.s602.sdk.connector;

import android.app.Activity;

/** Stand-in for the SDK602 framework (the host that loads this adapter): exit entry of the adapter. */
public interface IExit {
    void onExit(Activity activity, IExitCallback callback);
}
