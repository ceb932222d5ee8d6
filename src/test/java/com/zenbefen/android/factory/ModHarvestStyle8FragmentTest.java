/*
 * Tests the harvest main page: the pages built for default and configured tabs, a re-tap of the
 * selected tab reloading its page, and a video play event hiding and restoring the action bar and
 * the bottom padding.
 */
package com.zenbefen.android.factory;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.zenbefen.android.factory.actionbar.HGLActionBar;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;

public class ModHarvestStyle8FragmentTest extends HarvestTestBase {
    /**
     * The adapter of the page's ViewPager.
     */
    static FragmentPagerAdapter pager(Activity a) {
        return (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
    }

    static List<Class<?>> pages(Activity a) {
        List<Class<?>> l = new ArrayList<>();
        // Page classes in tab order.
        for (int i = 0; i < pager(a).getCount(); i++) l.add(pager(a).getItem(i).getClass());
        return l;
    }

    @Test
    public void defaultTabsBuildHotAndSubscribed() {
        // No extras are passed, so the default tabs apply.
        Activity a = start(MainActivity.class, null);
        assertEquals(asList(ModHarvestStyle8HotFragment.class, ModHarvestStyle8SubscribedFragment.class), pages(a));
        waitText(a, "热门");
        waitText(a, "订阅");
    }

    @Test
    public void configuredTabsBuildTheirPages() throws Exception {
        Map<String, String> m = ConfigureUtils.getModuleData("harvest");
        // Tabs are configured in the module attrs harvest_titles as name:link pairs joined by
        // semicolons.
        m.put("attrs", new JSONObject(m.get("attrs")).put("harvest_titles",
                "订阅:mxuinner://harvest/ModHarvestStyle8Subscribed;推荐:mxuinner://harvest/ModHarvestStyle8Hot").toString());
        Activity a = start(MainActivity.class, null);
        assertEquals(asList(ModHarvestStyle8SubscribedFragment.class, ModHarvestStyle8HotFragment.class), pages(a));
        waitText(a, "推荐");
        assertNull(findText(a.getWindow().getDecorView(), "热门"));
    }

    @Test
    public void retapOfSelectedTabRefreshesThePage() throws Exception {
        // A token of its own keeps this test's follow state on the server apart from other tests.
        Variable.SETTING_USER_TOKEN = "tok-Home-retap";
        Activity a = start(MainActivity.class, null);
        View hot = pager(a).getItem(0).getView();
        waitFor("row", () -> "关注".equals(ModHarvestStyle8HotFragmentTest.label(hot, "城市日报")));
        // Follows directly on the server, so the row can only show 已关注 after the page reloads.
        server("harvest/follow?id=101&subscribe=1&access_token=tok-Home-retap");
        // Tapping 热门 while it is already selected is what triggers the reload.
        click(findText(a.getWindow().getDecorView(), "热门"));
        waitFor("reload", () -> "已关注".equals(ModHarvestStyle8HotFragmentTest.label(hot, "城市日报")));
    }

    @Test
    public void videoPlayActionHidesAndRestoresTheBar() {
        Bundle e = new Bundle();
        e.putString("sign", "harvest");
        // A menu height gives the content a bottom padding, which is checked to be above zero
        // below.
        e.putInt(Constants.MENU_HEIGHT, 50);
        View content = (View) start(MainActivity.class, e).findViewById(R.id.viewpager).getParent();
        ViewGroup root = (ViewGroup) content.getParent();
        View bar = null;
        // The action bar is found among the root's direct children.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof HGLActionBar) bar = root.getChildAt(i);
        int pad = content.getPaddingBottom();
        assertTrue(pad > 0);
        // Action 2 hides the bar and drops the padding to 0; action 1 restores both.
        EventUtil.getInstance().post("harvest", "video_play_action", 2);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, content.getPaddingBottom());
        EventUtil.getInstance().post("harvest", "video_play_action", 1);
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(pad, content.getPaddingBottom());
    }
}
