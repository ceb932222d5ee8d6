/*
 * Sets a drawable resource on an ImageView, with no further styling.
 */
package com.zenbefen.android.factory.util.ui;

import android.widget.ImageView;

public class ThemeUtil {
    public static void setImageResource(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }
}
