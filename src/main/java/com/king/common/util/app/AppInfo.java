package com.king.common.util.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String versionName;

    /** Reads the installed package's version; called once at application start. */
    public static void init(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
