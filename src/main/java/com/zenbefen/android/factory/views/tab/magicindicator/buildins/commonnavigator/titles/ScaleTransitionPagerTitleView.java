/*
 * Tab title that scales itself to mMaxScale on select and back to 1 on deselect, after the parent
 * has set the text colour.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Title scaled up to mMaxScale while selected.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * Starts at 1, so selection changes no size until setMaxScale is called.
     */
    private float mMaxScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Applied only at the next onSelected; a tab that is already selected keeps its current scale.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        setScaleX(mMaxScale);
        setScaleY(mMaxScale);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        setScaleX(1f);
        setScaleY(1f);
    }
}
