/*
 * Drives the YSDK pay path in the order a game uses: sign in, submit a role, pay, then read what
 * came back. Tests check three records: payCodes, the codes the pay callback gave in order;
 * server.requests, the request strings the test server saw; and stored(), the order ids DbUtils
 * holds. Paid orders are checked with /ysdkCheckOrder and deleted once confirmed. Orders that are
 * not confirmed are polled by HandlerRoll in 10 s ticks.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ma.s602.sdk.api.proxy.AdapterTestBase;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.YSDKCallback;
import com.ma.s602.sdk.api.proxy.db.DbUtils;
import com.ma.s602.sdk.api.proxy.utils.HandlerRoll;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pay, pay results, stored orders and their checks. */
public class S6PayFlowTest extends AdapterTestBase {
    /**
     * Every code the pay callback gives, in arrival order; JUnit makes a new test object for each
     * test, so the list starts empty in each one.
     */
    private final List<Integer> payCodes = new ArrayList<>();

    /**
     * Price 6 times count 2 gives the recharge amount 12 that the tests look for in the saveValue
     * log line.
     */
    private S6PayInfo pay() {
        S6PayInfo pay = new S6PayInfo();
        pay.setProductName("60 yuanbao");
        pay.setProductPrice(6);
        pay.setProductCount(2);
        pay.setPayCallback(result -> payCodes.add(result.getCode()));
        return pay;
    }

    /**
     * Returns once the callback has given at least one code, so callers can assert on payCodes
     * straight away.
     */
    private S6PayInfo signInAndPay() throws Exception {
        signIn();
        adapter.extendProxy().submitRoleInfo(activity, new S6RoleInfo());
        S6PayInfo pay = pay();
        adapter.payProxy().onPay(activity, pay);
        waitFor(() -> !payCodes.isEmpty());
        return pay;
    }

    /**
     * Counts exact matches only, so "/ysdkCheckOrder A" counts the checks of order A and of no
     * other order.
     */
    private long requests(String request) {
        return server.requests.stream().filter(request::equals).count();
    }

    private List<String> stored() {
        return DbUtils.getIntence().query(activity);
    }

    /** Lets the poll's next 10 s tick run and its check come back. */
    private void tick() throws Exception {
        settle();
        idleFor(10000);
        settle();
    }

    @Test
    public void payCreatesAnOrderAndRechargesPriceTimesCountWithThePngThenRefusesARepeat() throws Exception {
        S6PayInfo pay = signInAndPay();
        assertEquals(1, requests("/createOrder"));
        assertTrue(logged("YSDK", "recharge zoneId=1 saveValue=12 resData=PNG"));
        assertEquals(Collections.singletonList(7), payCodes); // the billing stand-in answers unpaid
        assertEquals(pay, TencentHelper.getInstance().getPayInfo());

        // A second pay straight after the first is refused with a toast and sends no new order
        // request.
        adapter.payProxy().onPay(activity, pay());
        assertEquals("请求频繁", ShadowToast.getTextOfLatestToast());
        // Gives a request that is still on its way time to arrive, so the count of 1 is not read
        // too early.
        Thread.sleep(200);
        assertEquals(1, requests("/createOrder"));
    }

    /** A host whose package, once set up, lacks the asset that recharge shows. */
    public static class NoAssetActivity extends Activity {
        /**
         * Stays false while Robolectric sets the activity up, so only getResources calls made
         * after the test sets it see the empty assets.
         */
        boolean noAssets;

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // A new AssetManager with no asset paths added finds no packaged asset, while the
            // display metrics and configuration are kept.
            return noAssets ? new Resources(new AssetManager(), res.getDisplayMetrics(), res.getConfiguration()) : res;
        }
    }

    @Test
    public void payWithoutTheAssetStillRecharges() throws Exception {
        signIn();
        adapter.extendProxy().submitRoleInfo(activity, new S6RoleInfo());
        NoAssetActivity host = Robolectric.buildActivity(NoAssetActivity.class).setup().get();
        host.noAssets = true;
        adapter.payProxy().onPay(host, pay());
        waitFor(() -> !payCodes.isEmpty());
        // The recharge still runs and logs resData=not PNG, and the callback gets the same 7 as it
        // does when the asset is present.
        assertTrue(logged("YSDK", "recharge zoneId=1 saveValue=12 resData=not PNG"));
        assertEquals(Collections.singletonList(7), payCodes);
    }

    @Test
    public void anotherCutGoesToThePayCenter() throws Exception {
        // With this server setup, pay takes another route: the callback gets 6 and no recharge
        // line is logged.
        useServer(null, "1");
        signInAndPay();
        assertEquals(Collections.singletonList(6), payCodes);
        assertTrue(!logged("YSDK", "recharge"));
    }

    @Test
    public void paidOrderIsReportedStoredCheckedAndDeleted() throws Exception {
        // Makes YSDK answer paid, so the callback gets 5 and the purchase is reported under the
        // GDTAction tag.
        YSDKApi.setPaidForTest(true);
        S6PayInfo pay = signInAndPay();
        assertEquals(Collections.singletonList(5), payCodes);
        assertTrue(logged("GDTAction", "PURCHASE"));
        waitFor(() -> requests("/ysdkCheckOrder " + pay.getS6OrderId()) == 1);
        waitFor(() -> stored().isEmpty());

        pay.setS6OrderId("unknown"); // a paid order that the server does not confirm stays and is polled
        // The check below asks for "unknown", so the callback takes the order id from the same pay
        // object that was changed above.
        new YSDKCallback(activity).OnPayNotify(new PayRet());
        waitFor(() -> requests("/ysdkCheckOrder unknown") == 1);
        assertEquals(Collections.singletonList("unknown"), stored());
        tick();
        assertEquals(2, requests("/ysdkCheckOrder unknown"));
    }

    @Test
    public void payResultCodes() throws Exception {
        signInAndPay();
        // Drops the code from signInAndPay so that the codes of the calls below start at index 0.
        payCodes.clear();
        YSDKCallback callback = new YSDKCallback(activity);
        PayRet ret = new PayRet();
        // The PayRet is reused, so each field stays set for the later calls: the third call has
        // payState 2, ret 1 and flag 4001.
        ret.payState = 1;
        callback.OnPayNotify(ret);
        ret.payState = 2;
        callback.OnPayNotify(ret);
        ret.ret = 1;
        ret.flag = 4001;
        callback.OnPayNotify(ret);
        ret.flag = 4002;
        callback.OnPayNotify(ret);
        assertEquals(Arrays.asList(7, 6, 7, 6), payCodes);
        // Only events from the flag 3100 call remain; that call gives code 6 and a logout event
        // with 16.
        events.clear();
        ret.flag = 3100;
        callback.OnPayNotify(ret);
        assertEquals(6, (int) payCodes.get(4));
        assertEquals(Collections.singletonList("logout 16"), events);
    }

    @Test
    public void pollChecksEveryStoredOrderDeletesConfirmedOnesAndEndsWhenNoneIsLeft() throws Exception {
        S6PayInfo pay = signInAndPay(); // an order that the server created, unpaid here
        DbUtils.insert(activity, "A");
        DbUtils.insert(activity, "B");
        // The unpaid order from signInAndPay is not stored, so the poll sees only A and B.
        HandlerRoll.getIntence().start();
        tick();
        tick();
        assertEquals(1, requests("/ysdkCheckOrder A"));
        assertEquals(1, requests("/ysdkCheckOrder B"));
        DbUtils.getIntence().update(activity, "A");
        assertEquals(Arrays.asList("A", "B"), stored());

        // Stops the poll before the rows are swapped, then stores the order the server created so
        // that the next start checks it.
        HandlerRoll.getIntence().destory();
        DbUtils.getIntence().delete(activity, "A");
        DbUtils.getIntence().delete(activity, "B");
        DbUtils.insert(activity, pay.getS6OrderId());
        HandlerRoll.getIntence().start();
        tick();
        waitFor(() -> stored().isEmpty());
        // Once the store is empty, a further 60 s of clock time and 200 ms of real time add no
        // request, so the poll has ended.
        int checks = server.requests.size();
        idleFor(60000);
        Thread.sleep(200);
        assertEquals(checks, server.requests.size());

        DbUtils.insert(activity, "C"); // never confirmed: checked, retried 3 times, then checked again when started anew
        HandlerRoll.getIntence().start();
        // Five ticks give four checks of C: the first check and three retries. After that, C is
        // not checked again until the next start.
        for (int n = 0; n < 5; n++) tick();
        assertEquals(4, requests("/ysdkCheckOrder C"));
        HandlerRoll.getIntence().start();
        tick();
        assertEquals(5, requests("/ysdkCheckOrder C"));
    }
}
