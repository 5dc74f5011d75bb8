package com.ma.s602.sdk.data.net.bean;

/** Stand-in for the SDK602 framework: the answer of an HTTP call, given on the main thread. */
public interface CommCallback<T> {
    void onSucceed(T t);

    void onFailed(Throwable throwable);
}
