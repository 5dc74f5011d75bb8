/*
 * Receives YSDK's payment, login, wake-up and crash-report callbacks and turns them into this
 * SDK's own results. Payment outcomes become a PayResult that is delivered to the callback of the
 * pay info stored in TencentHelper. Login and wake-up outcomes update the stored user and drive a
 * logout or a new login through the stored listener and user manager. Every handler reads
 * TencentHelper's shared state, so the pay info must be set before a payment finishes, and the
 * listener and user manager must be set before login failures arrive.
 */
package com.ma.s602.sdk.api.proxy.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ma.s602.sdk.api.proxy.utils.ConfirmOrderUtils;
import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.api.proxy.utils.LoginDialogUtils;
import com.ma.s602.sdk.api.proxy.ysdk.PermissionActivity;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.utils.LogUtil;
import com.ma.s602.sdk.utils.TrackUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKCallback implements BuglyListener, PayListener, UserListener {

    public static final String LOCAL_ACTION = "com.ma.tencent.m602.service";

    private Activity mainActivity;

    public YSDKCallback(Activity activity){
        mainActivity=activity;
    }


    /**
     * Runs purchase tracking and the ad-action report first, then delivers code 5 to the game, and
     * only after that calls okOrder on the main activity.
     */
    private void paySuccess(PayRet ret) {
        TrackUtils.getIntence().payTrack(TencentHelper.getInstance().getPayInfo());

        GdtActionUtils.getIntence().gdtPayAPP();

        handlePayRet(5, "pay success", "支付成功:");
        ConfirmOrderUtils.getInstance().okOrder(mainActivity);
    }

    private void payFail(PayRet ret) {
        handlePayRet(6, "pay finished", "支付失败" + ret.toString());
    }

    private void payCacel(PayRet ret) {
        handlePayRet(7, "pay finished", "支付取消" + ret.toString());
    }

    /**
     * Builds the result the game sees: code 5 for success, 6 for failure or 7 for cancel, together
     * with the order id of the stored pay info. That pay info and its pay callback must be
     * non-null when a payment notification arrives.
     */
    private void handlePayRet(int code, String result, String msg) {
        PayResult payResult = new PayResult();
        payResult.setCode(code);
        payResult.setMsg(msg);
        payResult.setOrderId(TencentHelper.getInstance().getPayInfo().getS6OrderId());
        TencentHelper.getInstance().getPayInfo().getPayCallback().onFinished(payResult);
    }


    /**
     * Routes on ret.ret first. When it is zero, the pay state decides the outcome; otherwise the
     * flag decides it. For example, ret 0 with payState 1 reaches payCacel, so the game gets code
     * 7. A nonzero ret with flag 3100 gives code 6 and then a logout, so the listener also gets
     * onLogout 16. A zero ret with a payState outside -1 to 2 delivers no result.
     */
    @Override
    public void OnPayNotify(PayRet ret) {
        Log.e("string", "OnPayNotify");
        Log.e("string", "ret=" + ret.toString());
        LogUtil.d(ret.toString());

        if (ret.ret == 0) {
            // payState -1 and 0 are both treated as success
            switch (ret.payState) {
                case -1:
                    paySuccess(ret);
                    break;
                case 0:
                    paySuccess(ret);
                    break;
                case 1:
                    payCacel(ret);
                    break;
                case 2:
                    payFail(ret);
                    break;
            }
        }else {
            switch (ret.flag) {
                case -1:
                    payFail(ret);
                    return;
                case 3100:
                    // 用户登录态失效
                    payFail(ret);
                    // Failure is reported before the logout, so the pay callback sees code 6
                    // before the listener sees onLogout.
                    TencentHelper.getInstance().letUserLogout();
                    return;
                case 4001:
                    // 用户取消
                    payCacel(ret);
                    return;
                case 4002:
                    payFail(ret);
                    return;
            }

            // Any flag not matched above ends as a failure with code 6, the same outcome as flags
            // -1 and 4002.
            payFail(ret);
        }
    }

    /**
     * Flag 0 takes the success path, 2002 is a cancel, 3100 an expired token, and 2004 launches
     * PermissionActivity. Every other flag is handled as a login error.
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.e("string", "called");
        Log.e("string", "ret.flag"+ret.flag);

        Log.e("string", ret.toString());


        switch (ret.flag) {
            case 0:
                Log.e("string", ret.toString());

                // The success path runs only while noticeMode is 0; otherwise flag 0 is ignored. Any
                // open login dialog is closed first.
                if(TencentHelper.getInstance().getNoticeMode()==0){
                	Dialog mdialog = LoginDialogUtils.getInstance().mLoginDialog;
                	if(null!=mdialog){
                		if(mdialog.isShowing()){
                			mdialog.dismiss();
                		}
                	}

                	// An empty S6User is stored before the YSDK result is passed to initTenLogin
                	// along with the main activity.
                	TencentHelper.getInstance().setUser(new S6User());
                    ConfirmOrderUtils.getInstance().initTenLogin(ret,mainActivity);
                }
                break;


            case 2002:
                Log.e("TencentYSDK", "tencent Ysdk login cancel! ");
                // letUserLogout already sends onLogout 16, so the listener receives the logout
                // first and then onLogin with code 2 and no user.
                TencentHelper.getInstance().letUserLogout();
                TencentHelper.getInstance().getListener().onLogin(2, null);
                break;
            case 3100:
                Log.e("TencentYSDK", "tencent Ysdk login token invalid!");
                // Login restarts through the user manager only if login was requested earlier;
                // otherwise the expired token is only logged.
                if (TencentHelper.getInstance().isLoginCalled()) {
                    TencentHelper.getInstance().getiUserManager().swichLogin(mainActivity);
                }
                break;

            case 2004:
                // No break follows, so after launching the permission screen, flag 2004 continues
                // into the default branch.
                mainActivity.startActivity(new Intent(mainActivity, PermissionActivity.class));
            default:
                // 登录异常
            	if(TencentHelper.getInstance().getListener()!=null){
            		TencentHelper.getInstance().letUserLogout();
            		TencentHelper.getInstance().getiUserManager().swichLogin(mainActivity);
            		
            	}	
                break;

        }
    }

    /**
     * Supplies no extra binary data for crash reports.
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        Log.e("string", "OnCrashExtDataNotify");
        return null;
    }

    /**
     * Returns a text stamped with the current time, formatted with the device's default locale.
     */
    @Override
    public String OnCrashExtMessageNotify() {
        Log.e("string", "OnCrashExtMessageNotify");
        LogUtil.d(String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        final Date nowTime = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "new Upload extra crashing message for bugly on " + sdf.format(nowTime);

    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
    }

    /**
     * Flag 3302 is ignored, and 3303 clears the user and asks which account to keep. Flag 3101 and
     * every other flag log out of YSDK and clear the user.
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {

        if(3302 != ret.flag){
            if(ret.flag == 3303){
                Log.e("TencentYSDK", "11111111111111");
                TencentHelper.getInstance().setUser(null);
                showDiffLogin();
            }else if(ret.flag == 3101){
            	Log.e("TencentYSDK", "tencent Ysdk login Wakeup_NeedUserLogin logout!");
                YSDKApi.logout();
                TencentHelper.getInstance().setUser(null);
            }
            else{
                YSDKApi.logout();
                Log.e("TencentYSDK", "tencent Ysdk login Wakeup_NeedUserLogin logout!");
                TencentHelper.getInstance().setUser(null);
            }
        }
    }

    /**
     * 异账号提示
     */
    public void showDiffLogin() {
        // Posts the dialog to the UI thread, since Android views may only be shown from that
        // thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mainActivity);
                dialog.setTitle("异账号提示");
                dialog.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                // The positive button keeps the local account by passing false to switchUser, and
                // the neutral button passes true to take the incoming account. Either button logs
                // out of YSDK when switchUser returns false.
                dialog.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(mainActivity, "选择使用本地账号", Toast.LENGTH_LONG).show();
                        // 切换用户（异账号处理）
                        boolean loginRet = YSDKApi.switchUser(false);
                        if (!loginRet) {// 切换失败
                            Log.e("TencentYSDK", "tencent Ysdk logout cancel! ");
                            YSDKApi.logout();
                        }
                    }
                });
                dialog.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(mainActivity, "选择使用拉起账号", Toast.LENGTH_LONG).show();
                        boolean loginRet = YSDKApi.switchUser(true);
                        if (!loginRet) {// 切换失败
                            Log.e("TencentYSDK", "tencent Ysdk logout cancel! ");
                            YSDKApi.logout();

                        }
                    }
                });
                dialog.show();
            }
        });

    }

}
