/*
 * Base RecyclerView holder for a load-more row. It keeps the activity and item view and binds
 * annotated fields with ButterKnife in its constructor. Subclasses render the row from a state and
 * a page result in bindData.
 */
package com.king.common.base.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.king.common.base.paging.PageResult;

public abstract class BaseLoadMoreViewHolder<T extends PageResult> extends RecyclerView.ViewHolder {

    protected Activity activity;

    protected View rootView;

    public BaseLoadMoreViewHolder(Activity mActivity, View itemView) {
        super(itemView);
        this.activity = mActivity;
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int state, T pageResult);

}
