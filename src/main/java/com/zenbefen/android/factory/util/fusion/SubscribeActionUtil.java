/*
 * Runs a follow or unfollow request for one account and spreads the result. goSubscribe sends a
 * signed-out user to sign-in first, passing a lambda that runs the request with the same bundle.
 * subscribe builds the URL from the negated current state and parses the reply. It then updates
 * subscribeMap and Variable.Mix12SubscribeRefreshTime before answering the callback and posting
 * events through EventUtil.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Follow / unfollow an account: sign in first, call the API, answer the callback, tell the pages
public class SubscribeActionUtil {
    // latest known state per account id
    public static Map<String, Boolean> subscribeMap = new HashMap<>();

    // b: sign, className, id, isSubsbried (current state), subscribeNeedSendEvent (default true)
    public static void goSubscribe(Context context, Bundle b, ISubscribeCallback callback) {
        // A null or empty token counts as signed out; the sign-in lambda reuses this same bundle,
        // so its keys must already be set.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(context).goLogin(b.getString("sign"), b.getString("className"), c -> subscribe(b, callback));
        } else {
            subscribe(b, callback);
        }
    }

    private static void subscribe(Bundle b, ISubscribeCallback callback) {
        String sign = b.getString("sign"), id = b.getString("id");
        // A missing key reads as false, so the URL is then built with true.
        boolean isSubscribed = b.getBoolean("isSubsbried");
        // Called before the request is sent; a reply or a failure later ends in subscribeSuccess
        // or subscribeError.
        callback.startSubscribe(true);
        // The last argument negates the bundle's current state, so a current true is sent as
        // false.
        String url = ModHarvestApi.getSubscribeAction(ConfigureUtils.getApiData(ConfigureUtils.getModuleData(sign)), id, !isSubscribed);
        new DataRequestUtil().request(url, s -> {
            try {
                JSONObject json = new JSONObject(s);
                // The stored and reported state is the server's is_subscribe value, not the
                // requested one.
                boolean now = ConvertUtils.toBoolean(json.optString("is_subscribe"));
                subscribeMap.put(id, now);
                // Set on every reply that parses, so pages comparing against it can tell that a
                // change happened.
                Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
                callback.subscribeSuccess(now, json.optString("total"));
                EventUtil.getInstance().post(sign, "SUB_ACTION_SUCCESS", id);
                // Absent key defaults to true; the event goes out in a new bundle, leaving the
                // caller's bundle untouched.
                if (b.getBoolean("subscribeNeedSendEvent", true)) {
                    setSubscribeEvent(new Bundle(), false, now, id);
                }
            } catch (JSONException e) {
                // A malformed reply reports the requested state; String.valueOf turns a null
                // message into "null".
                callback.subscribeError(!isSubscribed, String.valueOf(e.getMessage()));
            }
        }, msg -> callback.subscribeError(!isSubscribed, msg));
    }

    /**
     * Writes id, state and footer flag into b, overwriting those keys, then posts it on the
     * subscribe-list channel.
     */
    public static void setSubscribeEvent(Bundle b, boolean isSubscribeFooterRefresh, boolean isSubscribe, String id) {
        b.putString("id", id);
        b.putBoolean("isSubsbried", isSubscribe);
        b.putBoolean("isSubscribeFooterRefresh", isSubscribeFooterRefresh);
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", b);
    }
}
