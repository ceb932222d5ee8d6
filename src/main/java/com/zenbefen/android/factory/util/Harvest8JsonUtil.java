/*
 * Parses subscription API responses into beans. Public methods take JSON array text, or an already
 * parsed JSONArray for items. array() turns the text into an array, list() walks it and builds one
 * bean per object through a Parser, and str() reads each field as text. Bean fields come from JSON
 * keys with the same names, except the item image, which comes from indexpic, and the ad flag,
 * which comes from is_ad.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.Harvest8ColumnBean;
import com.zenbefen.android.factory.bean.Harvest8ItemBean;
import com.zenbefen.android.factory.bean.Harvest8SubscribeSortBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.SubscribeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 订阅模块接口 JSON 解析；缺失或 null 的字段取 ""，坏 JSON 得空列表 */
public class Harvest8JsonUtil {

    private static String str(JSONObject o, String key) {
        // isNull is true for an absent key or a JSON null. Checking it first stops a JSON null
        // from becoming the text "null" that optString would return. Numbers come back as their
        // text, for example 3 becomes "3".
        return o.isNull(key) ? "" : o.optString(key, "");
    }

    private static JSONArray array(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONArray();
        }
    }

    /**
     * One-method interface, so each list call can pass a lambda or method reference.
     */
    private interface Parser<T> {
        T parse(JSONObject o);
    }

    // one bean per object of the array; entries that aren't objects are skipped
    private static <T> ArrayList<T> list(JSONArray a, Parser<T> parser) {
        ArrayList<T> list = new ArrayList<>();
        // The array's order is kept; a null array gives an empty list.
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) list.add(parser.parse(o));
        }
        return list;
    }

    public static SubscribeBean getSubscribe(JSONObject o) {
        // Null input returns null instead of a bean; list() never passes null.
        if (o == null) return null;
        SubscribeBean b = new SubscribeBean();
        b.setSite_id(str(o, "site_id"));
        b.setName(str(o, "name"));
        b.setBrief(str(o, "brief"));
        b.setIndexpic(str(o, "indexpic"));
        b.setBackground(str(o, "background"));
        b.setContent_url(str(o, "content_url"));
        b.setSort_id(str(o, "sort_id"));
        b.setIs_subscribe(str(o, "is_subscribe"));
        return b;
    }

    public static ArrayList<SubscribeBean> getSubscribeList(String json) {
        // Applies the same mapping as getSubscribe to each object of the array text.
        return list(array(json), Harvest8JsonUtil::getSubscribe);
    }

    public static ArrayList<Harvest8ColumnBean> getColumnBeanList(String json) {
        return list(array(json), o -> {
            Harvest8ColumnBean b = new Harvest8ColumnBean();
            b.setId(str(o, "id"));
            b.setName(str(o, "name"));
            b.setIndexpic(str(o, "indexpic"));
            b.setLinkUrl(str(o, "linkUrl"));
            b.setSite_id(str(o, "site_id"));
            return b;
        });
    }

    public static ArrayList<Harvest8SubscribeSortBean> getSubscribeSortList(String json) {
        return list(array(json), o -> {
            Harvest8SubscribeSortBean b = new Harvest8SubscribeSortBean();
            b.setId(str(o, "id"));
            b.setName(str(o, "name"));
            b.setIndexpic(str(o, "indexpic"));
            b.setOutlink(str(o, "outlink"));
            return b;
        });
    }

    /**
     * Takes an already parsed array, so the caller picks it out of the response; null gives an
     * empty list.
     */
    public static ArrayList<Harvest8ItemBean> getItemBeanList(JSONArray a) {
        return list(a, o -> {
            Harvest8ItemBean b = new Harvest8ItemBean();
            b.setId(str(o, "id"));
            b.setTitle(str(o, "title"));
            b.setBrief(str(o, "brief"));
            b.setImgUrl(str(o, "indexpic"));
            b.setOutlink(str(o, "outlink"));
            b.setModule_id(str(o, "module_id"));
            b.setBundle_id(str(o, "bundle_id"));
            b.setContent_fromid(str(o, "content_fromid"));
            b.setContent_id(str(o, "content_id"));
            b.setColumn_id(str(o, "column_id"));
            b.setColumn_name(str(o, "column_name"));
            b.setSite_id(str(o, "site_id"));
            b.setPublish_time(str(o, "publish_time"));
            b.setContent_url(str(o, "content_url"));
            // Only a value that reads as "1" marks an ad; "true" or "01" do not.
            b.setAd("1".equals(str(o, "is_ad")));
            return b;
        });
    }

    /**
     * Keys keep the server spelling lastest_content and lastest_time_text; subscribing is left
     * false.
     */
    public static ArrayList<ModHarvestDetailBean> getDetailList(String json) {
        return list(array(json), o -> {
            ModHarvestDetailBean b = new ModHarvestDetailBean();
            b.setId(str(o, "id"));
            b.setName(str(o, "name"));
            b.setIndexpic(str(o, "indexpic"));
            b.setTitle(str(o, "title"));
            b.setLastest_content(str(o, "lastest_content"));
            b.setLastest_time_text(str(o, "lastest_time_text"));
            b.setCurrent_num(str(o, "current_num"));
            b.setIs_subscribe(str(o, "is_subscribe"));
            b.setSort_id(str(o, "sort_id"));
            return b;
        });
    }
}
