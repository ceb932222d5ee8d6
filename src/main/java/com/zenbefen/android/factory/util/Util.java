/*
 * Static helpers for views, strings, image URLs and a local SQLite cache. They include view
 * setters that ignore a null view, a blank-string check, a builder that appends size parameters to
 * image URLs, and a shared database opened through one cached helper. save writes into whatever
 * database it is given and creates its table on the first write, so callers get the database from
 * getFinalDb and pass it in.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.BaseApplication;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

public class Util {
    /**
     * Shared helper, replaced whenever the application context differs from dbContext; only read
     * and written inside the synchronized getFinalDb.
     */
    private static SQLiteOpenHelper dbHelper;
    private static Context dbContext;

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, so "  " gives true.
        return s == null || s.trim().isEmpty();
    }

    public static String getString(int res) {
        return ResourceUtils.getString(res);
    }

    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // Null or blank URLs come back unchanged, with no size parameters added.
        if (isEmpty(url)) {
            return url;
        }
        // Uses & when the URL already has a query: "a.jpg?x=1" with 200 and 100 gives
        // "a.jpg?x=1&w=200&h=100", and "a.jpg" gives "a.jpg?w=200&h=100".
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    // caches a response under its url in the table named after cls
    public static void save(SQLiteDatabase db, Class<?> cls, String data, String url) {
        // The table name is the class's simple name joined into the SQL text, so each cached type
        // gets its own table keyed by url.
        String table = cls.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (url TEXT PRIMARY KEY, data TEXT, save_time TEXT)");
        // INSERT OR REPLACE keeps one row per url: saving the same url again overwrites data and
        // save_time, stored as epoch milliseconds in text.
        db.execSQL("INSERT OR REPLACE INTO " + table + " (url, data, save_time) VALUES (?, ?, ?)",
                new Object[]{url, data, String.valueOf(System.currentTimeMillis())});
    }

    public static synchronized SQLiteDatabase getFinalDb() {
        Context context = BaseApplication.getContext();
        // Compared by reference, so a different context object builds a new helper over the same
        // database file name.
        if (dbHelper == null || dbContext != context) {
            // tables are created on first use by the writers
            dbContext = context;
            dbHelper = new SQLiteOpenHelper(context, "harvest.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Each call asks the helper for its writable database; the method lock keeps two threads
        // from building two helpers at once.
        return dbHelper.getWritableDatabase();
    }

    // Ad click report: there is no ad service here, so nothing is sent.
    public static void AdHubClickEvent(Object response) {
    }
}
