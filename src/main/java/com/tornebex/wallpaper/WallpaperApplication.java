/*
 * Application entry that keeps a static context for code without one and readies shared state at
 * start.
 */
package com.tornebex.wallpaper;

import android.app.Application;
import android.content.Context;

import com.king.common.util.app.AppInfo;
import com.tornebex.wallpaper.ad.WallpaperCollectionManager;

public class WallpaperApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Fills versionName early, since CommonParams reads it for each request's version.
        AppInfo.init(this);
        // The collected and downloaded marks come back from the database.
        WallpaperCollectionManager.getInstance().reload();
    }
}
