/*
 * Tests the hot list page: rows appear in server order under a header whose entry opens the
 * subscribe list, a row's button follows and unfollows on the server, and a subscribe event
 * relabels only the matching row.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the header and all five rows be laid out at once.
 */
@Config(qualifiers = "h1000dp")
public class ModHarvestStyle8HotFragmentTest extends HarvestTestBase {
    /**
     * Finds the row by its name text and returns that row's follow button, or null while the name
     * is not shown.
     */
    static TextView btn(View root, String name) {
        TextView n = findText(root, name);
        return n == null ? null : ((View) n.getParent()).findViewById(R.id.harvest8_recommend_subscribe_list_subscribe_tv);
    }

    static String label(View root, String name) {
        TextView b = btn(root, name);
        return b == null ? null : b.getText().toString();
    }

    @Test
    public void hotRowsInServerOrderUnderSortHeader() throws Exception {
        Activity a = startPage("ModHarvestStyle8Hot");
        ViewGroup rv = ((com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout) a.findViewById(R.id.harvest8_list)).getRecyclerView();
        // The expected order comes straight from the server's hot list.
        JSONArray hot = new JSONArray(server("harvest/hot?access_token="));
        List<String> want = new ArrayList<>(), got = new ArrayList<>();
        for (int i = 0; i < hot.length(); i++) want.add(hot.getJSONObject(i).getString("name"));
        // Six children: the header at index 0, then the rows. The loop below starts at 1 to skip
        // the header.
        waitFor("rows", () -> rv.getChildCount() == 6);
        for (int i = 1; i < 6; i++) got.add(((TextView) rv.getChildAt(i).findViewById(R.id.harvest8_recommend_subscribe_list_name_tv)).getText().toString());
        assertEquals(want, got);
        // Clicking the parent of 新闻资讯 in the header opens MainActivity with the subscribe list
        // page and fid 1.
        click((View) findText(rv.getChildAt(0), "新闻资讯").getParent());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        Bundle b = i.getBundleExtra("extra");
        assertEquals("ModHarvestStyle8SubscribeList", b.getString("native_ui"));
        assertEquals("1", b.getString("fid"));
    }

    @Test
    public void followAndUnfollowFromRow() throws Exception {
        Variable.SETTING_USER_TOKEN = "tok-Hot-follow";
        View root = startPage("ModHarvestStyle8Hot").getWindow().getDecorView();
        waitFor("row", () -> "关注".equals(label(root, "城市日报")));
        click(btn(root, "城市日报"));
        waitFor("followed", () -> "已关注".equals(label(root, "城市日报")));
        // The check matches the server's JSON text exactly, including the space after the colon.
        assertTrue(server("harvest/detail/101?access_token=tok-Hot-follow").contains("\"is_subscribe\": \"1\""));
        click(btn(root, "城市日报"));
        waitFor("unfollowed", () -> "关注".equals(label(root, "城市日报")));
        assertTrue(server("harvest/detail/101?access_token=tok-Hot-follow").contains("\"is_subscribe\": \"0\""));
    }

    @Test
    public void subscribeEventRelabelsMatchingRow() {
        View root = startPage("ModHarvestStyle8Hot").getWindow().getDecorView();
        waitFor("row", () -> "关注".equals(label(root, "财经观察")));
        // The event names site 102, so only 财经观察 changes and 城市日报 keeps 关注.
        SubscribeActionUtil.setSubscribeEvent(new Bundle(), false, true, "102");
        idle();
        assertEquals("已关注", label(root, "财经观察"));
        assertEquals("关注", label(root, "城市日报"));
    }
}
