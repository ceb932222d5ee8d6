/*
 * Single-line, centred TextView tab title that switches between two stored colours on select and
 * deselect, and can report where its centred text ends horizontally.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Centred one-line tab title in the selected or the normal colour.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Colour ints default to 0, which is fully transparent, so the text stays invisible in that
     * state until the matching setter runs.
     */
    private int mSelectedColor;
    private int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
    }

    /** Right edge of the (centred) text, in the parent's coordinates. */
    public int getContentRight() {
        // The centre of the padded area is left + (width + padLeft - padRight) / 2, and adding
        // half the measured text width gives the text's right edge. Example: left 100, width 200,
        // paddings 10 and 30, and text 60 px wide give 100 + 90 + 30 = 220. Scale transforms are
        // not counted.
        return getLeft() + (getWidth() + getPaddingLeft() - getPaddingRight()) / 2
                + (int) (getPaint().measureText(getText().toString()) / 2);
    }
}
