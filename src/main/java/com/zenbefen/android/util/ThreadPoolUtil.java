package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    // one shared pool of daemon threads for requests, image decoding and delayed work
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "hgl-pool");
        t.setDaemon(true);
        return t;
    });

    public static void executeScheduledThread(Runnable r, long delayMillis) {
        POOL.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }
}
