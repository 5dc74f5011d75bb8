package com.ma.s602.sdk.connector;

import android.app.Activity;

import com.ma.s602.sdk.common.S6RoleInfo;

/** Stand-in for the SDK602 framework (the host that loads this adapter): extra entries of the adapter. */
public interface IExtend {
    void submitRoleInfo(Activity context, S6RoleInfo roleInfo);

    void enterUserCenter(Activity context);

    void enterBBS(Activity context);

    void openKeFu(Activity context);

    void openRealNameVerCertified(Activity context);

    void shareApp(Activity context);
}
