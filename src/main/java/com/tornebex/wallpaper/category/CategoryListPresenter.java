/*
 * Fetches the first page of a category's wallpapers and the list ads, and hands both to the view.
 * loadData runs the page-0 request: on success it switches the loading view to content, then
 * parses the JSON array and passes it to showWallpapers, and on error it shows the error message.
 * loadAds asks the ad loader for a fixed ad id and forwards each kind of result to the matching
 * view method.
 */
package com.tornebex.wallpaper.category;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tornebex.wallpaper.ad.AdLoader;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.load.BaseLoadPresenter;
import com.king.common.log.LogUtils;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.view.LoadingView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryListPresenter extends BaseLoadPresenter<CategoryListContract.ViewContract>
        implements CategoryListContract.PresenterContract {

    String categoryName;
    public CategoryListPresenter(Activity activity, @NonNull CategoryListContract.ViewContract view, String categoryName) {
        super(activity, view);
        this.categoryName = categoryName;
    }

    @Override
    protected void loadData() {
        // Page 0 is the first page; later pages come from the adapter's load-more.
        new WallpaperApi().loadCategoryPage(categoryName,0, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtils.log("lumi", response.getDataJson());
                // The content state is set before parsing, and if parsing throws the exception is
                // only printed and showWallpapers is not called.
                loadingView.setCurState(LoadingView.STATE_CONTENT);
                try {
                    WallpaperEntity entity =new WallpaperEntity(new JSONArray(response.getDataJson()));
                    view.showWallpapers(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorBody.ErrorInfo error) {
                LogUtils.log("lumi", error.message);
                loadingView.setErrorState(error.message);
            }
        });
    }

    public void loadAds() {
        AdLoader adLoader = new AdLoader(activity);
        // Either callback may fire, and each view method replaces the list it holds.
        adLoader.loadAds("1006", new AdLoader.AdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<NativeExpressADView> adViewList) {
                view.showExpressAds(adViewList);
            }

            @Override
            public void onFeedAdsLoaded(ArrayList<TTFeedAd> feedAdList) {
                view.showTtFeedAds(feedAdList);
            }
        });
    }
}
