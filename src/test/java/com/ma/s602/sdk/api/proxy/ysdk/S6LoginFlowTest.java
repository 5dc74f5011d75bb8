/*
 * Each test starts from the fresh state AdapterTestBase prepares and checks outcomes through the
 * events its user listener records, as "login code userId" or "logout code", together with
 * TencentHelper's stored user, the login dialog's visibility and the paths the server recorded.
 * Login failures are driven by calling YSDKCallback.OnLoginNotify directly with chosen flags;
 * server behaviour is varied by restarting it with a notice or by pointing the server property at
 * an address nothing listens on.
 */
package com.ma.s602.sdk.api.proxy.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import com.ma.s602.sdk.api.proxy.AdapterTestBase;
import com.ma.s602.sdk.api.proxy.config.TencentHelper;
import com.ma.s602.sdk.api.proxy.config.YSDKCallback;
import com.ma.s602.sdk.api.proxy.utils.DeviceUtils;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.data.net.MyHttpUtils;
import com.ma.s602.sdk.entiy.S6User;
import com.ma.s602.sdk.utils.S6CheckSupport;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** Init, login, login failures, account login in notice mode, logout and switch. */
public class S6LoginFlowTest extends AdapterTestBase {

    @Test
    public void initWithServerErr0ReportsCode4AndLogsInAfterTheSplash() throws Exception {
        adapter.userManagerProxy().onLogin(activity); // the game's first call is skipped by design
        assertNull(loginDialog());
        adapter.activityProxy().onCreate(activity, r -> events.add("init " + r.getCode()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // splash
        // Right after onCreate the support flags say logout is supported and switch login is not.
        assertTrue(S6CheckSupport.getCheckSupport().isSupportLogout());
        assertFalse(S6CheckSupport.getCheckSupport().isSupportSwitchLogin());
        // After the 5 s splash, init reports code 4 under notice mode 0 and the login dialog opens
        // although the earlier onLogin was skipped.
        idleFor(5000);
        waitFor(() -> events.contains("init 4"));
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, TencentHelper.getInstance().getNoticeMode());
        assertTrue(loginDialog().isShowing());

        int sdk = Build.VERSION.SDK_INT; // below 23 the permissions come with the install: nothing to ask
        // SDK_INT is a static field, so it is forced by reflection and restored in finally to keep
        // later tests at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            adapter.activityProxy().onCreate(activity, r -> events.add("init again"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        waitFor(() -> events.contains("init again"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noticeModeShowsNoticeThenAccountLoginThroughTheServer() throws Exception {
        // A notice on the server puts init into notice mode: code 4 as before, but notice mode 1
        // and a notice dialog instead of the login dialog.
        useServer("<p>停服维护</p>", "0");
        S6Result result = init();
        assertEquals(4, result.getCode());
        assertEquals(1, TencentHelper.getInstance().getNoticeMode());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        WebView page = notice.findViewById(activity.getResources().getIdentifier("tv_dia_account_name", "id", activity.getPackageName()));
        assertEquals("<p>停服维护</p>", shadowOf(page).getLastLoadData().data); // shown, with no script and no file access
        assertFalse(page.getSettings().getJavaScriptEnabled() || page.getSettings().getAllowFileAccess());
        assertNull(loginDialog());
        // Closing the notice is what opens the login dialog.
        click(notice, "btn_dia_delete_cancle");
        assertTrue(loginDialog().isShowing());
        System.setProperty(MyHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:1"); // the server can't be reached
        click(loginDialog(), "wechat_login");
        waitFor(() -> events.contains("login 1 null"));
        // A failed account login first logs out with code 16, then reports login code 1 with no
        // user, and leaves the dialog up for another try.
        assertEquals(Arrays.asList("logout 16", "login 1 null"), events);
        assertTrue(loginDialog().isShowing());
        System.setProperty(MyHttpUtils.SERVER_PROPERTY, server.url());
        click(loginDialog(), "qq_login");
        // In notice mode qq_login succeeds with no com.tencent.mobileqq package installed, and the
        // user id is qq_ followed by the device id.
        String expected = "login 0 qq_" + DeviceUtils.getDeviceId(activity);
        waitFor(() -> events.contains(expected));
        assertFalse(loginDialog().isShowing());
    }

    @Test
    public void qqButtonWithoutQqToastsAndShowsTheDialogAgainThenLogsInWhenInstalled() throws Exception {
        init();
        adapter.userManagerProxy().onLogin(activity);
        // Outside notice mode qq_login needs the com.tencent.mobileqq package; without it a toast
        // appears, the dialog stays and no listener event fires.
        click(loginDialog(), "qq_login");
        assertEquals("请安装或升级QQ客户端，然后登录该游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(loginDialog().isShowing());
        assertTrue(events.isEmpty());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a PackageInfo with that package name is enough for the check to pass.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        click(loginDialog(), "qq_login");
        waitFor(() -> !events.isEmpty());
        S6User user = TencentHelper.getInstance().getUser();
        assertEquals(Collections.singletonList("login 0 " + user.getUserId()), events);
        assertTrue(user.getUserId().startsWith("qq_"));
        // The stored login result records platform 1 for this path, the user-center icon is shown
        // and a CUSTOM GDTAction entry is logged.
        assertEquals(1, TencentHelper.getInstance().getUserLoginRet().platform);
        assertTrue(IconApi.getInstance().isShown());
        assertTrue(logged("GDTAction", "CUSTOM"));
        assertFalse(loginDialog().isShowing());

        adapter.userManagerProxy().onLogin(activity); // already signed in: answered at once
        assertEquals("login 0 " + user.getUserId(), events.get(events.size() - 1));
    }

    @Test
    public void authRefusedForAnEmptyAccountTypeLogsOutAndReportsLogin1() throws Exception {
        init();
        // This return is refused: the listener hears logout 16 then login 1, and neither a user
        // nor the icon remains.
        UserLoginRet ret = new UserLoginRet(0, "openid", "token", "pay", "pf", "key");
        new YSDKCallback(activity).OnLoginNotify(ret);
        waitFor(() -> events.contains("login 1 null"));
        assertEquals(Arrays.asList("logout 16", "login 1 null"), events);
        assertNull(TencentHelper.getInstance().getUser());
        assertFalse(IconApi.getInstance().isShown());
    }

    @Test
    public void loginFailureFlags() throws Exception {
        init();
        YSDKCallback callback = new YSDKCallback(activity);
        UserLoginRet ret = new UserLoginRet();
        // Flag 2002 gives logout 16 and then login code 2 with no user.
        ret.flag = 2002;
        callback.OnLoginNotify(ret);
        assertEquals(Arrays.asList("logout 16", "login 2 null"), events);

        events.clear();
        ret.flag = 3100; // no login asked since create: ignored
        callback.OnLoginNotify(ret);
        assertTrue(events.isEmpty());
        // After setLoginCalled(true) the same flag asks the server's /init again and reopens the
        // login dialog.
        TencentHelper.getInstance().setLoginCalled(true);
        callback.OnLoginNotify(ret);
        waitFor(() -> loginDialog() != null && loginDialog().isShowing());
        assertEquals(2, server.requests.stream().filter("/init"::equals).count());
        loginDialog().dismiss();

        // Flag 2004 starts PermissionActivity and logs out, and a third /init request reaches the
        // server afterwards.
        ret.flag = 2004;
        callback.OnLoginNotify(ret);
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("logout 16"), events);
        waitFor(() -> server.requests.stream().filter("/init"::equals).count() == 3);
    }

    @Test
    public void logoutThenSwitchLoginAfterTwoSeconds() throws Exception {
        signIn();
        events.clear();
        adapter.userManagerProxy().onLogout(activity);
        assertEquals(Collections.singletonList("logout 16"), events);
        assertNull(TencentHelper.getInstance().getUser());
        // At 1900 ms after logout there is still one /init; by 2000 ms the second is sent and the
        // login dialog follows.
        idleFor(1900);
        assertEquals(1, server.requests.stream().filter("/init"::equals).count());
        idleFor(100);
        waitFor(() -> loginDialog().isShowing());
        assertEquals(2, server.requests.stream().filter("/init"::equals).count());
        click(loginDialog(), "wechat_login");
        waitFor(() -> events.size() == 2);
        // Logging in again through wechat_login gives a user id with prefix wx_.
        assertTrue(events.get(1).startsWith("login 0 wx_"));

        S6User user = new S6User();
        // updateUser replaces the stored user with the one given, compared here with equals.
        adapter.userManagerProxy().updateUser(activity, user);
        assertEquals(user, TencentHelper.getInstance().getUser());
    }
}
