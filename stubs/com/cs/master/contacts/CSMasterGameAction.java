package com.cs.master.contacts;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the game events that it is told of. */
public enum CSMasterGameAction {
    LOGIN, ENTER_SERVER, CREATE_ROLE, LEVEL_UP, ROLE_LOGOUT
}
