/*
 * Reads channel settings out of an SDKParams store. Each private field holds a lookup key, and
 * each getter fetches the value stored under that key.
 */
package com.ma.s602.sdk.api.proxy.config;

import com.ma.s602.sdk.utils.SDKParams;

public class TencentConfig {
	 
	private SDKParams params;
 	
    public String LABEL = "应用宝YSDK";
    
    public String debug = "debug";
    
    private String qqAppId = "qq_id";

    private String rate = "rate";
    
    private String appKey= "appKey";
    
    private String wxId = "wx_id";
 

	public String getRate() {
    	return params.getString(rate);
    }
    
    /**
     * Only the exact value "0" gives "ysdktest"; any other value, including a missing one, gives
     * "ysdk".
     */
    public String getDebug() {
    	
    	if("0".equals(params.getString(debug))){
    		return "ysdktest";
    	}else{
    		return "ysdk";
    	} 
    }
    
    public String getQqAppId(){
    	return params.getString(qqAppId);
    }
    
    public String getAppKey(){
    	return params.getString(appKey);
    }

	public String getWxId() {
		return params.getString(wxId);
	}
	/**
	 * Must run before any getter, because every getter dereferences params.
	 */
	public void setParams(SDKParams params) {
		this.params = params;
	}
    
}
