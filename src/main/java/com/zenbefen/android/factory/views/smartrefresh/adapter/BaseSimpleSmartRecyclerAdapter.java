/*
 * Shifts item positions by one while a header view is set. getItemCount adds the header row, and
 * getItemViewType and onBindViewHolder subtract getStart before calling the subclass hooks.
 * onCreateViewHolder wraps the header view through getViewHolder. Subclasses implement the
 * three-argument onCreateViewHolder and may override the three-argument onBindViewHolder, and they
 * only ever see item positions.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item adapter with an optional header view at adapter position 0. Subclasses bind by item
 * position (adapter position - getStart()).
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Integer.MIN_VALUE keeps it apart from item view types, which are 0 unless a subclass changes
     * them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;
    private View headerView;

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    public int getStart() {
        // Example: with a header, adapter position 0 is the header and position 3 binds item 2;
        // without one, positions and item indices match.
        return headerView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        // No footer rows are added here, so this is true only for positions past the last item.
        return position >= getStart() + getAdapterItemCount();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void appendData(List<? extends T> list) {
        // Appends in order and keeps duplicates; the whole list is redrawn.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : getAdapterItemViewType(position - getStart());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the stored view itself; item holders are always created with
        // isItem true.
        return viewType == TYPE_HEADER ? getViewHolder(headerView) : onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The header is not bound, since its view is supplied ready.
        if (!isHeader(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }
}
