/*
 * Builds rounded solid-colour backgrounds, optionally with a border.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {
    public static GradientDrawable getDrawable(int radius, int fill) {
        GradientDrawable drawable = new GradientDrawable();
        // Radius in pixels, applied to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(fill);
        return drawable;
    }

    public static GradientDrawable getDrawable(int radius, int fill, int strokeWidth, int strokeColor) {
        // Starts from the plain rounded fill, then adds a stroke strokeWidth pixels wide.
        GradientDrawable drawable = getDrawable(radius, fill);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
