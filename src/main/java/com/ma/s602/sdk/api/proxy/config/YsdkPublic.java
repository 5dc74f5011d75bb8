/*
 * Passes the host activity's lifecycle calls, new intents and activity results to the matching
 * YSDKApi methods, and logs the activity's component name each time. The gate is TencentHelper's
 * noticeMode, which is read on every call, so a change to it takes effect at once. ext logs the
 * user out of YSDK, and hideIcon and showIcon drive the floating icon through IconApi.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.icon.IconApi;

/**
 * Forwards Activity lifecycle events to YSDK. Every hook except start and configurationChanged
 * returns early while noticeMode is non-zero, so YSDK misses those events during that time.
 */
public class YsdkPublic {

	//暂停
	public static void pause(Activity mActivity) {
		
		// Each hook checks noticeMode before it touches the activity, so the activity is not
		// dereferenced while the gate is closed.
		if(TencentHelper.getInstance().getNoticeMode()!=0 ){
			return;
		}
			ComponentName cn = mActivity.getComponentName();
          Log.e("@s602@",cn + "---onPause: " );
	 		YSDKApi.onPause(mActivity);
	}
	
	/**
	 * Has no body, so onStart never reaches YSDK.
	 */
	public static void start(Activity mActivity) {
	}

	public static void resume(Activity mActivity) {
		
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
         ComponentName cn = mActivity.getComponentName();
        Log.e("@s602@",cn + "---onResume: ");
 		YSDKApi.onResume(mActivity);
	}


	public static void stop(Activity mActivity) {
		
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
 		ComponentName cn = mActivity.getComponentName();
         Log.e("@s602@",cn + "---onStop: " );
		YSDKApi.onStop(mActivity);
	}

	public static void restart(Activity mActivity) {
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
  		ComponentName cn = mActivity.getComponentName();
       Log.e("@s602@",cn + "---restart: " );
      	
		YSDKApi.onRestart(mActivity);
		
	}
	
	public static void newIntent(Activity mActivity, Intent intent) {
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
 		ComponentName cn = mActivity.getComponentName();
        Log.e("@s602@",cn + "---newIntent: " );
        // The activity is used only for logging; the intent itself goes to YSDK.
        YSDKApi.handleIntent(intent);
	}
	
	
	public static void activityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
		ComponentName cn = mActivity.getComponentName();
        Log.e("@s602@",cn + "---onActivityResult: " );
        Log.e("@s602@","requestCode1= " + requestCode +"----------resultCode="+resultCode);
        // While noticeMode is non-zero, activity results never reach YSDK.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
	
    public static void destroy(Activity mActivity) {

        if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
        ComponentName cn = mActivity.getComponentName();
        Log.e("@s602@",cn + "---destroy: " );
        YSDKApi.onDestroy(mActivity);
	}
    
    public static void configurationChanged() {

    }

	/**
	 * Exit handling only logs out of YSDK, and does so only when noticeMode is 0.
	 */
	public static void ext(){
		
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
	      
        YSDKApi.logout();
		
	}
	
	public static void hideIcon(){
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
		
		// hideIcon and showIcon are both skipped while noticeMode is non-zero.
		IconApi.getInstance().hideIcon();
	}
	
	public static void showIcon(){
		if(TencentHelper.getInstance().getNoticeMode()!=0){
			return;
		}
		
		// The icon is shown through IconApi's loadIcon.
		IconApi.getInstance().loadIcon();
	}
	
}
