/*
 * Binds the four views of a wallpaper row to the holder's fields by id at construction, and unbind
 * clears them again. findRequiredViewAsType fails when a view is missing or has another type,
 * naming the field in its message. unbind may run only once; a second call throws because target
 * is already null.
 */
package com.tornebex.wallpaper.newest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

public class NewestFragment$WallpaperViewHolder_ViewBinding implements Unbinder {
  private NewestFragment.WallpaperViewHolder target;

  @UiThread
  public NewestFragment$WallpaperViewHolder_ViewBinding(NewestFragment.WallpaperViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon, "field 'icon'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon_2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon_3, "field 'icon3'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.wallpaper_ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestFragment.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.icon = null;
    target.icon2 = null;
    target.icon3 = null;
    target.adContainer = null;
  }
}
