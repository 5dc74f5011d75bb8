/*
 * Runs CS9377SDK against CSMasterSDK the way an SJSDK host starts it, and reads each report sent
 * to the host from the SJSDK log tag as "method code message" strings. setUp clears both
 * singletons, and start() runs the application init and then the activity init. Tests play the
 * platform in two ways: by putting their own CSMasterSDK in place, or by firing the listener and
 * capturer that the plugin registered with it. Timed work on the main looper runs as idleFor moves
 * its clock.
 */
package com.sj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The plugin as the SJSDK host starts it: init, login, account switch, pay, logout, game data, exit, capture. */
@RunWith(RobolectricTestRunner.class)
public class CS9377SDKTest {
    private Activity activity;
    private CS9377SDK sdk;
    private final SJSDKParams params = new SJSDKParams().put("CS_IS_LANDSCAPE", "true");

    /**
     * Writes the static field named instance, so a test can reset a singleton or put its own
     * object in place; field.set ignores the null receiver for a static field.
     */
    private static void setInstance(Class<?> type, Object value) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Plays the platform: its login answers with this error. */
    private static void platformLoginFails(int code) throws Exception {
        // A subclass whose login answers onFailed at once with the given code; initApplication is
        // never called on it.
        CSMasterSDK failing = new CSMasterSDK() {
            @Override
            public void login(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
                callBack.onFailed(new CSMasterErrorInfo(code, "refused"));
            }
        };
        setInstance(CSMasterSDK.class, failing);
    }

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared first, so state set by an earlier test is not left in their
        // instance fields.
        setInstance(CS9377SDK.class, null);
        setInstance(CSMasterSDK.class, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SJSDK.getInstance().setContext(activity);
        sdk = CS9377SDK.getInstance();
    }

    private static List<String> received() {
        return ShadowLog.getLogsForTag("SJSDK").stream().map(i -> i.msg).collect(Collectors.toList());
    }

    /**
     * Gives an empty string when nothing was reported, so an assertion fails on a mismatch rather
     * than on an index error.
     */
    private static String last() {
        List<String> received = received();
        return received.isEmpty() ? "" : received.get(received.size() - 1);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Application init first, then activity init, then 100 ms so that the first init report runs.
     */
    private void start() {
        sdk.initSDKFromApplication(activity.getApplication(), params);
        sdk.initSDK(activity, params);
        idleFor(100);
    }

    /**
     * Without the application init, init reports 2 once at the start and again 500 ms later. Once
     * the application init has run, the next poll reports 1, and five more seconds add nothing,
     * leaving three reports.
     */
    @Test
    public void initPollsReporting2UntilThePlatformHasFinishedThen1() {
        sdk.initSDK(activity, params);
        idleFor(100);
        idleFor(500);
        assertEquals(Arrays.asList("onInitResult 2 init fail", "onInitResult 2 init fail"), received());
        sdk.initSDKFromApplication(activity.getApplication(), params);
        idleFor(500);
        assertEquals("onInitResult 1 init success", last());
        idleFor(5000);
        assertEquals(3, received().size());
    }

    /**
     * A login made before init is held: nothing is reported until the application init runs. Then
     * init success and a single login follow, two reports in all.
     */
    @Test
    public void loginBeforeInitHasFinishedWaitsForInitAndLogsInOnce() throws Exception {
        sdk.login(activity);
        assertTrue(received().isEmpty());
        sdk.initSDKFromApplication(activity.getApplication(), params);
        idleFor(100);
        idleFor(5000);
        List<String> received = received();
        assertEquals(2, received.size());
        assertEquals("onInitResult 1 init success", received.get(0));
        assertTrue(received.get(1).startsWith("onLoginResult 3 "));
        JSONObject user = new JSONObject(received.get(1).substring("onLoginResult 3 ".length()));
        assertTrue(user.getString("username").startsWith("cs"));
        // The timestamp is in seconds, so it is compared with the current time divided by 1000,
        // with 60 s allowed either way.
        assertTrue(Math.abs(user.getLong("timestamp") - System.currentTimeMillis() / 1000) < 60);
        assertFalse(user.getString("token").isEmpty());
    }

    @Test
    public void loginFailuresAreReportedAndALaterLoginRuns() throws Exception {
        start();
        // Each error code maps to its own report: -1000103 gives onLogout 4, -100101 gives code 5
        // for a cancel, and any other code, here -7, gives code 4.
        platformLoginFails(-1000103);
        sdk.login(activity);
        assertEquals("onLogout 4", last());
        platformLoginFails(-100101);
        sdk.login(activity);
        assertEquals("onLoginResult 5 user cancel login", last());
        platformLoginFails(-7);
        sdk.login(activity);
        assertEquals("onLoginResult 4 login failed", last());
        // A fresh platform must be initialised first, because CSMasterSDK's login answers -1 until
        // initApplication has run.
        setInstance(CSMasterSDK.class, null);
        CSMasterSDK.getInstance().initApplication(activity, new CSMasterConfig());
        sdk.login(activity);
        assertTrue(last().startsWith("onLoginResult 3 {"));
    }

    @Test
    public void floatViewAccountSwitch() throws Exception {
        start();
        // The listener the plugin gave the platform during init; calling it plays the platform's
        // float view.
        CSMasterCallBack<CSMasterGotUserInfo> platform = CSMasterSDK.getInstance().floatViewSwitchAccountListener;
        platform.onSuccess(new CSMasterGotUserInfo("u2", "1700000000", "t2"));
        JSONObject user = new JSONObject(last().substring("onSwitchAccount 8 ".length()));
        assertEquals("u2", user.getString("username"));
        assertEquals("1700000000", user.getString("timestamp"));
        assertEquals("t2", user.getString("token"));
        int before = received().size();
        // Code -100102 is dropped with no report, while -1000103 logs out with 10, -100101 gives 5
        // and any other code gives 4.
        platform.onFailed(new CSMasterErrorInfo(-100102, "ignored"));
        assertEquals(before, received().size());
        platform.onFailed(new CSMasterErrorInfo(-1000103, "logout"));
        assertEquals("onLogout 10", last());
        platform.onFailed(new CSMasterErrorInfo(-100101, "cancel"));
        assertEquals("onSwitchAccount 5", last());
        platform.onFailed(new CSMasterErrorInfo(-9, "other"));
        assertEquals("onSwitchAccount 4", last());
    }

    @Test
    public void payBuildsThePlatformPayInfoAndReportsUnpaidOrPaid() {
        start();
        SJPayParams pay = new SJPayParams();
        pay.setOrderID("1001");
        pay.setPrice(6.5f);
        pay.setRatio(10);
        pay.setCoinNum(65);
        // Price 6.5 is sent as amount 6. The extra data joins the order id and ratio as 1001#10,
        // and the coin number 65 becomes the count. The comma after amount=6 stops amount=65 from
        // matching.
        sdk.pay(pay);
        assertEquals("onPayResult 13 pay failed!", last());
        String payInfo = ShadowLog.getLogsForTag("CSMasterSDK").stream().map(i -> i.msg)
                .filter(m -> m.startsWith("doPayBySDK")).findFirst().get();
        assertTrue(payInfo, payInfo.contains("amount=6,") && payInfo.contains("extra=1001#10,") && payInfo.contains("count=65"));
        CSMasterSDK.getInstance().setPaidForTest(true);
        sdk.pay(pay);
        assertEquals("onPayResult 12 pay success", last());
    }

    @Test
    public void logoutReports10WhileSignedInElse11() {
        start();
        sdk.login(activity);
        // The first logout signs the platform user out and reports 10. The second finds no user,
        // so CSMasterSDK's logout fails and 11 is reported.
        sdk.logout(activity);
        assertEquals("onLogout 10", last());
        sdk.logout(activity);
        assertEquals("onLogout 11", last());
    }

    @Test
    public void gameDataTypes2To5AreSubmittedAsPlatformActions() {
        start();
        SJUserExtraData data = new SJUserExtraData();
        data.setPower("100");
        data.setTurn("1");
        // Six data types give five platform actions, in the order asserted below, so one of the
        // types submits nothing.
        for (int type = 1; type <= 6; type++) {
            data.setDataType(type);
            sdk.submitGameData(data);
        }
        List<String> actions = ShadowLog.getLogsForTag("CSMasterSDK").stream().map(i -> i.msg)
                .filter(m -> m.startsWith("submitUserInfo")).map(m -> m.split(" ")[1]).collect(Collectors.toList());
        assertEquals(Arrays.asList("CREATE_ROLE", "LOGIN", "ENTER_SERVER", "LEVEL_UP", "ROLE_LOGOUT"), actions);
        data.setDataType(2);
        data.setPower("strong");
        // Power is parsed as an integer, so a non-number throws, and the count staying at 5 shows
        // that nothing was submitted.
        assertThrows(NumberFormatException.class, () -> sdk.submitGameData(data));
        assertEquals(5, ShadowLog.getLogsForTag("CSMasterSDK").stream().filter(i -> i.msg.startsWith("submitUserInfo")).count());
    }

    @Test
    public void gameExitShowsAConfirmDialogWhenThePlatformHasNoQuitUi() {
        start();
        // CSMasterSDK reports no platform quit UI, so the plugin shows its own confirm dialog
        // instead.
        sdk.gameExit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出游戏？", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void screenCapturerGivesABitmapOfTheDecorView() {
        start();
        Bitmap bitmap = CSMasterSDK.getInstance().screenCapturer.caputureImage();
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the measured size of the laid-out decor view, and the width check
        // rules out an empty capture of a view that was not yet measured.
        assertEquals(decor.getMeasuredWidth(), bitmap.getWidth());
        assertEquals(decor.getMeasuredHeight(), bitmap.getHeight());
        assertTrue(bitmap.getWidth() > 0);
    }
}
