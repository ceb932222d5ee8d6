package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Indicator drawn under the titles (implemented by Views).
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset);

    /** Bounds of each title, in the coordinates of the title row. */
    void onPositionDataProvide(List<Rect> positions);
}
