/*
 * Stores the application as a static Context, initialises ConfigureUtils, then sets Variable.WIDTH
 * to the screen width in pixels and Variable.MAIN_COLOR from config_map's attrs/colorScheme,
 * defaulting to #FD5056; the init must come before that lookup.
 */
package com.zenbefen.android.factory;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ConfigureUtils.init(this);
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        Variable.MAIN_COLOR = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    }

    public static Context getContext() {
        return context;
    }
}
