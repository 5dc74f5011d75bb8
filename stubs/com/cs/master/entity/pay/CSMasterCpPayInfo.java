package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the game's payment request. */
public class CSMasterCpPayInfo {
    private CSMasterCpUserInfo cpUserInfo;
    private String amount;
    private int ratio;
    private String productName;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String extraData;
    private String productNameNoCount;
    private int count;

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
    public void setProductNameNoCount(String productNameNoCount) { this.productNameNoCount = productNameNoCount; }
    public void setCount(int count) { this.count = count; }

    @Override
    public String toString() {
        return "CpPayInfo{amount=" + amount + ", ratio=" + ratio + ", product=" + productId + "/" + productName
                + ", count=" + count + ", app=" + appName + ", zone=" + zoneId + "/" + zoneName
                + ", terminal=" + terminalId + ", extra=" + extraData + ", user=" + cpUserInfo + "}";
    }
}
