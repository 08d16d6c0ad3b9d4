/*
 * Sets the icon field of a download grid holder from its item view, which must contain an
 * ImageView with that id or the constructor fails. unbind clears the field and the target, and
 * calling it again throws IllegalStateException.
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
* DownloadActivity 中 DownloadListHolder的引用映射
*/
public class DownloadActivity$DownloadListHolder_ViewBinding implements Unbinder {
  private DownloadActivity.DownloadListHolder target;

  @UiThread
  public DownloadActivity$DownloadListHolder_ViewBinding(DownloadActivity.DownloadListHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity.DownloadListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
