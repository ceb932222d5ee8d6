/*
 * Content-type key for statistics; its one constant is content.
 */
package com.zenbefen.android.factory.util.statistics;

public enum CloudContentType {
    content
}
