/*
 * Linear layout manager with the default vertical orientation; only the layout pass is changed.
 */
package com.zenbefen.android.factory.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Swallows the IndexOutOfBoundsException RecyclerView throws when data changes during layout. */
public class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * When the exception is caught, the rest of that layout pass is skipped and the trace is only
     * printed. No other exception type is caught.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
