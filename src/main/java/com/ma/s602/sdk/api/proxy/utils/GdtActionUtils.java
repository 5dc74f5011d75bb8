/*
 * Reports game events to the GDT action SDK through one shared instance. initGdtsdk must run
 * first. It reads the action set id and secret key from the app's manifest meta-data, turns
 * reporting off if either is missing, and fills hashMapAll with device ids and a type field. Later
 * calls copy hashMapAll into a JSONObject and log START_APP, REGISTER, a CUSTOM login event or
 * PURCHASE. A purchase takes two steps: gdtCreateOrder stores the order parameters and pay info,
 * and gdtPayAPP reports them afterwards.
 */
package com.ma.s602.sdk.api.proxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.utils.SharedPreferencesUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据上报工具类
 */
public class GdtActionUtils {

    private Context context;
    private boolean gdtEnabled = true;
    /**
     * Base parameters sent with every event. initGdtsdk fills it and gdtLoginAPP later changes it,
     * so what it holds depends on which calls have already run.
     */
    private Map<String,String> hashMapAll = new HashMap<String,String>();

    private S6PayInfo payInfo;
    /**
     * Only gdtCreateOrder sets these two fields, and only gdtPayAPP reads them. The map passed in
     * is kept by reference, and gdtPayAPP adds keys to that same map.
     */
    private Map<String,String> mapPrams;

    private static GdtActionUtils gdtActionUtils;

    private GdtActionUtils(){}
    /**
     * Creates the single instance lazily, checking again inside the class lock so two threads
     * racing on first use get the same object.
     */
    public static GdtActionUtils getIntence(){
        if(gdtActionUtils == null){
            synchronized (GdtActionUtils.class){
                if(gdtActionUtils == null){
                    gdtActionUtils = new GdtActionUtils();
                }
            }
        }
        return gdtActionUtils;
    }


    /**
     * 初始化
     */
    public void initGdtsdk(Context context){
        this.context = context;
        // Both helpers return 0 or an empty string when the lookup throws. The check below turns
        // reporting off when the id is 0 or the key is empty.
        int gdtActionSetId = getAppMetaIntData(context,"GDT_ACTION_SET_ID");
        String gdtSecretKey = getAppMetaStringData(context,"GDT_SECRET_KEY");
        if(gdtActionSetId == 0 || TextUtils.isEmpty(gdtSecretKey)){
            // gdtEnabled gates every report. Nothing in this class sets it back to true.
            gdtEnabled = false;
        }

        String deviceId = DeviceUtils.getDeviceId(context);
        String imei = DeviceUtils.getIMEI(context);
        String androidId = DeviceUtils.getAndroidId(context);

        hashMapAll.put("deviceId",deviceId);
        hashMapAll.put("imei",imei);
        hashMapAll.put("android_id",androidId);

        // type starts as ANDROID, and gdtLoginAPP overwrites it with login for every event sent
        // after that.
        hashMapAll.put("type","ANDROID");
        hashMapAll.put("mobile_app_id","ANDROID");

        if(gdtEnabled){
            Log.e("gdt",  "init gdtActionSetId=" + gdtActionSetId);
            GDTAction.init(context, gdtActionSetId + "", gdtSecretKey);
        }
    }

    /**
     * 启动游戏
     */
    public void gdtStartAPP(){
        if(gdtEnabled){
            JSONObject jsonObject = new JSONObject(hashMapAll);
            Log.e("gdt", "gdtStartAPP: START_APP" );
            GDTAction.logAction("START_APP", jsonObject);
        }
    }

    /**
     * 注册游戏
     * @param user
     */
    public void gdtRegisterAPP(Context context, S6User user){
        if(gdtEnabled && user != null){
            String userId = user.getUserId();
            // REGISTER is sent only when the stored preferences are non-empty and no stored value
            // equals this userId. The id is then saved as both key and value, so later calls for
            // the same user skip the report.
            Map<String, ?> all = SharedPreferencesUtils.getAll(context);
            if(all != null && all.size() > 0 && !all.containsValue(userId)){
                Log.e("gdt", "gdtRegisterAPP: REGISTER" + "---all=" + all);
                JSONObject jsonObject = new JSONObject(hashMapAll);
                GDTAction.logAction("REGISTER", jsonObject);
                SharedPreferencesUtils.setString(context,userId,userId);
            }
        }
    }

    /**
     * 登录游戏
     * @param user
     */
    public void gdtLoginAPP(Context context ,S6User user){
        if(gdtEnabled){
            // Runs the register check first, so a user seen for the first time produces REGISTER
            // before this CUSTOM event.
            gdtRegisterAPP(context,user);

            String userId = user.getUserId();
            String userName = user.getUserName();
            if(!TextUtils.isEmpty(userId)){
                // The user fields stay in hashMapAll after this call, so every later START_APP or
                // PURCHASE carries them as well.
                hashMapAll.put("useId",userId);
            }
            if(!TextUtils.isEmpty(userName)){
                hashMapAll.put("userName",userName);
            }
            hashMapAll.put("type","login");
            JSONObject jsonObject = new JSONObject(hashMapAll);
            Log.e("gdt", "gdtLoginAPP: " + jsonObject.toString());
            GDTAction.logAction("CUSTOM", jsonObject);

        }
    }


    /**
     * 统计游戏订单的价格
     * @param mapPrams
     * @param payInfo
     */
    public void gdtCreateOrder(Map<String,String> mapPrams,S6PayInfo payInfo){
        this.mapPrams = mapPrams;
        this.payInfo = payInfo;
    }

    /**
     * 订单成功
     */
    public void gdtPayAPP(){
        // Reports only after gdtCreateOrder has stored a non-empty parameter map.
        if(gdtEnabled && mapPrams != null && !mapPrams.isEmpty()){
            // Price times count times 100 as a float; for example, price 6 and count 2 give
            // 1200.0, which is sent as the string "1200.0".
            float fen = payInfo.getProductPrice() * payInfo.getProductCount() * 100;
            // Base fields are copied over the order fields, so a key present in both takes the
            // hashMapAll value; value is put last and always wins.
            mapPrams.putAll(hashMapAll);
            mapPrams.put("value", fen +"");
            JSONObject jsonObject = new JSONObject(mapPrams);
            Log.e("gdt", "gdtPayAPP: " + jsonObject.toString());
            GDTAction.logAction("PURCHASE", jsonObject);
        }
    }

    /**
     * 字符串型meta-data的获取
     * @param context
     * @param metaName
     * @return
     */
    private static String getAppMetaStringData(Context context,String metaName){
        String metaString = "";
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(packageName,PackageManager.GET_META_DATA);
            metaString = appInfo.metaData.getString(metaName) + "";
        } catch (Exception e) {}
        return metaString;
    }

    /**
     * 整型meta-data的获取
     * @param context
     * @param metaName
     * @return
     */
    private static int getAppMetaIntData(Context context,String metaName){
        int metaInt = 0;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(packageName,PackageManager.GET_META_DATA);
            // getInt returns 0 when the key is absent or not an int, the same as the default used
            // when the lookup throws.
            metaInt = appInfo.metaData.getInt(metaName);
        } catch (Exception e) {}
        return metaInt;
    }
}
