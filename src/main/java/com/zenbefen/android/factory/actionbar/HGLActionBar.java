/*
 * An action bar built in code as a RelativeLayout. It has a full-size centre layout holding the
 * title, left and right LinearLayouts for the back view and menus, and a 1px bottom divider. Each
 * back or menu click goes through setMenuClick to the single OnMenuClickListener, with the id the
 * view was added under (BACK for the back view). The divider shows only when it is enabled and the
 * bar is not marked hidden; both flags pass through updateDivider.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * Top bar: back view and left menus, a centre layout with the title, right menus and a bottom
 * divider. Back and menu clicks go to the OnMenuClickListener.
 */
public class HGLActionBar extends RelativeLayout {
    /**
     * The id reported for the back view, so menu ids need to differ from it.
     */
    public static final int BACK = -1;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View v);
    }

    private final RelativeLayout centerLayout;
    private final LinearLayout leftLayout, rightLayout;
    private final TextView titleView;
    private final View divider;
    private ImageView backView;
    private OnMenuClickListener listener;
    private boolean dividerVisible, hideActionBar;

    public HGLActionBar(Context context) {
        super(context);
        // MAIN_COLOR is read when the bar is built, so a later change does not reach bars that
        // already exist.
        setBackgroundColor(Variable.MAIN_COLOR);

        // the centre spans the whole bar so its content is centred on the page
        centerLayout = new RelativeLayout(context);
        addView(centerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        centerLayout.addView(titleView, titleLp);

        // The sides are added after the centre, so they are drawn above it and get touches first
        // where they overlap it.
        leftLayout = addSide(context, ALIGN_PARENT_LEFT);
        rightLayout = addSide(context, ALIGN_PARENT_RIGHT);

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        divider.setVisibility(GONE);
        // The height of 1 is in pixels, not dp.
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerLp);
    }

    private LinearLayout addSide(Context context, int rule) {
        LinearLayout side = new LinearLayout(context);
        side.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(side, lp);
        return side;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackView(int drawableRes) {
        // The back view is created once; later calls only change its image, so its position and
        // click handler stay.
        if (backView == null) {
            backView = new ImageView(getContext());
            backView.setScaleType(ImageView.ScaleType.CENTER);
            // Index 0 puts the back view to the left of any left menus added earlier; it is 48dp
            // wide and as tall as the bar.
            leftLayout.addView(backView, 0, new LinearLayout.LayoutParams(SizeUtils.dp2px(48), ViewGroup.LayoutParams.MATCH_PARENT));
            setMenuClick(BACK, backView);
        }
        backView.setImageResource(drawableRes);
    }

    public void addMenu(int id, View v, boolean left) {
        (left ? leftLayout : rightLayout).addView(v);
        setMenuClick(id, v);
    }

    private void setMenuClick(final int id, View v) {
        // The listener is read at click time, so one set after the menus were added still gets
        // clicks; with no listener set, clicks do nothing.
        v.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMenuClick(id, view);
            }
        });
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        updateDivider();
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** A hidden bar draws no divider. */
    public void setHide_actionBar(boolean hide) {
        hideActionBar = hide;
        updateDivider();
    }

    private void updateDivider() {
        // For example, setDividerVisible(true) then setHide_actionBar(true) leaves the divider
        // GONE, and setHide_actionBar(false) shows it again.
        divider.setVisibility(dividerVisible && !hideActionBar ? VISIBLE : GONE);
    }

    public RelativeLayout getCenterLayout() {
        return centerLayout;
    }
}
