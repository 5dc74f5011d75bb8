package com.ma.s602.sdk.connector;

/** Stand-in for the SDK602 framework (the host that loads this adapter): SDK exit hook. */
public interface IExitSdk {
    void onExitSdk();
}
