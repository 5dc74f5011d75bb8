package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.S6User;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the game's sign-in listener. */
public interface IUserListener {
    void onLogout(int code, String msg);

    void onLogin(int code, S6User user);
}
