package com.ma.s602.sdk.entiy;

/** Stand-in for the SDK602 framework: the game and channel ids of the settings. */
public class S6ChannelInfo {
    private final String s6AppId;
    private final String channelId;

    public S6ChannelInfo(String s6AppId, String channelId) {
        this.s6AppId = s6AppId;
        this.channelId = channelId;
    }

    public String getS6AppId() { return s6AppId; }
    public String getChannelId() { return channelId; }
}
