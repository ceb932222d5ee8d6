/*
 * Fixes the item type to Object, so one adapter can hold items of mixed classes; header handling
 * comes from the base adapter.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** Adapter over untyped items; subclasses cast items.get(position). */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseSimpleSmartRecyclerAdapter<Object, VH> {

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }
}
