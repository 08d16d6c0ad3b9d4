// Stand-in for the GDT ad SDK, which cannot be had here: shows a placeholder splash named after the
// app id and position id in the container, ticks each second for five seconds, then is dismissed;
// the skip view dismisses it at once and a tap on it reports a click. No position id: no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final long DURATION = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(5004, "no position id"));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("Ad " + appId + "/" + posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(ad);
        skipContainer.setOnClickListener(v -> dismiss());
        listener.onADPresent();
        listener.onADExposure();
        tick(DURATION);
    }

    private void tick(long left) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
