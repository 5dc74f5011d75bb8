package com.ma.s602.sdk.data.net;

import android.os.Handler;
import android.os.Looper;

import com.ma.s602.sdk.data.net.bean.CommCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK602 framework's HTTP helper: a form-encoded POST run off the main thread,
 * answered on the main thread. The system property {@link #SERVER_PROPERTY} (such as
 * http://127.0.0.1:8080) replaces the scheme, host and port of every URL.
 */
public class MyHttpUtils {
    public static final String SERVER_PROPERTY = "s602.server";

    private int connTimeOut = 10000;
    private String url;
    private final Map<String, Object> params = new HashMap<>();

    public MyHttpUtils setConnTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public MyHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public MyHttpUtils addParams(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public void onExecuteByPost(final CommCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = post();
                main.post(() -> callback.onSucceed(body));
            } catch (Exception e) {
                main.post(() -> callback.onFailed(e));
            }
        }, "MyHttpUtils").start();
    }

    private String post() throws IOException {
        URL target = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            target = new URL(server + target.getFile());
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(connTimeOut);
        conn.setReadTimeout(connTimeOut * 5);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        int status = conn.getResponseCode();
        if (status >= 400) {
            throw new IOException("HTTP " + status + " from " + target);
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
