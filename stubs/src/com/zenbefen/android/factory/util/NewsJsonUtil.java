// Stand-in for the content statistics report (no statistics service here): does nothing.
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.Harvest8ItemBean;

public class NewsJsonUtil {
    public static void onNewsStatiticsAction(Context context, Harvest8ItemBean bean) {
    }
}
