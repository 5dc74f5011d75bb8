package com.ma.s602.sdk.utils;

/** Stand-in for the SDK602 framework: keeps the adapter's capability flags for the host. */
public class S6CheckSupport {
    private static ICheckSupport checkSupport;

    public static void setCheckSupport(ICheckSupport support) {
        checkSupport = support;
    }

    public static ICheckSupport getCheckSupport() {
        return checkSupport;
    }
}
