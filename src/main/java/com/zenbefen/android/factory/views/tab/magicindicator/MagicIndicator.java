/*
 * Hosts one CommonNavigator that fills its bounds and relays pager scroll, selection and state
 * calls to it. Callers forward their ViewPager listener events to these methods.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab bar host: holds one navigator and forwards the ViewPager's page callbacks to it.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public void setNavigator(CommonNavigator navigator) {
        // The old navigator is removed first, so only one child is ever hosted.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // setNavigator must be called before any page call arrives, since mNavigator is not
        // checked for null.
        mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mNavigator.onPageScrollStateChanged(state);
    }
}
