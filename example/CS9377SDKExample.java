/*
 * Drives CS9377SDK under Robolectric the way a host game calls it: an Activity is registered with
 * the SJSDK singleton, the SDK is started from both the application and the activity with
 * landscape and non-debug parameters, and then login, one payment, one game-data submission and
 * logout run in that order, each after a [host] marker.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;
import com.sj.sdk.CS9377SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays the SJSDK host's part: hands its Activity to SJSDK, starts CS9377SDK and logs in, pays,
 * submits game data and logs out as a game would. SJSDK prints every code and text it receives.
 * Run with: mvn -q test -Dtest=CS9377SDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class CS9377SDKExample {
    @Test
    public void run() {
        // Robolectric's shadowed Log writes to standard out, so the SDK's log lines appear between
        // the [host] markers.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any CS9377SDK call, so the SJSDK singleton already holds the context when
        // initialization starts.
        SJSDK.getInstance().setContext(activity);
        SJSDKParams params = new SJSDKParams().put("CS_IS_LANDSCAPE", "true").put("CS_IS_DEBUG", "false");
        CS9377SDK sdk = CS9377SDK.getInstance();

        System.out.println("[host] initSDKFromApplication, initSDK");
        sdk.initSDKFromApplication(activity.getApplication(), params);
        sdk.initSDK(activity, params);
        // Runs main-looper tasks that init posted, including any delayed by up to 100 ms, before
        // login is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        System.out.println("[host] login");
        sdk.login(activity);

        System.out.println("[host] pay 6 for order 1001");
        SJPayParams pay = new SJPayParams();
        pay.setOrderID("1001");
        pay.setProductId("p60");
        pay.setProductName("60 diamonds");
        pay.setPrice(6);
        // Price 6 at ratio 10 gives the coin count set next: 6 × 10 = 60.
        pay.setRatio(10);
        pay.setCoinNum(60);
        pay.setRoleId("r1");
        pay.setRoleName("hero");
        pay.setRoleLevel(10);
        pay.setServerId("1");
        pay.setServerName("S1");
        sdk.pay(pay);

        System.out.println("[host] submitGameData: enter server");
        SJUserExtraData data = new SJUserExtraData();
        data.setDataType(3);
        data.setPower("1200");
        data.setTurn("0");
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("10");
        data.setServerID(1);
        data.setServerName("S1");
        // Creation time in whole seconds, the millisecond clock divided by 1000, so 12345 ms
        // becomes "12".
        data.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        data.setVip("0");
        sdk.submitGameData(data);

        System.out.println("[host] logout");
        sdk.logout(activity);
    }
}
