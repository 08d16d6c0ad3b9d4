// Stand-in for the Baidu crash SDK (crabsdk), which cannot be had here, under the name the code
// calls: a (resumed) and b (paused) track the foreground activity that a crash report would name.
package com.baidu.crabsdk;

import android.app.Activity;

public class a_2 {

    private static String foreground;

    public static void a(Activity activity) {
        foreground = activity.getClass().getName();
    }

    public static void b(Activity activity) {
        if (activity.getClass().getName().equals(foreground)) {
            foreground = null;
        }
    }
}
