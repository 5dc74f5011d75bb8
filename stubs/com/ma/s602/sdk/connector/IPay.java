package com.ma.s602.sdk.connector;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;

/** Stand-in for the SDK602 framework (the host that loads this adapter): pay entry of the adapter. */
public interface IPay {
    void onPay(Activity activity, S6PayInfo payInfo);
}
