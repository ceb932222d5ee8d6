/*
 * Runs a GET on the shared thread pool and hands the body or an error text to callbacks on the
 * main thread.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataRequestUtil {

    // HTTP GET off the main thread; ok/err are called on the main looper
    public void request(String url, HGLNet.SuccessResponseListener ok, HGLNet.ErrorResponseListener err) {
        ThreadPoolUtil.executeScheduledThread(() -> {
            String body = null, error = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                try {
                    int code = c.getResponseCode();
                    // Integer division accepts every 2xx code: 204 / 100 is 2, while 304 / 100 is
                    // 3 and becomes "HTTP 304".
                    if (code / 100 == 2) {
                        body = readAll(c.getInputStream());
                    } else {
                        error = "HTTP " + code;
                    }
                } finally {
                    c.disconnect();
                }
            } catch (IOException e) {
                // String.valueOf turns a null message into "null", so msg is non-null and the
                // error branch still runs.
                error = String.valueOf(e.getMessage());
            }
            final String s = body, msg = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success is picked only when no error text was set; ok is then called even if the
                // body is empty.
                if (msg == null) {
                    ok.successResponse(s);
                } else if (err != null) {
                    err.errorResponse(msg);
                }
            });
        }, 0);
    }

    public static String readAll(InputStream in) throws IOException {
        // Try-with-resources closes the caller's stream, even when a read fails.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }
}
