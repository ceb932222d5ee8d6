/*
 * Reads display settings from a module's data map through paths under its attrs JSON. Colors fall
 * back to the given default (white for the title) when absent or unparsable.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class ModuleData {
    public static int getFirstTitleTextColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff");
    }

    public static String getSliderAspectRatio(Map<String, String> module_data, String def) {
        return ConfigureUtils.getMultiValue(module_data, "attrs/sliderAspectRatio", def);
    }

    public static int getButtonBgColor(Map<String, String> module_data, String def) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/buttonBgColor", def);
    }
}
