// Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: answers every request with
// placeholder ads named after the app id and slot, with no network and no real ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;
    private final String appId;

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(-1, "no code id");
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTFeedAd("Ad " + appId + "/" + slot.codeId + " #" + (i + 1)));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(-1, "no code id");
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(context, "Ad " + appId + "/" + slot.codeId));
    }
}
