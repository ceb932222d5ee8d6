/*
 * Draws the line from two inputs, title bounds from onPositionDataProvide and the pager position
 * and offset from onPageScrolled, and each input asks for a redraw. onDraw finds the line's rest
 * place under the current title and the distance to the next title's place. It then moves each
 * edge by its own interpolation of the offset, so the line can stretch and shrink mid-swipe. The
 * interpolators and colours must be set before the first draw that has bounds.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Rounded line of a fixed width at the bottom, centred under the current title. While the pager
 * scrolls, its left edge moves by the start interpolator and its right edge by the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2; // line exactly mLineWidth wide

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private Interpolator mStartInterpolator, mEndInterpolator;
    private float mLineHeight, mLineWidth, mRoundRadius;
    /**
     * Indexed by the current page modulo the list size.
     */
    private List<Integer> mColors;
    private List<Rect> mPositions;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** Only MODE_EXACTLY exists here. */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /** One colour per page, repeating. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        mPositions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        // Clamped so a page past the last title still draws under the last title.
        int current = Math.min(mPosition, last);
        float currentLeft = mPositions.get(current).exactCenterX() - mLineWidth / 2;
        // Example: line width 20 and centres 100 and 300 give currentLeft 90 and move 200; at an
        // offset where start gives 0.2 and end gives 0.8, left is 130 and right is 270.
        float move = mPositions.get(Math.min(mPosition + 1, last)).exactCenterX() - mLineWidth / 2 - currentLeft;
        float left = currentLeft + move * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = currentLeft + mLineWidth + move * mEndInterpolator.getInterpolation(mPositionOffset);
        // The line sits on the bottom edge and is mLineHeight tall.
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // Example: with three colours, page 4 uses the colour at index 1.
        mPaint.setColor(mColors.get(current % mColors.size()));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
