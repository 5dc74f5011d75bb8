package com.mirorix.sj.bean;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SJSDK framework (the host that loads CS9377SDK): the host's key/value settings. */
public class SJSDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SJSDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
