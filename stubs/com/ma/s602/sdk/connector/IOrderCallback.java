package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.common.S6PayInfo;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the answer of order creation. */
public interface IOrderCallback {
    void onResult(int code, S6PayInfo info);
}
