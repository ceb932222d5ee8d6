/*
 * View holder that finds child views by id and caches them. Its setters cast the cached view to
 * the needed widget and apply text, colour, visibility or an image.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; an id whose lookup returned null is searched again on each call, because a
     * stored null reads the same as no entry.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    public void setTextView(int id, CharSequence text) {
        ((TextView) retrieveView(id)).setText(text);
    }

    public void setTexColor(int id, int color) {
        ((TextView) retrieveView(id)).setTextColor(color);
    }

    public void setImageView(int id, String url, int width, int height) {
        // Uses ImageLoaderUtil.loading_400 as the placeholder.
        setImageView(id, url, width, height, ImageLoaderUtil.loading_400);
    }

    public void setImageView(int id, String url, int width, int height, int placeholderRes) {
        // ImageLoaderUtil tags the view with the URL, so a recycled holder keeps only its latest
        // image; width and height are passed through.
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) retrieveView(id), placeholderRes, width, height);
    }

    public void setVisibility(int id, int visibility) {
        retrieveView(id).setVisibility(visibility);
    }

    public void setImageResource(int id, int res) {
        ((ImageView) retrieveView(id)).setImageResource(res);
    }
}
