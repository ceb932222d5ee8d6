/*
 * Appends one row per call to the browse_history SQLite table, creating the table if it is absent.
 */
package com.zenbefen.android.factory.util;

import android.database.sqlite.SQLiteDatabase;

// One row per opened item
public class BrowseHistoryDBUtil {
    public static void save(SQLiteDatabase db, String content_id, String id, String content_fromid, String imgUrl, String outlink,
                            String module_id, String title, String publish_time, String extra) {
        db.execSQL("CREATE TABLE IF NOT EXISTS browse_history (content_id TEXT, id TEXT, content_fromid TEXT, img_url TEXT, outlink TEXT,"
                + " module_id TEXT, title TEXT, publish_time TEXT, extra TEXT, save_time TEXT)");
        // Arguments are bound rather than spliced into the SQL, in the CREATE column order.
        // save_time is epoch milliseconds stored as text. The table has no key, so repeated calls
        // add duplicate rows.
        db.execSQL("INSERT INTO browse_history VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{content_id, id, content_fromid,
                imgUrl, outlink, module_id, title, publish_time, extra, String.valueOf(System.currentTimeMillis())});
    }
}
