/*
 * Binds three empty sort beans to the sort adapter in a bare activity. The test checks that only
 * the selected row's name takes the adapter's color, with row 0 selected first. Clicking another
 * row moves the selection and reports its bean and position once, while clicking the already
 * selected row changes nothing.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.*;

@RunWith(RobolectricTestRunner.class)
public class ModHarvestStyle8SortAdapterTest {
    @Test
    public void selectionMovesAndNotifies() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        ArrayList<ModHarvestSortBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) list.add(new ModHarvestSortBean());
        ModHarvestStyle8SortAdapter ad = new ModHarvestStyle8SortAdapter(a, 0xff123456, list);
        List<Object> calls = new ArrayList<>();
        ad.setOnItemClickListener((bean, pos) -> { calls.add(bean); calls.add(pos); });
        rv.setAdapter(ad);
        // Runs the paused main looper so that pending layout and notify calls are applied before
        // any holder is read.
        Runnable lay = () -> shadowOf(Looper.getMainLooper()).idle();
        lay.run();
        IntFunction<View> row = i -> rv.findViewHolderForAdapterPosition(i).itemView;
        // A row counts as selected only when its name text has exactly the color passed to the
        // adapter.
        IntPredicate on = i -> ((TextView) row.apply(i).findViewById(R.id.item_sort_name)).getCurrentTextColor() == 0xff123456;
        assertTrue(on.test(0) && !on.test(1) && !on.test(2));
        row.apply(2).performClick();
        lay.run();
        assertTrue(!on.test(0) && !on.test(1) && on.test(2));
        // The listener adds the bean and then the position, so a single click leaves exactly these
        // two entries.
        assertEquals(List.of(list.get(2), 2), calls);
        row.apply(2).performClick();
        lay.run();
        assertTrue(on.test(2));
        // The list still holds two entries, so the second click on the selected row did not call
        // the listener.
        assertEquals(2, calls.size());
    }
}
