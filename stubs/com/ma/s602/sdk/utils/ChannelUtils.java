package com.ma.s602.sdk.utils;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the SDK602 framework: the channel entries of the settings file. */
public class ChannelUtils {
    static final String[] KEYS = {"channel", "game_id", "channel_id"};

    /** Why the channel entries could not be read; null when they were. */
    public static String channelInfor;

    /** The entries of the last read, for S6UtilsHelper. */
    static HashMap<String, String> entries = new HashMap<>();

    public static HashMap<String, String> getChanInfor(Context context) {
        HashMap<String, String> map = new HashMap<>();
        try {
            SDKParams params = SDKParams.load(context);
            for (String key : KEYS) {
                if (params.getString(key) != null) {
                    map.put(key, params.getString(key));
                }
            }
            channelInfor = null;
            entries = map;
        } catch (Exception e) {
            channelInfor = "channel info unreadable: " + e;
        }
        return map;
    }
}
