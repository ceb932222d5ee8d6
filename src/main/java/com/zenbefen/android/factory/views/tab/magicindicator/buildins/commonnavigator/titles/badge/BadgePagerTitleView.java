/*
 * Frame that stacks a badge view over a SimplePagerTitleView and, after each normal layout pass,
 * shifts the badge so its left and top equal the positions computed from the x and y BadgeRule.
 * Selection calls go straight to the inner title. The inner title, the badge view and both rules
 * must be set before the first layout or selection call, since onLayout and the selection methods
 * use them without null checks.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Wraps a title and lays a badge view over it; the badge's left/top follow the x/y BadgeRules.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private SimplePagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule, mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(SimplePagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        // Index 0 keeps the title behind any view already added, so the badge draws on top
        // whichever setter runs first.
        addView(innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        mBadgeView = badgeView;
        // Appended last and sized to wrap its content; FrameLayout places it at the top-left
        // before onLayout moves it.
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
    }

    @Override
    public void onSelected() {
        mInnerPagerTitleView.onSelected();
    }

    @Override
    public void onDeselected() {
        mInnerPagerTitleView.onDeselected();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offsetting by the difference from the current edge leaves getLeft and getTop exactly at
        // the anchor values, whatever position FrameLayout gave.
        mBadgeView.offsetLeftAndRight(anchor(mXBadgeRule) - mBadgeView.getLeft());
        mBadgeView.offsetTopAndBottom(anchor(mYBadgeRule) - mBadgeView.getTop());
    }

    private int anchor(BadgeRule rule) {
        View v = mInnerPagerTitleView;
        // The base comes from the rule's own anchor, not from the axis the rule is used for:
        // CONTENT_RIGHT gives the text's right edge, and any other anchor gives the title's
        // vertical centre, both in this frame's coordinates. Example: offset -5 on a right edge of
        // 220 gives 215, and offset -20 on a title at top 0 with height 48 gives 4.
        int base = rule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? mInnerPagerTitleView.getContentRight()
                : v.getTop() + v.getHeight() / 2;
        return base + rule.getOffset();
    }
}
