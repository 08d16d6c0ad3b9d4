/*
 * Runs the app end to end under Robolectric. It builds the splash screen, grants its permission
 * request and advances the main looper until the splash asks to start MainActivity. It then builds
 * that screen from the same intent and lets it load. After each stage, show walks the window's
 * views for visible text and renders the decor view into a PNG file. Real sleeps are interleaved
 * with looper idling so work on other threads, such as server replies, has time to finish and post
 * back.
 */
package com.tornebex.wallpaper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornebex.wallpaper.main.MainActivity;
import com.tornebex.wallpaper.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as the launcher does, against the stub server (or the server -Dwallpaper.api
 * names), doing only the host's part: the permission answer and time passing. Prints each screen's
 * text and saves its screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncherTest {

    @Test
    public void launch() throws IOException {
        // The stub is started only when no server is named. TestSupport.server also points
        // ApiConfig.BASE_URL at it, so this call must come before the splash screen makes its
        // first request.
        if (System.getProperty("wallpaper.api") == null) {
            System.out.println("Stub API server at " + TestSupport.server().url());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "splash");

        // Null when the splash screen requested no permissions, and then no answer is given.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Grants each requested permission in two places: in the shadow application so later
            // permission checks pass, and through the callback with an all-granted result array,
            // as the system would deliver it.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Intent main = null;
        // Polls for up to 300 rounds of 100 ms of looper time, 30 seconds in all, and stops at the
        // first started activity that is MainActivity; any other started intent is consumed and
        // skipped.
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main = next;
            }
        }
        assertNotNull("MainActivity did not start", main);

        // Robolectric does not start the next activity on its own, so MainActivity is built from
        // the splash screen's intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Fifty rounds, five seconds of looper time, for the tabs' first pages to load before the
        // screenshot.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        show(activity, "main");
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(decor, text);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + text);
        // A decor view that is not laid out has zero size, and a bitmap needs at least 1×1, so
        // each side is raised to 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under target unless wallpaper.outDir names another directory; the directory is
        // not created here.
        File file = new File(System.getProperty("wallpaper.outDir", "target"), "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void collectText(View view, StringBuilder text) {
        // Hidden and gone subtrees add no text, so the printout matches what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView adds its text in brackets, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
