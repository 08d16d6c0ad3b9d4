/*
 * Decides whether ads should load and which ad network serves the slot, then hands the loaded ads
 * to an AdLoadListener. loadAds first asks the server for an on/off switch and caches the answer
 * in SharedPreferences. When ads are on, requestAdType asks which network serves the slot and
 * branches to loadFeedAd (TTAdNative feed ads) or loadGdtAd (NativeExpressAD views). The class is
 * itself the NativeExpressAD listener, so those results arrive in onADLoaded, while feed results
 * arrive in an anonymous FeedAdListener. The listener, slot id and SDK objects live in fields, so
 * each loadAds call replaces those of the previous one.
 */
package com.tornebex.wallpaper.ad;

import android.app.Activity;
import android.util.Log;

import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.AdSwitchEntity;
import com.tornebex.wallpaper.net.entity.AdTypeEntity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tornebex.wallpaper.sdk.AdSdkManager;
import com.king.common.config.CommonConfig;
import com.king.common.log.LogUtils;
import com.king.common.util.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class AdLoader implements NativeExpressAD.NativeExpressADListener {

    /**
     * Set by loadAds and null-checked before every delivery, so ads that finish loading while it
     * is null are not passed to anyone.
     */
    AdLoadListener listener;
    /**
     * One list reused across loads: every feed load clears and refills it, and the same instance
     * goes to the listener, so a listener that keeps it sees its contents replaced by the next
     * load.
     */
    ArrayList<TTFeedAd> feedAds = new ArrayList<>();

    //广告位ID
    String slotPid = "";
    String gdtAppId = "YOUR_AD_APP_ID";
    NativeExpressAD nativeExpressAd;
    TTAdNative ttAdNative;
    Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The slotPid argument reaches requestAdType through the callbacks, and is stored in the
     * slotPid field for the fallback load.
     */
    public void loadAds(String slotPid, AdLoadListener listener) {
        this.slotPid = slotPid;
        this.listener = listener;
        try {
            WallpaperApi loader = new WallpaperApi();
            // The switch decides everything after it: show == 1 from the server, or a cached 1
            // when the request fails, leads to requestAdType, and any other value ends the load
            // without calling the listener.
            loader.loadAdSwitch(CommonConfig.AD_SWITCH_CODE, new ResponseCallback<BaseResponse<AdSwitchEntity>>() {
                @Override
                public void onSuccess(BaseResponse<AdSwitchEntity> bean) {
                    handleResponse(bean);
                }

                @Override
                public void onError(ErrorBody.ErrorInfo errorInfo) {
                    //请求广告开关失败，但本地缓存 广告开关为1时，还是请求广告数据
                    if (SpUtils.getInt(activity, "KEY_AD_SWITCH", 0) == 1) {
                        requestAdType(slotPid);
                    }
                }

                public void handleResponse(BaseResponse<AdSwitchEntity> response) {
                    AdSwitchEntity adSwitchEntity = response.getData(AdSwitchEntity.class);
                    Log.i("caicai", "adSwitchEntity.show = " + adSwitchEntity.show);
                    if (adSwitchEntity.show == 1) {
                        requestAdType(slotPid);
                    }
                    // Stored after the branch on every success, so a server answer of 0 also turns
                    // ads off for later loads whose switch request fails.
                    SpUtils.putInt(activity, "KEY_AD_SWITCH", adSwitchEntity.show);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends slotPid to the server to learn which network serves it. On success the network type,
     * app id and pid all come from the response; on failure it falls back to NativeExpressAD with
     * a fixed app id and the field copy of the slot id.
     */
    private void requestAdType(String slotPid) {
        WallpaperApi loader = new WallpaperApi();
        loader.loadAdTypes(slotPid, new ResponseCallback<BaseResponse<AdTypeEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AdTypeEntity> bean) {
                handleResponse(bean);
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                AdTypeEntity adTypeEntity = new AdTypeEntity();
                adTypeEntity.appId = "YOUR_GDT_APP_ID";
                adTypeEntity.pid = AdLoader.this.slotPid;
                loadGdtAd(adTypeEntity);
            }

            public void handleResponse(BaseResponse<AdTypeEntity> response) {
                AdTypeEntity adTypeEntity = response.getData(AdTypeEntity.class);
                // Types starting with "5" take the TTAdNative feed path; every other value, e.g.
                // "1" or an empty string, goes to NativeExpressAD.
                if (adTypeEntity.adType.startsWith("5")) {
                    loadFeedAd(adTypeEntity.appId, adTypeEntity.pid);
                } else {
                    loadGdtAd(adTypeEntity);
                }
            }
        });
    }

    private void loadGdtAd(AdTypeEntity adTypeEntity) {
        try {
            // Passes this as the listener, so the callbacks below receive the result; the previous
            // instance in the field is replaced.
            nativeExpressAd = new NativeExpressAD(activity, createAdSize(), adTypeEntity.appId, adTypeEntity.pid, this);
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests 10 ads in one call; they arrive together in onADLoaded.
            nativeExpressAd.loadAD(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFeedAd(String appId, String pid) {
        // Initialises the SDK with the server-supplied app id on every feed load, before the
        // ad-native object is created from the application context.
        AdSdkManager.init(activity, appId);
        ttAdNative = AdSdkManager.getManager().createAdNative(activity.getApplicationContext());
        // Asks for 5 ads per request with 640x320 images; results come back in onFeedAdLoad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(5)
                .build();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged; the listener gets no callback.
                Log.i("caicai", "TTAdNative onError " + message + "  code = " + code);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                Log.i("caicai", "onFeedAdLoad " + ads.size());
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                feedAds.clear();
                for (int i = 0; i < ads.size(); i++) {
                    // Each ad gets the activity for its download flow before it is copied into
                    // feedAds.
                    ads.get(i).setActivityForDownloadApp(activity);
                    feedAds.add(ads.get(i));
                }
                if (listener != null) {
                    listener.onFeedAdsLoaded(feedAds);
                }
            }
        });
    }

    private ADSize createAdSize() {
        final int adWidth = -1;
        final int adHeight = -2;
        return new ADSize(adWidth, adHeight);
    }


    /**
     * Reports the show event once per loaded batch, right after delivery, not once per rendered or
     * exposed view.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (listener != null) {
            listener.onNativeAdsLoaded(adList);
        }
        reportAdEvent("gdt", "adv_show");

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADClicked");
        // Clicks are reported one by one; the other callbacks here only log.
        reportAdEvent("gdt", "adv_click");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("caicai", "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.log("caicai", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Fire-and-forget: the second and third arguments are fixed, and both callbacks ignore the
     * outcome, so a failed report is neither retried nor surfaced.
     */
    public void reportAdEvent(String adcode, String type) {
        WallpaperApi wallpaperApi = new WallpaperApi();
        wallpaperApi.reportAdEvent(adcode, "1006", "", type, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> bean) {
                handleResponse(bean);
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {

            }

            public void handleResponse(BaseResponse<String> response) {
            }
        });
    }

    /**
     * Two callbacks because the two networks return different ad types; a single load calls only
     * the one matching the network it chose.
     */
    public interface AdLoadListener {
        void onNativeAdsLoaded(List<NativeExpressADView> adList);

        void onFeedAdsLoaded(ArrayList<TTFeedAd> feedAds);
    }

}
