/*
 * Binds DownloadActivity's toolbar row, grid and empty view from the given source view and
 * releases them on unbind. The empty view is looked up as a plain View, while the other two must
 * match their declared classes. A missing id makes the constructor fail. The target reference is
 * cleared first, so unbind works once and a repeat call throws IllegalStateException.
 */
package com.tornebex.wallpaper.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

/**
*
* DownloadActivity 的引用映射
*/
public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mRecyClerView = Utils.findRequiredViewAsType(source, R.id.download_colleciton, "field 'mRecyClerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mRecyClerView = null;
    target.mEmptyView = null;
  }
}
