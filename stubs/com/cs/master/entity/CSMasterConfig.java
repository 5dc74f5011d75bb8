package com.cs.master.entity;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): its start settings. */
public class CSMasterConfig {
    private boolean landscape;
    private boolean debug;
    private boolean openAccredit;

    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public void setOpenAccredit(boolean openAccredit) { this.openAccredit = openAccredit; }

    @Override
    public String toString() {
        return "CSMasterConfig{landscape=" + landscape + ", debug=" + debug + ", openAccredit=" + openAccredit + "}";
    }
}
