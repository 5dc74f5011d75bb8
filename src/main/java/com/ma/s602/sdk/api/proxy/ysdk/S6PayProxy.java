/*
 * Runs a payment request. onPay gathers role and device fields into two maps and rejects calls
 * that come within 1000 ms of the last accepted one. It reports the order to GdtActionUtils, then
 * creates it through S6Utils. On result code 0, a cut value of "0" sends the payment to YSDK
 * recharge through payAction, and any other value opens PayCenterView. payAction runs on the UI
 * thread: it stores the pay info and notify URL in TencentHelper, encodes an asset image as PNG
 * bytes, and calls YSDKApi.recharge for price times count, with the reply handled by YSDKCallback.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ma.s602.sdk.api.proxy.config.TencentConfig;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.TencentSDKConfig;
import com.ma.s602.sdk.api.proxy.config.YSDKCallback;
import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IOrderCallback;
import com.ma.s602.sdk.connector.IPay;
import com.ma.s602.sdk.data.S6Statistic;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.pay.PayCenterView;
import com.ma.s602.sdk.utils.LogUtil;
import com.ma.s602.sdk.utils.S6Utils;
import com.ma.s602.sdk.utils.S6UtilsHelper;
import com.tencent.ysdk.api.YSDKApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class S6PayProxy implements IPay {
    private Activity activity;
    /**
     * Time in milliseconds of the last accepted onPay. Starting at 0 means the first call always
     * passes the 1000 ms check.
     */
    long payTime = 0;

    /**
     * Returns null when the asset cannot be opened or decoded, and payAction then sends an empty
     * byte array.
     */
    private Bitmap getImageFromAssetsFile(Activity context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onPay(final Activity activity, final S6PayInfo payInfo) {
        Log.e("string", "pay_infor"+payInfo.toString());
        this.activity = activity;
        // Holds the role info from the last submitRoleInfo call made through S6ExtendProxy.
        S6RoleInfo roleInfo = TencentHelper.getInstance().getRoleInfo();
        String version = S6UtilsHelper.getInstence().getChannel();
        String roleId = roleInfo.getRoleId();
        String roleName = roleInfo.getRoleName();
        String level = roleInfo.getRoleLevel();
        String serverId = roleInfo.getZoneId();
        // Null or empty fields become "", so neither map holds null. An empty channel falls back
        // to "_default_".
        if (TextUtils.isEmpty(roleId)) roleId = "";
        if (TextUtils.isEmpty(roleName)) roleName = "";
        if (TextUtils.isEmpty(level)) level = "";
        if (TextUtils.isEmpty(serverId)) serverId = "";
        if (TextUtils.isEmpty(version)) version = "_default_";

        // For example, with payTime 10000 and now 10600 the gap is 600 < 1000, so a toast is shown
        // and payTime stays 10000. The window is measured from the last accepted call, not the
        // last click.
        long sinceLastPay = System.currentTimeMillis() - payTime;
        Log.e("string","payTime="+payTime+"---------sinceLastPay="+sinceLastPay);
        if ( sinceLastPay < 1000 ) {  //防止双击,如果点快了 再点击的时候可以弹出一个提示请点慢（点击频繁）
            Toast.makeText(activity, "请求频繁", Toast.LENGTH_LONG).show();
        } else {
            payTime = System.currentTimeMillis();
            String deviceId = TencentHelper.getInstance().getOnlyId(activity);
            // The map typed with Object values goes to createOrder, and the one with String values
            // goes to the GDT report. Both get the same six entries.
            Map<String, Object> map = new HashMap<>();
            Map<String, String> mapGdt = new HashMap<>();
            if (deviceId == null) deviceId = "";
            map.put("deviceId", ""+ deviceId);
            map.put("role_id", roleId);
            map.put("role_name", roleName);
            map.put("level", level);
            map.put("server_id", serverId);
            map.put("version", version);

            mapGdt.put("deviceId", ""+ deviceId);
            mapGdt.put("role_id", roleId);
            mapGdt.put("role_name", roleName);
            mapGdt.put("level", level);
            mapGdt.put("server_id", serverId);
            mapGdt.put("version", version);
            Log.e("string", "map=" + map);
            Log.e("string", "mapGdt=" + mapGdt);

            GdtActionUtils.getIntence().gdtCreateOrder(mapGdt,payInfo);    //gdt
            S6Utils.getInstance().createOrder(activity, payInfo, map, new IOrderCallback() {
                @Override
                public void onResult(int code, S6PayInfo info) {
                    Log.e("string", "code=" + code);
                    // Any non-zero code ends the flow here with no further action.
                    if (code == 0) {
                        // "0" hands the payment to YSDK recharge. Any other cut value opens
                        // PayCenterView with the same payInfo.
                        if (payInfo.getCut().equals("0")) {
                            payAction(payInfo);  //跳转充值SDK充值
                        } else {
                            PayCenterView.payInfo(activity, payInfo);
                        }
                    }
                }
            });
        }
    }

    private void payResultCall(S6PayInfo payInfo, int code, String msg) {
        PayResult payResult = new PayResult();
        S6Statistic.getInstance().paySuccess(payInfo);//统计
        payResult.setCode(code);
        payResult.setOrderId(payInfo.getS6OrderId());
        payResult.setMsg(msg);
        payInfo.getPayCallback().onFinished(payResult);
    }

    /**
     * Posts the work to the UI thread, whichever thread delivered the order result.
     */
    private void payAction(final S6PayInfo payInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pay info is stored in TencentHelper before recharge starts.
                TencentHelper.getInstance().setPayInfo(payInfo);

                S6RoleInfo roleInfo = TencentHelper.getInstance().getRoleInfo();
                if (roleInfo != null) {
                    Log.e("string", "用户余额=" + roleInfo.getBalance());
                    Log.e("string", "vip等级=" + roleInfo.getVipLevel());
                    Log.e("string", "角色等级=" + roleInfo.getRoleLevel());
                    Log.e("string", "工会，帮派=" + roleInfo.getPartyName());
                    Log.e("string", "角色名称=" + roleInfo.getRoleName());
                    Log.e("string", "角色id=" + roleInfo.getRoleId());
                    Log.e("string", "所在服务器=" + payInfo.getServerName());

                    // The notify URL is updated only when role info exists. Otherwise the earlier
                    // static value stays.
                    TencentHelper.NOTIFY_URL = payInfo.getPayNotifyUrl();
                }
                
                Bitmap bmp = getImageFromAssetsFile(activity, "sample_yuanbao.png");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // When the image is missing, nothing is written, so recharge receives an empty
                // byte array.
                if (bmp == null) {
                    LogUtil.e("获取图片失败");
                } else {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                }
                byte[] appResData = baos.toByteArray();

                // The zone passed to recharge is fixed at "1".
                String zoneId = "1";//大区
                TencentConfig config = TencentSDKConfig.getConfig(activity);
                // An empty rate defaults to 1, and a non-numeric rate throws
                // NumberFormatException. The rate appears only in the log line, and recharge
                // receives buyQuantity unscaled.
                int midasRate = Integer.parseInt(TextUtils.isEmpty(config.getRate()) ? "1" : config.getRate());
                // For example, a price of 6 and a count of 2 give 12, which is sent as the string
                // "12".
                int buyQuantity = payInfo.getProductPrice() * payInfo.getProductCount();
                String extendStr = "ysdkExt";
                LogUtil.e(",String.valueOf(money:" + buyQuantity + " * rate:" + midasRate + "):" + String.valueOf(buyQuantity * midasRate) + "," + appResData.toString());
                Log.e("string", "money=" + buyQuantity);
                // The recharge result goes to a new YSDKCallback bound to this activity.
                YSDKApi.recharge(zoneId,String.valueOf(buyQuantity),false, appResData, extendStr, new YSDKCallback(activity));
            }
        });
    }
}
