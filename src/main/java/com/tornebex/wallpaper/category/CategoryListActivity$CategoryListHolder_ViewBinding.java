/*
 * Binds the four view fields of a category row holder to views looked up by id in the row layout,
 * and sets them back to null on unbind.
 */
package com.tornebex.wallpaper.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

public class CategoryListActivity$CategoryListHolder_ViewBinding implements Unbinder {
    private CategoryListActivity.CategoryListHolder holder;

    @UiThread
    public CategoryListActivity$CategoryListHolder_ViewBinding(CategoryListActivity.CategoryListHolder target, View source) {
        this.holder = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has
        // another type; the quoted field name appears in that error message.
        holder.icon = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon, "field 'icon'", ImageView.class);
        holder.icon2 = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon_2, "field 'icon2'", ImageView.class);
        holder.icon3 = Utils.findRequiredViewAsType(source, R.id.wallpaper_icon_3, "field 'icon3'", ImageView.class);
        holder.adContainer = Utils.findRequiredViewAsType(source, R.id.wallpaper_ad_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryListActivity.CategoryListHolder target = holder;
        // Unbinding may happen only once, because the holder reference is cleared below and a
        // second call finds it null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.icon = null;
        target.icon2 = null;
        target.icon3 = null;
        target.adContainer = null;
    }
}
