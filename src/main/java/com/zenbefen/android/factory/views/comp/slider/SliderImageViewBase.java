/*
 * Builds the slider from a ViewPager overlaid with a translucent caption bar and fills pages on
 * demand. Callers set titles, the page indicator and the page count with its LoadImageCallback,
 * then call show. show installs an adapter and paints the caption for the current page. The
 * adapter asks the callback to fill each page as the pager creates it, and every page change
 * repaints the caption.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Image slider: a ViewPager of SliderImageViewItem pages with a bottom strip showing the current
 * page's title and, for page indicator 0, its "n/count" number.
 */
public class SliderImageViewBase extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView titleView, indexView;
    /**
     * Starts empty so showPage works before setTitles; pages past the end of the list get a blank
     * title.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * pageIndicator 0 shows the number; any other value hides it.
     */
    private int count, pageIndicator;
    private LoadImageCallback callback;

    public SliderImageViewBase(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        // Added first so the bar, added later, draws over the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Black with alpha 0x66, about 40 percent, so the image shows through.
        bar.setBackgroundColor(0x66000000);
        int padding = SizeUtils.dp2px(10);
        bar.setPadding(padding, 0, padding, 0);
        titleView = newText(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title whatever space the number leaves, and long
        // titles end in an ellipsis.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indexView = newText(context);
        bar.addView(indexView);
        // 32dp tall, pinned to the bottom edge.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(32), Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // Replaces the layout params with plain ones of the given size; context and module_data
        // are not read.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setPageIndicator(int pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    // pages are filled through the LoadImageCallback; the items themselves are not needed here
    public void setHeadItems(List headItems) {
    }

    public void setImages(int count, LoadImageCallback callback) {
        // The adapter reads count and callback whenever it needs them, so they must be set before
        // show.
        this.count = count;
        this.callback = callback;
    }

    public void show(Context context) {
        // A new adapter on every call, so the pager builds its pages again and the callback runs
        // again for each.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are never reused: each instantiation makes a new item, and the callback
                // fills it before it is returned.
                SliderImageViewItem item = new SliderImageViewItem(context);
                container.addView(item);
                callback.loadImage(position, item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view; if that position is needed again, a fresh item is made.
                container.removeView((View) object);
            }
        });
        // Paints the caption for the page the pager shows now, before any page change has
        // happened.
        showPage(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        // Example: count 3 and titles ["A"]: position 0 shows "A" and "1/3", and position 1 shows
        // a blank title and "2/3"; with count 0 the number is hidden.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        indexView.setText((position + 1) + "/" + count);
        indexView.setVisibility(pageIndicator == 0 && count > 0 ? VISIBLE : GONE);
    }
}
