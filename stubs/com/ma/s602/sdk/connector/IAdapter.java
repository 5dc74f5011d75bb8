package com.ma.s602.sdk.connector;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the adapter that it loads. */
public interface IAdapter {
    IActivity activityProxy();

    IUserManager userManagerProxy();

    IExit exitProxy();

    IExtend extendProxy();

    IPay payProxy();
}
