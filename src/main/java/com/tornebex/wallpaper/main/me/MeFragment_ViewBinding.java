/*
 * Assigns MeFragment's title, three card views and ad container from an inflated layout, and
 * clears them again. Each lookup requires the view to exist with the stated type, or the
 * constructor fails before the remaining fields are set. unbind drops the target reference before
 * nulling the fields. A second call therefore finds null and throws IllegalStateException instead
 * of running twice.
 */
package com.tornebex.wallpaper.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.ui.StripCardView;

/**
*
* MeFragment 的引用映射
*/
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCollection = Utils.findRequiredViewAsType(source, R.id.me_collection, "field 'mCollection'", StripCardView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.me_download, "field 'mDownload'", StripCardView.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.me_about, "field 'mAbout'", StripCardView.class);
    // adContainer is bound here so MeFragment's ad callbacks have a view to place ads into.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.wallpaper_ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCollection = null;
    target.mDownload = null;
    target.mAbout = null;
    target.adContainer = null;
  }
}
