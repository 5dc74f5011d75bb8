package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK's pay listener. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
