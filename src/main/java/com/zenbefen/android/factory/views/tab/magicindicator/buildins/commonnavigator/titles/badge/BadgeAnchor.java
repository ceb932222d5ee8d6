package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge is anchored on the inner title: right edge of its text, or its vertical centre.
 */
public enum BadgeAnchor {
    CONTENT_RIGHT,
    CENTER_Y
}
