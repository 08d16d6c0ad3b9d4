// Stand-in for the GDT ad SDK, which cannot be had here.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
