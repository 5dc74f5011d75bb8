package com.ma.s602.sdk.common;

/** Stand-in for the SDK602 framework: the init result handed to the game. */
public class S6Result {
    private int code;
    private String data;
    private String extra;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
