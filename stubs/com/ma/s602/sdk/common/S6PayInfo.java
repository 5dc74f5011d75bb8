package com.ma.s602.sdk.common;

import com.ma.s602.sdk.connector.IPayCallback;

/** Stand-in for the SDK602 framework: the game's pay request, filled by order creation. */
public class S6PayInfo {
    private String s6OrderId;
    private String cut;
    private String payNotifyUrl;
    private String productName;
    private String serverName;
    private int productPrice;
    private int productCount;
    private IPayCallback payCallback;

    public String getS6OrderId() { return s6OrderId; }
    public void setS6OrderId(String s6OrderId) { this.s6OrderId = s6OrderId; }
    public String getCut() { return cut; }
    public void setCut(String cut) { this.cut = cut; }
    public String getPayNotifyUrl() { return payNotifyUrl; }
    public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getProductPrice() { return productPrice; }
    public void setProductPrice(int productPrice) { this.productPrice = productPrice; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public IPayCallback getPayCallback() { return payCallback; }
    public void setPayCallback(IPayCallback payCallback) { this.payCallback = payCallback; }

    @Override
    public String toString() {
        return "S6PayInfo{orderId=" + s6OrderId + ", product=" + productName + ", price=" + productPrice
                + ", count=" + productCount + ", cut=" + cut + "}";
    }
}
