package com.tencent.ysdk.framework.common;

/** Stand-in for Tencent YSDK's sign-in platforms. */
public enum ePlatform {
    QQ(1, "com.tencent.mobileqq"),
    WX(2, "com.tencent.mm");

    public final int val;
    public final String packageName;

    ePlatform(int val, String packageName) {
        this.val = val;
        this.packageName = packageName;
    }
}
