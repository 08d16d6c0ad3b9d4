/*
 * Shows the profile tab: a title, three cards that open the collection, download and about
 * screens, and one ad slot. initData sets the title and starts an ad request. Whichever ad type
 * the loader delivers is placed alone in adContainer. An express ad kept in expressAd is released
 * when the fragment is destroyed.
 */
package com.tornebex.wallpaper.main.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.ad.AdLoader;
import com.tornebex.wallpaper.ad.AdViewBinder;
import com.tornebex.wallpaper.navigation.WallpaperNavigator;
import com.tornebex.wallpaper.ui.StripCardView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.BaseFragment;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.me_collection)
    StripCardView mCollection;
    @BindView(R.id.me_download)
    StripCardView mDownload;
    @BindView(R.id.me_about)
    StripCardView mAbout;

    @BindView(R.id.wallpaper_ad_container)
    FrameLayout adContainer;

    /** The express ad shown, released with the tab. */
    NativeExpressADView expressAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.main_tab_me);
        loadAd();
    }

    @Override
    protected void initListeners() {
        // Each card opens one screen through the navigator, passing the host activity.
        mCollection.setOnClickListener(v -> WallpaperNavigator.openCollection(activity));
        mDownload.setOnClickListener(v -> WallpaperNavigator.openDownload(activity));
        mAbout.setOnClickListener(v -> WallpaperNavigator.openAbout(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // expressAd stays null when no express ad arrived or a feed ad was shown instead, so this
        // check keeps destroy from being called on null.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    //加载广告，显示在广告容器中
    private void loadAd() {
        // The slot id is passed to the loader unchanged. Results come back through the two
        // callbacks below, one for each ad type.
        new AdLoader(activity).loadAds("1006", new AdLoader.AdLoadListener() {
            //广点通的广告
            @Override
            public void onNativeAdsLoaded(List<NativeExpressADView> adList) {
                // A null or empty list leaves the container as it was; only the first ad in a
                // longer list is shown.
                if (adList == null || adList.size() == 0) return;
                expressAd = adList.get(0);
                // Clearing first keeps at most one ad in the container, even if a callback fires
                // more than once.
                adContainer.removeAllViews();
                adContainer.addView(adList.get(0));
            }

            //头条的广告
            @Override
            public void onFeedAdsLoaded(ArrayList<TTFeedAd> list) {
                if (list == null || list.size() == 0) return;

                AdViewBinder adViewBinder = new AdViewBinder(activity);
                // A layout is inflated with no parent and filled by AdViewBinder from the first
                // feed ad before it replaces the container's contents.
                View adView = View.inflate(getActivity(), R.layout.view_main_ad_pangolin, null);
                adViewBinder.bindAdView(adView, list.get(0), new AdViewBinder.AdCloseListener() {
                    @Override
                    public void onCloseClick() {
                    }
                });
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
    }
}
