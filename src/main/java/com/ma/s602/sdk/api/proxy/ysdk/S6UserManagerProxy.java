/*
 * Handles user login, logout and account switching by passing each call to the TencentHelper
 * singleton, which holds the current user, the listener and the notice mode. onLogin ignores its
 * first call after construction, or after swichLogin resets the counter. On later calls it either
 * opens the login dialog when no user is stored, or reports the stored user to the listener.
 * onLogout logs the user out, tears down HandlerRoll and, 2 seconds later, runs swichLogin, whose
 * next step is picked by a Handler message from ConfirmOrderUtils.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.utils.ConfirmOrderUtils;
import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.api.proxy.utils.HandlerRoll;
import com.ma.s602.sdk.api.proxy.utils.LoginDialogUtils;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.connector.IUserManager;
import com.ma.s602.sdk.entiy.S6User;

public class S6UserManagerProxy implements IUserManager {
    /**
     * Starts at 1, and onLogin only bumps it to 2 on its first call, so a login request takes
     * effect from the second call on; swichLogin puts it back to 1.
     */
    private int login=1;
    @Override
    public void onLogin(final Activity activity) {
        Log.e("string","login="+login);
        // Fresh instance: call 1 sees 1, sets 2 and returns; call 2 and later see 2 and go on,
        // since the else branch never changes the counter.
        if (login==1){
            login++;
            return;
        }else{
            // Set before branching, so it is marked even when a user exists but the notice mode is
            // not 0 and nothing else happens.
            TencentHelper.getInstance().setLoginCalled(true);
            //如果用户信息为空
            if (TencentHelper.getInstance().getUser() == null) {
                //弹出登陆框
                Log.e("temp","temp1");
                LoginDialogUtils.getInstance().tencentLogin(activity);
                //如果已经有鉴权信息并且已登陆
            } else if (TencentHelper.getInstance().getNoticeMode() == 0) {
                //返回鉴权信息
                if (TencentHelper.getInstance().getListener() != null) {
                    Log.e("temp","temp2");
                    // The listener gets code 0 and the GDT login event fires only when a user
                    // exists, getNoticeMode() is 0 and a listener is set; otherwise the call has no
                    // visible effect.
                    TencentHelper.getInstance().getListener().onLogin(0, TencentHelper.getInstance().getUser());
                    GdtActionUtils.getIntence().gdtLoginAPP(activity,TencentHelper.getInstance().getUser());
                }
            }
        }
    }

    @Override
    public void onLogout(final Activity activity ) {
        Log.e("string","onLogout00");
        TencentHelper.getInstance().letUserLogout();
        HandlerRoll.getIntence().destory();
         // new Handler() binds to the calling thread's Looper, so onLogout needs a thread with a
         // Looper; swichLogin runs there after 2000 ms.
         new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                swichLogin(activity);
            }
        }, 2000);
    }

    @Override
    public void updateUser(Activity activity, S6User user) {
        TencentHelper.getInstance().setUser(user);
    }

    @Override
    public void swichLogin(final Activity activity) {
        login=1;
        Log.e("string","swichLogin11");
        TencentHelper.getInstance().setLoginCalled(true);
        // Message 1 shows the custom dialog and switches login when it closes; message 2 opens the
        // login dialog directly; any other value does nothing.
        ConfirmOrderUtils.getInstance().initJh("swichLogin",activity, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Dialog dialog=ConfirmOrderUtils.getInstance().showCusDia(activity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the stored user means a later onLogin that gets past the
                            // first-call skip opens the login dialog instead of reporting a user.
                            TencentHelper.getInstance().setUser(null);
                            LoginDialogUtils.getInstance().changeLogin(activity);
                        }
                    });
                } else if (msg.what == 2) {
                    LoginDialogUtils.getInstance().tencentLogin(activity);
                }
            }
        });
    }

    @Override
    public void setUserListener(Activity activity, IUserListener listener) {
        // onLogin can only report a user after this has stored a listener.
        TencentHelper.getInstance().setListener(listener);
        TencentHelper.getInstance().setiUserManager(this);
    }
}
