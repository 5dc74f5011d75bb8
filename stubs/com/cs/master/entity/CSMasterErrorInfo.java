package com.cs.master.entity;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): an error answer. */
public class CSMasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public CSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }

    @Override
    public String toString() {
        return errorCode + " " + errorMsg;
    }
}
