/*
 * Runs code on the main thread after a delay; the handler is tied to the main looper, so callers
 * may post from any thread.
 */
package com.king.common.ui.handler;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
