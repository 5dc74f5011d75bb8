/*
 * Stores submitted role info in TencentHelper for later payments and maps the user-center entry to
 * loading the YSDK icon; the other extension hooks have empty bodies.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import android.app.Activity;

import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IExtend;
import com.tencent.ysdk.module.icon.IconApi;

public class S6ExtendProxy implements IExtend {
    @Override
    public void submitRoleInfo(Activity context, S6RoleInfo roleInfo) {
        // S6PayProxy later reads this role info to build order fields and to log role details.
        TencentHelper.getInstance().setRoleInfo(roleInfo);
    }

    @Override
    public void enterUserCenter(Activity context) {
        IconApi.getInstance().loadIcon();
    }

    @Override
    public void enterBBS(Activity context) {

    }

    @Override
    public void openKeFu(Activity context) {

    }

    @Override
    public void openRealNameVerCertified(Activity context) {

    }

    @Override
    public void shareApp(Activity context) {

    }
}
