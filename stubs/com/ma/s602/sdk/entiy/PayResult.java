package com.ma.s602.sdk.entiy;

/** Stand-in for the SDK602 framework: the pay result handed to the game. */
public class PayResult {
    private int code;
    private String msg;
    private String orderId;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
