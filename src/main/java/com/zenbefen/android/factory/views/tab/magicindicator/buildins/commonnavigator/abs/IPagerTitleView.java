package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title (implemented by Views); told when its page becomes or stops being the current one.
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
