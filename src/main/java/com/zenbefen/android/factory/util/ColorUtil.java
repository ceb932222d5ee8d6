/*
 * Parses color text (throwing on unknown text) and swaps a color's alpha byte.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {
    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    public static int changeAlpha(int color, int alpha) {
        // For example, (0xFF336699, 0x80) gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
