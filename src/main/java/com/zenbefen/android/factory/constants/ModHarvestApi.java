/*
 * Builds each request address of the subscription API from the module's api map. The key's path is
 * looked up and turned into a full address by ConfigureUtils.getUrl, which adds the base URL and
 * access_token. Most methods then append query text, with values encoded by Uri.encode. A key
 * absent from the map yields an empty path.
 */
package com.zenbefen.android.factory.constants;

import android.net.Uri;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

// Full request URLs of the module's API (paths come from the module's "api" settings)
public class ModHarvestApi {

    /**
     * The query must start with "&" because getUrl already ends with the access_token parameter.
     * For example, path "sub/list" with "&sort_id=3" gives base +
     * "sub/list?access_token=T&sort_id=3".
     */
    private static String url(Map<String, String> api, String key, String query) {
        return ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api, key, "")) + query;
    }

    public static String getSubscribeChildColumns(Map<String, String> api, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Adds one "&key=value" per entry, in the map's iteration order; keys are appended
        // unencoded.
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append('&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return url(api, "getSubscribeChildColumns", query.toString());
    }

    public static String getSubscribeSortList(Map<String, String> api) {
        return url(api, "getSubscribeSortList", "");
    }

    public static String getSubscribeList(Map<String, String> api, String sortId) {
        return url(api, "getSubscribeList", "&sort_id=" + Uri.encode(sortId));
    }

    public static String getHotSubscribeList(Map<String, String> api) {
        return url(api, "getHotSubscribeList", "");
    }

    public static String getMySubscribeList(Map<String, String> api) {
        return url(api, "getMySubscribeList", "");
    }

    public static String getColumnContents(Map<String, String> api, String columnId) {
        return url(api, "getColumnContents", "&column_id=" + Uri.encode(columnId));
    }

    public static String getSubscribeAction(Map<String, String> api, String id, boolean subscribe) {
        return url(api, "subscribeAction", "&id=" + Uri.encode(id) + "&subscribe=" + (subscribe ? "1" : "0"));
    }

    /**
     * Unlike the other methods, this puts the id into the path as "<path>/<id>" before calling
     * getUrl, unencoded, and adds no query.
     */
    public static String getSubscribeDetail(Map<String, String> api, String id) {
        return ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api, "getSecondSubscribe", "") + "/" + id);
    }
}
