package com.ma.s602.sdk.connector;

import android.app.Activity;

import com.ma.s602.sdk.entiy.S6User;

/** Stand-in for the SDK602 framework (the host that loads this adapter): sign-in entries of the adapter. */
public interface IUserManager {
    void onLogin(Activity activity);

    void onLogout(Activity activity);

    void updateUser(Activity activity, S6User user);

    void swichLogin(Activity activity);

    void setUserListener(Activity activity, IUserListener listener);
}
