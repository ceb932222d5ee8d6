package com.zenbefen.android.factory.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HGLActionBar;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

/**
 * Shared by BaseSimpleActivity and BaseSimpleFragment: the bar + content root and the
 * loading / failure views.
 */
class BaseViewHelper {

    /** Content below the bar, or full size under it; the bar is added last so it stays on top. */
    static RelativeLayout buildRoot(Context context, HGLActionBar actionBar, View content, boolean belowActionBar) {
        RelativeLayout root = new RelativeLayout(context);
        actionBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (belowActionBar) {
            lp.addRule(RelativeLayout.BELOW, actionBar.getId());
        }
        root.addView(content, lp);
        root.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        return root;
    }

    /**
     * Adds one full-size layer at index (-1: on top) holding the failure view (gone) and the
     * loading view (visible, above it); returns {loading, failure}.
     */
    static View[] addLoadingViews(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
        Context context = parent.getContext();
        FrameLayout layer = new FrameLayout(context);
        TextView failure = new TextView(context);
        failure.setText(R.string.harvest_load_failure);
        failure.setGravity(Gravity.CENTER);
        failure.setBackgroundColor(Color.WHITE);
        failure.setVisibility(View.GONE);
        layer.addView(failure, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout loading = new FrameLayout(context);
        loading.setBackgroundColor(Color.WHITE);
        loading.setClickable(true);
        loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layer.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layer, index, lp);
        return new View[]{loading, failure};
    }

    // null-safe: a page may show its content without having called initBaseViews
    static void show(View loading, View failure, View content, boolean showFailure) {
        Util.setVisibility(loading, View.GONE);
        Util.setVisibility(failure, showFailure ? View.VISIBLE : View.GONE);
        Util.setVisibility(content, showFailure ? View.GONE : View.VISIBLE);
    }
}
