package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.common.S6Result;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the game's init callback. */
public interface IInitCallback {
    void onFinished(S6Result result);
}
