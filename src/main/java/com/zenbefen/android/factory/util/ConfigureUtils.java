/*
 * Loads the configuration from a raw JSON resource into a flat string map plus one map per module,
 * then answers lookups over them. Lookups cover slash paths into nested JSON text, numbers and
 * colors with defaults, a module's data and api maps, request URLs, and the page fragment a Bundle
 * names by reflection. Both collections are empty until init runs.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataRequestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Settings from res/raw/configure.json; object/array values are kept as JSON text
public class ConfigureUtils {
    /**
     * init reassigns this field as a whole, so code holding an old reference keeps the previous
     * map.
     */
    public static Map<String, String> config_map = new HashMap<>();
    private static final List<Map<String, String>> modules = new ArrayList<>();

    /**
     * Any failure is only printed. config_map may already have been replaced, while modules holds
     * just the entries read before the error.
     */
    public static void init(Context context) {
        try {
            JSONObject json = new JSONObject(DataRequestUtil.readAll(context.getResources().openRawResource(R.raw.configure)));
            config_map = toMap(json);
            modules.clear();
            JSONArray array = json.optJSONArray("modules");
            for (int i = 0; array != null && i < array.length(); i++) {
                modules.add(toMap(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // String.valueOf turns nested objects and arrays into their JSON text and numbers into
            // digits; getMultiValue and getApiData later parse that text again.
            map.put(key, String.valueOf(json.opt(key)));
        }
        return map;
    }

    // "a/b/c": a = map key, b and c walk into the JSON text
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        String[] keys = path.split("/");
        String value = map == null ? null : map.get(keys[0]);
        try {
            // For example, "attrs/navBarTitleColor" reads map key "attrs" as JSON text and takes
            // its navBarTitleColor. A missing key, or text that is not a JSON object, ends in def.
            for (int i = 1; i < keys.length && value != null; i++) {
                value = new JSONObject(value).optString(keys[i], null);
            }
        } catch (JSONException e) {
            value = null;
        }
        return value == null ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int def) {
        try {
            // The value is parsed as a float and then truncated, so "12.7" gives 12; empty or
            // non-numeric text gives def.
            return (int) Float.parseFloat(getMultiValue(map, path, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        try {
            // An unparsable configured color falls back to defColor, which must itself be a valid
            // color, or parsing it throws from the catch.
            return Color.parseColor(getMultiValue(map, path, defColor));
        } catch (RuntimeException e) {
            return Color.parseColor(defColor);
        }
    }

    public static Map<String, String> getModuleData(String sign) {
        // Returns the first module whose module_id equals sign (null-safe); if none matches, a new
        // empty map is returned.
        for (Map<String, String> module : modules) {
            if (TextUtils.equals(module.get("module_id"), sign)) {
                return module;
            }
        }
        return new HashMap<>();
    }

    public static Map<String, String> getApiData(Map<String, String> moduleData) {
        try {
            // A missing api key or bad JSON returns an empty map, so URL lookups fall back to
            // their defaults.
            return toMap(new JSONObject(moduleData.get("api")));
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static String getBaseUrl() {
        // read at call time: tests point it at the stand-in after the app has started
        String base = System.getProperty("harvest.base_url", config_map.get("base_url"));
        // A base_url must come from the property or the configuration, otherwise endsWith throws
        // NullPointerException. The trailing slash is added only when missing.
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getUrl(String path) {
        // For example, base "B/" and path "a?x=1" give "B/a?x=1&access_token=T"; without a "?" the
        // token starts the query.
        return getBaseUrl() + path + (path.contains("?") ? "&" : "?") + "access_token=" + Variable.SETTING_USER_TOKEN;
    }

    // native_ui, else the module's ui, names the page class "<ui>Fragment"
    public static Fragment getFragment(Bundle b) {
        String ui = b.getString("native_ui");
        if (TextUtils.isEmpty(ui)) {
            ui = getModuleData(b.getString("sign")).get("ui");
        }
        try {
            // For example, ui "Foo" loads com.zenbefen.android.factory.FooFragment. The class
            // needs an accessible no-argument constructor. Any failure returns null, including a
            // missing ui, which produces the class name "nullFragment".
            Fragment fragment = (Fragment) Class.forName("com.zenbefen.android.factory." + ui + "Fragment").getDeclaredConstructor().newInstance();
            fragment.setArguments(b);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMoreModule(String sign) {
        return "1".equals(getModuleData(sign).get("is_more"));
    }
}
