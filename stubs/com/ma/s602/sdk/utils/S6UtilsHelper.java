package com.ma.s602.sdk.utils;

/** Stand-in for the SDK602 framework: gives the channel name of the settings that ChannelUtils read. */
public class S6UtilsHelper {
    private static S6UtilsHelper instence;

    public static synchronized S6UtilsHelper getInstence() {
        if (instence == null) {
            instence = new S6UtilsHelper();
        }
        return instence;
    }

    public String getChannel() {
        return ChannelUtils.entries.get("channel");
    }
}
