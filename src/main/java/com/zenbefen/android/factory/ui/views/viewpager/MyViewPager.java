/*
 * ViewPager subclass that adds no behaviour and offers only the (Context, AttributeSet)
 * constructor used by layout inflation.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
