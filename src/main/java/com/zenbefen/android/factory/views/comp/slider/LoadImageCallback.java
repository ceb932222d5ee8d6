/*
 * Fills one slider page's image when the pager creates it.
 */
package com.zenbefen.android.factory.views.comp.slider;

public interface LoadImageCallback {
    void loadImage(int index, SliderImageViewItem item);
}
