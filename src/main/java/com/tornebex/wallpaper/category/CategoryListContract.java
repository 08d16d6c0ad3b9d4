/*
 * Declares the category list's presenter and view interfaces. On top of the base loading view, the
 * view adds three callbacks: one for the first page of wallpapers and one for each kind of ad.
 */
package com.tornebex.wallpaper.category;

import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.load.LoadContract;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class CategoryListContract {

    interface PresenterContract extends LoadContract.LoadPresenter {}

    interface ViewContract extends LoadContract.LoadView {
        void showWallpapers(WallpaperEntity wallpapers);
        void showTtFeedAds(ArrayList<TTFeedAd> ttFeedAds);
        void showExpressAds(List<NativeExpressADView> adViewList);
    }
}
