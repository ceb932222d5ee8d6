/*
 * Loads remote images into ImageViews behind a placeholder. Each view is tagged with its URL, so a
 * view that is recycled only keeps its latest image.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;

public class ImageLoaderUtil {
    public static final int loading_400 = R.drawable.harvest8_default_pic;
    public static final int default_avatar = R.drawable.harvest8_default_avatar;

    // placeholder first; the bitmap is set only if the view (tag) still wants this url
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholderRes, int width, int height) {
        imageView.setImageResource(placeholderRes);
        // The tag records the newest request; a later call on the same view replaces it, so a
        // slower earlier load fails the check in onResourceReady.
        imageView.setTag(url);
        if (Util.isEmpty(url)) {
            // An empty URL keeps the placeholder and starts no load.
            return;
        }
        HGLImageLoader.loadingImg(context, url, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap((Bitmap) resource);
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }
}
