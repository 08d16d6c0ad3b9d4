/*
 * Binds the activity's RecyclerView field to the view with the list id, and sets it to null on
 * unbind; a second unbind throws because the stored target has already been cleared.
 */
package com.tornebex.wallpaper.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornebex.wallpaper.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
    private CategoryListActivity target;

    @UiThread
    public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
        this.target = target;

        // This throws if the layout has no view with this id, or if that view is not a
        // RecyclerView.
        target.mRecyClerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'mRecyClerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyClerView = null;
    }
}
