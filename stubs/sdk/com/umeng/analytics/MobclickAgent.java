// Stand-in for Umeng analytics (com.umeng.umsdk:common). The served jar and AAR carry no stack map
// frames, which the JVM's verifier requires, so they cannot load under Robolectric (README). This
// one logs the page sessions and events the app reports.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
