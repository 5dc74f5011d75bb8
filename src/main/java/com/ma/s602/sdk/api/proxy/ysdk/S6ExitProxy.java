/*
 * Handles exit by showing a confirmation dialog with two choices: switch account through the user
 * manager held by TencentHelper, or terminate the process.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.connector.IExit;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IExitSdk;

public class S6ExitProxy implements IExit,IExitSdk{

    private Activity activity;
    @Override
    public void onExitSdk() {

    }

    @Override
    public void onExit(Activity activity, IExitCallback callback) {
        // Stored so the dialog and the switch-account listener can use it. The IExitCallback
        // passed in is not used.
        this.activity = activity;
        showBack();
    }

    private void showBack(){
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出游戏？")
                .setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out through the user manager registered in TencentHelper, using the
                        // activity from the last onExit call.
                        TencentHelper.getInstance().getiUserManager().onLogout(activity);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // System.exit ends the whole process right after the dialog is dismissed.
                        System.exit(0);
                    }
                }).create().show();
    }
}
