package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the answer of a call. */
public interface CSMasterCallBack<T> {
    void onSuccess(T data);

    void onFailed(CSMasterErrorInfo errorInfo);
}
