/*
 * Shows a full-screen, non-cancelable dialog whose background is a bitmap supplied at creation.
 * createDialog stores both the bitmap and the dialog in static fields. The dialog applies that
 * bitmap to its root layout whenever its window focus changes, so the image appears once the
 * dialog is shown.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xzcry.R;

import java.util.Objects;

public class CustomDialog extends Dialog {

    private static CustomDialog customDialog;
    private static Context mContext;
    private LinearLayout ll_dialog;
    private static Bitmap bitmap ;


    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call replaces the static bitmap and dialog, so an older dialog that regains focus picks
     * up the newest bitmap.
     */
    public static CustomDialog createDialog(Context context,Bitmap bmp) {
        bitmap = bmp;
        customDialog = new CustomDialog(context,R.style.CustomProgressDialog);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(R.layout.sujie_dialog);
        customDialog.setCancelable(false);
        // Throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(customDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return customDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customDialog == null) {
            return;
        }
        ll_dialog = findViewById(R.id.ll_sjh5_dialog);
        Log.e("sjsdk","bmp get and not Exception");
        BitmapDrawable bmpDrawable = new BitmapDrawable(bitmap);
        ll_dialog.setBackground(bmpDrawable);
    }

}
