/*
 * Returns, as a constant string, the fully qualified name of the S6AdapterProxy class.
 */
package com.ma.s602.sdk.adapter;

public class AdapterProxy {
    public static String createProxy() {
    	return "com.ma.s602.sdk.api.proxy.ysdk.S6AdapterProxy";
    }
}
