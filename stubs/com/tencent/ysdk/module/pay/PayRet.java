package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK's pay answer: ret 0 with payState 0 is paid. */
public class PayRet {
    public int ret;
    public int payState;
    public int flag;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
    }
}
