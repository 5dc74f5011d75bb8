/*
 * Shows a shared login dialog with QQ and WeChat buttons, built from a layout and view ids looked
 * up by name at runtime. tencentLogin starts the chosen YSDK login and shows the dialog again with
 * a hint when QQ is not installed. changeLogin shows the same dialog but hands each choice, along
 * with the dialog, to ConfirmOrderUtils. Both record the choice in TencentHelper.loginType before
 * acting, and both do nothing while a dialog is already showing.
 */
package com.ma.s602.sdk.api.proxy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class LoginDialogUtils {
    /**
     * The dialog most recently built by either method. It is public and replaced on each build, so
     * other code can read or dismiss it.
     */
    public Dialog mLoginDialog;
    private static LoginDialogUtils instance;

    public static LoginDialogUtils getInstance() {
        if(instance == null){
            instance = new LoginDialogUtils();
        }
        return instance;
    }

    /**
     * index 0 means QQ and 1 means WeChat; any other index does nothing.
     */
    private void handlerLoginTask(final Activity activity,int index, Object o) {
        if (index == 0) {
            // Without QQ installed, the dialog the click just dismissed is shown again on the UI
            // thread with a toast, so the user can choose again.
            if(!YSDKApi.isPlatformInstalled(ePlatform.QQ)){
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(mLoginDialog != null && !mLoginDialog.isShowing()){
                            mLoginDialog.show();
                        }
                        Toast.makeText(activity,"请安装或升级QQ客户端，然后登录该游戏",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                if(mLoginDialog != null && mLoginDialog.isShowing()){
                    mLoginDialog.dismiss();
                }
                // The dialog is dismissed first, so it is gone while the QQ login runs.
                YSDKApi.login(ePlatform.QQ);
            }

        } else if (index == 1) {
            if(mLoginDialog != null && mLoginDialog.isShowing()){
                mLoginDialog.dismiss();
            }
            // WeChat is not checked for installation before login.
            YSDKApi.login(ePlatform.WX);
        }
    }

    /**
     * 显示登录弹框
     */
    public void tencentLogin(final Activity activity) {
        // Keeps one dialog on screen: a second call while one is showing returns without building
        // another.
        if (mLoginDialog != null && mLoginDialog.isShowing()) return;

        DisplayMetrics d = activity.getResources().getDisplayMetrics();

        int layoutId = activity.getResources().getIdentifier("s602_login_layout", "layout", activity.getPackageName());
        View view = LayoutInflater.from(activity).inflate(layoutId, null);

        mLoginDialog = new Dialog(activity);

        Window win = mLoginDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Shifts the window by a quarter of the screen height; for example, 480 px on a display
        // 1920 px tall.
        params.y = d.heightPixels / 4;
        win.setAttributes(params);

        win.setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, and this order keeps that.
        mLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoginDialog.setContentView(view);

        int qqLoginId = activity.getResources().getIdentifier("qq_login", "id", activity.getPackageName());
        View qqLogin = view.findViewById(qqLoginId);
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginType is set before dismissing, so it is already in place when the login
                // starts.
                TencentHelper.loginType = ePlatform.QQ.val;
                mLoginDialog.dismiss();
                handlerLoginTask(activity,0,"");
            }
        });
        int wechatLoginId = activity.getResources().getIdentifier("wechat_login", "id", activity.getPackageName());
        View wechatLogin = view.findViewById(wechatLoginId);
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentHelper.loginType = ePlatform.WX.val;
                mLoginDialog.dismiss();
                handlerLoginTask(activity,1,"");
            }
        });
        // Neither outside taps nor Back close the dialog; only the two buttons do.
        mLoginDialog.setCanceledOnTouchOutside(false);
        mLoginDialog.setCancelable(false);
        mLoginDialog.show();
    }

    public void changeLogin(final Activity activity) {
        if (mLoginDialog != null && mLoginDialog.isShowing()) return;

        DisplayMetrics d = activity.getResources().getDisplayMetrics();

        int layoutId = activity.getResources().getIdentifier("s602_login_layout", "layout", activity.getPackageName());
        View view = LayoutInflater.from(activity).inflate(layoutId, null);

        mLoginDialog = new Dialog(activity);

        Window win = mLoginDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.y = d.heightPixels / 4;
        win.setAttributes(params);

        win.setBackgroundDrawableResource(android.R.color.transparent);
        mLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoginDialog.setContentView(view);

        int qqLoginId = activity.getResources().getIdentifier("qq_login", "id", activity.getPackageName());
        View qqLogin = view.findViewById(qqLoginId);
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentHelper.loginType = ePlatform.QQ.val;
                // The dialog is not dismissed here. It is passed on, and ConfirmOrderUtils decides
                // what happens to it.
                ConfirmOrderUtils.getInstance().initLoginData(activity,mLoginDialog);
            }
        });
        int wechatLoginId = activity.getResources().getIdentifier("wechat_login", "id", activity.getPackageName());
        View wechatLogin = view.findViewById(wechatLoginId);
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentHelper.loginType = ePlatform.WX.val;
                ConfirmOrderUtils.getInstance().initLoginData(activity,mLoginDialog);
            }
        });
        mLoginDialog.setCanceledOnTouchOutside(false);
        mLoginDialog.setCancelable(false);
        mLoginDialog.show();
    }
}
