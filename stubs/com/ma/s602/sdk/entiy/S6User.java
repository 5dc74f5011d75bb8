package com.ma.s602.sdk.entiy;

/** Stand-in for the SDK602 framework: the signed-in user, filled from the auth answer. */
public class S6User {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    @Override
    public String toString() {
        return "S6User{userId=" + userId + ", userName=" + userName + ", token=" + token + "}";
    }
}
