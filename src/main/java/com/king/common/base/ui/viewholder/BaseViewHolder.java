/*
 * Row holder that binds its ButterKnife fields against the row view and fills itself from the
 * shared list by position.
 */
package com.king.common.base.ui.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Activity context;

    public BaseViewHolder(Activity context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int position, List<T> datas);
}
