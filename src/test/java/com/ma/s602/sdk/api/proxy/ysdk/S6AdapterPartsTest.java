/*
 * Exercises adapter parts apart from login and payment, each test from the fresh singletons and
 * server AdapterTestBase prepares. YSDK calls are counted from Robolectric log entries tagged
 * YSDK, wake-up and crash callbacks are driven by calling YSDKCallback directly, and alert dialogs
 * are found through Robolectric's latest-dialog shadows and answered by clicking their buttons.
 * The device checks change shared preferences, secure settings and screen qualifiers between calls
 * to DeviceUtils.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ma.s602.sdk.api.proxy.AdapterTestBase;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.YSDKCallback;
import com.ma.s602.sdk.api.proxy.utils.DeviceUtils;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.utils.SharedPreferencesUtils;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.TimeZone;

/** Lifecycle, wake-up, crash extras, exit, extend, permissions and device ids. */
public class S6AdapterPartsTest extends AdapterTestBase {

    /**
     * Counts only entries whose message is exactly the call name; entries from earlier steps of
     * the same test are included, so the assertions below compare running totals.
     */
    private long ysdkCalls(String call) {
        return ShadowLog.getLogsForTag("YSDK").stream().filter(i -> i.msg.equals(call)).count();
    }

    @Test
    public void lifecycleReachesYsdkOnlyOutsideNoticeModeAndDestroyStopsTheSplashTimer() {
        adapter.activityProxy().onCreate(activity, r -> events.add("init"));
        adapter.activityProxy().onPause(activity);
        adapter.activityProxy().onResume(activity);
        adapter.activityProxy().onStop(activity);
        assertEquals(1, ysdkCalls("onPause"));
        assertEquals(1, ysdkCalls("onStop"));
        // With notice mode on, none of the calls below is forwarded, so the totals stay at one
        // pause, one resume and no restart.
        TencentHelper.getInstance().setNoticeMode(1);
        adapter.activityProxy().onPause(activity);
        adapter.activityProxy().onRestart(activity);
        adapter.activityProxy().onResume(activity);
        assertEquals(1, ysdkCalls("onPause"));
        assertEquals(0, ysdkCalls("onRestart"));
        assertEquals(1, ysdkCalls("onResume"));
        // Two START_APP entries appear under GDTAction, though only one of the two resumes reached
        // YSDK.
        assertEquals(2, ShadowLog.getLogsForTag("GDTAction").stream().filter(i -> i.msg.startsWith("START_APP")).count());
        TencentHelper.getInstance().setNoticeMode(0);
        adapter.activityProxy().onDestroy(activity);
        assertEquals(1, ysdkCalls("onDestroy"));
        // 6 s is past the 5 s splash; the splash still showing and no request at the server show
        // that destroy stopped its timer.
        idleFor(6000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void wakeupFlags() throws Exception {
        signIn();
        // Baseline taken after signIn, since signing in may itself have logged out through YSDK.
        long logouts = ysdkCalls("logout");
        YSDKCallback callback = new YSDKCallback(activity);
        WakeupRet ret = new WakeupRet();
        ret.flag = 3302;
        callback.OnWakeupNotify(ret);
        assertNotNull(TencentHelper.getInstance().getUser());

        // Flag 3303 clears the user and, on the next looper pass, shows an alert whose title is
        // checked below.
        ret.flag = 3303;
        callback.OnWakeupNotify(ret);
        idle();
        assertNull(TencentHelper.getInstance().getUser());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异账号提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 拉起账号: record kept, switch succeeds
        idle();
        assertEquals(logouts, ysdkCalls("logout"));
        ret.flag = 3101;
        callback.OnWakeupNotify(ret);
        assertEquals(logouts + 1, ysdkCalls("logout"));
        ret.flag = 3001; // any other flag logs out too
        callback.OnWakeupNotify(ret);
        assertEquals(logouts + 2, ysdkCalls("logout"));
        // Flag 3303 a second time, answered with the positive button instead of the neutral one.
        ret.flag = 3303;
        callback.OnWakeupNotify(ret);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 本地账号
        idle();
        assertEquals(logouts + 3, ysdkCalls("logout")); // no record: switch fails and logs out
    }

    @Test
    public void crashExtrasGiveTheTimeAndNoData() {
        YSDKCallback callback = new YSDKCallback(activity);
        // TimeZone.setDefault changes the whole JVM, so the old zone is restored in finally for
        // later tests.
        TimeZone saved = TimeZone.getDefault();
        // a zone in which it is now 13:00 or later, where a 12-hour field would differ
        ZoneOffset zone = ZoneOffset.ofHours(13 - ZonedDateTime.now(ZoneOffset.UTC).getHour());
        // The offset is 13 minus the current UTC hour: at 04:xx UTC it is +9, at 23:xx it is -10,
        // always within the ±18 h a ZoneOffset allows, and the local hour comes out as 13.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            // The hour is read before and after the call and either is accepted, in case the hour
            // turns over in between.
            int hour = ZonedDateTime.now(zone).getHour();
            String message = callback.OnCrashExtMessageNotify();
            // After the fixed prefix the pattern requires yyyy-MM-dd HH:mm:ss, a 24-hour field.
            assertTrue(message, message.matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d ("
                    + hour + "|" + ZonedDateTime.now(zone).getHour() + "):\\d\\d:\\d\\d"));
        } finally {
            TimeZone.setDefault(saved);
        }
        assertNull(callback.OnCrashExtDataNotify());
    }

    @Test
    public void exitDialogSwitchAccountLogsOutThroughTheUserManager() throws Exception {
        signIn();
        events.clear();
        adapter.exitProxy().onExit(activity, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 切换账号
        idle();
        // The listener hears a single logout with code 16, the same code a direct onLogout gives
        // in S6LoginFlowTest.
        assertEquals(Collections.singletonList("logout 16"), events);
        assertNull(TencentHelper.getInstance().getUser());
    }

    @Test
    public void extendKeepsTheRoleAndOpensTheUserCenterIcon() {
        S6RoleInfo role = new S6RoleInfo();
        adapter.extendProxy().submitRoleInfo(activity, role);
        // assertSame: the very object passed in is kept, not a copy.
        assertSame(role, TencentHelper.getInstance().getRoleInfo());
        // Hidden first so that the check below proves enterUserCenter shows the icon.
        IconApi.getInstance().hideIcon();
        adapter.extendProxy().enterUserCenter(activity);
        assertTrue(IconApi.getInstance().isShown());
    }

    @Test
    public void permissionActivityFinishesWhenGrantedAndAsksAgainAfterADenial() {
        ActivityController<PermissionActivity> asking = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity permissionActivity = asking.get();
        // Building the activity asks for three permissions at once.
        assertEquals(3, shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions.length);
        // Request code 0x400 (1024) with the second of three denied keeps the activity open and
        // shows an alert instead.
        permissionActivity.onRequestPermissionsResult(0x400, new String[3],
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(permissionActivity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        // Granting two of the three before the button is tapped makes the next request ask only
        // for the one still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 继续授权
        idle();
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                java.util.Arrays.asList(shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions));
        permissionActivity.onRequestPermissionsResult(0x400, new String[1], new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(permissionActivity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all three already granted, a new instance finishes right after setup.
        assertTrue(Robolectric.buildActivity(PermissionActivity.class).setup().get().isFinishing());
    }

    @Test
    public void deviceIdIsStoredThenAndroidIdThenPseudoIdAndScreenSizeHasTheSmallerSideFirst() {
        SharedPreferencesUtils.setString(activity, "device_id", "");
        // With no Android id set yet, the result is UUID-shaped: lowercase hex groups of 8, 4, 4,
        // 4 and 12.
        String pseudo = DeviceUtils.getDeviceId(activity);
        assertTrue(pseudo.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(pseudo, DeviceUtils.getDeviceId(activity)); // the stored id comes first
        SharedPreferencesUtils.setString(activity, "device_id", "");
        // Once the stored id is reset, the Android id set above is returned.
        assertEquals("a1b2c3", DeviceUtils.getDeviceId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0000");
        SharedPreferencesUtils.setString(activity, "device_id", "");
        assertEquals(pseudo, DeviceUtils.getDeviceId(activity)); // an all-zero id is no id

        // 800 dp wide and 400 dp high gives "400_800": the smaller side first, then the larger,
        // joined by an underscore.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp");
        assertEquals("400_800", DeviceUtils.getScreenSize(RuntimeEnvironment.getApplication()));
        assertEquals(1, DeviceUtils.checkVersion(activity));
    }
}
