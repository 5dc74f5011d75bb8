/*
 * A factory for the ysdk implementations of the five connector interfaces. Each is created on
 * first request and the same instance is returned afterwards.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import com.ma.s602.sdk.connector.IActivity;
import com.ma.s602.sdk.connector.IAdapter;
import com.ma.s602.sdk.connector.IExit;
import com.ma.s602.sdk.connector.IExtend;
import com.ma.s602.sdk.connector.IPay;
import com.ma.s602.sdk.connector.IUserManager;

public class S6AdapterProxy implements IAdapter{
    private IActivity activityProxy;
    private IUserManager userManagerProxy;
    private IExit exitProxy;
    private IExtend entendProxy;
    private IPay payProxy;

    @Override
    public IActivity activityProxy() {
        // Reusing one S6ActivityProxy matters, because its splash-once state and its stored
        // activity live in that instance.
        if(activityProxy==null){
            activityProxy = new S6ActivityProxy();
        }
        return activityProxy;
    }

    @Override
    public IUserManager userManagerProxy() {
        if(userManagerProxy==null) {
            userManagerProxy = new S6UserManagerProxy();
        }
        return userManagerProxy;
    }

    @Override
    public IExit exitProxy() {
        if(exitProxy==null) {
            exitProxy = new S6ExitProxy();
        }
        return exitProxy;
    }

    @Override
    public IExtend extendProxy() {
        // The field is spelled entendProxy, but it holds the IExtend implementation.
        if(entendProxy==null){
            entendProxy = new S6ExtendProxy();
        }
        return entendProxy;
    }

    @Override
    public IPay payProxy() {
        if(payProxy==null){
            payProxy = new S6PayProxy();
        }
        return payProxy;
    }
}
