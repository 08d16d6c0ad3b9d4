/*
 * Paging adapter built on one shared PageResult: every row, the footer included, is bound with the
 * same pageData. The footer holder tracks whether a load is running or has failed, and the
 * subclass reaches it through footerHolder to report the outcome of onLoadMore.
 */
package com.king.common.base.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.common.R;
import com.king.common.base.paging.PageResult;
import com.king.common.base.ui.viewholder.BaseLoadMoreViewHolder;

/**
 * Content rows, then one footer row. A footer that shows while more pages remain loads the next one
 * through onLoadMore; the subclass reports back with onLoadComplete or onLoadFailed.
 */
public abstract class BaseLoadMoreAdapter<T extends PageResult> extends RecyclerView.Adapter<BaseLoadMoreViewHolder> {

    /**
     * Content view types from getContentViewType must differ from -1, or a content row would be
     * built as a footer.
     */
    private static final int TYPE_FOOTER = -1;

    protected Activity activity;

    protected T pageData;

    protected FooterHolder footerHolder;

    public BaseLoadMoreAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPageData(T pageData) {
        this.pageData = pageData;
    }

    public abstract BaseLoadMoreViewHolder createContentViewHolder(ViewGroup viewGroup, int viewType);

    public abstract int getContentViewType(int position);

    public abstract void onLoadMore() throws Exception;

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so the subclass's getItemCount must count it:
        // with 10 items it returns 11, and position 10 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : getContentViewType(position);
    }

    @Override
    public BaseLoadMoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The field is overwritten whenever a footer holder is created, so it points at the
            // latest one.
            footerHolder = new FooterHolder(activity, new TextView(activity));
            return footerHolder;
        }
        return createContentViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseLoadMoreViewHolder holder, int position) {
        holder.bindData(position, pageData);
    }

    public class FooterHolder extends BaseLoadMoreViewHolder<PageResult> {

        private final TextView textView;
        private boolean loading;
        private boolean failed;

        FooterHolder(Activity activity, TextView textView) {
            super(activity, textView);
            this.textView = textView;
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            // A tap retries only after a failed load; taps while loading or after the last page do
            // nothing.
            textView.setOnClickListener(v -> {
                if (failed) {
                    loadMore();
                }
            });
        }

        /** A failed page waits for a tap; a page already on its way is not asked for again. */
        @Override
        public void bindData(int state, PageResult pageResult) {
            if (pageResult.atLastPage) {
                textView.setText(R.string.common_load_end);
            } else if (!loading && !failed) {
                loadMore();
            }
        }

        private void loadMore() {
            // The flags are set before calling out, so a rebind during the load does not ask for
            // the page again.
            loading = true;
            failed = false;
            textView.setText(R.string.common_loading);
            try {
                onLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
                // Only exceptions thrown while onLoadMore runs end up here; a failure reported
                // later must call onLoadFailed itself.
                onLoadFailed();
            }
        }

        public void onLoadComplete(PageResult pageResult) {
            loading = false;
            // With more pages left the text stays at loading, and the next page is requested only
            // when the footer is bound again.
            if (pageResult.atLastPage) {
                textView.setText(R.string.common_load_end);
            }
        }

        public void onLoadFailed() {
            loading = false;
            failed = true;
            textView.setText(R.string.common_load_failed);
        }
    }
}
