/*
 * Drives the subscribe-list page under Robolectric. The first test checks that the first ordinary
 * sort starts highlighted and that switching sorts swaps the accounts shown. It then taps "我的订阅"
 * while signed out and expects a toast, a sign-in and two refresh events. The second test forces a
 * load failure, retries, and then reopens the page with a fid to get child sorts without the
 * "我的订阅" entry.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle8SubscribeListFragmentTest extends HarvestTestBase {
    /**
     * Records the action of each EventBean delivered while it is registered, so the test can count
     * the refresh actions.
     */
    public static class Probe {
        public final List<String> got = new ArrayList<>();
        public void onEventMainThread(EventBean b) { got.add(b.action); }
    }

    private static void tap(Activity a, String sort) { click((View) waitText(a, sort).getParent()); }

    @Test
    public void sortsAccountsSwitchAndSignIn() {
        Activity a = startPage("ModHarvestStyle8SubscribeList");
        waitText(a, "我的订阅");
        // the first ordinary sort opens when "0" leads
        assertEquals(Color.parseColor("#ff4c87"), waitText(a, "新闻资讯").getCurrentTextColor());
        waitText(a, "城市日报");
        tap(a, "生活服务");
        waitText(a, "美食地图");
        waitText(a, "周末去哪儿");
        Probe p = new Probe();
        // Registered before the tap so that events posted during sign-in are caught. The finally
        // block unregisters it even if the wait times out.
        EventUtil.getInstance().register(p);
        try {
            tap(a, "我的订阅");
            waitFor("sign-in", () -> "local-user".equals(Variable.SETTING_USER_TOKEN));
        } finally {
            EventUtil.getInstance().unregister(p);
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, p.got.stream().filter("SUB_ACTION_REFRESH_CONTENT"::equals).count());
    }

    @Test
    public void failureRetriesAndChildSorts() {
        String base = System.getProperty("harvest.base_url");
        // Nothing listens on port 1 of the loopback address, so the first load fails. The old
        // value is restored before the retry so that the retry reaches the working server.
        System.setProperty("harvest.base_url", "http://127.0.0.1:1/");
        Activity a;
        try {
            a = startPage("ModHarvestStyle8SubscribeList");
            waitText(a, "加载失败，点击重试");
        } finally {
            System.setProperty("harvest.base_url", base);
        }
        click(findText(a.getWindow().getDecorView(), "加载失败，点击重试"));
        waitText(a, "新闻资讯");
        Bundle b = new Bundle();
        b.putString("sign", "harvest");
        b.putString("native_ui", "ModHarvestStyle8SubscribeList");
        b.putString("fid", "1");
        Activity c = start(MainActivity.class, b);
        waitText(c, "时政");
        waitText(c, "财经");
        assertNull(findText(c.getWindow().getDecorView(), "我的订阅"));
    }
}
