package com.ma.s602.sdk.api.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ma.s602.sdk.adapter.AdapterProxy;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.TencentSDKConfig;
import com.ma.s602.sdk.api.proxy.db.DbUtils;
import com.ma.s602.sdk.api.proxy.utils.ConfirmOrderUtils;
import com.ma.s602.sdk.api.proxy.utils.GdtActionUtils;
import com.ma.s602.sdk.api.proxy.utils.HandlerRoll;
import com.ma.s602.sdk.api.proxy.utils.LoginDialogUtils;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.connector.IAdapter;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.server.S602Server;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the adapter as the SDK602 framework joins it, against the server stand-in, from fresh singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase {
    protected final List<String> events = new ArrayList<>();
    protected S602Server server;
    protected Activity activity;
    protected IAdapter adapter;

    protected final IUserListener listener = new IUserListener() {
        @Override
        public void onLogout(int code, String msg) {
            events.add("logout " + code);
        }

        @Override
        public void onLogin(int code, S6User user) {
            events.add("login " + code + " " + (user == null ? null : user.getUserId()));
        }
    };

    /** Replaces the server stand-in with one started with this notice and cut. */
    protected void useServer(String notice, String cut) throws Exception {
        if (server != null) server.stop();
        server = new S602Server(notice, cut);
        System.setProperty(MyHttpUtils.SERVER_PROPERTY, server.url());
    }

    @Before
    public void setUpAdapter() throws Exception {
        for (Object[] f : new Object[][] {{TencentHelper.class, "instance"}, {LoginDialogUtils.class, "instance"},
                {ConfirmOrderUtils.class, "confirmOrderUtils"}, {HandlerRoll.class, "instance"},
                {DbUtils.class, "dbUtils"}, {TencentSDKConfig.class, "config"}, {GdtActionUtils.class, "gdtActionUtils"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        TencentHelper.loginType = -1;
        YSDKApi.logout();
        YSDKApi.setPaidForTest(false);
        GdtActionUtils.getIntence().initGdtsdk(RuntimeEnvironment.getApplication());
        useServer(null, "0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = (IAdapter) Class.forName(AdapterProxy.createProxy()).getDeclaredConstructor().newInstance();
        adapter.userManagerProxy().setUserListener(activity, listener);
    }

    /** Lets the HTTP calls in flight answer on the main looper. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 300 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("MyHttpUtils")); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    /** Stops the order poll once the calls in flight have answered, so that nothing reaches the next test. */
    @After
    public void stopServer() throws Exception {
        settle();
        HandlerRoll.getIntence().destory();
        server.stop();
    }

    /** Creates the adapter on the activity, lets the 5 s splash pass and waits for the init result. */
    protected S6Result init() throws Exception {
        final S6Result[] result = new S6Result[1];
        adapter.activityProxy().onCreate(activity, r -> result[0] = r);
        idleFor(5000);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Signs in through the login dialog's WeChat button, as a player would. */
    protected void signIn() throws Exception {
        init();
        adapter.userManagerProxy().onLogin(activity);
        click(loginDialog(), "wechat_login");
        waitFor(() -> events.contains("login 0 " + userId()));
        settle(); // the sign-in's order check answers and its poll, with nothing stored, ends
    }

    protected String userId() {
        S6User user = TencentHelper.getInstance().getUser();
        return user == null ? "none" : user.getUserId();
    }

    protected Dialog loginDialog() {
        return LoginDialogUtils.getInstance().mLoginDialog;
    }

    protected void click(Dialog dialog, String idName) {
        dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, so that HTTP answers arrive. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (!done.getAsBoolean()) throw new AssertionError("condition not met in time ");
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
