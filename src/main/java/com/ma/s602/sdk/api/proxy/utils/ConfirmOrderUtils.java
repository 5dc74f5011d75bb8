/*
 * Drives the SDK's platform-login and order-confirmation flows. initJh posts device and channel
 * data to an init endpoint, stores in TencentHelper whether notice mode is on, and signals the
 * caller's Handler with what 1 or 2. showCusDia then shows the saved notice HTML, or with no
 * notice goes straight to LoginDialogUtils.changeLogin. initTenLogin and initLoginData send login
 * data through S6Utils.authUserToken and relay success or failure to TencentHelper's listener.
 * okOrder either hands the order to S6Utils.queryOrder in notice mode 1, or records the order ID
 * in DbUtils and posts it to a check endpoint, deleting the ID on err 0 and restarting HandlerRoll
 * otherwise.
 */
package com.ma.s602.sdk.api.proxy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.YsdkPublic;
import com.ma.s602.sdk.api.proxy.db.DbUtils;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.data.net.bean.CommCallback;
import com.ma.s602.sdk.entiy.S6ChannelInfo;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.utils.ChannelUtils;
import com.ma.s602.sdk.utils.IOUtil;
import com.ma.s602.sdk.utils.LogUtil;
import com.ma.s602.sdk.utils.S6Utils;
import com.ma.s602.sdk.utils.S6UtilsHelper;
import com.ma.s602.sdk.utils.SharedPreferencesUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderUtils {
    /**
     * Set by okOrder and initJh, so it holds whichever activity called last; okOrder's
     * DbUtils.insert uses it.
     */
    private Activity activity;


    private static ConfirmOrderUtils confirmOrderUtils;

    /**
     * Callers must go through this one instance, because noticeMessage, dialog and activity live
     * on it and are shared between initJh, showCusDia and okOrder.
     */
    public static ConfirmOrderUtils getInstance(){
        if (confirmOrderUtils == null) {
            synchronized (ConfirmOrderUtils.class) {
                if (confirmOrderUtils == null) {
                    confirmOrderUtils = new ConfirmOrderUtils();
                }
            }
        }
        return confirmOrderUtils;
    }

    //调用腾讯登录
    public void initTenLogin(final UserLoginRet ret, final Activity mainActivity) {
        Log.e("temp","temp3");
        // Builds the auth request from the login result. accountType is "qq" or "wx" from
        // ret.platform and stays "" for any other platform. An empty channel info is sent as "".
        final Map<String,Object> map=new HashMap<>();
        String accountType="";
        String channelError = ChannelUtils.channelInfor;
        if (TextUtils.isEmpty(channelError)) {
            channelError = "";
        }
        int appVersion = DeviceUtils.checkVersion(mainActivity);
        if (ret.platform == ePlatform.QQ.val) {//qq
            accountType= "qq";
        } else if (ret.platform == ePlatform.WX.val) {//wx
            accountType= "wx";
        }
        map.put("openkey",ret.getAccessToken());
        map.put("accountType",accountType+"");
        map.put("openid",ret.open_id);
        map.put("deviceId", TencentHelper.getInstance().getOnlyId(mainActivity));//标识
        map.put("androidId", DeviceUtils.getAndroidId(mainActivity));
        map.put("imei", DeviceUtils.getIMEI(mainActivity));
        map.put("appVersion",appVersion+"");
        map.put("channelError", channelError+"");
        //---因为pay_token,pf,pf_ket是支付时用的，所以可以到支付的时候再用
        TencentHelper.getInstance().setUserLoginRet(ret);
        try {
            S6User user;
            // Reuses the user cached in TencentHelper, or starts from a new S6User when none is
            // cached.
            if (TencentHelper.getInstance().getUser() == null) {
                user = new S6User();
            } else {
                user = TencentHelper.getInstance().getUser();
            }
            S6Utils.getInstance().authUserToken(mainActivity, map, user, new IUserListener() {

                @Override
                public void onLogout(int paramInt, String paramString) {
                }

                @Override
                public void onLogin(int paramInt, S6User paramS6User) {
                    // Code 1 or a null user counts as failure: the icon is hidden, the user is
                    // logged out and the listener gets 1 with null. Otherwise the listener gets 0
                    // and the user first, and GdtActionUtils and HandlerRoll run after it.
                    if (paramInt == 1||null==paramS6User) {
                        IconApi.getInstance().hideIcon();
                        TencentHelper.getInstance().letUserLogout();
                        TencentHelper.getInstance().getListener().onLogin(1, null);
                    } else {
                        Log.e("temp","temp4");
                        IconApi.getInstance().loadIcon();
                        TencentHelper.getInstance().getListener().onLogin(0, paramS6User);
                        GdtActionUtils.getIntence().gdtLoginAPP(mainActivity, paramS6User);
                        HandlerRoll.getIntence().qureryOrder(mainActivity);
                    }

                }
            });

        }catch (Exception e){
            // An exception thrown while setting up or starting the auth call takes the same
            // failure path as code 1.
            Log.e("string","e="+e.toString());
            IconApi.getInstance().hideIcon();
            TencentHelper.getInstance().letUserLogout();
            TencentHelper.getInstance().getListener().onLogin(1, null);
            e.printStackTrace();
        }
    }


    public void okOrder(Activity activity){
        // Remembered so that the DbUtils.insert below writes with this activity.
        this.activity = activity;
        // Mode 1 is set by initJh when the init response had err 1. In that mode the order goes to
        // S6Utils.queryOrder with the SDK pay info, and the local record-and-check path is
        // skipped.
        if (TencentHelper.getInstance().getNoticeMode() == 1) {
            S6Utils.getInstance()
                    .queryOrder(SDK602.getInstance().getPayInfo());
        } else {
            UserLoginRet userLoginRet = TencentHelper.getInstance().getUserLoginRet();
            // Runs on the same object whose pay fields are read into the map below, so it has to
            // come before those puts.
            YSDKApi.getLoginRecord(userLoginRet);//获取最新的pay_token，pf，pfkey
            // Any platform other than QQ or WX keeps this placeholder text as accountType.
            String accountType = "未知";
            if (userLoginRet.platform == ePlatform.QQ.val) {
                accountType = "qq";
            } else if (userLoginRet.platform == ePlatform.WX.val) {
                accountType = "wx";
            }
            final Map<String, Object> map = new HashMap<>();
            S6ChannelInfo channelInfo = SDK602.getInstance().getChannelInfo(activity);
            // Missing channel info sends empty gameId and channelId instead of stopping the
            // request.
            if (channelInfo == null) {
                map.put("gameId", "");
                map.put("channelId", "");
            } else {
                map.put("gameId", channelInfo.getS6AppId() + "");
                map.put("channelId", channelInfo.getChannelId() + "");
            }
            if (TencentHelper.getInstance().getPayInfo() == null) {
                map.put("orderId", "");
            } else {
                map.put("orderId", TencentHelper.getInstance().getPayInfo().getS6OrderId() + "");
            }
            // Each value is joined with "", so a null field goes out as the text "null"; for
            // example, a null pf sends pf=null.
            map.put("accountType", accountType + "");
            map.put("openid", userLoginRet.open_id + "");
            map.put("openkey", userLoginRet.getAccessToken() + "");
            map.put("pay_token", userLoginRet.getPayToken() + "");
            map.put("pf", userLoginRet.pf + "");
            map.put("pfkey", userLoginRet.pf_key + "");
            map.put("zoneid", "1");
            map.put("androidId", DeviceUtils.getAndroidId(activity));
            map.put("imei", DeviceUtils.getIMEI(activity));
            Log.e("string", "map=" + map);
            // The order ID is stored locally before the request and removed only when the server
            // answers err 0. A failed or unanswered check therefore leaves it recorded.
            DbUtils.insert(this.activity,TencentHelper.getInstance().getPayInfo().getS6OrderId());

            // Connection timeout of 2000 ms; both callbacks end either in a delete or in a
            // HandlerRoll restart.
            new MyHttpUtils()
                    .setConnTimeOut(2000)
                    .url("http://api.example/ysdkCheckOrder")
                    .addParams(map)
                    .onExecuteByPost(new CommCallback<String>() {

                        @Override
                        public void onSucceed(String t) {
                            LogUtil.e("CREATE_ORDER:"+t);
                            JSONObject json;
                            try {
                                json = new JSONObject(t);
                                int err = json.getInt("err");
                                // The row to delete is found by the orderId string already in the
                                // map, using TencentHelper's activity rather than the one saved
                                // here. A body of {"err":0} deletes it. {"err":2}, a body that is
                                // not JSON, or a missing err key (getInt throws) restarts
                                // HandlerRoll instead.
                                if(err==0){//查询成功的,将数据彻底删除
                                    DbUtils.getIntence().delete(TencentHelper.getInstance().getActivity(),map.get("orderId")+"");
                                }else{//查询失败的继续到下次查询
                                    HandlerRoll.getIntence().start();
                                }
                            } catch (JSONException e) {
                                Log.e("string", " e=" + e.toString());
                                HandlerRoll.getIntence().start();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // The try keeps an exception raised while logging, such as from a
                            // throwable with no cause, from skipping the restart below.
                            try {
                                if (throwable != null) {
                                    Log.e("string", " throwable=" + throwable.getCause().toString());
                                } else {
                                    Log.e("string", " 网络错误");
                                }
                            } catch (Exception e) {
                                Log.e("string", "e=" + e.toString());
                            }
                            HandlerRoll.getIntence().start();

                        }
                    });
        }
    }

    //初始化数据
    public void initJh(String str, Activity activity, final Handler handler) {
        // Saved to the shared field, as okOrder also does.
        this.activity = activity;
        Log.e("string","name="+str);
        String init="0";
        // The stored flag is 1 after the first run. The first call sends isInsall "1" and sets the
        // flag before the request, so later calls send "0" even if that first request failed.
        if(SharedPreferencesUtils.getInt(activity, "init")!=1){
            init="1";
            SharedPreferencesUtils.setInt(activity,"init",1);
        }
        String onlyId = TencentHelper.getInstance().getOnlyId(activity);
        // Read from the app's manifest meta-data entry named trackId; absent values are sent as
        // "".
        String channelAppId = IOUtil.getMetaDataByName(activity,"trackId");
        String version = S6UtilsHelper.getInstence().getChannel();
        int appVersion = DeviceUtils.checkVersion(activity);
        String channelError = ChannelUtils.channelInfor;
        if (TextUtils.isEmpty(channelError)) {
            channelError = "";
        }
        Map<String, Object> map = new HashMap<>();
        S6ChannelInfo channelInfo = SDK602.getInstance().getChannelInfo(activity);
        if (channelInfo == null) {
            map.put("gameId", "");
            map.put("channelId", "");
        } else {
            map.put("gameId", channelInfo.getS6AppId() + "");
            map.put("channelId", channelInfo.getChannelId()+"");
        }
        if (channelAppId == null) {
            map.put("channelAppId", "");
        } else {
            map.put("channelAppId", channelAppId + "");
        }


        if (onlyId == null) {
            map.put("deviceId", "");
        } else {
            map.put("deviceId", onlyId + "");
        }
        if (version == null) {
            map.put("version", "");
        } else {
            map.put("version", version + "");
        }
        map.put("isInsall",init);
        map.put("androidId", DeviceUtils.getAndroidId(activity));
        map.put("imei", DeviceUtils.getIMEI(activity));
        map.put("manufacturer",android.os.Build.MANUFACTURER);//设备厂商
        map.put("ryosversion",android.os.Build.VERSION.RELEASE);//设备当前版本
        map.put("rydevicetype", android.os.Build.MODEL);//设备型号
		// Smaller side first, for example "1080_1920".
		map.put("resolution",DeviceUtils.getScreenSize(activity));//设备分辨率
		map.put("appVersion",appVersion+"");
        map.put("channelError", channelError+"");
        Log.e("string","map="+map);
        new MyHttpUtils()
                .setConnTimeOut(2000)
                .url("http://api.example/init")
                .addParams(map)
                .onExecuteByPost(new CommCallback<String>() {

                    @Override
                    public void onSucceed(String t) {
                        JSONObject json;
                        try {
                            json = new JSONObject(t);
                            int err = json.getInt("err");
                            // On err 1, msg is saved into noticeMessage before the handler is
                            // signalled, so showCusDia can read it. Any other err, a parse error,
                            // a missing msg or a network failure sets mode 0 and sends what 2.
                            // Each callback path posts exactly one message, with zero delay,
                            // through the handler's queue.
                            if(err==1){//1时保存msg，用于弹窗显示
                                noticeMessage = json.getString("msg");
                                TencentHelper.getInstance().setNoticeMode(1);
                                handler.sendEmptyMessageDelayed(1,0);
                            }else{
                                TencentHelper.getInstance().setNoticeMode(0);
                                handler.sendEmptyMessageDelayed(2,0);
                            }

                        } catch (JSONException e) {
                            TencentHelper.getInstance().setNoticeMode(0);
                            handler.sendEmptyMessageDelayed(2,0);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        TencentHelper.getInstance().setNoticeMode(0);
                        handler.sendEmptyMessageDelayed(2,0);
                    }

                });

    }

    public void initLoginData(final Activity activity, final Dialog mLoginDialog) {
        // Unlike initTenLogin, accountType comes from the static TencentHelper.loginType, and
        // openkey and openid are sent empty. Authentication therefore rests on the device fields
        // and the cached user.
        String accountType="";
        if(TencentHelper.loginType == ePlatform.QQ.val){
            accountType= "qq";
        }else if(TencentHelper.loginType == ePlatform.WX.val){
            accountType= "wx";
        }

        String channelError = ChannelUtils.channelInfor;
        if (TextUtils.isEmpty(channelError)) {
            channelError = "";
        }
        int appVersion = DeviceUtils.checkVersion(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("openkey","");
        map.put("accountType",accountType+"");
        map.put("openid","");
        map.put("androidId", DeviceUtils.getAndroidId(activity));
        map.put("imei", DeviceUtils.getIMEI(activity));
        map.put("deviceId", TencentHelper.getInstance().getOnlyId(activity));
        map.put("appVersion", appVersion+"");
        map.put("channelError", channelError+"");
        try {
            S6User user = TencentHelper.getInstance().getUser();
            if (user == null) {
                user = new S6User();
            }

            S6Utils.getInstance().authUserToken(activity, map, user, new IUserListener() {

                @Override
                public void onLogout(int paramInt, String paramString) {
                }

                @Override
                public void onLogin(int paramInt, S6User paramS6User) {
                    // Only code 1 counts as failure here; any other code closes the login dialog,
                    // shows the icon and passes the user on, even if that user is null.
                    if (paramInt == 1) {
                        YsdkPublic.hideIcon();
                        TencentHelper.getInstance().letUserLogout();
                        TencentHelper.getInstance().getListener().onLogin(1, null);
                    } else {
                        mLoginDialog.dismiss();
                        YsdkPublic.showIcon();
                        TencentHelper.getInstance().getListener().onLogin(0, paramS6User);
                    }

                }
            });

        }catch (Exception e){
            // A synchronous exception gets the same logout and failure report as code 1.
            Log.e("string","e="+e.toString());

            YsdkPublic.hideIcon();
            TencentHelper.getInstance().letUserLogout();
            TencentHelper.getInstance().getListener().onLogin(1, null);
            e.printStackTrace();
        }
    }

    private Dialog dialog;
    private String noticeMessage = "";
    @SuppressWarnings("deprecation")
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public Dialog showCusDia(final Activity activity) {
        // The layout, style and view ids are looked up by name in the host app's package, so
        // resources with these names must exist there.
        int jh_dia_dele_account_layout = activity
                .getResources()
                .getIdentifier("jh_dia_dele_account_layout", "layout", activity.getPackageName());
        View view = View.inflate(activity, jh_dia_dele_account_layout, null);

        // A dialog already showing is returned as is, so repeated calls do not stack dialogs; the
        // view inflated above is then unused.
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        dialog = new Dialog(
                activity,
                activity.getResources().getIdentifier("activity_dialog", "style", activity.getPackageName()));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close it, so only the cancel button below dismisses it.
        dialog.setCancelable(false);

        Log.e("string", "noticeMessage=" + noticeMessage);

        // With no notice text (empty or the literal "null"), the cached user is cleared and the
        // login switch starts. The dialog is still built and returned, but not shown.
        if (TextUtils.equals(noticeMessage, "") || TextUtils.equals(noticeMessage, "null") || noticeMessage == null) {
            TencentHelper.getInstance().setUser(null);
            LoginDialogUtils.getInstance().changeLogin(activity);
        } else {
            dialog.show();
        }

        // The view with id tv_dia_account_name is used as a WebView. Its settings turn off
        // JavaScript and file access, load without cache and set a default font size of 45.
        WebView noticeView = view.findViewById(activity.getResources().getIdentifier(
                "tv_dia_account_name", "id", activity.getPackageName()));
        WebSettings webSettings = noticeView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultFontSize(45);

        if (TextUtils.isEmpty(noticeMessage)) {
            noticeMessage = "";
        }

        // Renders the server's msg as HTML; by this point an empty message has been normalised to
        // "".
        noticeView.loadData(noticeMessage, "text/html; charset=UTF-8", null);

        view.findViewById(activity.getResources().getIdentifier("btn_dia_delete_cancle", "id", activity.getPackageName()))
            .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses through the field, which at this point holds the dialog created in
                    // this call.
                    dialog.dismiss();
                }
            });
        return dialog;

    }

}
