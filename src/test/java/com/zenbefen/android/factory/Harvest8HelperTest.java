/*
 * Robolectric unit tests for the static Harvest8Helper builders: the fragment bundle parsed from a
 * page link, the share link chosen from prefixes and bundle id, the text filter, and the comment
 * bundle with its statistics bean.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.util.Harvest8Helper.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest8ItemBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class Harvest8HelperTest {
    /**
     * Joins the values of the keys, each followed by a comma; an absent key shows as "null".
     */
    private static String f(Bundle b, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String k : keys) s.append(b.get(k)).append(',');
        return s.toString();
    }

    @After
    public void restore() {
        // Both settings are static, so they are reset to empty after each test to keep one test's
        // values out of the next.
        ShareVariable.share_url_prefix = "";
        Variable.SHARE_Default_Link = "";
    }

    @Test
    public void fragmentBundle() {
        assertNull(getFragmentBundle(""));
        Bundle b = getFragmentBundle("mxuinner://harvest/ModHarvestStyle8Hot?a=1&b=2");
        // The link's host becomes sign and module_id and its path becomes native_ui. Each query
        // pair becomes its own extra, the whole query becomes mxu_params with a leading &, and
        // both flags are "1".
        assertEquals("harvest,harvest,ModHarvestStyle8Hot,1,2,&a=1&b=2,1,1,",
                f(b, "sign", "module_id", "native_ui", "a", "b", "mxu_params", "HIDE_ACTIONBAR", "isFromListContainer"));
        assertEquals("harvest,harvest,ModHarvestStyle8Hot,", f(getFragmentBundle("harvest/ModHarvestStyle8Hot"), "sign", "module_id", "native_ui"));
        // A trailing # is dropped from the sign.
        assertEquals("abc", getFragmentBundle("abc#").getString("sign"));
    }

    @Test
    public void shareBundle() {
        Harvest8ItemBean d = new Harvest8ItemBean();
        assertNull(getShareBundle(null));
        // A bean with no fields set gives no bundle, just as null does.
        assertNull(getShareBundle(d));
        d.setTitle("T");
        d.setId("5");
        d.setModule_id("news");
        // Sets the page url and bundle id on the shared bean and returns the content_url of a
        // fresh share bundle.
        BiFunction<String, String, String> link = (url, bid) -> {
            d.setContent_url(url);
            d.setBundle_id(bid);
            return getShareBundle(d).getString("content_url");
        };
        ShareVariable.share_url_prefix = "http://s/";
        // A share prefix wins over the url, giving prefix + module_id + ?id=.
        assertEquals("http://s/news?id=5", link.apply("page", "news"));
        ShareVariable.share_url_prefix = "";
        // With no prefix and no default link, an out-link to the bundle's detail page is appended,
        // after & when the url already has a query.
        assertEquals("page?_hgOutLink=news/NewsDetail&id=5", link.apply("page", "news"));
        assertEquals("page?a=1&_hgOutLink=vod/VideoDetail&id=5", link.apply("page?a=1", "vod"));
        assertEquals("page?_hgOutLink=tuji/PhotosDetail&id=5", link.apply("page", "tuji"));
        Variable.SHARE_Default_Link = "http://d/";
        // Once a default link is set, it wins; vod and news both map to the news page.
        assertEquals("http://d/pages/news/index.html?id=5", link.apply("page", "vod"));
        assertEquals("http://d/pages/news/index.html?id=5", link.apply("page", "news"));
        assertEquals("http://d/pages/tuji/index.html?id=5", link.apply("page", "tuji"));
        // A bundle id with no mapping leaves the url as it is.
        assertEquals("page", link.apply("page", "live"));
    }

    @Test
    public void text() {
        // "0", null and empty input all read as empty text.
        assertEquals(",,,x", getText("0") + "," + getText(null) + "," + getText("") + "," + getText("x"));
    }

    @Test
    public void commentBundle() {
        Harvest8ItemBean d = new Harvest8ItemBean();
        d.setId("5"); d.setBundle_id("news"); d.setModule_id("m"); d.setContent_fromid("9"); d.setContent_id("8");
        d.setColumn_id("c"); d.setColumn_name("cn"); d.setTitle("T"); d.setSite_id("1"); d.setPublish_time("7");
        Bundle b = getCommentBundle(d);
        assertEquals("5,news,m,9,c,cn,T,", f(b, "cmid", "app_uniqueid", "mod_uniqueid", "content_id", "column_id", "column_name", "content_title"));
        CloudStatisticsShareBean s = (CloudStatisticsShareBean) b.getSerializable("CloudStatisticsbean");
        // content_type is fixed to "content".
        assertEquals("5 1 news c cn 9 8 7 T m content", String.join(" ", s.getId(), s.getSite_id(), s.getBundle_id(), s.getColumn_id(),
                s.getColumn_name(), s.getContent_fromid(), s.getContent_id(), s.getPublish_time(), s.getTitle(), s.getModule_id(), s.getContent_type()));
    }
}
