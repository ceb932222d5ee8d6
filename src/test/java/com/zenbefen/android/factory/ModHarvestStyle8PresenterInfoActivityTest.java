/*
 * Tests the presenter info page for site 101: the header texts, the more icon opening a share
 * chooser, the follow button's text for a blank state, and follow, tab navigation and unfollow
 * checked against the server.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ModHarvestStyle8PresenterInfoActivityTest extends HarvestTestBase {
    /**
     * Opens site 101 and waits until its name 城市日报 is shown.
     */
    private ModHarvestStyle8PresenterInfoActivity open() {
        Bundle b = new Bundle();
        b.putString("sign", "harvest");
        b.putString("id", "101");
        ModHarvestStyle8PresenterInfoActivity a = start(ModHarvestStyle8PresenterInfoActivity.class, b);
        waitText(a, "城市日报");
        return a;
    }

    /**
     * Depth-first search for the ImageView whose drawable came from the more icon resource;
     * returns null if there is none.
     */
    private static View menu(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.harvest8_presenter_info_more_icon) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View m = menu(((ViewGroup) v).getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }

    private static String followed(String tok) throws Exception {
        // Reads data.is_subscribe from the server's detail reply for this token.
        return new JSONObject(server("harvest/detail/101?access_token=" + tok)).getJSONObject("data").getString("is_subscribe");
    }

    @Test
    public void headerShareAndBlankState() throws Exception {
        ModHarvestStyle8PresenterInfoActivity a = open();
        for (String t : new String[]{"权威发布", "本地新闻第一时间送达", "关注"}) waitText(a, t);
        click(menu(a.getWindow().getDecorView()));
        // The more icon starts a chooser, which is the share action.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // only "1" is the followed state
        TextView btn = a.findViewById(R.id.harvest8_presenter_info_subscribe_tv);
        // Setting "x" first proves that showSubscribeView rewrites the text.
        btn.setText("x");
        // Reflection reaches the private bean and method so that an empty is_subscribe can be fed
        // in.
        Field f = a.getClass().getDeclaredField("subscribeBean");
        f.setAccessible(true);
        SubscribeBean bean = (SubscribeBean) f.get(a);
        bean.setIs_subscribe("");
        Method m = a.getClass().getDeclaredMethod("showSubscribeView", SubscribeBean.class);
        m.setAccessible(true);
        m.invoke(a, bean);
        assertEquals("关注", btn.getText().toString());
    }

    @Test
    public void followTabThenUnfollow() throws Exception {
        // The same string goes to the app setting and to the server checks.
        String tok = Variable.SETTING_USER_TOKEN = "tok-PresenterInfo-follow";
        ModHarvestStyle8PresenterInfoActivity a = open();
        TextView btn = waitText(a, "关注");
        click(btn);
        waitFor("followed", () -> "已关注".equals(btn.getText().toString()));
        assertEquals("1", followed(tok));
        RecyclerView rv = a.findViewById(R.id.harvest8_presenter_info_tab_rv);
        waitText(a, "民生");
        // The first tab row opens the content page for column 1011 of site 101, with is_subscribe
        // true now that the site is followed.
        click(rv.getChildAt(0));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ModHarvestStyle8ContentActivity.class.getName(), i.getComponent().getClassName());
        Bundle x = i.getBundleExtra("extra");
        assertEquals("要闻 1011 101 true", x.getString("title") + " " + x.getString("column_id") + " " + x.getString("site_id") + " " + x.getBoolean("is_subscribe"));
        click(btn);
        waitFor("unfollowed", () -> "关注".equals(btn.getText().toString()));
        assertEquals("0", followed(tok));
    }
}
