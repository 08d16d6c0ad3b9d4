package com.tornebex.wallpaper.newest;

import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.load.LoadContract;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ResponseCallback;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class NewestContract {

    /**
     * Callbacks the presenter uses: the page call, one for the first wallpaper page and one for each
     * kind of ad.
     */
    interface NewestView extends LoadContract.LoadView {

        void loadPage(int page, ResponseCallback<BaseResponse<String>> callback);

        void showWallpapers(WallpaperEntity wallpaperEntity);

        void showExpressAds(List<NativeExpressADView> ads);

        void showFeedAds(ArrayList<TTFeedAd> ads);
    }

    /**
     * Adds nothing to LoadPresenter.
     */
    interface NewestPresenter extends LoadContract.LoadPresenter {
    }
}
