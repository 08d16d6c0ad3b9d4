/*
 * Binds the fragment's RecyclerView field from the layout by id and clears it on unbind. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.tornebex.wallpaper.newest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

public class NewestFragment_ViewBinding implements Unbinder {
  private NewestFragment target;

  @UiThread
  public NewestFragment_ViewBinding(NewestFragment target, View source) {
    this.target = target;

    // The field becomes non-null here; showWallpapers relies on it when it sets the layout manager
    // and adapter.
    target.mRecyClerView = Utils.findRequiredViewAsType(source, R.id.newest_recyclerview, "field 'mRecyClerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyClerView = null;
  }
}
