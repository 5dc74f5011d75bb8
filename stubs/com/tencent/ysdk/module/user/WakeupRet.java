package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK's wake-up answer. */
public class WakeupRet {
    public int flag;
}
