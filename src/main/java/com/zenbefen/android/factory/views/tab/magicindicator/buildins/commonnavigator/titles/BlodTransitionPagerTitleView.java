/*
 * Tab title that adds a bold face to the scaled, coloured selection of its parent classes: each
 * state change first runs the parent's colour and scale step, then sets Typeface.DEFAULT_BOLD on
 * select and Typeface.DEFAULT on deselect.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Scaled title that is also bold while selected.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        setTypeface(Typeface.DEFAULT);
    }
}
