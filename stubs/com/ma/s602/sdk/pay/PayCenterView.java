package com.ma.s602.sdk.pay;

import android.app.Activity;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.entiy.PayResult;

/** Stand-in for the SDK602 framework's own pay page, a billing service: it always answers unpaid. */
public class PayCenterView {
    public static void payInfo(Activity activity, S6PayInfo payInfo) {
        PayResult result = new PayResult();
        result.setCode(6);
        result.setMsg("未支付");
        result.setOrderId(payInfo.getS6OrderId());
        payInfo.getPayCallback().onFinished(result);
    }
}
