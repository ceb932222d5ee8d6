/*
 * Turns links into Android navigation. goTo hands web addresses to ACTION_VIEW and resolves in-app
 * links to a page class by name, passing the query values, extra and title in a Bundle. join and
 * parseParams build and read the query form those links use, and goShareActivity opens the system
 * chooser.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.factory.constants.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

public class Go2Util {

    // outlink wins over link; web links open in the browser, "mxuinner://sign/Ui?k=v" opens <Ui>Activity
    // (or MainActivity hosting <Ui>Fragment when there is no such activity)
    public static void goTo(Context context, String link, String outlink, String title, Bundle extra) {
        String target = TextUtils.isEmpty(outlink) ? link : outlink;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            String path = target.replace("mxuinner://", "");
            Bundle bundle = new Bundle();
            int q = path.indexOf('?');
            if (q >= 0) {
                // The leading "&" yields an empty first token, which parseParams skips.
                for (Map.Entry<String, String> e : parseParams("&" + path.substring(q + 1)).entrySet()) {
                    bundle.putString(e.getKey(), e.getValue());
                }
                path = path.substring(0, q);
            }
            String[] parts = path.split("/", 2);
            String ui = parts.length > 1 ? parts[1] : "";
            bundle.putString("sign", parts[0]);
            // extra is merged after the link's values, so its keys override them and sign; a
            // non-empty title then overrides "title".
            if (extra != null) {
                bundle.putAll(extra);
            }
            if (!TextUtils.isEmpty(title)) {
                bundle.putString(Constants.Title, title);
            }
            intent = new Intent();
            try {
                intent.setClass(context, Class.forName("com.zenbefen.android.factory." + ui + "Activity"));
            } catch (ClassNotFoundException e) {
                intent.setClass(context, MainActivity.class);
                bundle.putString("native_ui", ui);
            }
            intent.putExtra("extra", bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // Context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String join(String sign, String className, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(sign + "/" + className);
        if (params != null) {
            char sep = '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys go in unencoded, values are Uri-encoded, and null becomes empty. For
                // example, ("news", "Detail", {id="a b"}) gives "news/Detail?id=a%20b".
                sb.append(sep).append(e.getKey()).append('=').append(e.getValue() == null ? "" : Uri.encode(e.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    public static void startDetailActivity(Context context, String sign, String className, String title, Bundle extra) {
        goTo(context, join(sign, className, null), null, title, extra);
    }

    // Android's own share sheet with the title and link
    public static void goShareActivity(Context context, String sign, Bundle share, String extra) {
        // A missing title or content_url appears in the text as "null".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, share.getString("title") + " " + share.getString("content_url"));
        Intent chooser = Intent.createChooser(send, share.getString("title"));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // "&a=1&b=2" -> {a=1, b=2}
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs without "=" or with an empty key are dropped, a later duplicate overwrites an
        // earlier one, and only values are decoded. For example, "&a=1&=x&b&c=p%3Dq" gives {a=1,
        // c=p=q}.
        for (String pair : params.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), Uri.decode(pair.substring(i + 1)));
            }
        }
        return map;
    }
}
