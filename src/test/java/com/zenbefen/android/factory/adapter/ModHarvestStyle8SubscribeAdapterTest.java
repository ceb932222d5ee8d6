/*
 * Builds the subscribe adapter from a list of titles and reads each bound row. The groupLines test
 * checks which rows show a top line and which bottom-line color each gets, based on the
 * neighbouring titles. The followChangesCount test checks that a follow tap changes both the
 * follower count text and the icon.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.HarvestTestBase;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.function.*;

public class ModHarvestStyle8SubscribeAdapterTest extends HarvestTestBase {
    private RecyclerView rv;

    /**
     * Gives ids "101", "102" and so on, a count of "12" for the first row and "many" for the rest,
     * and marks every row unsubscribed. The returned function re-runs layout on each call so that
     * the requested holder exists.
     */
    private IntFunction<View> rows(String... titles) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        ModHarvestStyle8SubscribeAdapter ad = new ModHarvestStyle8SubscribeAdapter(a, "harvest", 0xff123456,
                ConfigureUtils.getApiData(ConfigureUtils.getModuleData("harvest")), "C");
        ArrayList<ModHarvestDetailBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ModHarvestDetailBean b = new ModHarvestDetailBean();
            b.setId("10" + (i + 1));
            b.setTitle(titles[i]);
            b.setCurrent_num(i == 0 ? "12" : "many");
            b.setIs_subscribe("0");
            list.add(b);
        }
        // The data goes in before setAdapter, so the first layout already sees every row.
        ad.appendData(list, true);
        rv.setAdapter(ad);
        return i -> {
            idle();
            // A 9000-pixel height lets all the rows be laid out. A row outside the laid-out area
            // would have no holder, and the lookup would return null.
            rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(9000, EXACTLY));
            rv.layout(0, 0, 1000, 9000);
            return rv.findViewHolderForAdapterPosition(i).itemView;
        };
    }

    @Test
    public void groupLines() {
        IntFunction<View> row = rows("A", "A", "B", "B", "C");
        int stroke = rv.getResources().getColor(R.color.jilin_stroke), sep = rv.getResources().getColor(R.color.jilin_separator);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            int c = ((ColorDrawable) row.apply(i).findViewById(R.id.harvest_item_line).getBackground()).getColor();
            s.append(row.apply(i).findViewById(R.id.harvest_item_top_line).getVisibility() == View.VISIBLE ? "T" : "-")
                    .append(c == stroke ? "S " : c == sep ? "s " : "x ");
        }
        // T top line, S/s stroke/separator; row 3 reads the next row's title
        assertEquals("Ts -S Ts -S Ts ", s.toString());
    }

    @Test
    public void followChangesCount() {
        Variable.SETTING_USER_TOKEN = "tok-SubscribeAdapterTest-follow";
        IntFunction<View> row = rows("A", "A");
        // Joins the count text with "+" for the subscribed icon, "-" for the subscribe icon and
        // "?" for any other drawable.
        IntFunction<String> st = i -> {
            int d = shadowOf(((ImageView) row.apply(i).findViewById(R.id.harvest_item_subscribe)).getDrawable()).getCreatedFromResId();
            return ((TextView) row.apply(i).findViewById(R.id.harvest_item_subscribe_num)).getText()
                    + (d == R.drawable.harvest8_subscribed ? "+" : d == R.drawable.harvest8_subscribe ? "-" : "?");
        };
        // Clicks the icon, then polls until the row reads the wanted state, because the change
        // does not show up synchronously after the click.
        BiConsumer<Integer, String> tap = (i, want) -> {
            click(row.apply(i).findViewById(R.id.harvest_item_subscribe));
            waitFor(want, () -> st.apply(i).equals(want));
        };
        assertEquals("12人关注-", st.apply(0));
        tap.accept(0, "13人关注+");
        tap.accept(0, "12人关注-");
        // "12" becomes "13" on follow and returns to "12" on unfollow. The non-numeric "many"
        // keeps its text while the icon still turns to "+".
        tap.accept(1, "many人关注+");
    }
}
