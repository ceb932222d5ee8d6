/*
 * Tab row for a pager. setAdapter builds a horizontally scrolling strip with the indicator view
 * under a row of title views, then applies the saved selection. Each layout pass records every
 * title's bounds, hands them to the indicator and scrolls again. onPageScrolled stores the
 * position and offset and runs the same follow step, which moves the line and scrolls the strip.
 * onPageSelected switches each title between selected and deselected. mPositions is the state that
 * layout and scrolling share.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of titles (each keeps its own width) with the indicator under them.
 */
public class CommonNavigator extends FrameLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<Rect> mPositions = new ArrayList<>();
    /**
     * 0.5 keeps the current title centred, while 0 puts its centre at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex;
    /**
     * Last pager position and offset, kept so a later layout pass can apply them again.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Fraction of the width where the selected title is kept while scrolling. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Only the non-adjust layout (scrolling row, titles wrap their content) is implemented. */
    public void setAdjustMode(boolean adjustMode) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Rebuilds everything from the adapter, dropping the views of any earlier adapter.
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mTitleContainer = new LinearLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            mTitleContainer.addView((View) adapter.getTitleView(context, i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(context);
        FrameLayout content = new FrameLayout(context);
        // Added before the titles so the titles draw over it; it stretches to the content frame,
        // whose width comes from the title row.
        content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the last selection to the new titles, which is index 0 before any page event.
        onPageSelected(mSelectedIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Title bounds change with text width (e.g. bold selection): hand them to the indicator again.
        mPositions.clear();
        // Bounds are in the title row's coordinates, which match the indicator's because both sit
        // at the content frame's origin.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            mPositions.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        // The same list object is passed every time and refilled in place.
        mIndicator.onPositionDataProvide(mPositions);
        follow();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        follow();
    }

    public void onPageSelected(int position) {
        mSelectedIndex = position;
        // mTitleContainer only exists after setAdapter, so page events must not arrive before it.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            // Every title view must implement IPagerTitleView, or this cast fails.
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // nothing to do: the row and the line follow onPageScrolled
    }

    // Moves the line, and scrolls so the centre of the (interpolated) current title sits at mScrollPivotX of the width.
    private void follow() {
        mIndicator.onPageScrolled(mScrollPosition, mScrollOffset);
        // Before the first layout there are no bounds, so only the indicator is told.
        if (mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        // Indices past the last title clamp to it, so at the last page next equals current and the
        // strip stays put.
        float current = mPositions.get(Math.min(mScrollPosition, last)).exactCenterX();
        float next = mPositions.get(Math.min(mScrollPosition + 1, last)).exactCenterX();
        float center = current + (next - current) * mScrollOffset;
        // Example: centres 100 and 300 at offset 0.25 give 150; with width 400 and pivot 0.5 the
        // target is 150 - 200 = -50, which HorizontalScrollView clamps to 0.
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
