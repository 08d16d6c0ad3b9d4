package com.tornebex.wallpaper.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the CSJ ad SDK: init with the app id the server gives, then the manager.
 */
public class AdSdkManager {

    public static void init(Context context, String appId) {
        TTAdSdk.init(context.getApplicationContext(), appId);
    }

    public static TTAdManager getManager() {
        return TTAdSdk.getAdManager();
    }
}
