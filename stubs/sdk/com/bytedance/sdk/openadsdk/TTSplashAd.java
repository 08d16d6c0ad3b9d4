// Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: a placeholder splash view with a
// skip button; it reports its show at once and its time over after five seconds, a click, a skip or
// the time over ending it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTSplashAd {

    private final LinearLayout view;
    private final Button skip;
    private boolean ended;

    TTSplashAd(Context context, String title) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(title);
        skip = new Button(context);
        skip.setText("Skip");
        view.addView(text);
        view.addView(skip);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> {
            if (end()) listener.onAdClicked(v, 0);
        });
        skip.setOnClickListener(v -> {
            if (end()) listener.onAdSkip();
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (end()) listener.onAdTimeOver();
        }, 5000);
        listener.onAdShow(view, 0);
    }

    private boolean end() {
        boolean first = !ended;
        ended = true;
        return first;
    }
}
