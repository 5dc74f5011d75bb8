/*
 * Bridges the CSMaster platform SDK to the SJSDK callback interface: each public method forwards a
 * game request to CSMasterSDK and reports the outcome to SJSDK with numeric result codes. A lazily
 * created singleton tracks an SDKState. initSDKFromApplication configures the platform from
 * SJSDKParams, and initSDK polls until the platform reports init finished. A login asked for
 * before then is deferred and replayed by the poll. Login and float-view account-switch results
 * carry name, timestamp and token as a JSON string, and the stored userName is reused by pay and
 * submitGameData.
 */
package com.sj.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.View;

import com.cs.master.api.CSScreenCapturer;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONObject;

public class CS9377SDK {
	private final String TAG = "CS9377SDK";
	private static CS9377SDK instance;
	
	/**
	 * login compares ordinals, so StateDefault and StateIniting count as not ready only because
	 * they come before StateInited; reordering the constants changes that test.
	 */
	enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined;
	}
	private SDKState state = SDKState.StateDefault;
	
	/**
	 * Set when login arrives before init is done; initRunnable clears it when it replays the
	 * login.
	 */
	private boolean isLoginAfterInit = false;
	private boolean isLandscape = true;
	private boolean isDebug = false;
	/**
	 * Filled on login success or float-view account switch; until then pay and submitGameData send
	 * a null user name.
	 */
	private String userName = null;
	
	/**
	 * Created during construction, so it binds to the Looper of the thread that first calls
	 * getInstance; initRunnable runs on that thread.
	 */
	final Handler mHandler = new Handler();
	Runnable initRunnable = new Runnable() {	
		@Override
		public void run() {
			// Each unfinished check reports code 2 to SJSDK, so a slow init yields several code-2
			// callbacks before the single code 1.
			if (CSMasterSDK.getInstance().initFinished()) {
				state = SDKState.StateInited;
				
				// call callback function
				SJSDK.getInstance().onInitResult(1, "init success");

				// a login asked before init finished runs now, once
				if (isLoginAfterInit) {
					isLoginAfterInit = false;
					// The Activity from the deferred call isn't kept, so SJSDK's context is used;
					// state is now StateInited, so this call reaches the platform login branch.
					login(SJSDK.getInstance().getContext());
				}
			} else {
				// call callback function
				SJSDK.getInstance().onInitResult(2, "init fail");
				
				// poll again until the SDK reports init finished
				mHandler.postDelayed(this, 500);
			}
		}
	};
	private CS9377SDK() {
		
	}
	
	public static CS9377SDK getInstance() {
		if (instance == null) {
			instance = new CS9377SDK();
		}
		return instance;
	}
	
	/**
	 * Setting StateIniting first stops a second login during polling from starting another poll,
	 * since login only calls initSDK from StateDefault.
	 */
	private void initSDK(final Activity context) {
		state = SDKState.StateIniting;
		
		mHandler.postDelayed(initRunnable, 100);
		
		CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(context,
    		new CSMasterCallBack<CSMasterGotUserInfo>() {

			@Override
			public void onSuccess(CSMasterGotUserInfo userInfo) {
				userName = userInfo.getUserName();
            	String time = userInfo.getTimestamp();
            	String token = userInfo.getToken();
            	String params = encodeLoginResult(userName, time, token);
            	SJSDK.getInstance().onSwitchAccount(8, params);
			}

			@Override
			public void onFailed(CSMasterErrorInfo errorInfo) {
				// Code -100102 is dropped without any SJSDK callback, while unlisted codes report
				// switch result 4.
				switch (errorInfo.getErrorCode()) {
				case -1000103: {
					SJSDK.getInstance().onLogout(10);
				} break;
				case -100102:{
				} break;
				case -100101:{
					SJSDK.getInstance().onSwitchAccount(5);
				} break;
				default:{
					SJSDK.getInstance().onSwitchAccount(4);
				} break;
				}
			}
		});
		
		CSMasterSDK.getInstance().setScreenCapturer(new CSScreenCapturer() {
			
			@Override
			public Bitmap caputureImage() {
				// Reads the window's decor view through its drawing cache and turns the cache off
				// and frees it once the bitmap is made.
				View view = context.getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();

				Bitmap bmp = view.getDrawingCache();
		        int width = view.getMeasuredWidth();
		        int height = view.getMeasuredHeight();
		        
		        Bitmap b = Bitmap.createBitmap(bmp, 0, 0, width, height);

		        view.setDrawingCacheEnabled(false);
		        view.destroyDrawingCache();
				return b;
			}
		});
	}
	
	
	private void parseSDKParams(SJSDKParams params) {
		// These only take effect when initSDKFromApplication copies them into CSMasterConfig.
		isLandscape = params.getBoolean("CS_IS_LANDSCAPE");
		isDebug = params.getBoolean("CS_IS_DEBUG");
	}
	
	private String encodeLoginResult(String username, String timestamp, String token) {
		// For ("a", "123", "t") the result is {"username":"a","timestamp":"123","token":"t"}; with
		// org.json a null value removes its key, so a null field is absent from the string.
		JSONObject obj = new JSONObject();
		
		try {
			obj.put("username", username);
			obj.put("timestamp", timestamp);
			obj.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj.toString();
	}
	
	public void gameExit(final Context context) {
		// Both confirm paths destroy the SDK and then kill the process; cancel, in either UI,
		// leaves the game running.
		if (CSMasterSDK.getInstance().hadPlatformQuitUI()) {
			CSMasterSDK.getInstance().quit(context, new CSMasterQuitCallBack() {
				
				@Override
				public void quit() {
					CSMasterSDK.getInstance().destroySDK(context);
					Process.killProcess(Process.myPid());
				}
				
				@Override
				public void cancel() {
					
				}
			});
		} else {
			new AlertDialog.Builder(context).setTitle("确认退出游戏？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CSMasterSDK.getInstance().destroySDK(context);
					Process.killProcess(Process.myPid());
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
				}
			}).show();
		}
	}
		
	/** 
	 * 获取应用程序名称 
	 */  
	protected String getApplicationName(Context context) {  
	    PackageManager packageManager = context.getPackageManager();  
	    PackageInfo info = null;  
	    try {  
	        info = packageManager.getPackageInfo(context.getPackageName(), 0); 
	    } catch (PackageManager.NameNotFoundException e) {  
	        e.printStackTrace();  
	    }  
	    // Returns null when the package lookup fails, and pay passes that as the app name.
	    return info != null ? String.valueOf(packageManager.getApplicationLabel(info.applicationInfo)) : null;  
	}
	
	/**
	 * params is unused here; the platform config comes only from initSDKFromApplication.
	 */
	public void initSDK(Activity context, SJSDKParams params) {
		initSDK(context);
	}
	
	public void initSDKFromApplication(Context application, SJSDKParams params) {
		parseSDKParams(params);
		
		CSMasterConfig config = new CSMasterConfig();
		config.setLandscape(isLandscape);
		config.setDebug(isDebug);
		config.setOpenAccredit(true);
		CSMasterSDK.getInstance().initApplication(application, config);
	}
	
	public void login(final Activity context) {        
        // StateDefault starts init and defers, StateIniting only defers, and any later state,
        // StateLogined included, calls the platform login again.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {			
			isLoginAfterInit = true;
			if (state == SDKState.StateDefault) initSDK(context);
		} else {
			state = SDKState.StateLogin;
			
			CSMasterSDK.getInstance().login(context, new CSMasterCallBack<CSMasterGotUserInfo>() {

				@Override
				public void onSuccess(CSMasterGotUserInfo userInfo) {
					
					state = SDKState.StateLogined;
					
	                userName = userInfo.getUserName();
	            	String time = userInfo.getTimestamp();
	            	String token = userInfo.getToken();
	            	String params = encodeLoginResult(userName, time, token);
	            	
	            	SJSDK.getInstance().onLoginResult(3, params);
				}

				@Override
				public void onFailed(CSMasterErrorInfo errorInfo) {
					// Most failures return to StateInited for a retry; -100102 leaves StateLogin,
					// which still lets the next login reach the platform.
					switch (errorInfo.getErrorCode()) {
					case -1000103:
						SJSDK.getInstance().onLogout(4);
						state = SDKState.StateInited;
						break;
					case -100102:
						break;
					case -100101: {
						SJSDK.getInstance().onLoginResult(5, "user cancel login");
						state = SDKState.StateInited;
					}break;
					default: {
						SJSDK.getInstance().onLoginResult(4, "login failed");
						state = SDKState.StateInited;
					}break;
					}
				}
			});
		}
	}
	
	public void pay(final SJPayParams params) {
		Log.d(TAG, "pay" + " + orderid:" + params.getOrderID());
		CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
    	CSMasterCpUserInfo.Builder builder = new CSMasterCpUserInfo.Builder();
    	builder.setRoleName(params.getRoleName()).setRoleId(params.getRoleId())
    		    .setUserName(userName).setGameLevel(String.valueOf(params.getRoleLevel()))
    		    .setVipLevel(params.getVip()).setBalance("0");
    	
    	payInfo.setCpUserInfo(builder.build());
    	// The cast drops any fractional part, e.g. a price of 6.5 is sent as "6".
    	payInfo.setAmount(String.valueOf((int)params.getPrice()));
    	payInfo.setRatio(params.getRatio());
    	payInfo.setProductName(params.getProductName());
    	payInfo.setProductId(params.getProductId());
    	payInfo.setAppName(getApplicationName(SJSDK.getInstance().getContext()));
    	payInfo.setZoneId(params.getServerId());
    	payInfo.setZoneName(params.getServerName());
    	payInfo.setTerminalId(MiroRixDeviceUtil.getDeviceID(SJSDK.getInstance().getContext()));  
    	// Joins order ID and ratio with '#', e.g. order "A1" with ratio 10 gives "A1#10".
    	payInfo.setExtraData(params.getOrderID() + "#" + params.getRatio());

    	payInfo.setProductNameNoCount(params.getProductName());
    	payInfo.setCount(params.getCoinNum());
    	
    	CSMasterSDK.getInstance().doPayBySDK(SJSDK.getInstance().getContext(), payInfo, new CSMasterCallBack<Bundle>() {

			@Override
			public void onSuccess(Bundle data) {
				SJSDK.getInstance().onPayResult(12, "pay success");
			}

			@Override
			public void onFailed(CSMasterErrorInfo errorInfo) {
				SJSDK.getInstance().onPayResult(13, "pay failed!");
			}
    	});
	}
	
	public void logout(final Activity activity) {
		CSMasterSDK.getInstance().logout(activity, new CSMasterCallBack<String>() {

			@Override
			public void onSuccess(String data) {
				SJSDK.getInstance().onLogout(10);
			}

			@Override
			public void onFailed(CSMasterErrorInfo errorInfo) {
				SJSDK.getInstance().onLogout(11);
			}
		});
	}
	
	public void submitGameData(final SJUserExtraData params) {
		// Only data types 2 to 5 reach the platform; any other type is ignored.
		if (params.getDataType() == 2 || 
	    	params.getDataType() == 3 || 
	    	params.getDataType() == 4 ||
	    	params.getDataType() == 5){
			CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
			
			// Integer.parseInt throws NumberFormatException when power or turn is null or not a
			// decimal integer, before anything is submitted.
			builder.setPower(Integer.parseInt(params.getPower())).
			setTransitionNumber(Integer.parseInt(params.getTurn())).
			setProfessionId(101).
			setProfession("无").
			setGuildName("无").
			setGuildId(0).
			setGuildTitleId(1).
			setGuildTitleName("无").
			setGender(params.getRoleGender() == 0?"男":"女"). 
			setUserName(userName).//---------玩家账号------------
			setRoleName(params.getRoleName()). //--------- 玩家角色名---------
			setRoleId(params.getRoleID()).   //--------- 玩家角色ID（非角色名） ------
			setGameLevel(params.getRoleLevel()). //----------- 角色等级 -----------
			setZoneId(String.valueOf(params.getServerID())). //----------- 区服ID ------
			setZoneName(params.getServerName()). //-----------区名------------
			setBalance("0"). //-----------银两 ----------
			setRoleCTime(params.getRoleCreateTime()). //------------角色创建时间--------
			setVipLevel(params.getVip());
			
			builder.setFriendsList(null);
			CSMasterGameAction action = null;
			switch (params.getDataType()) {
			case 2:
	    		action = CSMasterGameAction.CREATE_ROLE;
	    		break;
	    	case 3:
	    		action = CSMasterGameAction.ENTER_SERVER;
	    		// Type 3 submits twice with the same data: LOGIN here, then ENTER_SERVER below.
	    		CSMasterSDK.getInstance().submitUserInfo(SJSDK.getInstance().getContext(), CSMasterGameAction.LOGIN, builder.build());
	    		break;
	    	case 4:
	    		action = CSMasterGameAction.LEVEL_UP;
	    		break;
	    	case 5:
	    		action = CSMasterGameAction.ROLE_LOGOUT;
	    		break;    		
	    	}
			
			// action is set for every type that gets past the outer check, so this call always has
			// one of the four actions.
			CSMasterSDK.getInstance().submitUserInfo(SJSDK.getInstance().getContext(), action, builder.build());
			
		}
	}
	
}
