/*
 * Sets the icon field of a collection grid holder from its item view and clears it on unbind. The
 * lookup fails if the item layout has no ImageView with that id. Unbinding twice throws
 * IllegalStateException, because the first call nulls the target.
 */
package com.tornebex.wallpaper.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

/**
*
* CollectionActivity 中 CollectionListHolder的引用映射
*/
public class CollectionActivity$CollectionListHolder_ViewBinding implements Unbinder {
  private CollectionActivity.CollectionListHolder target;

  @UiThread
  public CollectionActivity$CollectionListHolder_ViewBinding(CollectionActivity.CollectionListHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity.CollectionListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
