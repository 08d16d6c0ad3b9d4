// Stand-in for AQuery (android-query), which cannot be had here: loads an image url into the chosen
// ImageView, handing the work to Glide.
package com.androidquery.callback;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AQuery2 {

    private final Activity activity;
    private View view;

    public AQuery2(Activity activity) {
        this.activity = activity;
    }

    public AQuery2 id(View view) {
        this.view = view;
        return this;
    }

    public AQuery2 image(String url) {
        Glide.with(activity).load(url).into((ImageView) view);
        return this;
    }

    public AQuery2 image(String url, ImageOptions options) {
        return image(url);
    }
}
