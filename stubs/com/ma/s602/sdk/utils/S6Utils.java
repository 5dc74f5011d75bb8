package com.ma.s602.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.connector.IOrderCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.data.net.bean.CommCallback;
import com.ma.s602.sdk.entiy.S6User;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK602 framework's server calls: settings, user auth, order creation and query. */
public class S6Utils {
    static final String SERVER = "http://api.example";

    private static S6Utils instance;

    public static synchronized S6Utils getInstance() {
        if (instance == null) {
            instance = new S6Utils();
        }
        return instance;
    }

    /** The settings file; empty settings when it can't be read. */
    public SDKParams getSDKParams(Context context) {
        try {
            return SDKParams.load(context);
        } catch (Exception e) {
            LogUtil.e("settings unreadable: " + e);
            return new SDKParams();
        }
    }

    /** Fills user from the server's answer and calls onLogin(0, user), or onLogin(1, null). */
    public void authUserToken(Activity activity, Map<String, Object> params, final S6User user,
                              final IUserListener listener) {
        new MyHttpUtils().url(SERVER + "/auth").addParams(params).onExecuteByPost(new CommCallback<String>() {
            @Override
            public void onSucceed(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("err") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        user.setUserId(data.getString("userId"));
                        user.setUserName(data.getString("userName"));
                        user.setToken(data.getString("token"));
                        listener.onLogin(0, user);
                        return;
                    }
                    LogUtil.e("auth refused: " + body);
                } catch (Exception e) {
                    LogUtil.e("auth answer unreadable: " + e);
                }
                listener.onLogin(1, null);
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.e("auth failed: " + throwable);
                listener.onLogin(1, null);
            }
        });
    }

    /** Creates the order; on success fills payInfo, keeps it in SDK602 and answers 0. */
    public void createOrder(Activity activity, final S6PayInfo payInfo, Map<String, Object> params,
                            final IOrderCallback callback) {
        Map<String, Object> form = new HashMap<>(params);
        form.put("productName", payInfo.getProductName());
        form.put("price", payInfo.getProductPrice());
        form.put("count", payInfo.getProductCount());
        form.put("amount", payInfo.getProductPrice() * payInfo.getProductCount());
        new MyHttpUtils().url(SERVER + "/createOrder").addParams(form).onExecuteByPost(new CommCallback<String>() {
            @Override
            public void onSucceed(String body) {
                int code = 1;
                try {
                    JSONObject json = new JSONObject(body);
                    code = json.getInt("err");
                    if (code == 0) {
                        payInfo.setS6OrderId(json.getString("orderId"));
                        payInfo.setCut(json.getString("cut"));
                        payInfo.setPayNotifyUrl(json.optString("notifyUrl"));
                        SDK602.getInstance().setPayInfo(payInfo);
                    }
                } catch (Exception e) {
                    LogUtil.e("order answer unreadable: " + e);
                    code = 1;
                }
                callback.onResult(code, payInfo);
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.e("order failed: " + throwable);
                callback.onResult(-1, payInfo);
            }
        });
    }

    /** Asks the server for the order's state and logs the answer. */
    public void queryOrder(S6PayInfo payInfo) {
        Map<String, Object> form = new HashMap<>();
        form.put("orderId", payInfo == null ? "" : payInfo.getS6OrderId());
        new MyHttpUtils().url(SERVER + "/queryOrder").addParams(form).onExecuteByPost(new CommCallback<String>() {
            @Override
            public void onSucceed(String body) {
                LogUtil.d("queryOrder: " + body);
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.e("queryOrder failed: " + throwable);
            }
        });
    }
}
