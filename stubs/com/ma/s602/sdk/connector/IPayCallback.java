package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.PayResult;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the game's pay callback, carried by S6PayInfo. */
public interface IPayCallback {
    void onFinished(PayResult result);
}
