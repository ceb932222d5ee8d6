package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    // duration in ms (Toast.LENGTH_LONG for 3500 and more)
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
