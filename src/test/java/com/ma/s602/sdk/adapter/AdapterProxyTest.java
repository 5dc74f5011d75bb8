/*
 * Checks that the class named by AdapterProxy.createProxy() loads and builds through its
 * no-argument constructor, and that each of its five proxy getters returns the same object on two
 * calls in a row, with the activity and pay proxies not null.
 */
package com.ma.s602.sdk.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ma.s602.sdk.connector.IAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterProxyTest {
    @Test
    public void namedClassLoadsAndHandsOutOneInstanceOfEachProxy() throws Exception {
        IAdapter adapter = (IAdapter) Class.forName(AdapterProxy.createProxy()).getDeclaredConstructor().newInstance();
        assertNotNull(adapter.activityProxy());
        assertSame(adapter.activityProxy(), adapter.activityProxy());
        assertSame(adapter.userManagerProxy(), adapter.userManagerProxy());
        assertSame(adapter.exitProxy(), adapter.exitProxy());
        assertSame(adapter.extendProxy(), adapter.extendProxy());
        assertSame(adapter.payProxy(), adapter.payProxy());
        assertNotNull(adapter.payProxy());
    }
}
