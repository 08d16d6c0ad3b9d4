// Stand-in for the Baidu crash SDK (crabsdk), which cannot be had here: onResume and onPause
// track the foreground activity that a crash report would name.
package com.baidu.crabsdk;

import android.app.Activity;

public class CrabSDK {

    private static String foreground;

    public static void onResume(Activity activity) {
        foreground = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        if (activity.getClass().getName().equals(foreground)) {
            foreground = null;
        }
    }
}
