/*
 * Opens the user center for account 101 in sort 11. It checks that the page title comes from the
 * detail list and that this account is left out of its own list. A follow event for account 103
 * then changes "晨间快讯" from "关注" to "已关注".
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import org.junit.Test;

public class ModHarvestStyle8UserCenterActivityTest extends HarvestTestBase {
    @Test
    public void titleFromDetailListWithoutItselfAndEventRelabels() {
        Bundle b = new Bundle();
        b.putString("sign", "harvest");
        b.putString("id", "101");
        b.putString("sort_id", "11");
        Activity a = start(ModHarvestStyle8UserCenterActivity.class, b);
        waitText(a, "晨间快讯");
        waitText(a, "城市日报");
        View list = a.findViewById(R.id.harvest8_list);
        // "城市日报" is on screen as the title but must not appear inside the list.
        assertNull(findText(list, "城市日报"));
        assertEquals("关注", ModHarvestStyle8HotFragmentTest.label(list, "晨间快讯"));
        SubscribeActionUtil.setSubscribeEvent(new Bundle(), false, true, "103");
        idle();
        assertEquals("已关注", ModHarvestStyle8HotFragmentTest.label(list, "晨间快讯"));
    }
}
