/*
 * Fills a list-item view from a TTFeedAd and wires its clicks, show tracking and dismiss button,
 * plus, for download ads, a button that shows download progress. bindAdView looks up fixed child
 * ids and registers the view with the ad, whose interaction events are counted through
 * MobclickAgent. It then sets text and images and picks the button label from the ad's interaction
 * type. For download ads, bindDownloadButton attaches a download listener and records it in
 * downloadListeners, so when the same ad is bound again only the newest listener edits a button.
 */
package com.tornebex.wallpaper.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.WallpaperApplication;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The activity is handed to download ads; the single AQuery2 instance serves every image load from
 * this binder.
 */
public class AdViewBinder {
    Activity activity;
    AQuery2 aq;

    /**
     * Keyed weakly by ad, and the listener, which holds its ad, is held weakly too, so an entry
     * goes away once the ad is no longer referenced elsewhere. Holds the one listener allowed to
     * update the button for that ad.
     */
    Map<TTFeedAd, WeakReference<TTAppDownloadListener>> downloadListeners = new WeakHashMap<>();

    public AdViewBinder(Activity activity) {
        this.activity = activity;
        aq = new AQuery2(activity);
    }

    public interface AdCloseListener {
        void onCloseClick();
    }


    /**
     * The view must be a ViewGroup that contains all the ids below, or the lookups and setText
     * calls fail.
     */
    public void bindAdView(View adView, TTFeedAd ad, AdCloseListener listener) {
        TextView adTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        TextView adContent = adView.findViewById(R.id.tv_listitem_ad_desc);
        TextView adSource = adView.findViewById(R.id.tv_listitem_ad_source);
        ImageView adImage = adView.findViewById(R.id.iv_listitem_image);
        ImageView adIcon = adView.findViewById(R.id.iv_listitem_icon);
        ImageView adDislike = adView.findViewById(R.id.iv_listitem_dislike);
        Button downloadButton = adView.findViewById(R.id.btn_listitem_creative);

        // The whole item is registered as a click view and as a creative view, and the download
        // button as a creative view; the ad decides which callback a tap fires.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(downloadButton);
        creativeViewList.add(adView);
        ad.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    MobclickAgent.onEvent(WallpaperApplication.getContext(), "10008");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    MobclickAgent.onEvent(WallpaperApplication.getContext(), "10008");
                }
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    MobclickAgent.onEvent(WallpaperApplication.getContext(), "10007");
                }
            }
        });
        adTitle.setText(ad.getTitle());
        adContent.setText(ad.getDescription());
        // A null source falls back to a fixed label; title and description are set as given.
        adSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        TTImage icon = ad.getIcon();
        // A missing or invalid icon leaves adIcon as it was, so a reused view keeps the icon from
        // its earlier binding.
        if (icon != null && icon.isValid()) {
            ImageOptions options = new ImageOptions();
            aq.id(adIcon).image(icon.getImageUrl(), options);
        }
        // Only the first image is used, and the same rule applies: no valid image leaves adImage
        // untouched.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                aq.id(adImage).image(image.getImageUrl());
            }
        }

        //可根据广告类型，为交互区域设置不同提示信息
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText("查看详情");
                break;
            case 4:
                // No label is set here: the download callbacks set it, so the button keeps its
                // previous text until one of them fires.
                ad.setActivityForDownloadApp(activity);
                downloadButton.setVisibility(View.VISIBLE);
                bindDownloadButton(downloadButton, ad);
                break;
            case 5:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText("立即拨打");
                break;
            default:
                downloadButton.setVisibility(View.GONE);
        }
        // The close listener runs before the item is hidden; the view is only set to GONE, not
        // removed from its parent.
        adDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call makes a new listener that captures this button and ad, replaces the ad's download
     * listener and overwrites the map entry. Listeners from earlier bindings then fail isCurrentAd
     * and stop touching their buttons.
     */
    private void bindDownloadButton(Button downloadButton, TTFeedAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isCurrentAd()) {
                    return;
                }
                downloadButton.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentAd()) {
                    return;
                }
                // A total of zero or less shows 0, which avoids dividing by zero. Otherwise the
                // percent is integer math on longs: 512 of 2048 bytes gives 51200 / 2048 = 25.
                if (totalBytes <= 0L) {
                    downloadButton.setText("下载中 percent: 0");
                } else {
                    downloadButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentAd()) {
                    return;
                }
                // Same rule as the active state, with the paused label.
                if (totalBytes <= 0L) {
                    downloadButton.setText("下载暂停 percent: 0");
                } else {
                    downloadButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentAd()) {
                    return;
                }
                downloadButton.setText("重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentAd()) {
                    return;
                }
                downloadButton.setText("点击打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentAd()) {
                    return;
                }
                downloadButton.setText("点击安装");
            }

            // Ignores callbacks from a listener that has since been replaced for this ad
            private boolean isCurrentAd() {
                WeakReference<TTAppDownloadListener> current = downloadListeners.get(ad);
                return current != null && current.get() == this;
            }
        };
        ad.setDownloadListener(downloadListener);
        // A callback delivered during setDownloadListener finds no map entry for this listener yet
        // and is ignored.
        downloadListeners.put(ad, new WeakReference<>(downloadListener));
    }
}
