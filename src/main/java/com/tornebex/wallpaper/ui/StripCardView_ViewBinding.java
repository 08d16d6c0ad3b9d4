/*
 * Attaches StripCardView's ten annotated view fields to the views of the inflated strip layout,
 * and releases them on unbind. Assignment is direct because the fields have package access and
 * this class shares their package.
 */
package com.tornebex.wallpaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

public class StripCardView_ViewBinding implements Unbinder {
  private StripCardView target;

  @UiThread
  public StripCardView_ViewBinding(StripCardView target, View source) {
    this.target = target;

    // mLine is fetched as a plain View, while the other nine are checked against ImageView or
    // TextView; a missing id or a wrong type throws during binding.
    target.mLine = Utils.findRequiredView(source, R.id.strip_line, "field 'mLine'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.strip_icon, "field 'mIcon'", ImageView.class);
    target.mDashLine = Utils.findRequiredViewAsType(source, R.id.strip_dash_line, "field 'mDashLine'", ImageView.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.strip_arrow, "field 'mArrowImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.strip_title, "field 'mTitle'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.strip_tip, "field 'mTip'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.strip_count, "field 'mCount'", TextView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.strip_describe, "field 'mDescribeTv'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.strip_dot, "field 'mDot'", TextView.class);
    target.mExplainImg = Utils.findRequiredViewAsType(source, R.id.img_explain, "field 'mExplainImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StripCardView target = this.target;
    // target is nulled before the fields are, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the card's fields are null, so its setters must not be called once the binding is
    // released.
    target.mLine = null;
    target.mIcon = null;
    target.mDashLine = null;
    target.mArrowImg = null;
    target.mTitle = null;
    target.mTip = null;
    target.mCount = null;
    target.mDescribeTv = null;
    target.mDot = null;
    target.mExplainImg = null;
  }
}
