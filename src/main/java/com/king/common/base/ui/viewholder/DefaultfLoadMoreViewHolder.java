package com.king.common.base.ui.viewholder;

import com.king.common.base.paging.PageResult;

public class DefaultfLoadMoreViewHolder extends BaseLoadMoreViewHolder<PageResult> {

    /**
     * Passes null for both activity and itemView. bindData ignores its arguments.
     */
    protected DefaultfLoadMoreViewHolder() {
        super(null, null);
    }

    @Override
    public void bindData(int state, PageResult pageResult) {

    }

}
