/*
 * Lazily creates one TencentConfig from the context's SDK parameters and reports its label and QQ
 * app id to SDK602. Later calls return that object unchanged and ignore their argument.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.app.Activity;
import android.content.Context;

import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.utils.S6Utils;
import com.ma.s602.sdk.utils.SDKParams;

public class TencentSDKConfig {
	
	private static TencentConfig config;
	
	public static TencentConfig getConfig(Context context){
		
		if(config == null){
			
			SDKParams sdkParams = S6Utils.getInstance().getSDKParams(context);
			
			config = new TencentConfig();
			
			config.setParams(sdkParams);

			// On the first call the context must be an Activity, or this cast throws
			// ClassCastException.
			SDK602.getInstance().updateChannelInfo((Activity)context,config.LABEL,config.getQqAppId());
		}
		
		return config;
	}

}
