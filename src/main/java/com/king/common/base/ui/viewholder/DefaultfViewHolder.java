/*
 * A holder that does nothing: it passes null for both base constructor arguments, and bindData
 * ignores its input.
 */
package com.king.common.base.ui.viewholder;

import com.king.common.base.paging.PageResult;

import java.util.List;

public class DefaultfViewHolder extends BaseViewHolder<PageResult> {

    protected DefaultfViewHolder() {
        super(null, null);
    }

    @Override
    public void bindData(int position, List<PageResult> datas) {

    }

}
