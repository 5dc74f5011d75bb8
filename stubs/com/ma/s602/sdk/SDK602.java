package com.ma.s602.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.entiy.S6ChannelInfo;
import com.ma.s602.sdk.utils.ChannelUtils;

import java.util.HashMap;

/** Stand-in for the SDK602 framework's core: channel info and the current pay info. */
public class SDK602 {
    private static SDK602 instance;
    private String label;
    private String appId;
    private S6PayInfo payInfo;

    public static synchronized SDK602 getInstance() {
        if (instance == null) {
            instance = new SDK602();
        }
        return instance;
    }

    public void updateChannelInfo(Activity activity, String label, String appId) {
        this.label = label;
        this.appId = appId;
        Log.i("SDK602", "channel " + label + " appId " + appId);
    }

    /** The game and channel ids of the settings, or null when they are absent. */
    public S6ChannelInfo getChannelInfo(Context context) {
        HashMap<String, String> entries = ChannelUtils.getChanInfor(context);
        if (entries.get("game_id") == null || entries.get("channel_id") == null) {
            return null;
        }
        return new S6ChannelInfo(entries.get("game_id"), entries.get("channel_id"));
    }

    public S6PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(S6PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
