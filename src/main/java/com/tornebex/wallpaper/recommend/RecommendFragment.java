/*
 * Reuses the newest list's screen and paging entirely, overriding only where a page comes from:
 * loadPage asks the recommend endpoint instead.
 */
package com.tornebex.wallpaper.recommend;

import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ResponseCallback;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.newest.NewestFragment;

/**
 * 首页 - 推荐: the newest list's screen, paging the recommended wallpapers.
 */
public class RecommendFragment extends NewestFragment {

    @Override
    public void loadPage(int page, ResponseCallback<BaseResponse<String>> callback) {
        new WallpaperApi().loadRecommendPage(page, callback);
    }
}
