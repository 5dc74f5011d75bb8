/*
 * Polls a server to confirm pending payment orders kept in a local database, one order per tick on
 * the main thread. qureryOrder or start resets the counters and gets the loop going. Each handler
 * tick reads the pending list, picks the next order and calls lxOrder. lxOrder posts that order
 * with login and device fields and schedules the next tick ten seconds after the reply. An order
 * the server confirms is deleted locally, which changes the list size and restarts the walk at the
 * first order. The loop ends when the list is empty or the retry budget runs out.
 */
package com.ma.s602.sdk.api.proxy.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.db.DbUtils;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.data.net.bean.CommCallback;
import com.ma.s602.sdk.entiy.S6ChannelInfo;
import com.ma.s602.sdk.utils.LogUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlerRoll {
    /**
     * i is the index of the order checked last, current is the list size last seen, and times is
     * the number of full restarts left.
     */
    int i = 0;
    int current = 0;
    int times = 3;
    /**
     * Only qureryOrder fills these, so until it runs lxOrder sends them as empty strings.
     */
    String androidId = "";
    String imei = "";
    private static HandlerRoll instance;
    private HandlerRoll(){}
    public static HandlerRoll getIntence(){
        if(instance == null){
            synchronized (HandlerRoll.class){
                if(instance == null){
                    instance = new HandlerRoll();
                }
            }
        }
        return instance;
    }


    private void run(String Order){
        Log.e("string", "Order=" + Order);
        lxOrder(Order);
    }

    /**
     * Bound to the main looper, so ticks and the database query run on the UI thread. Each message
     * is one tick, and the request it sends schedules the next tick.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<String> query = DbUtils.getIntence().query(TencentHelper.getInstance().getActivity());
            // An empty list clears any queued ticks and stops the loop.
            if(query.size() < 1){
                handler.removeCallbacksAndMessages(null);
                Log.e("string", "执行完毕!!!");
                return;
            }
            // 待查订单数变化时从第一条重新开始，否则依次轮询，全部轮询完后最多重试 times 次
            if(current != query.size()){
                // times is not reset here, so restarts used before a deletion still count against
                // the budget.
                current = query.size();
                i = 0;
                run(query.get(0));
            }else if(i < query.size() -1 ) {
                run(query.get(++i));
            }else if(times < 1){
                handler.removeCallbacksAndMessages(null);
            }else {
                times--;
                i = 0;
                run(query.get(0));
            }
        }
    };

    /**
     * Drops any queued tick and resets the counters, then schedules the first tick ten seconds
     * out.
     */
    public void start(){
        Log.e("string", "执行start");
        handler.removeCallbacksAndMessages(null);
        i = 0;
        current = 0;
        times = 3;
        handler.sendEmptyMessageDelayed(0,1000 * 10);

    }

    /**
     * Drops queued ticks only. A request already in flight still schedules one more tick when it
     * returns.
     */
    public void destory(){
        handler.removeCallbacksAndMessages(null);

    }




    private void lxOrder(final String order) {
        // When getNoticeMode() returns 1, no request is sent and no tick is rescheduled, which ends
        // the loop.
        if(TencentHelper.getInstance().getNoticeMode() != 1 ){
            final UserLoginRet userLoginRet = TencentHelper.getInstance().getUserLoginRet();
            // Called on userLoginRet before its platform, open_id, token and pf fields are read
            // into the request.
            YSDKApi.getLoginRecord(userLoginRet);
            String accountType = "未知";
            // Any platform other than QQ or WeChat is sent as 未知.
            if(userLoginRet.platform == ePlatform.QQ.val){
                accountType = "qq";
            }else if(userLoginRet.platform == ePlatform.WX.val){
                accountType = "wx";
            }

            Map<String,Object> map = new HashMap<>();

            S6ChannelInfo channelInfo = SDK602.getInstance().getChannelInfo(TencentHelper.getInstance().getActivity());
            // Without channel info, the game and channel ids are sent as empty strings.
            if(channelInfo == null){
                map.put("gameId", "");
                map.put("channelId", "");
            }else{
                map.put("gameId", channelInfo.getS6AppId() + "");
                map.put("channelId", channelInfo.getChannelId() + "");
            }
            map.put("orderId", order);
            map.put("accountType", "" + accountType);
            map.put("openid",""+ userLoginRet.open_id);
            map.put("openkey", ""+ userLoginRet.getAccessToken());
            map.put("pay_token", ""+ userLoginRet.getPayToken());
            map.put("pf", ""+ userLoginRet.pf);
            map.put("pfkey", ""+ userLoginRet.pf_key);
            map.put("zoneid", "1");

            map.put("androidId",androidId);
            map.put("imei",imei);

            Log.e("string", "map keys=" + map.keySet());
            new MyHttpUtils().setConnTimeOut(2000).url("https://sdk.example/ysdkCheckOrder").addParams(map).onExecuteByPost(new CommCallback<String>() {
                @Override
                public void onSucceed(String t) {
                    LogUtil.e("CREATE_ORDER:" + t);
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        int err = jsonObject.getInt("err");
                        // Only err 0 removes the order; any other code leaves it in the list for
                        // the next pass.
                        if(err == 0){
                            DbUtils.getIntence().delete(TencentHelper.getInstance().getActivity(),order);
                        }
                    } catch (JSONException e) {
                        Log.e("string"," e=" + e.toString());
                    }

                    // Rescheduled whether or not the reply parsed, so a malformed reply does not
                    // stop the loop.
                    handler.sendEmptyMessageDelayed(0,1000 * 10);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        if(throwable != null){
                            // getCause can be null, and the surrounding catch keeps that case from
                            // escaping before the reschedule below.
                            Log.e("string"," throwable=" + throwable.getCause().toString());
                        }else{
                            Log.e("string"," 网络错误");
                        }
                    }catch (Exception e){
                        Log.e("string","e=" + e.toString());
                    }

                    // A failure also waits ten seconds, and the next tick moves on to the next
                    // order just as after a success.
                    handler.sendEmptyMessageDelayed(0,1000 *10);
                }
            });
        }
    }


    /**
     * Caches the device ids for lxOrder and resets the counters, then sends one check with an
     * empty orderId. Its reply only decides how soon the first polling tick runs.
     */
    public void qureryOrder(Activity MainActivity){
        if(TencentHelper.getInstance().getNoticeMode() != 1 ){
            androidId = DeviceUtils.getAndroidId(MainActivity);
            imei = DeviceUtils.getIMEI(MainActivity);
            i = 0;
            current = 0;
            times = 3;
            final UserLoginRet userLoginRet = TencentHelper.getInstance().getUserLoginRet();
            YSDKApi.getLoginRecord(userLoginRet);
            String accountType = "未知";
            if(userLoginRet.platform == ePlatform.QQ.val){
                accountType = "qq";
            }else if(userLoginRet.platform == ePlatform.WX.val){
                accountType = "wx";
            }

            Map<String,Object> map = new HashMap<>();

            S6ChannelInfo channelInfo = SDK602.getInstance().getChannelInfo(TencentHelper.getInstance().getActivity());
            if(channelInfo == null){
                map.put("gameId", "");
                map.put("channelId", "");
            }else{
                map.put("gameId", channelInfo.getS6AppId() + "");
                map.put("channelId", channelInfo.getChannelId() + "");
            }
            map.put("orderId", "");
            map.put("accountType", "" + accountType);
            map.put("openid",""+ userLoginRet.open_id);
            map.put("openkey", ""+ userLoginRet.getAccessToken());
            map.put("pay_token", ""+ userLoginRet.getPayToken());
            map.put("pf", ""+ userLoginRet.pf);
            map.put("pfkey", ""+ userLoginRet.pf_key);
            map.put("zoneid", "1");
            map.put("androidId",androidId);
            map.put("imei",imei);

            Log.e("string" , "map keys=" + map.keySet());
            new MyHttpUtils().setConnTimeOut(2000).url("https://sdk.example/ysdkCheckOrder").addParams(map).onExecuteByPost(new CommCallback<String>() {
                @Override
                public void onSucceed(String t) {
                    LogUtil.e("CREATE_ORDER:" + t);
                    // Success starts polling at once.
                    handler.sendEmptyMessageDelayed(0,0);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        if(throwable != null){
                            Log.e("string"," throwable=" + throwable.getCause().toString());
                        }else{
                            Log.e("string"," 网络错误");
                        }
                    }catch (Exception e){
                        Log.e("string","e=" + e.toString());
                    }
                    // Failure starts polling after three seconds instead of ten.
                    handler.sendEmptyMessageDelayed(0,1000 * 3);
                }
            });
        }
    }
}
