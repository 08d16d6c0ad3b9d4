// Stand-in for the GDT ad SDK, which cannot be had here: loads placeholder express ads built from
// the app id and position id, with no network and no real ad network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Context context;
    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, unlike the GDT SDK, which applies it to video in the
     * loaded ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * This stub builds the ads on the spot and calls the listener before returning, unlike the GDT
     * SDK, which fetches ads over the network and answers later.
     */
    public void loadAD(int count) {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(5004, "no position id"));
            return;
        }
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            NativeExpressADView view = new NativeExpressADView(context, size, "Ad " + appId + "/" + posId + " #" + (i + 1));
            view.setOnClickListener(v -> listener.onADClicked(view));
            ads.add(view);
        }
        listener.onADLoaded(ads);
    }
}
