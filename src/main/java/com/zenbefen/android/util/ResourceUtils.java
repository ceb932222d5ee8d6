/*
 * Resolves colours and strings by resource id, using BaseApplication's stored context unless a
 * context is passed.
 */
package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.BaseApplication;

public class ResourceUtils {
    public static int getColor(int res) {
        return BaseApplication.getContext().getColor(res);
    }

    public static String getString(int res) {
        return getString(BaseApplication.getContext(), res);
    }

    public static String getString(Context context, int res) {
        return context.getString(res);
    }
}
