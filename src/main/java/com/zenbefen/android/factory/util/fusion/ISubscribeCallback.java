/*
 * Callback for a follow or unfollow request: start, success or failure.
 */
package com.zenbefen.android.factory.util.fusion;

public interface ISubscribeCallback {
    void startSubscribe(boolean b);

    void subscribeSuccess(boolean isSubscribe, String totalOrMsg);

    void subscribeError(boolean b, String error);
}
