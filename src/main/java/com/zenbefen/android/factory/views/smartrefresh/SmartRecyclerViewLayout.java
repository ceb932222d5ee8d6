/*
 * Holds one RecyclerView with a LinearLayoutManager and keeps a typed reference to its adapter, so
 * header calls can go straight to it.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** A vertical RecyclerView whose header is the adapter's header row, so it scrolls with the rows. */
public class SmartRecyclerViewLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private BaseSimpleSmartRecyclerAdapter<?, ?> adapter;

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        // Kept separately because the header methods need the base adapter type, which
        // RecyclerView.getAdapter does not return.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public View getHeaderView() {
        // setAdapter must come first, since adapter is used without a null check; header changes
        // call notifyDataSetChanged, so every row rebinds.
        return adapter.getHeaderView();
    }

    public void setHeaderView(View view) {
        adapter.setHeaderView(view);
    }

    public void removeHeaderView() {
        adapter.removeHeaderView();
    }
}
