/*
 * Starts SplashActivity under Robolectric and answers its storage permission request through
 * start. It then follows what the splash does with the ad switch fetched from the stub server.
 * With the switch off it opens MainActivity after a delay; with it on it shows a CSJ or GDT splash
 * ad whose skip opens MainActivity. Tests change the server's switch and ad type and may redirect
 * ApiConfig.BASE_URL, and tearDown puts all three back. Started activities are read with
 * peekNextStartedActivity, which leaves the intent in Robolectric's queue.
 */
package com.tornebex.wallpaper.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.common.config.CommonConfig;
import com.king.common.util.storage.SpUtils;
import com.tornebex.stubserver.StubServer;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.config.ApiConfig;
import com.tornebex.wallpaper.main.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app's start: permissions, the ad switch, and the splash ads of both networks. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;
    private SplashActivity splash;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        ApiConfig.BASE_URL = server.url();
        // Switch off again, the state the other tests start from.
        server.setAdSwitch(CommonConfig.AD_SWITCH_CODE, 0);
        // Puts back the ad type under which the splash shows the CSJ ad, since the GDT test
        // changes it.
        server.setAdType("1001", "5001");
    }

    /** Starts the splash and answers its permission request as the user would. */
    private void start(boolean grant) {
        // The permission request is made during setup, so it is already recorded when setup
        // returns.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the request and shows no dialog, so start answers it by calling
        // onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        // The system's permission dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // One result for each requested permission, all with the same grant or denial.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private boolean mainStarted() {
        return MainActivity.class.getName().equals(nextStarted());
    }

    private String nextStarted() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Null when nothing has been started yet.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private View adView() {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad view is added only after the switch and the ad have loaded, so this waits for the
        // container's first child.
        TestSupport.waitFor("the splash ad", () -> container.getChildCount() > 0);
        return container.getChildAt(0);
    }

    @Test
    public void switchOffOpensMainAfterTwoSecondsAndBackIsSwallowed() {
        start(true);
        assertEquals("高清壁纸", ((TextView) splash.findViewById(R.id.splash_title)).getText().toString());
        assertEquals("每天都有新壁纸", ((TextView) splash.findViewById(R.id.splash_tip)).getText().toString());
        // The default of -1 tells a missing value apart from a stored 0.
        TestSupport.waitFor("the switch", () -> SpUtils.getInt(splash, "KEY_AD_SWITCH", -1) == 0);
        // Returning true means Back was consumed, so the splash stays and its timer goes on.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Nothing has started at 1.9 s, but MainActivity has started at 2.1 s, so the delay falls
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(mainStarted());
        // The splash finishes itself after it starts MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDenialIsToldAndTheStartGoesOnButIsNotAskedAgain() {
        start(false);
        // A denial is told to the user as a toast, and the start still goes on to fetch the
        // switch.
        assertEquals(splash.getString(R.string.common_permission_denied), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor("the switch", () -> SpUtils.getInt(splash, "KEY_AD_SWITCH", -1) == 0);

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No request is recorded for the second launch, so the permission is not asked for again.
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void csjSplashIsShownReportedAndItsSkipOpensMain() {
        server.setAdSwitch(CommonConfig.AD_SWITCH_CODE, 1);
        // Counted before start, so that the index of the first new report is known.
        int reports = server.reports().size();
        start(true);
        View ad = adView();
        // The text has the form the CSJ ad builds from the app id and the slot's code id.
        assertTrue(TestSupport.showsText(ad, "Ad stub_csj_app/stub_csj_splash"));
        TestSupport.waitFor("the show report", () -> server.reports().size() > reports);
        Map<String, String> report = server.reports().get(reports);
        assertEquals("csj", report.get("adv_chl"));
        assertEquals("adv_show", report.get("act"));
        assertNull(nextStarted());
        ((ViewGroup) ad).getChildAt(1).performClick();
        assertTrue(mainStarted());
    }

    @Test
    public void gdtSplashCountsDownAndItsDismissalOpensMain() {
        server.setAdSwitch(CommonConfig.AD_SWITCH_CODE, 1);
        // With this ad type, the splash shows the GDT ad instead of the CSJ one.
        server.setAdType("1001", "2001");
        start(true);
        adView();
        TextView skip = splash.findViewById(R.id.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The countdown starts at 5 and drops by one for each second the main looper idles.
        assertEquals("跳过 5", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 4", skip.getText().toString());
        assertNull(nextStarted());
        skip.performClick();
        assertTrue(mainStarted());
    }

    @Test
    public void aFailedSwitchRequestFallsBackToTheStoredSwitch() {
        // Stores the switch as on and makes requests fail, so only the stored value can turn the
        // ad on.
        SpUtils.putInt(RuntimeEnvironment.getApplication(), "KEY_AD_SWITCH", 1);
        ApiConfig.BASE_URL = "http://127.0.0.1:1/";
        start(true);
        // Restored right after start. The CSJ ad still shows, which means the stored switch of 1
        // was used.
        ApiConfig.BASE_URL = server.url();
        assertTrue(TestSupport.showsText(adView(), "Ad stub_csj_app/stub_csj_splash"));
    }
}
