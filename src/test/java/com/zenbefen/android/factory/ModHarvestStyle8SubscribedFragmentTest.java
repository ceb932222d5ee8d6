/*
 * Checks the subscribed page's list adapter. Without a token, the list holds only the five "推荐订阅"
 * rows. With a token, "我的订阅" rows come first, and tapping one opens the user center with the
 * account id and sort id. A follow event for an account id flips that row's icon and its
 * is_subscribe value.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenbefen.android.factory.adapter.ModHarvestStyle8SubscribeAdapter;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import org.junit.Test;

public class ModHarvestStyle8SubscribedFragmentTest extends HarvestTestBase {
    /**
     * Returns the page's inner RecyclerView only after it has laid out at least one row, so
     * callers can read holders and the adapter at once.
     */
    static RecyclerView list(Activity a) {
        RecyclerView rv = ((SmartRecyclerViewLayout) a.findViewById(R.id.harvest8_list)).getRecyclerView();
        waitFor("rows", () -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void withoutTokenOnlyRecommended() {
        ModHarvestStyle8SubscribeAdapter ad = (ModHarvestStyle8SubscribeAdapter) list(startPage("ModHarvestStyle8Subscribed")).getAdapter();
        assertEquals(5, ad.getAdapterItemCount());
        for (int i = 0; i < 5; i++) assertEquals("推荐订阅", ad.getItemData(i).getTitle());
    }

    @Test
    public void mySubscriptionsFirstAndRowOpensUserCenter() throws Exception {
        Variable.SETTING_USER_TOKEN = "tok-Subscribed-mine";
        server("harvest/follow?id=102&subscribe=1&access_token=tok-Subscribed-mine");
        Activity a = startPage("ModHarvestStyle8Subscribed");
        RecyclerView rv = list(a);
        ModHarvestStyle8SubscribeAdapter ad = (ModHarvestStyle8SubscribeAdapter) rv.getAdapter();
        // With a token set, data index 0 belongs to the "我的订阅" group and index 1 to the
        // recommended group.
        assertEquals("我的订阅", ad.getItemData(0).getTitle());
        assertEquals("推荐订阅", ad.getItemData(1).getTitle());
        assertEquals("财经观察", ((TextView) rv.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        click(rv.getChildAt(0));
        // The row click starts the activity through an intent whose "extra" bundle carries the
        // account id "102" and its sort id "12".
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ModHarvestStyle8UserCenterActivity.class.getName(), i.getComponent().getClassName());
        Bundle b = i.getBundleExtra("extra");
        assertEquals("102", b.getString("id"));
        assertEquals("12", b.getString("sort_id"));
    }

    @Test
    public void followEventTurnsMatchingRowIcon() {
        RecyclerView rv = list(startPage("ModHarvestStyle8Subscribed"));
        ModHarvestStyle8SubscribeAdapter ad = (ModHarvestStyle8SubscribeAdapter) rv.getAdapter();
        int row = 0;
        while (!"102".equals(ad.getItemData(row).getId())) row++;
        SubscribeActionUtil.setSubscribeEvent(new Bundle(), false, true, "102");
        idle();
        // getItemData indexes the data list, while the holder lookup needs an adapter position, so
        // the adapter's start offset is added to the row index.
        ImageView icon = rv.findViewHolderForAdapterPosition(row + ad.getStart()).itemView.findViewById(R.id.harvest_item_subscribe);
        assertEquals(R.drawable.harvest8_subscribed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The event also updates the bean itself, not only the drawable.
        assertEquals("1", ad.getItemData(row).getIs_subscribe());
    }
}
