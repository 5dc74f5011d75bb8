package com.cs.master.entity.user;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the signed-in user that it answers. */
public class CSMasterGotUserInfo {
    private final String userName;
    private final String timestamp;
    private final String token;

    public CSMasterGotUserInfo(String userName, String timestamp, String token) {
        this.userName = userName;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getUserName() { return userName; }
    public String getTimestamp() { return timestamp; }
    public String getToken() { return token; }
}
