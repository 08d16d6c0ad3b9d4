/*
 * Builds and starts the intents for the app's screens from a caller activity. The detail and web
 * page screens get their input as extras under the keys those activities declare. The collection,
 * download and about screens open with no extras.
 */
package com.tornebex.wallpaper.navigation;

import android.app.Activity;
import android.content.Intent;

import com.tornebex.wallpaper.detail.WallpaperDetailActivity;
import com.tornebex.wallpaper.more.AboutActivity;
import com.tornebex.wallpaper.more.CollectionActivity;
import com.tornebex.wallpaper.more.DownloadActivity;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.tornebex.wallpaper.web.WebPageActivity;

public class WallpaperNavigator {

    /**
     * Opens the detail screen on the given list at position. local is true for the app's own
     * collection and download lists.
     */
    public static void openDetail(Activity activity, WallpaperEntity wallpapers, int position, boolean local) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        // The whole list goes across so the detail pager can page through it; position picks the
        // page it opens on.
        intent.putExtra(WallpaperDetailActivity.EXTRA_WALLPAPERS, wallpapers);
        intent.putExtra(WallpaperDetailActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    public static void openCollection(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionActivity.class));
    }

    public static void openDownload(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public static void openWebPage(Activity activity, String url, String title, boolean local) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(WebPageActivity.EXTRA_URL, url);
        // WebPageActivity puts this title on its toolbar and loads the url into its WebView.
        intent.putExtra(WebPageActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
