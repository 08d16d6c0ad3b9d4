// Stand-in for the GDT ad SDK, which cannot be had here: a placeholder express ad, its label named
// after the app id and position id; a tap reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context, ADSize size, String label) {
        super(context);
        setLayoutParams(new LayoutParams(size.width, size.height));
        TextView text = new TextView(context);
        text.setText(label);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Releases the ad: its content goes, so a destroyed ad shows blank. */
    public void destroy() {
        removeAllViews();
    }
}
