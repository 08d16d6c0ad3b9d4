/*
 * RecyclerView adapter that hands view types and holder creation to subclasses, and binds each row
 * by passing its position and the whole list.
 */
package com.king.common.base.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.king.common.base.ui.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected Activity context;

    protected List<T> data;

    public BaseAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Stores the list without notifying the view, so set it before attaching the adapter or call a
     * notify method afterwards.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public abstract int getViewType(int position);

    public abstract BaseViewHolder<T> createHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bindData(position, data);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }
}
