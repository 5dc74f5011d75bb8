package com.ma.s602.sdk.connector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the game Activity's lifecycle, forwarded to the adapter. */
public interface IActivity {
    void onCreate(Activity activity, IInitCallback callback);

    void onDestroy(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
