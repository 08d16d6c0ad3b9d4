/*
 * Binds AboutActivity's toolbar row, version text and privacy text to views found in the given
 * source view, and nulls them on unbind. A missing id or a view of the wrong type makes the
 * constructor fail. The target reference is cleared first, so unbind works once and a repeat call
 * throws IllegalStateException.
 */
package com.tornebex.wallpaper.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

/**
*
* AboutActivity 的引用映射
*/
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mVersion'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.about_privacy, "field 'mPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mVersion = null;
    target.mPrivacy = null;
  }
}
