package com.ma.s602.sdk.utils;

/** Stand-in for the SDK602 framework: the capability flags that an adapter registers. */
public interface ICheckSupport {
    boolean isSupportLogout();

    boolean isSupportBBS();

    boolean isSupportSwitchLogin();

    boolean isSupportUserCenter();

    boolean isSupportOpenRealNameVerCertified();

    boolean isSupportRealNameVerCertified();

    boolean isSupportShareAPP();

    boolean isOpenKeFu();
}
