/*
 * Tests the column content page. It shows the title, rows and slide counter; tapping follow posts
 * a subscribe event; a refresh event for the same site hides the follow button; a new intent swaps
 * the column; and back finishes the page.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle8ContentActivityTest extends HarvestTestBase {
    /**
     * Records the sign/action of each bus event it receives.
     */
    public static class Probe {
        public final List<String> got = new ArrayList<>();
        public void onEventMainThread(EventBean b) { got.add(b.sign + "/" + b.action); }
    }

    @Test
    public void rowsSlidesFollowBarAndBack() {
        Bundle b = new Bundle();
        b.putString("sign", "harvest");
        b.putString("title", "要闻");
        b.putString("column_id", "1011");
        b.putString("site_id", "101");
        b.putBoolean("is_subscribe", false);
        Activity a = start(ModHarvestStyle8ContentActivity.class, b);
        for (String t : new String[]{"要闻", "本周天气：多云转晴", "城市轨道交通新线今日开通", "1/3"}) waitText(a, t);
        Probe p = new Probe();
        EventUtil.getInstance().register(p);
        // finally unregisters the probe even if the click fails, so it does not stay on the shared
        // default bus.
        try {
            click(waitText(a, "关注"));
        } finally {
            EventUtil.getInstance().unregister(p);
        }
        assertTrue(p.got.contains("content_footer_subscribe_sign/content_footer_subscribe_action"));
        Bundle e = new Bundle();
        e.putString("id", "101");
        e.putBoolean("isSubsbried", true);
        // The id matches the page's site_id 101, so this event applies to it.
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", e);
        idle();
        assertNull(findText(a.getWindow().getDecorView(), "关注"));
        // a new intent shows its own column
        Bundle n = new Bundle(b);
        n.putString("title", "民生");
        n.putString("column_id", "1012");
        ((ModHarvestStyle8ContentActivity) a).onNewIntent(new Intent().putExtra("extra", n));
        for (String t : new String[]{"民生", "社区食堂又添三家"}) waitText(a, t);
        assertNull(findText(a.getWindow().getDecorView(), "本周天气：多云转晴"));
        // onKeyDown returns true for back and finishes the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
