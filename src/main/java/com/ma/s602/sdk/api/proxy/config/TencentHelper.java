/*
 * Holds shared login, role and payment state for the YSDK integration in one instance that
 * callbacks and proxies reach through getInstance(). Other code stores the activity, user
 * listener, user manager, current pay info and login result here, and reads them back when YSDK
 * reports results. letUserLogout ties these together: it clears the user, logs out of YSDK and
 * then tells the stored listener.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.app.Activity;

import com.ma.s602.sdk.api.proxy.utils.DeviceUtils;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.connector.IUserManager;
import com.ma.s602.sdk.entiy.S6User;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

public class TencentHelper {
	
	private static TencentHelper instance;

	private IUserListener listener;
	
	private S6User user;

	private S6RoleInfo roleInfo;

	private IUserManager iUserManager;

	private boolean loginCalled = false;
	
	// 1 when the server's init answer asks for its notice and account login; YSDK lifecycle
	// calls only run while this is 0
	private int noticeMode = 0;
	
	private UserLoginRet userLoginRet;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all setters and getters share one state.
	 */
	public static TencentHelper getInstance(){
		
		if(instance == null){
			instance = new TencentHelper();
		}
		
		return instance;
	}
	
	public UserLoginRet getUserLoginRet() {
		return userLoginRet;
	}

	public void setUserLoginRet(UserLoginRet userLoginRet) {
		this.userLoginRet = userLoginRet;
	}
	
	public boolean isLoginCalled() {
		return loginCalled;
	}

	public void setLoginCalled(boolean loginCalled) {
		this.loginCalled = loginCalled;
	}
	
	public int getNoticeMode() {
		return noticeMode;
	}

	public void setNoticeMode(int noticeMode) {
		this.noticeMode = noticeMode;
	}

	private Activity activity;

	private S6PayInfo payInfo;

	public TencentHelper(){

	}
	
	/**
	 * Delegates to DeviceUtils for an identifier of this device.
	 */
	public String getOnlyId(Activity activity){

		return DeviceUtils.getDeviceId(activity);

	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public IUserListener getListener() {
		return listener;
	}

	public void setListener(IUserListener listener) {
		this.listener = listener;
	}

	public S6User getUser() {
		return user;
	}

	public void setUser(S6User user) {
		this.user = user;
	}

	public S6RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(S6RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public S6PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(S6PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public IUserManager getiUserManager() {
		return iUserManager;
	}

	public void setiUserManager(IUserManager iUserManager) {
		this.iUserManager = iUserManager;
	}

	/**
	 * A listener must already be set, because getListener() is dereferenced without a null check.
	 * The listener receives onLogout with code 16 only after the user has been cleared and YSDK
	 * has been logged out.
	 */
	public void letUserLogout() {
		TencentHelper.getInstance().setUser(null);
		YSDKApi.logout();
		TencentHelper.getInstance().getListener().onLogout(16, "注销成功");
	}

	public static int firstActive = 1;
	public static int loginType = -1;
	public static String NOTIFY_URL = null;
}
