/*
 * Bridges the host activity's lifecycle to YSDK and drives the startup sequence. onCreate records
 * the activity and the init callback, registers the activity with TencentHelper, starts YSDKApi
 * with YSDKCallback listeners and hands it the launch intent. On the first onCreate of an
 * instance, a full-screen splash is shown and the handler dismisses it after 5 seconds. Dismissing
 * the splash runs checkPermissionAndInit, which may launch PermissionActivity and then calls
 * ConfirmOrderUtils.initJh; its reply reports init success and, depending on msg.what, shows a
 * dialog or starts login. The other lifecycle methods forward to YsdkPublic, and onDestroy drops
 * any pending splash timer.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.TencentSDKConfig;
import com.ma.s602.sdk.api.proxy.config.YSDKCallback;
import com.ma.s602.sdk.api.proxy.config.YsdkPublic;
import com.ma.s602.sdk.api.proxy.utils.ConfirmOrderUtils;
import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.api.proxy.utils.HandlerRoll;
import com.ma.s602.sdk.api.proxy.utils.LoginDialogUtils;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.connector.IActivity;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserManager;
import com.ma.s602.sdk.data.S6Statistic;
import com.ma.s602.sdk.utils.ICheckSupport;
import com.ma.s602.sdk.utils.S6CheckSupport;
import com.ma.s602.sdk.utils.TrackUtils;
import com.tencent.ysdk.api.YSDKApi;

import java.util.ArrayList;
import java.util.List;

public class S6ActivityProxy implements IActivity {
    /**
     * Set in onCreate and used later by the splash, the permission check and the init reply, so
     * onCreate must run before any of them.
     */
    private Activity activity;
    /**
     * Kept as a field so the delayed handler message can find and dismiss the splash.
     */
    private Dialog diaSphlash;
    /**
     * 1 until the first onCreate on this instance, then 2 for good.
     */
    private int first = 1;
    /**
     * Receives the init result from the initJh reply handler.
     */
    private IInitCallback callback;

    /**
     * Registers a fixed ICheckSupport through the static S6CheckSupport setter as soon as the
     * proxy is built. Logout is reported as supported, and the other seven checks all return
     * false.
     */
    public S6ActivityProxy(){
        S6CheckSupport.setCheckSupport(new ICheckSupport() {
            @Override
            public boolean isSupportLogout() {
                return true;
            }

            @Override
            public boolean isSupportBBS() {
                return false;
            }

            @Override
            public boolean isSupportSwitchLogin() {
                return false;
            }

            @Override
            public boolean isSupportUserCenter() {
                return false;
            }

            @Override
            public boolean isSupportOpenRealNameVerCertified() {
                return false;
            }

            @Override
            public boolean isSupportRealNameVerCertified() {
                return false;
            }

            @Override
            public boolean isSupportShareAPP() {
                return false;
            }

            @Override
            public boolean isOpenKeFu() {
                return false;
            }
        });
    }

    @Override
    public void onCreate(final Activity activity, IInitCallback callback) {
        this.activity = activity;
        this.callback = callback;
        ComponentName comp = activity.getComponentName();
        Log.e("@s602@", comp + "---onCreate: ");
        TencentSDKConfig.getConfig(activity);
        // TencentHelper keeps this activity, and PermissionActivity's exit button finishes it from
        // there.
        TencentHelper.getInstance().setActivity(activity);
        YSDKApi.onCreate(activity);
        YSDKApi.setBuglyListener(new YSDKCallback(activity));
        // The login flag is reset on every onCreate before the user listener is attached.
        TencentHelper.getInstance().setLoginCalled(false);
        YSDKApi.setUserListener(new YSDKCallback(activity));
        // Passes the launch intent to YSDK after its listeners are in place.
        YSDKApi.handleIntent(activity.getIntent());

        // first is per instance. The first onCreate shows the splash, and checkPermissionAndInit
        // runs when the splash is dismissed. Later onCreate calls on the same proxy go straight to
        // checkPermissionAndInit.
        if(first ==1){
            // Setting 2 before the splash shows means a later onCreate on the same proxy skips the
            // splash.
            first = 2;
            showSphlash();
        }else{
            checkPermissionAndInit();
        }
    }

    /**
     * On M and above, launches PermissionActivity when something is missing, but does not wait for
     * it: initJh starts right after, whatever the user answers.
     */
    private void checkPermissionAndInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }

        Log.e("temp", "temp0");
        // The Handler is created without a Looper argument, so it binds to the calling thread's
        // looper; here that is the thread running onCreate or the splash's dismiss listener.
        ConfirmOrderUtils.getInstance().initJh("init", activity, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                S6Result result = new S6Result();
                // Every reply, whatever msg.what is, reports code 4 with extra "Init" and counts
                // an init success before the branch below.
                result.setCode(4);
                result.setData("初始化成功");
                result.setExtra("Init");
                S6Statistic.getInstance().initSuccess();
                callback.onFinished(result);
                // what 1 shows a dialog, what 2 starts login, and any other value only reports
                // success.
                if(msg.what==1){
                    Dialog dialog = ConfirmOrderUtils.getInstance().showCusDia(activity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            // The current user is cleared before changeLogin, so the login change
                            // starts with no user set.
                            TencentHelper.getInstance().setUser(null);
                            LoginDialogUtils.getInstance().changeLogin(activity);
                        }
                    });

                }else if(msg.what ==2){
                    IUserManager iUserManager = TencentHelper.getInstance().getiUserManager();
                    // A user manager may not be registered yet. In that case the what 2 reply only
                    // reports init.
                    if(iUserManager !=null){
                        iUserManager.onLogin(activity);
                    }
                }
            }
        });
    }

    /**
     * Looks up the layout and style by name in the host app's package. getIdentifier returns 0
     * when a name is missing, and inflating id 0 throws.
     */
    private void showSphlash() {
        int layoutId = activity.getResources().getIdentifier("jh_sphlash_dia_layout", "layout", activity.getPackageName());
        int style = activity.getResources().getIdentifier("activity_dialog_sphlash", "style", activity.getPackageName());
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        diaSphlash = new Dialog(activity, style);
        // Window and content are both sized to the display's pixel width and height, so the splash
        // covers the whole screen.
        WindowManager.LayoutParams attributes = diaSphlash.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        attributes.height = dm.heightPixels;
        diaSphlash.getWindow().setAttributes(attributes);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
        diaSphlash.setContentView(view, lp);
        // Dismissal, whether by the timer or otherwise, is the only path from the splash into
        // checkPermissionAndInit.
        diaSphlash.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkPermissionAndInit();
            }
        });
        // The 5-second timer is posted after show, so it always finds a dialog that was opened.
        diaSphlash.show();
        // dismiss the splash after 5 seconds
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Built as the instance is created, so it binds to the looper of the constructing thread. Any
     * message dismisses the splash. The isShowing check turns the timer into a no-op when the
     * splash has already been closed another way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (diaSphlash != null && diaSphlash.isShowing()) {
                diaSphlash.dismiss();
            }
        }
    };

    /**
     * Unlike PermissionActivity's version, this one never calls requestPermissions. It only
     * launches PermissionActivity, which checks the same three permissions again and makes the
     * request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // With everything granted, no activity is started and init goes on directly.
        if (lackedPermission.size() != 0) {
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        }
    }



    @Override
    public void onDestroy(Activity activity) {
        // Removes the pending splash timer so it cannot fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        YsdkPublic.destroy(activity);
        HandlerRoll.getIntence().destory();
        TrackUtils.getIntence().exitTrack();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        YsdkPublic.pause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // A GdtActionUtils start-app report is sent on every resume, before YSDK is resumed.
        GdtActionUtils.getIntence().gdtStartAPP();
        YsdkPublic.resume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YsdkPublic.stop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YsdkPublic.restart(activity);

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YsdkPublic.newIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ComponentName comp = activity.getComponentName();
        Log.e("@s602@", comp + "---onActivityResult: ");
        Log.e("@s602@", "requestCode0= " + requestCode + "----------resultCode=" + resultCode);

        YsdkPublic.activityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
