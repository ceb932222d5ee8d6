/*
 * Callback pair for an image load: the loaded resource of any type, or a failure.
 */
package com.zenbefen.android.inter;

public interface LoadingImageListener {
    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
