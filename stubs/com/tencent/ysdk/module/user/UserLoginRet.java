package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK's login answer and record. */
public class UserLoginRet {
    public int flag = -1;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    String accessToken = "";
    String payToken = "";

    public UserLoginRet() {
    }

    public UserLoginRet(int platform, String openId, String accessToken, String payToken, String pf, String pfKey) {
        this.flag = 0;
        this.platform = platform;
        this.open_id = openId;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.pf = pf;
        this.pf_key = pfKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void copyFrom(UserLoginRet other) {
        flag = other.flag;
        platform = other.platform;
        open_id = other.open_id;
        pf = other.pf;
        pf_key = other.pf_key;
        accessToken = other.accessToken;
        payToken = other.payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id + "}";
    }
}
