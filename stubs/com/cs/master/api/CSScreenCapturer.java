package com.cs.master.api;

import android.graphics.Bitmap;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the game's screen capturer. */
public interface CSScreenCapturer {
    Bitmap caputureImage();
}
