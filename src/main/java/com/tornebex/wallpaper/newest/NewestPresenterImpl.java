/*
 * Loads the first wallpaper page and the ads for the newest list. loadData requests page 0 through
 * the view's loadPage, switches the loading view to content, parses the JSON array into a
 * WallpaperEntity and hands it to showWallpapers. On error the loading view shows its error state
 * with the message. loadAds asks AdLoader for ads and passes feed or express ads to the matching
 * view method; these can arrive before or after the wallpapers.
 */
package com.tornebex.wallpaper.newest;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tornebex.wallpaper.ad.AdLoader;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.log.LogUtils;
import com.king.common.base.ui.load.BaseLoadPresenter;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.view.LoadingView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("ALL")
public class NewestPresenterImpl extends BaseLoadPresenter<NewestContract.NewestView>
        implements NewestContract.NewestPresenter {

    public NewestPresenterImpl(Activity activity, @NonNull NewestContract.NewestView newestView) {
        super(activity, newestView);
    }

    @Override
    protected void loadData() {
        view.loadPage(0, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                handleResponse(stringBaseResponse);
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                LogUtils.log("devlog", errorInfo.message);
                loadingView.setErrorState(errorInfo.message);
            }

            public void handleResponse(BaseResponse<String> response) {
                // The state switches before parsing; a JSONException is only printed, and
                // showWallpapers is not called.
                loadingView.setCurState(LoadingView.STATE_CONTENT);

                try {
                    WallpaperEntity result = new WallpaperEntity(new JSONArray(response.getDataJson()));
                    view.showWallpapers(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAds() {
        // Each listener method forwards its list straight to the view, which copies it and
        // refreshes the adapter if one exists.
        new AdLoader(activity).loadAds("1006", new AdLoader.AdLoadListener() {
            @Override
            public void onFeedAdsLoaded(ArrayList<TTFeedAd> ads) {
                view.showFeedAds(ads);
            }

            @Override
            public void onNativeAdsLoaded(List<NativeExpressADView> ads) {
                view.showExpressAds(ads);
            }

        });
    }
}
