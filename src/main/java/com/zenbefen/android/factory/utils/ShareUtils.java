/*
 * Builds share links and share text.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.constants.ShareVariable;

public class ShareUtils {
    public static String getShareLink(String module, String id, String a, String b) {
        // Only module and id reach the link; a and b are not read.
        return ShareVariable.share_url_prefix + module + "?id=" + id;
    }

    public static String getShareContent(String brief) {
        // Null becomes "".
        return brief == null ? "" : brief;
    }
}
