package com.king.common.base.ui.viewholder;

import android.app.Activity;
import android.view.View;

import com.king.common.base.paging.PageResult;

public class DefaultfLoadMoreViewHolder extends BaseLoadMoreViewHolder<PageResult> {

    /**
     * ViewHolder needs a real itemView, so the caller hands it in. bindData ignores its arguments.
     */
    protected DefaultfLoadMoreViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void bindData(int state, PageResult pageResult) {

    }

}
