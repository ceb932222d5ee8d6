/*
 * Holds one mutable static prefix for share links, starting empty.
 */
package com.zenbefen.android.factory.constants;

public class ShareVariable {
    public static String share_url_prefix = "";
}
