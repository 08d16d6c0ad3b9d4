/*
 * Collects the shared request parameters in insertion order; call apply before toMap, since the
 * map starts empty.
 */
package com.king.common.net.interior;

import android.os.Build;

import com.king.common.util.app.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters sent with every request: platform, system version, app version and time.
 */
public class CommonParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void apply() {
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // Before AppInfo.init has run, versionName is null and this sends the text null; calling
        // apply again overwrites the same four keys and refreshes ts.
        params.put("version", String.valueOf(AppInfo.versionName));
        params.put("ts", String.valueOf(System.currentTimeMillis()));
    }

    public Map<String, String> toMap() {
        return params;
    }
}
