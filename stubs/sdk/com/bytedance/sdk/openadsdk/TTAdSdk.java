// Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: init with an app id, then the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager manager;

    public static void init(Context context, String appId) {
        manager = new TTAdManager(appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
