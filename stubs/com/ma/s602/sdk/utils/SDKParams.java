package com.ma.s602.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** Stand-in for the SDK602 framework: the channel settings, read from assets/sdk602.properties. */
public class SDKParams {
    public static final String FILE = "sdk602.properties";

    private final Properties properties = new Properties();

    SDKParams() {
    }

    static SDKParams load(Context context) throws IOException {
        SDKParams params = new SDKParams();
        try (InputStream in = context.getAssets().open(FILE)) {
            params.properties.load(new InputStreamReader(in, "UTF-8"));
        }
        return params;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
