/*
 * An invisible activity that makes sure storage and phone-state runtime permissions are granted,
 * then closes itself. On Android M and above, onCreate checks the three permissions and requests
 * any that are missing with request code 0x400. Below M it finishes at once. When every requested
 * permission is granted, onRequestPermissionsResult finishes the activity. Otherwise it shows a
 * dialog that cannot be cancelled: one button checks and requests again, the other finishes the
 * activity held by TencentHelper and ends the process.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1x1 window so the activity stays practically invisible
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = 1;
        params.width = 1;
        params.alpha = 1.0f;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

        // Runtime permissions exist only from API 23. Older versions grant them at install, so
        // there is nothing to ask for.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            checkAndRequestPermission();
        }else{
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Holds only the permissions not yet granted, so a retry asks just for those still
        // missing.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // When nothing is missing, requestPermissions is never called, so
        // onRequestPermissionsResult does not run and the activity must finish here.
        if (lackedPermission.size() == 0) {
            finish();
        } else {
            // Request permissions
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 0x400 (1024) must match the requestCode check in onRequestPermissionsResult, or
            // every result falls through to the dialog.
            requestPermissions(requestPermissions, 0x400);
        }
    }

    /**
     * Returns true unless some entry equals PERMISSION_DENIED. The loop stops at the first denial,
     * and an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        boolean isHasAll = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isHasAll = false;
                break;
            }
        }
        return isHasAll;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result with any other request code goes to the dialog even if everything was granted.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            finish();
        } else {
            showDia();
        }
    }

    private void showDia(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancel disabled, back and outside taps do nothing, so the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("需要您授予相关的权限才能正常运行哦");
        builder.setPositiveButton("继续授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retrying re-runs the full check, so a new request covers only the permissions
                // still denied.
                checkAndRequestPermission();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes the host activity that S6ActivityProxy registered in TencentHelper
                // before System.exit terminates the process.
                TencentHelper.getInstance().getActivity().finish();
                System.exit(0);
            }
        });

        builder.show();
    }

}
