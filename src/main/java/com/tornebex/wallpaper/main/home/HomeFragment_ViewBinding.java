/*
 * Connects HomeFragment's tab strip and pager fields to the views in an inflated layout and clears
 * them again. The constructor looks up each required view by id and type, failing if one is absent
 * or of another type. unbind nulls the fields and may be called only once: a second call throws
 * IllegalStateException.
 */
package com.tornebex.wallpaper.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

/**
*
* HomeFragment 的引用映射
*/
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mHomeViewPager = null;
  }
}
