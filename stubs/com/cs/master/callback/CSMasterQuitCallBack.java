package com.cs.master.callback;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the answer of its quit UI. */
public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
