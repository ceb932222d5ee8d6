/*
 * Downloads an image URL on the shared thread pool, decodes it with BitmapFactory, and reports the
 * bitmap or a failure to the listener on the main thread.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.inter.LoadingImageListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HGLImageLoader {

    // downloads and decodes the bitmap off the main thread, answers on the main looper
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        ThreadPoolUtil.executeScheduledThread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                // The stream closes before the disconnect in finally. An error status makes
                // getInputStream throw, and the catch below turns that into a failure.
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap b = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Null covers both a thrown exception and data that BitmapFactory could not
                // decode, so either case ends in onLoadFailed.
                if (b != null) {
                    listener.onResourceReady(b);
                } else {
                    listener.onLoadFailed();
                }
            });
        }, 0);
    }
}
