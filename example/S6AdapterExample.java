/*
 * Runs the adapter end to end: an S602Server is started locally and its url put in the system
 * property named by MyHttpUtils.SERVER_PROPERTY, then the class named by
 * AdapterProxy.createProxy() is built by reflection. GameActivity registers a user listener and
 * forwards each lifecycle call to the adapter, so building it starts init; the test then waits out
 * the splash, asks for login, clicks wechat_login in the login dialog, submits a role and pays.
 * Callback results land in static fields that waitFor polls while running the main looper.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ma.s602.sdk.adapter.AdapterProxy;
import com.ma.s602.sdk.api.proxy.utils.LoginDialogUtils;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IAdapter;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IPayCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.server.S602Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the SDK602 framework's part: starts the server stand-in, loads the adapter named by
 * AdapterProxy.createProxy(), runs it in a game Activity, asks for login and pays once as the game would.
 * Run with: mvn -q test -Dtest=S6AdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class S6AdapterExample {
    /**
     * Static so that GameActivity, which Robolectric builds from its class, and its anonymous
     * callbacks share them with the test method; adapter must be set before the activity is built
     * because onCreate dereferences it.
     */
    static IAdapter adapter;
    static S6Result initResult;
    static S6User loggedIn;
    static PayResult payResult;

    /** The game's Activity, forwarding its lifecycle to the adapter as the framework does. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The listener is registered before the activity proxy's onCreate starts init, so it
            // is already in place for any login or logout report.
            adapter.userManagerProxy().setUserListener(this, new IUserListener() {
                @Override
                public void onLogout(int code, String msg) {
                    System.out.println("[game] logout: " + code + " " + msg);
                }

                @Override
                public void onLogin(int code, S6User user) {
                    System.out.println("[game] login: " + code + " " + user);
                    loggedIn = user;
                }
            });
            adapter.activityProxy().onCreate(this, new IInitCallback() {
                @Override
                public void onFinished(S6Result result) {
                    System.out.println("[game] init: " + result.getCode() + " " + result.getData());
                    initResult = result;
                }
            });
        }

        /**
         * Each override calls super first and then the matching adapter method, so
         * game.pause().stop().destroy() at the end reaches the adapter in that order.
         */
        @Override protected void onResume() { super.onResume(); adapter.activityProxy().onResume(this); }
        @Override protected void onPause() { super.onPause(); adapter.activityProxy().onPause(this); }
        @Override protected void onStop() { super.onStop(); adapter.activityProxy().onStop(this); }
        @Override protected void onRestart() { super.onRestart(); adapter.activityProxy().onRestart(this); }
        @Override protected void onDestroy() { super.onDestroy(); adapter.activityProxy().onDestroy(this); }
        @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); adapter.activityProxy().onNewIntent(this, intent); }
        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            adapter.activityProxy().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Polls up to 500 times, running the main looper and sleeping 10 ms each round, about 5 s in
     * all, because HTTP answers come from other threads and are posted to the main looper; a last
     * check after the loop fails naming the step.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("no " + what);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        S602Server server = new S602Server(null, "0");
        // Must come before the adapter's first request, since requests go to the url this property
        // holds.
        System.setProperty(MyHttpUtils.SERVER_PROPERTY, server.url());
        // The class name comes from createProxy() and is instantiated through its no-argument
        // constructor, the same way AdapterProxyTest loads it.
        adapter = (IAdapter) Class.forName(AdapterProxy.createProxy()).getDeclaredConstructor().newInstance();
        // setup() runs create, start and resume, so init begins here and the splash is shown.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();

        System.out.println("[game] splash shown; waiting 5 s");
        // Advances the main looper clock by 5 s so the splash timer fires; the init result may
        // still wait on HTTP answers, hence the waitFor after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("init result", () -> initResult != null);

        System.out.println("[game] asks for login");
        adapter.userManagerProxy().onLogin(activity);
        // The dialog field may be null until onLogin has built it, so null is checked before
        // isShowing.
        waitFor("login dialog", () -> LoginDialogUtils.getInstance().mLoginDialog != null
                && LoginDialogUtils.getInstance().mLoginDialog.isShowing());
        System.out.println("[player] taps WeChat");
        LoginDialogUtils.getInstance().mLoginDialog.findViewById(activity.getResources()
                .getIdentifier("wechat_login", "id", activity.getPackageName())).performClick();
        waitFor("login result", () -> loggedIn != null);

        System.out.println("[game] submits its role and pays 6 x 2");
        S6RoleInfo role = new S6RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        role.setZoneId("1");
        adapter.extendProxy().submitRoleInfo(activity, role);
        S6PayInfo pay = new S6PayInfo();
        pay.setProductName("60 yuanbao");
        pay.setProductPrice(6);
        pay.setProductCount(2);
        pay.setPayCallback(new IPayCallback() {
            @Override
            public void onFinished(PayResult result) {
                System.out.println("[game] pay: " + result.getCode() + " " + result.getMsg() + " order " + result.getOrderId());
                payResult = result;
            }
        });
        adapter.payProxy().onPay(activity, pay);
        // payResult is set by the callback above; the wait ends once any result, success or
        // failure, has arrived.
        waitFor("pay result", () -> payResult != null);

        game.pause().stop().destroy();
        server.stop();
    }
}
